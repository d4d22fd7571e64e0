/*
 * Runs the event screens as the logged-in user, whose records carry user id 1 and phone
 * 13800000001 in these assertions, against the stub server's events, registrations, reports and
 * comments tables. The list screen reloads for each of its three tabs. The info screen sets its
 * tx_sub label from the event's state and the viewer's role, and that button and the frame_right
 * menu lead on to sign-up, the registrant list, cancelling and reporting. The add screen refuses
 * to publish until a picture is set.
 */
package norrira.com.cn.hopsca.rmht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.rmht.LlqzHdzjlActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzHdzjlAddActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzHdzjlInfoActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzHdzjlJbActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzHdzjlPinglunActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzHdzjlPlActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzHdzjlUserActivity;
import norrira.com.cn.hopsca.widget.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Request;

@RunWith(RobolectricTestRunner.class)
public class LlqzHdzjlActivityTest extends LoggedInTest {

	/**
	 * Builds the intent from which the info screen reads the event id.
	 */
	private static Intent event(String eid) {
		return new Intent().putExtra("eid", eid);
	}

	/**
	 * The info screen's action label, which shows the state the screen settled on.
	 */
	private static String sub(Activity info) {
		return text(info, R.id.tx_sub);
	}

	@Test
	public void theThreeTabsListTheCommunitysTheSignedUpAndTheOwnEvents() {
		LlqzHdzjlActivity activity = start(LlqzHdzjlActivity.class, new Intent());
		XListView list = activity.findViewById(R.id.listview);
		// Every tab reloads the list, so each count is waited on: three rows on the first tab,
		// then one on each of the others.
		waitFor(() -> rows(list) == 3);
		assertEquals("春节联欢会", text(row(list, 0), android.R.id.text1));
		activity.findViewById(R.id.btn_wbmd).performClick();
		waitFor(() -> rows(list) == 1 && "春节联欢会".equals(text(row(list, 0), android.R.id.text1)));
		activity.findViewById(R.id.btn_wfqd).performClick();
		waitFor(() -> rows(list) == 1 && "亲子运动会".equals(text(row(list, 0), android.R.id.text1)));

		// Opening a row passes its event id, 2 here, as the eid extra.
		row(list, 0).performClick();
		Intent intent = next(activity, LlqzHdzjlInfoActivity.class);
		assertEquals("2", intent.getStringExtra("eid"));
	}

	@Test
	public void anEventIsPublishedWithItsPicture() throws Exception {
		// Storage is marked mounted first, since the picture is read from a file the add screen
		// names.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LlqzHdzjlAddActivity add = start(LlqzHdzjlAddActivity.class, new Intent());
		((EditText) add.findViewById(R.id.ed_zt)).setText("植树节种树");
		((EditText) add.findViewById(R.id.ed_address)).setText("中心花园");
		((TextView) add.findViewById(R.id.tx_starttime)).setText("2099-03-12");
		((TextView) add.findViewById(R.id.tx_endtime)).setText("2099-03-12");
		((TextView) add.findViewById(R.id.tx_bm_endtime)).setText("2099-03-10");
		((EditText) add.findViewById(R.id.ed_num)).setText("15");
		((EditText) add.findViewById(R.id.et_content)).setText("一起种树");
		// The contact phone comes prefilled with the logged-in user's phone.
		assertEquals("13800000001", ((EditText) add.findViewById(R.id.ed_phone)).getText().toString());
		add.findViewById(R.id.frame_right).performClick();
		assertEquals("请至少输入一张图片", ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.iv_addpic1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_gallery).performClick();
		Intent gallery = next(add);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// In place of a real gallery, a 270 by 180 JPEG is written to the file the activity reads,
		// and an empty OK result stands for the gallery's reply.
		try (FileOutputStream out = new FileOutputStream(LlqzHdzjlAddActivity.IMAGE_FILE_LOCATION1)) {
			Bitmap.createBitmap(270, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent());
		add.findViewById(R.id.frame_right).performClick();
		waitFor(add::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		// The picture goes up as a file part named picurl1, and the stored event 4 keeps a URL
		// under the stub server's img path.
		Request sent = server.db.calls("zhxq_PublishUserEventCall").get(0);
		assertTrue(sent.files.containsKey("picurl1"));
		assertEquals("植树节种树", server.db.first("events", "EventCallId", "4").get("Subject"));
		assertEquals(server.base() + "img/event4_1.png", server.db.first("events", "EventCallId", "4").get("picurl1"));
	}

	@Test
	public void signingUpNeedsRoomAndAnEventStillOn() {
		// With LimitNum 0, event 1 reads as full and event 3 reads as ended; with a limit of 20
		// and no registrations, event 1 allows sign-up.
		server.db.first("events", "EventCallId", "1").put("LimitNum", "0");
		LlqzHdzjlInfoActivity full = start(LlqzHdzjlInfoActivity.class, event("1"));
		waitFor(() -> "报名人数已满".equals(sub(full)));
		LlqzHdzjlInfoActivity ended = start(LlqzHdzjlInfoActivity.class, event("3"));
		waitFor(() -> "活动已经结束".equals(sub(ended)));

		server.db.first("events", "EventCallId", "1").put("LimitNum", "20");
		LlqzHdzjlInfoActivity info = start(LlqzHdzjlInfoActivity.class, event("1"));
		waitFor(() -> "我要报名".equals(sub(info)));
		// The label is compared exactly, spacing included.
		assertEquals("限制人数：20  已报名 :0 ", text(info, R.id.tx_regnum));
		info.findViewById(R.id.tx_sub).performClick();
		waitFor(info::isFinishing);
		assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000001", server.db.first("event_registrations", "EventCallId", "1", "UserId", "1").get("ContactPhone"));
		// A freshly opened info screen must then show that the user has signed up.
		LlqzHdzjlInfoActivity again = start(LlqzHdzjlInfoActivity.class, event("1"));
		waitFor(() -> "已报名".equals(sub(again)));
	}

	@Test
	public void theOwnerSeesTheRegistrantsAndCancelsTheEvent() {
		LlqzHdzjlInfoActivity info = start(LlqzHdzjlInfoActivity.class, event("2"));
		// Event 2 is the user's own, so the button lists the registrants instead of offering
		// sign-up.
		waitFor(() -> "查看报名人员".equals(sub(info)));
		info.findViewById(R.id.tx_sub).performClick();
		LlqzHdzjlUserActivity.pllist.clear(); // a static, still holding the last test's rows
		LlqzHdzjlUserActivity users = start(LlqzHdzjlUserActivity.class, next(info));
		XListView list = users.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 1);
		assertEquals("王五", text(row(list, 0), android.R.id.text1));
		assertEquals("13800000003", text(row(list, 0), android.R.id.text2));

		// For the owner, the second menu entry cancels the event; the stored State becomes Y and a
		// reopened screen shows it as cancelled.
		info.findViewById(R.id.frame_right).performClick();
		Dialog manage = ShadowDialog.getLatestDialog();
		assertEquals("取消活动", text(manage, R.id.dia_tx2));
		manage.findViewById(R.id.dia_tx2).performClick();
		waitFor(info::isFinishing);
		assertEquals("Y", server.db.first("events", "EventCallId", "2").get("State"));
		LlqzHdzjlInfoActivity cancelled = start(LlqzHdzjlInfoActivity.class, event("2"));
		waitFor(() -> "活动已取消".equals(sub(cancelled)));
	}

	@Test
	public void anotherUsersEventIsReported() {
		LlqzHdzjlInfoActivity info = start(LlqzHdzjlInfoActivity.class, event("1"));
		waitFor(() -> "我要报名".equals(sub(info)));
		// For event 1 the second menu entry opens the report screen instead, and the text sent is
		// stored for event 1 and user 1.
		info.findViewById(R.id.frame_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dia_tx2).performClick();
		Intent intent = next(info, LlqzHdzjlJbActivity.class);
		LlqzHdzjlJbActivity report = start(LlqzHdzjlJbActivity.class, intent);
		((EditText) report.findViewById(R.id.et_send_comment)).setText("虚假活动");
		report.findViewById(R.id.ll_right_operation).performClick();
		waitFor(report::isFinishing);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		assertEquals("虚假活动", server.db.first("event_reports", "EventCallId", "1", "UserId", "1").get("content"));
	}

	@Test
	public void theCommentsListAndANewComment() {
		LlqzHdzjlInfoActivity info = start(LlqzHdzjlInfoActivity.class, event("1"));
		waitFor(() -> "我要报名".equals(sub(info)));
		info.findViewById(R.id.ll_pinglun).performClick();
		LlqzHdzjlPinglunActivity.pllist.clear(); // a static, still holding the last test's rows
		LlqzHdzjlPinglunActivity comments = start(LlqzHdzjlPinglunActivity.class, next(info));
		XListView list = comments.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 1);
		assertEquals("我带孩子一起来。", text(row(list, 0), android.R.id.text2));

		comments.findViewById(R.id.ll_right_operation).performClick();
		Intent intent = next(comments, LlqzHdzjlPlActivity.class);
		LlqzHdzjlPlActivity write = start(LlqzHdzjlPlActivity.class, intent);
		((EditText) write.findViewById(R.id.et_send_comment)).setText("算我一个");
		write.findViewById(R.id.ll_right_operation).performClick();
		waitFor(write::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// The write screen's result code is passed back with no data. The list must reload to two
		// rows, the new one last, headed by the user's name, two spaces and the stored reply time.
		shadowOf(comments).receiveResult(intent, shadowOf(write).getResultCode(), null);
		waitFor(() -> rows(list) == 2);
		assertEquals("张三  " + server.db.first("event_comments", "id", "2").get("ReplyTime"), text(row(list, 1), android.R.id.text1));
		assertEquals("算我一个", text(row(list, 1), android.R.id.text2));
	}
}
