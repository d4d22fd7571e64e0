/*
 * Drives the checkout screen with carts built in memory and checks its totals and the address and
 * invoice choices it gets back. It also checks the order the server stores and the results of the
 * payment screen. line wraps one goods row in the shape the cart passes on, and fee reads the
 * shipping amount from the view right after the goods list. The second case runs the whole path:
 * pick another address, fill an invoice, submit, then fail to pay and then pay.
 */
package norrira.com.cn.hopsca.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.GrzxAddressActivity;
import norrira.com.cn.hopsca.activity.shjf.alipay.AliPay;
import norrira.com.cn.hopsca.bean.CategoryHomeGoodsImg;
import norrira.com.cn.hopsca.bean.MallBuyEnd;
import norrira.com.cn.hopsca.bean.MallBuyEndList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Checkout, with another address and an invoice, then payment. */
@RunWith(RobolectricTestRunner.class)
public class MallCheckoutTest extends MallTestBase {

	/**
	 * Builds a cart line of num units at the given price string, with stats "1" and an empty
	 * image.
	 */
	private static MallBuyEnd line(String goodsId, String name, String price, int num) {
		MallSpBuyListItem item = new MallSpBuyListItem();
		item.setGoods_id(goodsId);
		item.setGoods_name(name);
		item.setGoods_price(price);
		item.setGoods_number("" + num);
		item.setImg(new CategoryHomeGoodsImg());
		MallBuyEnd end = new MallBuyEnd();
		end.setNum(num);
		end.setStats("1");
		end.setMallBuyResult(item);
		return end;
	}

	/** The shipping fee (the goods rows hold a tx_money too). */
	private static String fee(MallEndActivity end) {
		View goods = end.findViewById(R.id.ll_sp);
		ViewGroup parent = (ViewGroup) goods.getParent();
		// Relies on the fee row being the next sibling of ll_sp in its parent.
		return ((TextView) parent.getChildAt(parent.indexOfChild(goods) + 1).findViewById(R.id.tx_money)).getText().toString();
	}

	@Test
	public void theTotalKeepsTheCents() throws Exception {
		mallLogin();
		List<MallBuyEnd> lines = new ArrayList<MallBuyEnd>();
		lines.add(line("1", "有机苹果", "12.50", 3));
		MallBuyEndList cart = new MallBuyEndList();
		cart.setInfo(lines);
		MallEndActivity end = start(MallEndActivity.class, new Intent(RuntimeEnvironment.getApplication(), MallEndActivity.class)
				.putExtra("MallBuyEndList", cart).putExtra("start", "1"));
		// Waiting for the fee means the total includes shipping: 3 × 12.50 = 37.50, plus 10 gives
		// 47.5, with the half yuan kept.
		waitFor(() -> fee(end).startsWith("￥10"));
		assertEquals("￥47.5", text(end, R.id.tx_zongmoney));
	}

	@Test
	public void theCartIsOrderedToTheChosenAddressWithTheInvoiceThenPaid() throws Exception {
		mallLogin();
		List<MallBuyEnd> lines = new ArrayList<MallBuyEnd>();
		lines.add(line("3", "东北大米", "50.00", 2));
		lines.add(line("1", "有机苹果", "25.00", 1));
		MallBuyEndList cart = new MallBuyEndList();
		cart.setInfo(lines);
		MallEndActivity end = start(MallEndActivity.class, new Intent(RuntimeEnvironment.getApplication(), MallEndActivity.class)
				.putExtra("MallBuyEndList", cart).putExtra("start", "1"));
		waitFor(() -> text(end, R.id.tx_addr).equals("湖南省 长沙市 天心区 青园小区1栋101") && fee(end).equals("￥10.0"));
		// 2 × 50.00 + 1 × 25.00 = 125.00, plus the 10.0 fee, gives 135.0.
		assertEquals("￥135.0", text(end, R.id.tx_zongmoney));

		click(end, R.id.tx_addr);
		Intent pick = next(end, GrzxAddressActivity.class);
		GrzxAddressActivity addresses = start(GrzxAddressActivity.class, pick);
		// Clicking the second of the two address rows picks it and closes the list.
		rows(addresses, R.id.list_tcjl, 2).performItemClick(null, 1, 1);
		assertTrue(addresses.isFinishing());
		// The result is delivered by hand with RESULT_CANCELED, yet the screen still shows the
		// picked address, and the server then marks it as the default.
		shadowOf(end).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals("湖南省 长沙市 岳麓区 麓谷小区1栋", text(end, R.id.tx_addr));
		waitFor(() -> "1".equals(server.db.first("mall_addresses", "id", "2").get("default_address")));

		click(end, R.id.ll_fapiao);
		Intent invoice = next(end, MallFapiaoActivity.class);
		MallFapiaoActivity fapiao = start(MallFapiaoActivity.class, invoice);
		type(fapiao, R.id.ed_top, "长沙某某公司");
		click(fapiao, R.id.tx_dian);
		click(fapiao, R.id.tx_submit);
		// As with the address, the invoice title and type appear after a cancelled result.
		shadowOf(end).receiveResult(invoice, Activity.RESULT_CANCELED, null);
		assertEquals("长沙某某公司", text(end, R.id.tx_top));
		assertEquals("公司", text(end, R.id.tx_type));

		click(end, R.id.tx_go);
		waitFor(() -> shadowOf(end).peekNextStartedActivity() != null);
		Intent pay = next(end, MallPayActivity.class);
		Map<String, String> order = server.db.first("mall_orders", "order_id", pay.getStringExtra("id"));
		// The pay screen gets the amount with two decimals, while the checkout screen showed one.
		assertEquals("135.00", pay.getStringExtra("money"));
		assertEquals("2", order.get("address_id"));
		assertEquals("长沙某某公司", order.get("inv_type"));
		assertEquals("公司", order.get("inv_payee"));
		assertEquals("2", server.db.first("mall_order_goods", "order_id", order.get("order_id"), "goods_id", "3").get("goods_number"));
		// Placing the order empties user 1's cart.
		assertNull(server.db.first("mall_carts", "user_id", "1"));

		MallPayActivity alipay = start(MallPayActivity.class, pay);
		clickAndExpect(alipay, R.id.tx_zhifubao, "支付已取消");
		assertEquals("支付已取消", text(alipay, R.id.tx_result));
		assertFalse(alipay.isFinishing());
		// Until setPaid(true), paying reports a cancel and the screen stays open; after it, the
		// screen finishes with result code 10004.
		AliPay.setPaid(true);
		click(alipay, R.id.tx_zhifubao);
		waitFor(alipay::isFinishing);
		assertEquals(10004, shadowOf(alipay).getResultCode());
	}
}
