/*
 * Tests the help list. Its topics come from the stub server's grzx_help table, each row shows the
 * topic's HelpName in table order, and tapping a row starts the web view with that topic's
 * HelpUrl.
 */
package norrira.com.cn.hopsca.activity.grzx;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest extends GrzxTest {

	@Test
	public void listsTheTopicsAndEachOpensItsPage() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		final ListView list = (ListView) help.findViewById(R.id.listviewggqyjk);
		List<Map<String, String>> topics = server.db.table("grzx_help");
		// The adapter fills after the server replies, so the test waits until its count equals the
		// table's row count.
		waitFor(() -> list.getAdapter().getCount() == topics.size());

		for (int i = 0; i < topics.size(); i++) {
			assertEquals(topics.get(i).get("HelpName"), ((TextView) row(list, i).findViewById(R.id.tv_roadname)).getText().toString());
		}
		// Row 1 is used rather than row 0, so a URL taken from the wrong position would fail.
		list.performItemClick(row(list, 1), 1, 1);
		Intent page = next(help, MyWebViewActivity.class);
		assertEquals(topics.get(1).get("HelpUrl"), page.getStringExtra("url"));
	}
}
