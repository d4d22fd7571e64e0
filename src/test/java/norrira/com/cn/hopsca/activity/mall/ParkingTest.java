/*
 * Covers the parking account, the wallet and the payment password as user 1, using only the login
 * prefs. The first test covers the balance, a top-up for oneself ending in a cancelled Alipay
 * payment, a top-up for another phone after a name-confirming dialog, the records list and the car
 * list. The second test covers an invoice that first fails for lack of an address and then
 * succeeds once one is picked, checked through the server's invoices row. The third test sets a
 * payment password, refuses a mismatched repeat and a wrong old password, and checks that the
 * server stores the MD5 of each accepted password.
 */
package norrira.com.cn.hopsca.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.GrzxAddressActivity;
import norrira.com.cn.hopsca.activity.grzx.GrzxRechargeActivity;
import norrira.com.cn.hopsca.activity.grzx.PayPwdActivity;
import norrira.com.cn.hopsca.activity.zntc.TccFapiaoActivity;
import norrira.com.cn.hopsca.activity.zntc.TccJiaofeifangshiActivity;
import norrira.com.cn.hopsca.activity.zntc.TccListActivity;
import norrira.com.cn.hopsca.activity.zntc.ZntcClglActivity;
import norrira.com.cn.hopsca.activity.zntc.ZntcRechargeActivity;
import norrira.com.cn.hopsca.activity.zntc.ZntcRechargeTwoActivity;
import norrira.com.cn.hopsca.activity.zntc.ZntcXfjlActivity;
import norrira.com.cn.hopsca.util.MD5;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Parking, the wallet and the payment password. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest extends MallTestBase {

	@Test
	public void balanceTopUpsRecordsAndCars() {
		login("1", "13800000001", "1", "1");
		TccListActivity tcc = start(TccListActivity.class);
		// The balance arrives from the server after start, so the test waits for the text.
		waitFor(() -> text(tcc, R.id.tx_balance).equals("账户余额：￥300.00"));

		click(tcc, R.id.tx_recharge);
		ZntcRechargeActivity recharge = start(ZntcRechargeActivity.class, next(tcc, ZntcRechargeActivity.class));
		// The top-up screen loads its own available amount of ￥280.00, separate from the list's
		// balance of ￥300.00.
		waitFor(() -> text(recharge, R.id.tx_kymoney).equals("￥280.00"));
		click(recharge, R.id.tx_rmb300);
		click(recharge, R.id.rech_submit);
		Intent own = next(recharge, TccJiaofeifangshiActivity.class);
		// The 300 tile and the user's own uid are passed to the payment-method screen as strings.
		assertEquals("300", own.getStringExtra("money"));
		assertEquals("1", own.getStringExtra("uid"));
		TccJiaofeifangshiActivity alipay = start(TccJiaofeifangshiActivity.class, own);
		// The base test resets Alipay to unpaid before each test, so choosing Alipay ends in
		// 支付已取消.
		clickAndExpect(alipay, R.id.tx_zhifubao, "支付已取消");

		recharge.SetTopBarRight().performClick();
		ZntcRechargeTwoActivity other = start(ZntcRechargeTwoActivity.class, next(recharge, ZntcRechargeTwoActivity.class));
		type(other, R.id.ed_phone, "13800000002");
		click(other, R.id.tx_rmb500);
		click(other, R.id.rech_submit);
		// The wait is for the dialog that carries dia_tx1, because another dialog can be the
		// latest one first.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dia_tx1) != null);
		Dialog ask = ShadowDialog.getLatestDialog();
		// The question names the owner of phone 13800000002, for the 500 tile picked.
		assertEquals("您是否为李四充值500元", ((TextView) ask.findViewById(R.id.dia_tx1)).getText().toString());
		ask.findViewById(R.id.dia_tx3).performClick();
		Intent forOther = next(other, TccJiaofeifangshiActivity.class);
		// The payment is for uid 2, the owner of the typed phone, not for the logged-in user.
		assertEquals("2", forOther.getStringExtra("uid"));
		assertEquals("500", forOther.getStringExtra("money"));

		click(tcc, R.id.tx_xfjl);
		ZntcXfjlActivity records = start(ZntcXfjlActivity.class, next(tcc, ZntcXfjlActivity.class));
		// The records list has two rows, and the first is the 500 top-up.
		assertEquals("账户充值  ￥500.00", text(row(rows(records, R.id.listview, 2), 0), android.R.id.text1));
		click(tcc, R.id.tx_clgl);
		ZntcClglActivity cars = start(ZntcClglActivity.class, next(tcc, ZntcClglActivity.class));
		// The only car carries the default mark after its plate.
		assertEquals("湘A12345（默认）", text(row(rows(cars, R.id.listview, 1), 0), android.R.id.text1));
	}

	@Test
	public void anInvoiceNeedsAnAddressAndStaysWithinTheTopUps() {
		login("1", "13800000001", "1", "1");
		TccListActivity tcc = start(TccListActivity.class);
		click(tcc, R.id.tx_fapiao);
		TccFapiaoActivity fapiao = start(TccFapiaoActivity.class, next(tcc, TccFapiaoActivity.class));
		// The invoice limit 500.0 is loaded after start.
		waitFor(() -> text(fapiao, R.id.tx_money).equals("500.0"));
		type(fapiao, R.id.ed_top, "张三");
		type(fapiao, R.id.ed_num, "3");
		type(fapiao, R.id.ed_price, "200");
		clickAndExpect(fapiao, R.id.tx_sub, "请选择送货地址");
		// The count typed as 3 reads 2 after the refused submit.
		assertEquals("2", text(fapiao, R.id.ed_num));

		click(fapiao, R.id.ll_address);
		Intent pick = next(fapiao, GrzxAddressActivity.class);
		assertEquals("2", pick.getStringExtra("id"));
		GrzxAddressActivity addresses = start(GrzxAddressActivity.class, pick);
		// The first of the user's two addresses is picked.
		rows(addresses, R.id.list_tcjl, 2).performItemClick(null, 0, 0);
		// The result comes back cancelled and with no data, yet the form shows the picked address,
		// which reaches it through state the base test clears before each test.
		shadowOf(fapiao).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals("张三", text(fapiao, R.id.tx_name));
		clickAndExpect(fapiao, R.id.tx_sub, "提交成功");
		Map<String, String> invoice = server.db.first("invoices", "uid", "1");
		assertEquals("2", invoice.get("InvoiceNum"));
		assertEquals("200", invoice.get("Amt"));
		// The stored address joins province, city and district with spaces, followed by the
		// detail.
		assertEquals("湖南省 长沙市 天心区 青园小区1栋101", invoice.get("Addr"));
	}

	@Test
	public void theWalletAndItsPaymentPassword() throws Exception {
		login("1", "13800000001", "1", "1");
		GrzxRechargeActivity wallet = start(GrzxRechargeActivity.class);
		waitFor(() -> text(wallet, R.id.tx_monry).equals("300.00"));
		click(wallet, R.id.ll_mx);
		// The wallet's detail button opens the same records screen as the parking list.
		next(wallet, ZntcXfjlActivity.class);
		wallet.SetTopBarRight().performClick();
		PayPwdActivity pwd = start(PayPwdActivity.class, next(wallet, PayPwdActivity.class));
		type(pwd, R.id.ed_new, "123456");
		type(pwd, R.id.ed_again, "654321");
		// A new password with a different repeat is refused before anything is sent.
		clickAndExpect(pwd, R.id.tx_submit, "两次输入的支付密码不一致");
		type(pwd, R.id.ed_again, "123456");
		click(pwd, R.id.tx_submit);
		waitFor(pwd::isFinishing);
		// The server stores the MD5 of the password, not the text.
		assertEquals(MD5.MD5Encode("123456"), server.db.first("paypasswords", "uid", "1").get("paypasswd"));

		// With a password now set, a fresh screen also asks for the old one.
		PayPwdActivity again = start(PayPwdActivity.class);
		type(again, R.id.ed_old, "111111");
		type(again, R.id.ed_new, "888888");
		type(again, R.id.ed_again, "888888");
		// A wrong old password is refused; the right one then stores the MD5 of 888888.
		clickAndExpect(again, R.id.tx_submit, "原支付密码错误");
		type(again, R.id.ed_old, "123456");
		click(again, R.id.tx_submit);
		waitFor(again::isFinishing);
		assertEquals(MD5.MD5Encode("888888"), server.db.first("paypasswords", "uid", "1").get("paypasswd"));
	}
}
