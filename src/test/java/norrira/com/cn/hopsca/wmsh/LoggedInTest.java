package norrira.com.cn.hopsca.wmsh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.hopsca.StubServerTest;
import norrira.com.cn.hopsca.activity.wmsh.WmshContentActivity;
import norrira.com.cn.hopsca.bean.JpsjTypeInfo;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The seeded user 1 (张三) of community 1 logged in, as the login leaves the prefs. */
public abstract class LoggedInTest extends StubServerTest {
	@Before
	public void logIn() {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1" }, { "gid", "1" }, { "realname", "张三" } }, "hoadmin");
	}

	/** The shop list of one type, its first page loaded. */
	static WmshContentActivity shopList(String typeid, String categoid) {
		JpsjTypeInfo type = new JpsjTypeInfo();
		type.setSelloutid(typeid);
		type.setSelloutname("美食");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WmshContentActivity.class).putExtra("typeinfobean", type).putExtra("categoid", categoid);
		WmshContentActivity shops = Robolectric.buildActivity(WmshContentActivity.class, intent).setup().get();
		waitFor(() -> !WmshContentActivity.wmshlist.isEmpty());
		return shops;
	}

	/** Clicks the row of the index-th item as a person does (the position counts the header rows). */
	static void clickRow(ListView list, int index) {
		int position = list.getHeaderViewsCount() + index;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
