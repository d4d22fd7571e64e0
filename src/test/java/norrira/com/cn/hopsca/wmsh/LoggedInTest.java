package norrira.com.cn.hopsca.wmsh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import norrira.com.cn.hopsca.StubServerTest;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The seeded user 1 of community 1 logged in, as the login leaves the prefs. */
public abstract class LoggedInTest extends StubServerTest {
	@Before
	public void logIn() {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1" }, { "gid", "1" }, { "username", "张三" } }, "hoadmin");
	}

	/** Clicks a list row as a person does (position counts header rows). */
	static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		v.performClick();
	}
}
