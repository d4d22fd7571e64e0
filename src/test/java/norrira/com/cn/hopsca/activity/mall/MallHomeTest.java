/*
 * Tests the mall home for user 1: goods list, banner, category row, adding an item to the cart,
 * opening an item, and searching. Each click is checked by the intent it records, and the cart by
 * the stub server's mall_carts table. The test ends by starting the search-result list and opening
 * one of its items.
 */
package norrira.com.cn.hopsca.activity.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.widget.jazzyviewpager.JazzyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mall home. */
@RunWith(RobolectricTestRunner.class)
public class MallHomeTest extends MallTestBase {

	@Test
	public void categoriesGoodsBannerAddToCartAndSearch() {
		login("1", "13800000001", "1", "1");
		MallActivity mall = start(MallActivity.class);
		LinearLayout goods = (LinearLayout) mall.findViewById(R.id.ll_tcjl);
		// Both conditions are awaited together, so the test goes on only after the five goods rows
		// and the mall session sid are both in place.
		waitFor(() -> goods.getChildCount() == 5 && FlowConsts.sessionsult.getSid() != null);
		assertEquals(2, ((JazzyViewPager) mall.findViewById(R.id.jazzy_viewpager)).getAdapter().getCount());

		// categories 72 to 74 are the home screen's own: three cells, the fourth empty
		View row = ((LinearLayout) mall.findViewById(R.id.fl_lin)).getChildAt(0);
		assertEquals("尊享礼包", ((TextView) row.findViewById(R.id.tx_3)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.ll_4).getVisibility());
		row.findViewById(R.id.ll_2).performClick();
		// The middle cell of the first category row must open the list for category 13.
		assertEquals("13", next(mall, MallListActivity.class).getStringExtra("ptID"));

		View egg = goods.getChildAt(1);
		assertEquals("土鸡蛋", ((TextView) egg.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("￥18.00", ((TextView) egg.findViewById(R.id.tv_price)).getText().toString());
		// The add button must answer 操作成功 and create a cart row for goods 2 with quantity 1.
		// Clicking the row itself opens that item's detail.
		egg.findViewById(R.id.ll_add).performClick();
		waitForToast("操作成功");
		assertEquals("1", server.db.first("mall_carts", "user_id", "1", "goods_id", "2").get("goods_number"));
		egg.performClick();
		assertEquals("2", next(mall, MallInfoActivity.class).getStringExtra("id"));

		// Setting the text of the top edit box is enough to start the search list, with the query
		// as extra ss; no button is pressed.
		mall.SetTopEdit().setText("苹果");
		Intent search = next(mall, MallListActivity.class);
		assertEquals("苹果", search.getStringExtra("ss"));
		MallListActivity list = start(MallListActivity.class, search);
		ListView found = rows(list, R.id.listview, 2);
		// The second search result must open the detail of goods 5.
		found.performItemClick(null, 1, 1);
		assertEquals("5", next(list, MallInfoActivity.class).getStringExtra("id"));
	}
}
