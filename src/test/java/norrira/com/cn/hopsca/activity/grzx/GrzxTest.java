package norrira.com.cn.hopsca.activity.grzx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.hopsca.StubServerTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The personal centre's tests: the seeded user 1, logged in to community 1 and house 1. */
public abstract class GrzxTest extends StubServerTest {

	/** Writes the prefs that the login writes. */
	protected static void logIn(String... keyValues) {
		android.content.SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("hoadmin", 0).edit();
		prefs.putString("uid", "1").putString("gid", "1").putString("hid", "1").putString("username", "zhangsan").putString("realname", "张三")
				.putString("account", "13800000001").putString("remember_account", "13800000001").putString("xq_name", "青园小区");
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			prefs.putString(keyValues[i], keyValues[i + 1]);
		}
		prefs.commit();
	}

	protected static String pref(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("hoadmin", 0).getString(key, "");
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A row of the list, as its adapter draws it. */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Answers the latest confirmation with its positive button. */
	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
