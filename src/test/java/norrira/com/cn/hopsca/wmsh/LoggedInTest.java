package norrira.com.cn.hopsca.wmsh;

import android.content.Intent;
import android.widget.ListView;

import norrira.com.cn.hopsca.StubServerTest;
import norrira.com.cn.hopsca.activity.wmsh.WmshContentActivity;
import norrira.com.cn.hopsca.bean.JpsjTypeInfo;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The seeded user 1 (张三) of community 1 logged in, as the login leaves the prefs. */
public abstract class LoggedInTest extends StubServerTest {
	@Before
	public void logIn() {
		putPrefs("uid", "1", "gid", "1", "realname", "张三");
	}

	/** The shop list of one type, its first page loaded. */
	static WmshContentActivity shopList(String typeid, String categoid) {
		JpsjTypeInfo type = new JpsjTypeInfo();
		type.setSelloutid(typeid);
		type.setSelloutname("美食");
		// The screen reads the typeinfobean and categoid extras. The type name is always 美食 here,
		// whatever the typeid.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WmshContentActivity.class).putExtra("typeinfobean", type).putExtra("categoid", categoid);
		WmshContentActivity shops = start(WmshContentActivity.class, intent);
		// The first page has loaded once the static shop list has rows.
		waitFor(() -> !WmshContentActivity.wmshlist.isEmpty());
		return shops;
	}

	/** Clicks the row of the index-th item as a person does (the position counts the header rows). */
	static void clickRow(ListView list, int index) {
		// The position counts the header rows. For example, with one header, index 0 is position
		// 1.
		int position = list.getHeaderViewsCount() + index;
		list.performItemClick(row(list, index), position, position);
	}
}
