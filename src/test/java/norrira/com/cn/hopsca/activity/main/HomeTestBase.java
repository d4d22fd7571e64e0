package norrira.com.cn.hopsca.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import norrira.com.cn.hopsca.StubServerTest;
import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.mall.MallSessionResult;
import norrira.com.cn.hopsca.net.FlowConsts;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each test starts with no prefs; each launch is a fresh program: no login in this run yet, no mall session. */
public abstract class HomeTestBase extends StubServerTest {

	@Before
	public void noPrefs() {
		prefs().edit().clear().commit();
	}

	/** The prefs that logging in as a seeded user writes, with the password remembered. */
	protected static void loggedIn(String uid, String phone, String gid, String xqName) {
		prefs().edit().putString("uid", uid).putString("gid", gid).putString("xq_name", xqName).putString("xq_status", "Y")
				.putString("hid", "1".equals(uid) ? "1" : "").putString("remember_account", phone).putString("remember_pwd", "Y")
				.putString("remember_password", "123456").commit();
	}

	/** User 1, 张三 of 青园小区. */
	protected static void loggedIn() {
		loggedIn("1", "13800000001", "1", "青园小区");
	}

	protected static ActivityController<MainActivity> launch() {
		FlowConsts.loginB = false;
		FlowConsts.sessionsult = new MallSessionResult();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** The program's start: the home screen, once the auto-login (if any) has answered. */
	protected static MainActivity home() {
		MainActivity home = launch().get();
		if (pref("remember_pwd").equals("Y")) {
			waitFor(() -> FlowConsts.loginB);
		}
		return home;
	}

	/** Clicks a view and returns the screen that it started, checked to be of that class. */
	protected static Intent open(Activity a, int id, Class<?> cls) {
		a.findViewById(id).performClick();
		return next(a, cls);
	}

	protected static Intent next(Activity a, Class<?> cls) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the screen that the intent names. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/** The sheet's message, then its confirm button. */
	protected static String confirmSheet() {
		AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(sheet).getMessage().toString();
		sheet.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String title(Activity a) {
		return text(a, R.id.frame_title_text);
	}

	protected static String pref(String key) {
		return prefs().getString(key, "");
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("hoadmin", 0);
	}
}
