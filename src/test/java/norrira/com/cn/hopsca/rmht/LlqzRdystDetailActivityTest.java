/*
 * Tests the topic detail screen, reached by tapping a row of the topics list against the stub
 * server. The helper `openTopic1` opens topic 1 from that list, sets both fields and waits for the
 * comments to load, so each test calls it first. The tests cover following the topic, paging the
 * comments, reloading them after a reply is sent, and deleting a reply. Following also updates the
 * static `LlqzRdystActivity.list`, which the topics screen shares.
 */
package norrira.com.cn.hopsca.rmht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystDetailActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzSendCommentActivity;
import norrira.com.cn.hopsca.widget.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LlqzRdystDetailActivityTest extends LoggedInTest {
	/**
	 * Set only by openTopic1, so every test calls that helper before using this field or
	 * `comments`.
	 */
	private LlqzRdystDetailActivity detail;
	private XListView comments;

	/** The detail of topic 1 (李四's), opened from its row in the topics list, its first comments loaded. */
	private void openTopic1(int comments) {
		LlqzRdystActivity topics = topics(2);
		XListView list = topics.findViewById(R.id.listview);
		// Row 1 of the formal topics is topic 1; tapping its ll_llqz area starts the detail, and
		// next returns that start's intent.
		row(list, 1).findViewById(R.id.ll_llqz).performClick();
		Intent intent = next(topics, LlqzRdystDetailActivity.class);
		detail = Robolectric.buildActivity(LlqzRdystDetailActivity.class, intent).setup().get();
		// The parameter `comments` hides this field, so the field needs `this.` here, and the
		// lambda below reads the int parameter.
		this.comments = detail.findViewById(R.id.listview);
		waitFor(() -> detail.commentlist.size() == comments);
	}

	@Test
	public void theDetailShowsTheTopicAndItsCommentsAndFollowsIt() {
		openTopic1(2);
		assertEquals("李四", text(detail, R.id.tv_tname));
		assertEquals("已关注：0人", text(detail, R.id.tv_num));
		assertEquals("王五:", text(row(comments, 0), R.id.tv_name));
		assertEquals("同意，晚上回来总找不到车位。", text(row(comments, 0), R.id.tv_comment));

		detail.findViewById(R.id.tx_gz).performClick();
		waitFor(() -> "已关注".equals(text(detail, R.id.tx_gz)));
		assertNotNull(server.db.first("topic_follows", "tid", "1", "uid", "1"));
		// The follow is also written into row 1 of the topics screen's static list, so that screen
		// shows it without a reload.
		assertEquals("Y", LlqzRdystActivity.list.get(1).getFlagMyAttention());
	}

	@Test
	public void afterAReplyTheCommentsReloadFromTheFirstPage() {
		// Nine copies of reply 1 with an empty rid take new rids from the insert, giving topic 1
		// eleven replies (2 seeded + 9): one full page of 10 plus one more.
		for (int i = 0; i < 9; i++) {
			Map<String, String> reply = new HashMap<String, String>(server.db.first("topic_replies", "rid", "1"));
			reply.put("rid", "");
			server.db.insert("topic_replies", "rid", reply);
		}
		openTopic1(10);
		// Row index 10 is the row after the ten loaded comments, and the click loads the next
		// page; the 2 s idle runs the posted work, bringing the list to 11.
		row(comments, 10).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor(() -> detail.commentlist.size() == 11);

		detail.findViewById(R.id.ll_right_operation).performClick();
		Intent intent = next(detail);
		LlqzSendCommentActivity send = Robolectric.buildActivity(LlqzSendCommentActivity.class, intent).setup().get();
		send.findViewById(R.id.ll_right_operation).performClick();
		// An empty send only shows the toast; the screen stays open for the text set next.
		assertEquals("您还没有输入任何内容", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.et_send_comment)).setText("我也同意");
		send.findViewById(R.id.ll_right_operation).performClick();
		waitFor(send::isFinishing);
		// The new reply takes rid 12, after the 2 seeded rids and the 9 copies.
		assertEquals("我也同意", server.db.first("topic_replies", "rid", "12").get("replycontent"));

		// Robolectric does not carry the result back by itself, so the send screen's result code
		// is fed to the detail's onActivityResult here.
		shadowOf(detail).receiveResult(intent, shadowOf(send).getResultCode(), null);
		waitFor(() -> detail.commentlist.size() == 10);
		// After the reload the list holds only the first page again: 10 rows, startNumber back to
		// 1, and reply 1 first.
		assertEquals(1, detail.startNumber);
		assertEquals("1", detail.commentlist.get(0).getRid());
	}

	@Test
	public void onlyOnesOwnReplyCanBeDeleted() {
		openTopic1(2);
		// Row 0 is another user's reply and row 1 is user 1's own, so only row 1 shows the delete
		// icon.
		assertEquals(View.GONE, row(comments, 0).findViewById(R.id.iv_delete).getVisibility());
		View own = row(comments, 1);
		assertEquals(View.VISIBLE, own.findViewById(R.id.iv_delete).getVisibility());
		own.findViewById(R.id.iv_delete).performClick();
		// The toast alone could come before the list refresh, so the wait checks both.
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && detail.commentlist.size() == 1);
		assertNull(server.db.first("topic_replies", "rid", "2"));
	}
}
