/*
 * Drives the mall's order list as logged-in user 1 and checks both the screen and the server's
 * mall_orders table. The first unpaid row is checked field by field. Its row tap starts the detail
 * screen, its pay button starts the pay screen, and its cancel button marks the order canceled on
 * the server. The test then switches the status tabs and confirms receipt of order 2. Each tab
 * switch is awaited through the first row's order number, because a tab empties the list before it
 * reloads and a row count alone could match the old contents.
 */
package norrira.com.cn.hopsca.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import norrira.com.cn.hopsca.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My orders. */
@RunWith(RobolectricTestRunner.class)
public class MallOrdersTest extends MallTestBase {

	/** The first row's order number, "" while the list is empty (a tab empties it before loading). */
	private static String first(ListView list) {
		// Asking the adapter for a row with a null convertView yields a separate row view, so
		// reading it leaves the list's own rows as they are.
		return list.getAdapter().getCount() == 0 ? "" : text(list.getAdapter().getView(0, null, list), R.id.tv_no);
	}

	@Test
	public void tabsDetailPayCancelAndConfirmReceipt() throws Exception {
		mallLogin();
		MallOrderListActivity orders = start(MallOrderListActivity.class);
		// The first tab loads two orders; the unpaid one is at position 0.
		ListView list = rows(orders, R.id.listview, 2);
		View unpaid = list.getAdapter().getView(0, null, list);
		assertEquals("东北大米", text(unpaid, R.id.tv_name));
		assertEquals("未付款", text(unpaid, R.id.tv_stat));
		assertEquals("总价：￥60.00", text(unpaid, R.id.tv_price));
		// The expected time keeps its trailing space, because the comparison is exact.
		assertEquals("2015-08-01 ", text(unpaid, R.id.tv_time));

		// The row view belongs to the adapter, so its click still reaches the orders screen even
		// though the list never displayed this view.
		unpaid.performClick();
		Intent detail = next(orders, MallOrderInfoActivity.class);
		MallOrderInfoActivity info = start(MallOrderInfoActivity.class, detail);
		assertTrue(text(info, R.id.tx_text).contains("订单号：2015080100001"));
		// The pay and cancel buttons sit inside the same row view, so they are found on unpaid and
		// not through the list.
		unpaid.findViewById(R.id.tv_fukuan).performClick();
		Intent pay = next(orders, MallPayActivity.class);
		// The pay screen gets order id 1 and the money without the currency sign, matching the
		// row's total of ￥60.00.
		assertEquals("1", pay.getStringExtra("id"));
		assertEquals("60.00", pay.getStringExtra("money"));

		unpaid.findViewById(R.id.tv_quxiao).performClick();
		// Cancelling drops the first tab from two rows to one.
		rows(orders, R.id.listview, 1);
		assertEquals("canceled", server.db.first("mall_orders", "order_id", "1").get("status"));

		click(orders, R.id.btn_shipped);
		waitFor(() -> "2015080200002".equals(first(list)));
		View shipped = list.getAdapter().getView(0, null, list);
		assertEquals("待收货", text(shipped, R.id.tv_stat));
		// A shipped order's row shows the confirm-receipt button.
		assertEquals(View.VISIBLE, shipped.findViewById(R.id.tv_shouhuo).getVisibility());

		// a row recycled for an unpaid order hides the confirm button it had
		click(orders, R.id.btn_pay);
		waitFor(() -> "2015080300003".equals(first(list)));
		// Passing the shipped row as convertView makes the adapter reuse that view for unpaid
		// order 2015080300003, whose confirm button must be GONE.
		assertEquals(View.GONE, list.getAdapter().getView(0, shipped, list).findViewById(R.id.tv_shouhuo).getVisibility());

		click(orders, R.id.btn_shipped);
		waitFor(() -> "2015080200002".equals(first(list)));
		// This confirms receipt of order 2, the first shipped row.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_shouhuo).performClick();
		// the list empties before it reloads: wait for the reload (its loader gone) before the next tab
		waitFor(() -> "finished".equals(server.db.first("mall_orders", "order_id", "2").get("status"))
				&& !ShadowDialog.getLatestDialog().isShowing());
		// Once reloaded, the shipped tab is empty because order 2 is now finished.
		assertEquals(0, list.getAdapter().getCount());
		click(orders, R.id.btn_finished);
		// The finished tab now lists order 2.
		waitFor(() -> "2015080200002".equals(first(list)));
	}
}
