/*
 * Tests the personal centre's settings screen: logging out, exiting, inviting with and without a
 * community, feedback, changing the password, and the about pages. Each test writes the login
 * prefs and builds the screen with open(), which keeps it in the shared field set. For rows that
 * open another screen, openFrom taps the row, records the started intent in opened and builds that
 * screen from it. returnResult answers that recorded request with the child's result, so it must
 * follow openFrom for the same child. The checks read the stub server's tables and call log, the
 * prefs and the latest toast.
 */
package norrira.com.cn.hopsca.activity.grzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.main.ShareUrlActivity;
import norrira.com.cn.hopsca.bean.monitor.Monitor;
import norrira.com.cn.hopsca.bus.MonitorManager;
import norrira.com.cn.hopsca.login.MD5;
import norrira.com.cn.hopsca.login.SelectXqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GrzxSetActivityTest extends GrzxTest {

	/**
	 * Set by open(), and read by openFrom and returnResult, so each test must call open() before
	 * either of them.
	 */
	private GrzxSetActivity set;
	/**
	 * The intent from the last openFrom; returnResult uses it as the request being answered.
	 */
	private Intent opened;

	private GrzxSetActivity open() {
		set = Robolectric.buildActivity(GrzxSetActivity.class).setup().get();
		return set;
	}

	/** Taps a row of the settings and starts the screen that it opens. */
	private <T extends Activity> T openFrom(int row, Class<T> screen) {
		click(set, row);
		opened = next(set, screen);
		return start(screen, opened);
	}

	/** Hands the screen's result back to the settings. */
	private void returnResult(Activity screen) {
		shadowOf(set).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void logOutClearsTheAccountAndClosesTheCameras() {
		logIn();
		// One monitor is added so that the wait below proves log-out empties the list; an empty
		// list would pass at once.
		MonitorManager.getInstance().getVideoList().add(new Monitor());
		click(open(), R.id.ll_zhuxiao);

		assertTrue(set.isFinishing());
		// Every account key must read back as the empty string. The key is the assertion message,
		// so a failure names it.
		for (String key : new String[] { "uid", "gid", "usertype", "account", "remember_account", "xq_name" }) {
			assertEquals(key, "", pref(key));
		}
		// The camera list is awaited rather than asserted straight after the click.
		waitFor(() -> MonitorManager.getInstance().getVideoList().isEmpty());
	}

	@Test
	public void exitClosesEveryScreen() {
		logIn();
		click(open(), R.id.ll_out);
		// Exit asks for confirmation first; the screen finishes and the process is killed only
		// after confirm().
		confirm();
		assertTrue(set.isFinishing());
		// ShadowProcess records a kill of the test's own pid instead of ending the JVM.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void inviteSharesTheCommunitysCode() {
		// The extra pref sets the share base URL that the invite text must contain.
		logIn("shareurl", "http://share.test/");
		click(open(), R.id.ll_yqjr);
		// The share screen starts only after the invitation code is fetched, so its start is
		// awaited.
		waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);

		Intent share = next(set, ShareUrlActivity.class);
		// The expected code is read from the row the server keeps for user 1 in community 1, so
		// the test needs no fixed value.
		Map<String, String> code = server.db.first("grzx_invitation", "uid", "1", "gid", "1");
		assertTrue(share.getStringExtra("shareContent").contains("http://share.test/，注册邀请码：" + code.get("code") + "。"));
	}

	@Test
	public void inviteWithoutACommunityOffersToJoinOne() {
		// An empty gid means no community. The invite then offers to join one after confirming,
		// and the empty call log checks that no code was asked for.
		logIn("gid", "");
		click(open(), R.id.ll_yqjr);
		confirm();
		ShadowActivity.IntentForResult join = shadowOf(set).getNextStartedActivityForResult();
		assertEquals(SelectXqActivity.class.getName(), join.intent.getComponent().getClassName());
		assertEquals("天心区", join.intent.getStringExtra("aname"));
		assertTrue(server.db.calls("zhxq_getinvitation").isEmpty());

		// RESULT_OK with no data stands for a successful join, and the settings screen answers it
		// with the bound toast.
		shadowOf(set).receiveResult(join.intent, Activity.RESULT_OK, null);
		assertEquals("绑定小区成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackIsSentAndThanked() {
		logIn();
		open();
		YhgActivity yhg = openFrom(R.id.ll_yhg, YhgActivity.class);
		// Submitting with no text is refused with a toast, and nothing is sent.
		click(yhg, R.id.btn_submit);
		assertEquals("您还没有输入内容", ShadowToast.getTextOfLatestToast());

		((EditText) yhg.findViewById(R.id.et_yhg)).setText("报修很方便");
		click(yhg, R.id.btn_submit);
		waitFor(yhg::isFinishing);
		assertEquals(1, server.db.where("grzx_feedback", "uid", "1", "content", "报修很方便").size());
		// The thanks toast is shown by the settings screen when it handles the result, so it
		// appears only after the result is returned.
		returnResult(yhg);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Each call overwrites all three fields and taps send, so no case inherits input from the one
	 * before.
	 */
	private static void type(XgmmActivity xgmm, String oldpwd, String newpwd, String againpwd) {
		((EditText) xgmm.findViewById(R.id.et_oldpwd)).setText(oldpwd);
		((EditText) xgmm.findViewById(R.id.et_newpwd)).setText(newpwd);
		((EditText) xgmm.findViewById(R.id.et_againpwd)).setText(againpwd);
		click(xgmm, R.id.btn_send);
	}

	@Test
	public void changePasswordChecksTheInputAndTheOldPassword() throws Exception {
		logIn();
		open();
		XgmmActivity xgmm = openFrom(R.id.ll_xgmm, XgmmActivity.class);
		// The local checks run in order: missing old password, new and repeat not matching, then a
		// 5-character new password, which is below the 6 to 12 range. The empty call log proves
		// none of them reached the server.
		type(xgmm, "", "654321", "654321");
		assertEquals("请输入旧密码！", ShadowToast.getTextOfLatestToast());
		type(xgmm, "123456", "654321", "654320");
		assertEquals("新密码与确认密码不一致！", ShadowToast.getTextOfLatestToast());
		type(xgmm, "123456", "65432", "65432");
		assertEquals("请输入6-12位新密码", ShadowToast.getTextOfLatestToast());
		assertTrue(server.db.calls("zhxq_updateinfo").isEmpty());

		// A wrong old password is rejected by the server, so its toast is awaited rather than read
		// at once.
		type(xgmm, "111111", "654321", "654321");
		waitForToast("旧密码错误！");
		type(xgmm, "123456", "654321", "654321");
		waitFor(xgmm::isFinishing);
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
		// The server stores the MD5 of the password, so the stored value is compared with
		// MD5Encode of the new one.
		assertEquals(MD5.MD5Encode("654321"), server.db.first("users", "uid", "1").get("passwd"));
	}

	@Test
	public void aboutPagesShowTheVersionAndTheTutorialHasThreePages() {
		// No logIn call: these pages are checked without an account.
		open();
		YihomeActivity yihome = openFrom(R.id.ll_yihome, YihomeActivity.class);
		assertEquals("版本：1.0", ((TextView) yihome.findViewById(R.id.tx_banben)).getText().toString());
		AboutActivity about = openFrom(R.id.ll_gy, AboutActivity.class);
		assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.tx_banben)).getText().toString());
		WelcomeTutorialActivity tutorial = openFrom(R.id.ll_hyy, WelcomeTutorialActivity.class);
		// The tutorial's pager is the first child of frame_body, and its adapter counts the pages.
		ViewPager pager = (ViewPager) ((ViewGroup) tutorial.findViewById(R.id.frame_body)).getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
	}
}
