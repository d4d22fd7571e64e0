/*
 * Checks the cart screen after mallLogin(). The test covers its two lines, the bar's total and
 * item count, the plus button, deselecting a line, the extras passed on at checkout, and deleting
 * a line. total() reads the amount from the bar rather than from a row. Cart quantities are
 * confirmed in the stub server's mall_carts table.
 */
package norrira.com.cn.hopsca.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.bean.MallBuyEnd;
import norrira.com.cn.hopsca.bean.MallBuyEndList;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cart. */
@RunWith(RobolectricTestRunner.class)
public class MallCartTest extends MallTestBase {

	/** The bar's total (the rows hold a tx_money too). */
	private static String total(MallBuyActivity cart) {
		// Each row also has a tx_money, so the lookup starts from tx_go's parent to reach the
		// bar's own view instead of the first row's match.
		return ((TextView) ((View) cart.findViewById(R.id.tx_go).getParent()).findViewById(R.id.tx_money)).getText().toString();
	}

	@Test
	public void linesPlusSelectTotalCheckoutAndDelete() throws Exception {
		mallLogin();
		MallBuyActivity cart = start(MallBuyActivity.class);
		ListView list = rows(cart, R.id.list_tcjl, 2);
		// Three items come to 125.0. Adding one apple gives four items and 150.0, so an apple
		// costs 25.0 and row 0 holds two items worth 100.0.
		assertEquals("￥ 125.0", total(cart));
		assertEquals("结算(3)", text(cart, R.id.tx_go));

		View apple = list.getAdapter().getView(1, null, list);
		assertEquals("有机苹果", ((TextView) apple.findViewById(R.id.tx_name)).getText().toString());
		apple.findViewById(R.id.tx_add).performClick();
		waitFor(() -> text(cart, R.id.tx_go).equals("结算(4)"));
		assertEquals("2", server.db.first("mall_carts", "rec_id", "2").get("goods_number"));
		assertEquals("￥ 150.0", total(cart));

		// Deselecting row 0 leaves only the two apples: two items at 50.0.
		list.getAdapter().getView(0, null, list).findViewById(R.id.ll_select).performClick();
		assertEquals("结算(2)", text(cart, R.id.tx_go));
		assertEquals("￥ 50.0", total(cart));
		click(cart, R.id.tx_go);
		Intent end = next(cart, MallEndActivity.class);
		// Each line goes to checkout with Stats "1" if selected and "0" if not, so the deselected
		// row 0 shows "0" while the apples carry "1" and Num 2.
		assertEquals("1", end.getStringExtra("start"));
		List<MallBuyEnd> lines = ((MallBuyEndList) end.getSerializableExtra("MallBuyEndList")).getInfo();
		assertEquals("0", lines.get(0).getStats());
		assertEquals("1", lines.get(1).getStats());
		assertEquals(2, lines.get(1).getNum());

		// Deleting row 0 removes cart rec_id 1 on the server and leaves one row.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tx_delete).performClick();
		rows(cart, R.id.list_tcjl, 1);
		assertNull(server.db.first("mall_carts", "rec_id", "1"));
	}
}
