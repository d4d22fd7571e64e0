/*
 * Covers the bill-payment screens reached from the home grid for seeded user 1: the pay-type rows
 * and the extras they pass on, the help web page, the fee list, the choice of unpaid bills and the
 * payment introduction. The shared bills() helper logs in, opens Shjf3Activity from the home
 * screen and waits for both pay-type rows, so both tests start with the list filled. Counts are
 * taken from the stub server's db where they depend on seeded rows. The other expectations are
 * literal seeded values.
 */
package norrira.com.cn.hopsca.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.activity.shjf.Shjf2Activity;
import norrira.com.cn.hopsca.activity.shjf.Shjf3Activity;
import norrira.com.cn.hopsca.activity.shjf.ShjfJnActivity;
import norrira.com.cn.hopsca.activity.shjf.ShjfWayActivity;
import norrira.com.cn.hopsca.activity.shjf.ShjfZdActivity;
import norrira.com.cn.hopsca.activity.shjf.ShjfZfjsDetailActivity;
import norrira.com.cn.hopsca.bean.ShjfZdInfo;
import norrira.com.cn.hopsca.imagescan.activity.AutoImageSlidingShower;
import norrira.com.cn.hopsca.net.FlowConsts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Bills (生活缴费), from the home grid's 水电缴费. */
@RunWith(RobolectricTestRunner.class)
public class ShjfTest extends HomeTestBase {

	/**
	 * The caller gets the screen only once its type rows exist, because the rows are added only
	 * after the server answers.
	 */
	private static Shjf3Activity bills() throws Exception {
		loggedIn();
		Shjf3Activity bills = start(open(home(), R.id.iv_shjf, Shjf3Activity.class));
		ViewGroup types = (ViewGroup) bills.findViewById(R.id.ll_view);
		waitFor(() -> types.getChildCount() == 2);
		return bills;
	}

	@Test
	public void thePayTypesOpenTheirBillsAndTheHelpPage() throws Exception {
		Shjf3Activity bills = bills();
		assertEquals("zhangsan", text(bills, R.id.tv_name));
		assertEquals("豪管家账号：13800000001", text(bills, R.id.tv_phone));
		ViewGroup types = (ViewGroup) bills.findViewById(R.id.ll_view);
		assertEquals("水电费", ((TextView) types.getChildAt(0).findViewById(R.id.tx_3)).getText().toString());
		assertEquals("燃气费", ((TextView) types.getChildAt(1).findViewById(R.id.tx_1)).getText().toString());

		// The first cell of each type row opens the bill screen. Its extras carry type "1", title
		// 物业费, the user's name and the community name that loggedIn() wrote as xq_name.
		types.getChildAt(0).findViewById(R.id.ll_1).performClick();
		Intent zd = next(bills, ShjfZdActivity.class);
		assertEquals("1", zd.getStringExtra("type"));
		assertEquals("物业费", zd.getStringExtra("title"));
		assertEquals("zhangsan", zd.getStringExtra("username"));
		assertEquals("青园小区", zd.getStringExtra("address"));
		types.getChildAt(1).findViewById(R.id.ll_1).performClick();
		assertEquals("4", next(bills, ShjfZdActivity.class).getStringExtra("type"));

		// page() loads the help URL, so the test checks both the address built from SERVICE_IP and
		// the page content.
		String help = open(bills, R.id.ll_right_operation, MyWebViewActivity.class).getStringExtra("url");
		assertEquals(FlowConsts.SERVICE_IP + "/pages/help/help_shjf.html", help);
		assertTrue(page(help).contains("水电缴费帮助"));
	}

	@Test
	public void feesUnpaidBillsAndThePaymentIntroduction() throws Exception {
		Shjf3Activity bills = bills();
		Shjf2Activity fees = start(open(bills, R.id.tv_shjf2, Shjf2Activity.class));
		ListView feeList = (ListView) fees.findViewById(android.R.id.list);
		// The fee list must show one row for each bills row of hid 1, the hid that loggedIn()
		// writes for user 1.
		waitFor(() -> feeList.getAdapter().getCount() == server.db.where("bills", "hid", "1").size());

		ShjfJnActivity unpaid = start(open(bills, R.id.tv_shjf_jn, ShjfJnActivity.class));
		ListView list = (ListView) unpaid.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// With no bill chosen, submitting only shows a toast and starts nothing.
		unpaid.findViewById(R.id.btn_tjzd).performClick();
		assertEquals("请选择缴费账单", ShadowToast.getTextOfLatestToast());
		// Building row 1 and clicking it chooses the second unpaid bill. That choice gives the
		// total of 130.0 and leaves only index 1 flagged "Y" in the list that is passed on.
		list.getAdapter().getView(1, null, list).performClick();
		Intent pay = open(unpaid, R.id.btn_tjzd, ShjfWayActivity.class);
		assertEquals("130.0", pay.getStringExtra("totalprice"));
		@SuppressWarnings("unchecked")
		List<ShjfZdInfo> chosen = (List<ShjfZdInfo>) pay.getSerializableExtra("shjfzdinfo");
		assertEquals("Y", chosen.get(1).getStart());
		assertEquals("N", chosen.get(0).getStart());

		ShjfZfjsDetailActivity intro = start(open(bills, R.id.tv_shjf_zfjs, ShjfZfjsDetailActivity.class));
		waitFor(() -> text(intro, R.id.tv_name).equals("支付结算说明"));
		// The picture URL is server.base() plus a path, so the introduction's image is one the
		// stub server serves.
		assertEquals(server.base() + "img/payintro.png", open(intro, R.id.iv_pic, AutoImageSlidingShower.class).getStringExtra("picurl1"));
	}
}
