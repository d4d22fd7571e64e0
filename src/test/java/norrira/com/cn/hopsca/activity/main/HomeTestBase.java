package norrira.com.cn.hopsca.activity.main;

import android.app.Activity;
import android.content.Intent;

import norrira.com.cn.hopsca.StubServerTest;
import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.mall.MallSessionResult;
import norrira.com.cn.hopsca.net.FlowConsts;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Each test starts with no prefs; each launch is a fresh program: no login in this run yet, no mall session. */
public abstract class HomeTestBase extends StubServerTest {

	@Before
	public void noPrefs() {
		// commit writes synchronously, so the prefs are empty before the test body runs.
		prefs().edit().clear().commit();
	}

	/** The prefs that logging in as a seeded user writes, with the password remembered. */
	protected static void loggedIn(String uid, String phone, String gid, String xqName) {
		// hid is "1" only for uid 1. Every other user has no house.
		putPrefs("uid", uid, "gid", gid, "xq_name", xqName, "xq_status", "Y", "hid", "1".equals(uid) ? "1" : "", "remember_account", phone,
				"remember_pwd", "Y", "remember_password", "123456");
	}

	/** User 1, 张三 of 青园小区. */
	protected static void loggedIn() {
		loggedIn("1", "13800000001", "1", "青园小区");
	}

	protected static ActivityController<MainActivity> launch() {
		// These static fields outlive a launch, so they are reset to make each launch behave like
		// a fresh program.
		FlowConsts.loginB = false;
		FlowConsts.sessionsult = new MallSessionResult();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** The program's start: the home screen, once the auto-login (if any) has answered. */
	protected static MainActivity home() {
		MainActivity home = launch().get();
		// Only a remembered password starts the auto-login. Without it, loginB would never turn
		// true and the wait would not end.
		if (pref("remember_pwd").equals("Y")) {
			waitFor(() -> FlowConsts.loginB);
		}
		return home;
	}

	/** Clicks a view and returns the screen that it started, checked to be of that class. */
	protected static Intent open(Activity a, int id, Class<?> cls) {
		click(a, id);
		return next(a, cls);
	}

	/** Starts the screen that the intent names. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		// The screen class is taken from the intent's component name.
		return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	protected static String title(Activity a) {
		return text(a, R.id.frame_title_text);
	}
}
