/*
 * Tests the screen for one bill type and the screen for choosing a payment way. bills() starts
 * ShjfZdActivity directly with type "1" and title extras. pay() starts ShjfWayActivity with a
 * single chosen bill built in memory, so the payment tests do not go through the selection screen.
 * Outcomes are read from the stub server's wallets and bills tables. The test also checks the
 * payment screen's result code, then passes RESULT_OK back to the bill screen by hand.
 */
package norrira.com.cn.hopsca.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.shjf.ShjfWayActivity;
import norrira.com.cn.hopsca.activity.shjf.ShjfZdActivity;
import norrira.com.cn.hopsca.activity.zntc.ZntcRechargeActivity;
import norrira.com.cn.hopsca.bean.ShjfZdInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A type's bills, paid from the wallet or with Alipay. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest extends MallTestBase {

	private static ShjfZdActivity bills() {
		return start(ShjfZdActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShjfZdActivity.class)
				.putExtra("type", "1").putExtra("title", "物业费"));
	}

	@Test
	public void unpaidBillsAreSelectedAndPaidFromTheWallet() {
		login("1", "13800000001", "1", "1");
		ShjfZdActivity zd = bills();
		// The screen opens on one row, and the paid total reads 120.0; btn_wj_zd then switches to
		// the two unpaid bills.
		ListView list = rows(zd, R.id.listview, 1);
		assertEquals("总共已缴纳费用：120.0", text(zd, R.id.tx_jiaona));
		click(zd, R.id.btn_wj_zd);
		waitFor(() -> list.getAdapter().getCount() == 2);
		click(zd, R.id.btn_jnwyf);
		waitForToast("请选择缴费账单");
		// Selecting all chooses both unpaid bills, 250.00 in all, and the same amount is passed on
		// as totalprice.
		click(zd, R.id.img_all);
		assertEquals("￥ 250.00", text(zd, R.id.tv_wjjehj));
		click(zd, R.id.btn_jnwyf);
		Intent pay = next(zd, ShjfWayActivity.class);
		assertEquals("250.00", pay.getStringExtra("totalprice"));

		ShjfWayActivity way = start(ShjfWayActivity.class, pay);
		assertEquals("250.00", text(way, R.id.tv_totalprice));
		clickAndExpect(way, R.id.ll_qianbao, "缴费成功");
		assertEquals(Activity.RESULT_OK, shadowOf(way).getResultCode());
		// After a wallet payment the screen sets RESULT_OK, and bill PayId 3 is marked paid.
		// Sending that result back makes the bill screen reload with no unpaid rows and a total of
		// 0.00.
		assertEquals("5000", server.db.first("wallets", "uid", "1").get("balance"));
		assertEquals("Y", server.db.first("bills", "PayId", "3").get("FlagPay"));
		shadowOf(zd).receiveResult(pay, Activity.RESULT_OK, null);
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("￥ 0.00", text(zd, R.id.tv_wjjehj));
	}

	private static ShjfWayActivity pay(String payId, String amount) {
		ShjfZdInfo bill = new ShjfZdInfo();
		bill.setPayId(payId);
		bill.setPayAmt(amount);
		bill.setTitle("物业费");
		bill.setContent("2015年8月");
		// Start "Y" marks the bill as chosen, the same flag the selection screen sets on chosen
		// bills.
		bill.setStart("Y");
		List<ShjfZdInfo> list = new ArrayList<ShjfZdInfo>();
		list.add(bill);
		return start(ShjfWayActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShjfWayActivity.class)
				.putExtra("shjfzdinfo", (ArrayList<ShjfZdInfo>) list).putExtra("totalprice", amount));
	}

	@Test
	public void aShortWalletOpensTheTopUp() {
		// User 2 pays 120.00 from the wallet. The screen refuses and opens the top-up screen, and
		// both the balance and bill 5 stay unchanged.
		login("2", "13800000002", "1", "3");
		ShjfWayActivity way = pay("5", "120.00");
		clickAndExpect(way, R.id.ll_qianbao, "余额不足，请先充值");
		next(way, ZntcRechargeActivity.class);
		assertEquals("5000", server.db.first("wallets", "uid", "2").get("balance"));
		assertEquals("N", server.db.first("bills", "PayId", "5").get("FlagPay"));
	}

	@Test
	public void alipayAnswersUnpaidAndTheBillStaysUnpaid() {
		login("1", "13800000001", "1", "1");
		ShjfWayActivity way = pay("2", "120.00");
		// The Alipay path here ends as cancelled. The server must still get exactly one backfill
		// call with an order number, while the screen stays open and bill 2 stays unpaid.
		clickAndExpect(way, R.id.ll_zhifubao, "支付已取消");
		assertEquals(1, server.db.calls("zhxq_backfill").size());
		assertFalse(server.db.calls("zhxq_backfill").get(0).p("order_no").isEmpty());
		assertFalse(way.isFinishing());
		assertEquals("N", server.db.first("bills", "PayId", "2").get("FlagPay"));
	}
}
