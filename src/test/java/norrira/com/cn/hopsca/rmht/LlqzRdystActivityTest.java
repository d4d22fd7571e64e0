/*
 * Exercises the topic list screen as a logged-in user: formal and preliminary tabs served by
 * zhxq_topic_new, loading a further page, likes, and collecting and deleting from a row's action
 * sheet. It also covers publishing a topic that lands on the preliminary tab, and the picture
 * viewer. Tests read the static LlqzRdystActivity.list to check the topics loaded.
 */
package norrira.com.cn.hopsca.rmht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystActivity;
import norrira.com.cn.hopsca.activity.rmht.PublishRmhtActivity;
import norrira.com.cn.hopsca.imagescan.activity.AutoImageSlidingShower;
import norrira.com.cn.hopsca.widget.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LlqzRdystActivityTest extends LoggedInTest {
	private LlqzRdystActivity activity;
	private XListView list;

	/**
	 * Keeps the screen and its list in fields, so each test's later steps read the same views.
	 */
	private void open(int formalTopics) {
		activity = topics(formalTopics);
		list = activity.findViewById(R.id.listview);
	}

	@Test
	public void theTwoTabsListFormalAndPreliminaryTopics() {
		open(2);
		assertEquals("建议在每栋楼下增设快递柜。", text(row(list, 0), R.id.tv_tcontent));
		// The second formal topic shows one like and two comments.
		assertEquals("1", text(row(list, 1), R.id.tv_good));
		assertEquals("2", text(row(list, 1), R.id.tv_comment));

		activity.findViewById(R.id.btn_ybyt).performClick();
		waitFor(() -> "建议在中心花园多种些树。".equals(text(row(list, 0), R.id.tv_tcontent)));
		assertEquals(2, rows(list));
		assertEquals("已关注：1人", text(row(list, 1), R.id.tx_gz));
	}

	/**
	 * Leaving the preliminary tab before its load ends must still leave three topic calls and the
	 * formal list shown, and choosing that tab again must load it.
	 */
	@Test
	public void aTabLeftWhileLoadingStillLoadsWhenChosenAgain() {
		open(2);
		activity.findViewById(R.id.btn_ybyt).performClick();
		activity.findViewById(R.id.btn_zsyt).performClick();
		waitFor(() -> server.db.calls("zhxq_topic_new").size() == 3 && "建议在每栋楼下增设快递柜。".equals(text(row(list, 0), R.id.tv_tcontent)));
		activity.findViewById(R.id.btn_ybyt).performClick();
		waitFor(() -> "建议在中心花园多种些树。".equals(text(row(list, 0), R.id.tv_tcontent)));
	}

	@Test
	public void loadMoreAsksTheTopicsEndpointForTheNextPage() {
		// Ten copies of topic 1 are inserted with an empty TopicId. Clicking row 10 must then grow
		// the list to twelve rows through a second request with pageid 2.
		for (int i = 0; i < 10; i++) {
			Map<String, String> topic = new HashMap<String, String>(server.db.first("topics", "TopicId", "1"));
			topic.put("TopicId", "");
			server.db.insert("topics", "TopicId", topic);
		}
		open(10);
		row(list, 10).performClick();
		waitFor(() -> rows(list) == 12);
		assertEquals("2", server.db.calls("zhxq_topic_new").get(1).p("pageid"));
		assertEquals("增设快递柜", LlqzRdystActivity.list.get(10).getSubject());
	}

	@Test
	public void aLikeCountsOnceAndTheListReloads() {
		open(2);
		row(list, 0).findViewById(R.id.ll_good).performClick();
		// The like is stored for topic 2 and user 1, and the list reloads showing one like; a
		// second like only raises the toast and stores nothing.
		waitFor(() -> rows(list) == 2 && "1".equals(text(row(list, 0), R.id.tv_good)));
		assertNotNull(server.db.first("topic_likes", "tid", "2", "uid", "1"));

		row(list, 0).findViewById(R.id.ll_good).performClick();
		waitForToast("您已经赞过了");
		assertEquals(1, server.db.where("topic_likes", "tid", "2").size());
	}

	@Test
	public void anotherUsersTopicIsCollected() {
		open(2);
		// On another user's topic the sheet hides delete; collecting marks the cached topic's Isno
		// as Y.
		row(list, 1).findViewById(R.id.ll_right_arrow).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, sheet.findViewById(R.id.tv_delete).getVisibility());
		sheet.findViewById(R.id.tv_collect).performClick();
		waitForToast("收藏成功");
		assertNotNull(server.db.first("topic_collections", "tid", "1", "uid", "1"));
		assertEquals("Y", LlqzRdystActivity.list.get(1).getIsno());
	}

	@Test
	public void ownTopicIsDeletedOnceConfirmed() {
		open(2);
		// On the user's own topic the sheet hides collect; delete needs a confirmation, then the
		// topic is gone and the list drops to one row.
		row(list, 0).findViewById(R.id.ll_right_arrow).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, sheet.findViewById(R.id.tv_collect).getVisibility());
		sheet.findViewById(R.id.tv_delete).performClick();
		confirm();
		waitForToast("删除成功");
		assertNull(server.db.first("topics", "TopicId", "2"));
		waitFor(() -> rows(list) == 1);
	}

	@Test
	public void aPublishedTopicIsAPreliminaryOne() {
		open(2);
		activity.findViewById(R.id.frame_right).performClick();
		Intent intent = next(activity);
		// Publishing from this screen passes type 5, and the new topic shows first on the
		// preliminary tab, stored with user 1.
		assertEquals("5", intent.getStringExtra("type"));
		PublishRmhtActivity publish = Robolectric.buildActivity(PublishRmhtActivity.class, intent).setup().get();
		publish.findViewById(R.id.ll_right_operation).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

		((EditText) publish.findViewById(R.id.et_title)).setText("修缮儿童乐园");
		((EditText) publish.findViewById(R.id.et_content)).setText("滑梯坏了，100% 需要修");
		// The content holds a % sign and must come back unchanged in the list.
		publish.findViewById(R.id.ll_right_operation).performClick();
		waitFor(publish::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
		activity.findViewById(R.id.btn_ybyt).performClick();
		waitFor(() -> rows(list) == 3 && "滑梯坏了，100% 需要修".equals(text(row(list, 0), R.id.tv_tcontent)));
		assertEquals("1", server.db.first("topics", "subject", "修缮儿童乐园").get("UserId"));
	}

	@Test
	public void aPictureOpensTheViewerAtThatPicture() {
		// With the first URL empty, only two pictures are shown, and position 2 opens at index 1,
		// the second one shown.
		Intent intent = new Intent().putExtra("picurl1", "").putExtra("picurl2", server.base() + "img/a.png")
				.putExtra("picurl3", server.base() + "img/b.png").putExtra("position", 2);
		ViewPager pager = Robolectric.buildActivity(AutoImageSlidingShower.class, intent).setup().get().findViewById(R.id.vp_images);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}
}
