package norrira.com.cn.hopsca.rmht;

import android.widget.ListView;

import norrira.com.cn.hopsca.StubServerTest;
import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystActivity;
import norrira.com.cn.hopsca.widget.xlistview.XListView;

import org.junit.Before;

/** The tests of this area run as the seeded user 1 (张三) of community 1, as the login leaves the prefs. */
public abstract class LoggedInTest extends StubServerTest {

	@Before
	public void logIn() {
		putPrefs("uid", "1", "gid", "1", "phonenum", "13800000001", "remember_account", "13800000001");
	}

	/** The rows of a list, without its "查看更多" footer. */
	static int rows(ListView list) {
		// The adapter counts header and footer views too. For example, 2 topics with one footer
		// count 3 and give 2 here.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The topics screen, its first tab (正式议题) loaded. */
	static LlqzRdystActivity topics(int formalTopics) {
		LlqzRdystActivity.list.clear(); // a static, still holding the last test's rows
		LlqzRdystActivity topics = start(LlqzRdystActivity.class);
		XListView list = topics.findViewById(R.id.listview);
		waitFor(() -> rows(list) == formalTopics);
		return topics;
	}
}
