package norrira.com.cn.hopsca.rmht;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.hopsca.StubServerTest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The tests of this area run as the seeded user 1 (张三) of community 1, as the login leaves the prefs. */
public abstract class LoggedInTest extends StubServerTest {

	@Before
	public void logIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("hoadmin", 0).edit().putString("uid", "1").putString("gid", "1")
				.putString("phonenum", "13800000001").putString("remember_account", "13800000001").commit();
	}

	/** The rows of a list, without its "查看更多" footer. */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A row as the list's adapter draws it, with its listeners. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
