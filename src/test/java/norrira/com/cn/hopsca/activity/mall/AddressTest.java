/*
 * Manages delivery addresses on GrzxAddressActivity for user 1. The test lists the two seeded
 * addresses, then adds, edits, sets as default and deletes through the screen. Each change is
 * checked both on the list and in the stub server's mall_addresses table. fill() types the four
 * fields of the add and edit dialog and confirms it.
 */
package norrira.com.cn.hopsca.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.GrzxAddressActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Delivery addresses (picking one is in the checkout and invoice tests). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends MallTestBase {

	private static void fill(Dialog form, String name, String phone, String ssq, String detail) {
		((TextView) form.findViewById(R.id.ed_name)).setText(name);
		((TextView) form.findViewById(R.id.ed_phone)).setText(phone);
		((TextView) form.findViewById(R.id.ed_ssq)).setText(ssq);
		((TextView) form.findViewById(R.id.ed_detail)).setText(detail);
		// Confirming sends the form. The list and table checks that follow depend on the server's
		// answer, not only on the dialog closing.
		form.findViewById(R.id.tx_yes).performClick();
	}

	@Test
	public void listAddEditDefaultAndDelete() {
		login("1", "13800000001", "1", "1");
		GrzxAddressActivity a = start(GrzxAddressActivity.class);
		ListView list = rows(a, R.id.list_tcjl, 2);
		assertEquals("默认地址", ((TextView) row(list, 0).findViewById(R.id.tx_moreng)).getText().toString());
		assertEquals("湖南省 长沙市 岳麓区", ((TextView) row(list, 1).findViewById(R.id.tx_address)).getText().toString());

		click(a, R.id.tx_add);
		// The region field holds three space-separated parts. The stored row must keep the third
		// part, 雨花区, as district_name, and a new address must not be the default ("0").
		fill(ShadowDialog.getLatestDialog(), "李四", "13800000002", "湖南省 长沙市 雨花区", "井湾路1号");
		rows(a, R.id.list_tcjl, 3);
		Map<String, String> added = server.db.first("mall_addresses", "consignee", "李四");
		assertEquals("雨花区", added.get("district_name"));
		assertEquals("0", added.get("default_address"));

		row(list, 2).findViewById(R.id.ll_ed).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("湖南省 长沙市 雨花区", ((TextView) edit.findViewById(R.id.ed_ssq)).getText().toString());
		fill(edit, "李四", "13800000002", "湖南省 长沙市 雨花区", "井湾路2号");
		// The edited street shows in row 2 only after the server has answered, so the test waits
		// for it.
		waitFor(() -> "井湾路2号".equals(((TextView) row(list, 2).findViewById(R.id.tx_address1)).getText().toString()));

		row(list, 2).findViewById(R.id.ll_moreng).performClick();
		waitFor(() -> "默认地址".equals(((TextView) row(list, 2).findViewById(R.id.tx_moreng)).getText().toString()));
		// Making row 2 the default must clear the flag on address id 1, the earlier default, so
		// only one address holds it.
		assertEquals("0", server.db.first("mall_addresses", "id", "1").get("default_address"));

		// Deleting row 0 removes address id 1 and leaves two rows.
		row(list, 0).findViewById(R.id.ll_delete).performClick();
		rows(a, R.id.list_tcjl, 2);
		assertNull(server.db.first("mall_addresses", "id", "1"));
	}
}
