package norrira.com.cn.hopsca.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import norrira.com.cn.hopsca.StubServerTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the login area's tests share: driving a screen by its view ids. */
public abstract class LoginTestBase extends StubServerTest {

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The screen that the activity started next, checked to be of that class. */
	protected static Intent next(Activity a, Class<?> cls) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(android.app.Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Clicks and waits for the toast that the click (or its answer) shows. */
	protected static void clickAndExpect(Activity a, int id, String toast) {
		ShadowToast.reset();
		click(a, id);
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String pref(String key) {
		return prefs().getString(key, "");
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("hoadmin", 0);
	}

	protected static void login(String uid) {
		prefs().edit().putString("uid", uid).commit();
	}

	/** The code that the stub server sent to the phone. */
	protected static String code(String phone) {
		return server.db.first("codes", "phonenum", phone).get("code");
	}

	protected static String md5(String s) throws Exception {
		return MD5.MD5Encode(s);
	}
}
