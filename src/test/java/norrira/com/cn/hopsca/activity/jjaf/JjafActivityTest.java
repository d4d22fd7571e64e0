/*
 * Tests the my-cameras screen against the stub server. It covers loading and saving the bound
 * cameras, and connecting with a saved or a corrected password. It also covers rename and unbind
 * from the video screen, the community's public cameras, the help and buy links, and the record
 * buttons' login and community checks. savePassword stores a monitor with a cuid and password in
 * the local database before the screen opens. waitForStarted waits for any start and then checks
 * that it is of the expected class.
 */
package norrira.com.cn.hopsca.activity.jjaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.activity.csjt.VideoPlayActivity;
import norrira.com.cn.hopsca.bean.VideoPlayInfoResult;
import norrira.com.cn.hopsca.bean.monitor.Monitor;
import norrira.com.cn.hopsca.db.DbHelp;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.net.FlowConsts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JjafActivityTest extends JjafTestBase {

	/** My cameras, loaded: the list view counts its rows (the footer is one more). */
	private JjafActivity openLoaded(int cameras) {
		JjafActivity jjaf = Robolectric.buildActivity(JjafActivity.class).setup().get();
		final ListView list = jjaf.findViewById(R.id.listviewjtjk);
		// The footer counts as a list item, so 2 cameras give a count of 3.
		waitFor(() -> list.getCount() == cameras + 1);
		return jjaf;
	}

	private static String rowText(ListView list, int position) {
		return text(row(list, position), android.R.id.text1);
	}

	private void savePassword(String cuid, String password) {
		Monitor monitor = new Monitor();
		monitor.setCuid(cuid);
		monitor.setPassword(password);
		// Stored through the same DbHelp that the tests below read the saved cameras and passwords
		// from.
		monitor.saveDBMonitor(DbHelp.getInstance(app));
	}

	/** Taps a row; on the mobile network the warning comes first and is confirmed. */
	private static void tap(ListView list, int position) {
		// No row view is passed, only the position and the id.
		list.performItemClick(null, position, position);
		confirm();
	}

	private static Intent waitForStarted(Activity activity, Class<?> cls) {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return next(activity, cls);
	}

	@Test
	public void myCamerasComeFromTheServerAndAreSaved() {
		JjafActivity jjaf = openLoaded(2);
		ListView list = jjaf.findViewById(R.id.listviewjtjk);
		assertEquals("客厅", rowText(list, 0));
		assertEquals("大门", rowText(list, 1));
		// The load must send the test account.
		assertEquals(ACCOUNT, server.db.calls("zhxq_GetDeviceInfo").get(0).p("account"));
		List<Monitor> saved = DbHelp.getInstance(app).findAll(Monitor.class);
		assertEquals(2, saved.size());
		// The second saved monitor carries the uid the server returned for the second camera.
		assertEquals("TUTK0000000000000002", saved.get(1).getUid());
	}

	@Test
	public void watchingACameraWithItsPasswordConnectsAndOpensItsVideo() {
		// HS0001 is the camera in row 0, so tapping that row finds this password.
		savePassword("HS0001", "123456");
		JjafActivity jjaf = openLoaded(2);
		tap(jjaf.findViewById(R.id.listviewjtjk), 0);

		Intent video = waitForStarted(jjaf, JjafVideoActivity.class);
		assertEquals("HS0001", video.getStringExtra("cuid"));
		assertEquals(0, video.getIntExtra("position", -1));
		// The streaming notice is sent after the video screen starts, so it is awaited.
		waitFor(() -> !server.db.calls("cell_monitor_streamingnotice").isEmpty());
		assertEquals("客厅", server.db.calls("cell_monitor_streamingnotice").get(0).p("devname"));
	}

	@Test
	public void aWrongPasswordAsksForANewOneThatIsSavedWhenItConnects() {
		// A wrong saved password for HS0002, the camera in row 1, so connecting fails and a dialog
		// asks for a new password.
		savePassword("HS0002", "000000");
		JjafActivity jjaf = openLoaded(2);
		tap(jjaf.findViewById(R.id.listviewjtjk), 1);
		waitForToast("设备密码错误！");

		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("888888");
		confirm();
		Intent video = waitForStarted(jjaf, JjafVideoActivity.class);
		assertEquals("HS0002", video.getStringExtra("cuid"));
		assertEquals("888888", DbHelp.getInstance(app).findAll(Monitor.class).get(0).getPassword());
	}

	@Test
	public void renameAndUnbindRefreshTheListThroughTheBroadcast() {
		JjafActivity jjaf = openLoaded(2);
		ListView list = jjaf.findViewById(R.id.listviewjtjk);
		// The video screen is built on its own with the cuid and list position that the list would
		// pass. Its changes reach the list through the broadcast, not through a result.
		JjafVideoActivity video = Robolectric.buildActivity(JjafVideoActivity.class,
				new Intent().putExtra("cuid", "HS0001").putExtra("position", 0)).setup().get();

		((EditText) video.findViewById(R.id.jjaf_camera_name)).setText("书房");
		video.findViewById(R.id.jjaf_camera_rename).performClick();
		waitForToast("修改成功");
		assertEquals("书房", server.db.first("jjaf_camera", "cuid", "HS0001").get("name"));
		// The list row shows the new name without the list screen being rebuilt.
		assertEquals("书房", rowText(list, 0));

		video.findViewById(R.id.jjaf_camera_unbind).performClick();
		confirm();
		waitFor(video::isFinishing);
		assertEquals(null, server.db.first("jjaf_camera", "cuid", "HS0001"));
		// After the unbind, one camera plus the footer remain, and the other camera moves up to
		// row 0.
		waitFor(() -> list.getCount() == 2);
		assertEquals("大门", rowText(list, 0));
	}

	@Test
	public void publicCamerasOfTheCommunityPlayWhenOpen() {
		JjafActivity jjaf = openLoaded(2);
		// Switches to the community's public cameras, which are shown in a second list.
		jjaf.findViewById(R.id.rb_ggqyjk).performClick();
		ListView list = jjaf.findViewById(R.id.listviewggqyjk);
		waitFor(() -> list.getCount() == 2);
		assertEquals("小区东门", rowText(list, 0));

		tap(list, 1);
		// Row 1 is a camera that must be ordered first, so tapping it shows this toast.
		assertEquals("此路口需订购才可观看，订购流程仍在建设中，敬请期待", ShadowToast.getTextOfLatestToast());
		tap(list, 0);
		Intent play = waitForStarted(jjaf, VideoPlayActivity.class);
		VideoPlayInfoResult info = (VideoPlayInfoResult) play.getSerializableExtra("videoplayinfo");
		assertEquals("小区东门", info.getVideoname());
		// The stream address is built from the stub server's base URL.
		assertEquals(server.base() + "live/pub101", info.getCamerartsp());
	}

	@Test
	public void theBuyLinkAndTheHelpPageOpenInTheWebView() throws Exception {
		JjafActivity jjaf = openLoaded(2);
		jjaf.findViewById(R.id.ll_right_operation).performClick();
		String help = waitForStarted(jjaf, MyWebViewActivity.class).getStringExtra("url");
		// The help page's address is built from FlowConsts.SERVICE, and its content is checked as
		// well.
		assertEquals(FlowConsts.SERVICE + "zhxq/pages/help/help_jtaq.html", help);
		assertTrue(page(help).contains("家庭安全帮助"));

		// The buy button is in the list footer, which is reached through the activity's footView
		// field.
		ReflectionHelpers.<android.view.View>getField(jjaf, "footView").findViewById(R.id.ll_buy).performClick();
		String buy = waitForStarted(jjaf, MyWebViewActivity.class).getStringExtra("url");
		assertEquals(server.base() + "shop/camera.html", buy);
		assertTrue(page(buy).contains("购买摄像头"));
	}

	@Test
	public void theRecordsAskToLogInOrJoinACommunityFirst() {
		// An empty uid means logged out, so the first record button offers the login screen after
		// confirming.
		putPrefs("uid", "");
		JjafActivity jjaf = openLoaded(2);
		jjaf.findViewById(R.id.bdlxtv).performClick();
		confirm();
		assertEquals(LoginActivity.class.getName(), shadowOf(jjaf).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// With a uid set but gid "null", the next button offers community selection instead.
		putPrefs("uid", UID, "gid", "null");
		jjaf.findViewById(R.id.bjjltv).performClick();
		confirm();
		assertEquals(SelectXqActivity.class.getName(), shadowOf(jjaf).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// With both set, the third button opens the records screen straight away, with no dialog
		// to confirm.
		putPrefs("gid", GID);
		jjaf.findViewById(R.id.sdlxtv).performClick();
		next(jjaf, JjafPjjlActivity.class);
	}
}
