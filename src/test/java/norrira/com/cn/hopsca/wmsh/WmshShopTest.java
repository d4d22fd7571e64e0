/*
 * Tests the shop type list and the paged shop list of type 21 as user 1. The `loadMore` helper
 * taps the list's last adapter row and lets two seconds of posted work run. This helper and the
 * request log in `server.db.calls` show how many pages were really fetched. The last test checks
 * that a recycled row's like button acts on the shop the row now shows.
 */
package norrira.com.cn.hopsca.wmsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.wmsh.WmshContentActivity;
import norrira.com.cn.hopsca.activity.wmsh.WmshDetailActivity;
import norrira.com.cn.hopsca.activity.wmsh.WmshTypeActivity;
import norrira.com.cn.hopsca.bean.JpsjTypeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Request;

@RunWith(RobolectricTestRunner.class)
public class WmshShopTest extends LoggedInTest {

	@Test
	public void typeListOpensTheShopListOfTheTappedType() {
		WmshTypeActivity types = Robolectric.buildActivity(WmshTypeActivity.class).setup().get();
		final ListView list = (ListView) types.findViewById(android.R.id.list);
		// The type list has three rows; row 1 is 便利店, and its shop list opens with categoid "0".
		waitFor(() -> list.getAdapter().getCount() == 3);
		clickRow(list, 1);
		Intent open = next(types, WmshContentActivity.class);
		assertEquals("便利店", ((JpsjTypeInfo) open.getSerializableExtra("typeinfobean")).getSelloutname());
		assertEquals("0", open.getStringExtra("categoid"));
	}

	@Test
	public void shopListPagesByLoadMoreAndOpensTheTappedShop() {
		WmshContentActivity shops = shopList("21", "0");
		ListView list = (ListView) shops.findViewById(R.id.listview);
		// The first page holds 10 shops; one load more adds the last 2, for 12.
		assertEquals(10, WmshContentActivity.wmshlist.size());
		loadMore(list);
		waitFor(() -> WmshContentActivity.wmshlist.size() == 12);
		loadMore(list);
		assertEquals("数据已加载完", ShadowToast.getTextOfLatestToast());
		// There are only two zhxq_get_sellout calls, the first page and one load more, so the
		// third tap shows the toast without asking the server.
		assertEquals(2, server.db.calls("zhxq_get_sellout").size());

		clickRow(list, 0);
		Intent open = next(shops, WmshDetailActivity.class);
		// The detail gets the tapped row's index in the shared shop list, here 0.
		assertEquals(0, open.getIntExtra("position", -1));
	}

	private static void loadMore(ListView list) {
		ListAdapter rows = list.getAdapter();
		// The last position of the list's adapter is the load more footer, so building that view
		// and clicking it acts as a tap on it.
		rows.getView(rows.getCount() - 1, null, list).performClick();
		// Idling the looper for 2 s runs the delayed work that the footer click posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void likeOnARowLikesThatRowsShopOnly() {
		WmshContentActivity shops = shopList("21", "0");
		ListView list = (ListView) shops.findViewById(R.id.listview);
		// The wrapped adapter indexes the shops without the list's header rows.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// the row of shop 1 is recycled for shop 2, which user 1 has liked already
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		// Shop 2 is liked already, so this tap makes no request.
		row.findViewById(R.id.ll_good).performClick();
		// Rebinding the same view to shop 1 must point its button at shop 1; the tap likes that
		// shop.
		adapter.getView(0, row, list).findViewById(R.id.ll_good).performClick();
		waitForToast("赞");

		List<Request> likes = server.db.calls("zhxq_sellout_zan");
		// Exactly one like request, carrying cid 1, shows that the recycled row kept no stale
		// listener for shop 2.
		assertEquals(1, likes.size());
		assertEquals("1", likes.get(0).p("cid"));
		assertNotNull(server.db.first("wmsh_zan", "uid", "1", "cid", "1", "type", "1"));
		// Shop 1's like count rises from 1 to 2 in the shared list.
		assertEquals("2", WmshContentActivity.wmshlist.get(0).getZan());
	}
}
