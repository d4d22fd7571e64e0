/*
 * Robolectric tests that drive the join-a-community screens against the stub server kept by
 * LoginTestBase. The flow runs from picking a community, to a building and a house, to proving the
 * house by typing four hidden digits of the owner's phone. Where no user is logged in, it goes on
 * to creating an account. Each test seeds preferences and launches an activity with the extras the
 * previous screen would pass. It then checks both the screen and the rows and calls the server
 * recorded. Results are handed back up the chain of screens by hand with receiveResult.
 */
package norrira.com.cn.hopsca.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.Map;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.FxzhActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JoinCommunityTest extends LoginTestBase {

	/** Waits for the list to show these rows, then picks the first. */
	private static void pickFirst(Activity a, String... rows) {
		// Both pickers reuse this one list, so after a building is picked the same ListView
		// reloads with houses.
		ListView list = (ListView) a.findViewById(R.id.lv_select);
		// The count alone cannot tell old rows from new ones, because buildings and houses both
		// have two rows here. Matching the last row's text waits until the expected list has
		// actually loaded.
		waitFor(() -> list.getAdapter().getCount() == rows.length && rows[rows.length - 1].equals(list.getAdapter().getItem(rows.length - 1)));
		assertEquals(rows[0], list.getAdapter().getItem(0));
		// Clicks position 0 with no row view and id 0, which is enough for the item-click listener
		// to pick the first entry.
		list.performItemClick(null, 0, 0);
	}

	/**
	 * Opens the verification screen directly with a community, house and building, skipping the
	 * pickers. The community name is fixed because only the ids matter to the tests that use it.
	 */
	private static RegisterSfxxActivity verify(String gid, String hid, String bid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterSfxxActivity.class);
		intent.putExtra("gid", gid).putExtra("hid", hid).putExtra("bid", bid).putExtra("gname", "青园小区");
		return start(RegisterSfxxActivity.class, intent);
	}

	/**
	 * Types one character into each of the four digit boxes. The argument must have at least four
	 * characters, or substring throws.
	 */
	private static void digits(Activity a, String four) {
		int[] ids = { R.id.et_num1, R.id.et_num2, R.id.et_num3, R.id.et_num4 };
		for (int i = 0; i < 4; i++) {
			type(a, ids[i], four.substring(i, i + 1));
		}
	}

	@Test
	public void loggedInUserPicksCommunityBuildingAndHouseAndIsBound() {
		// A uid in preferences makes this a logged-in user, so a correct verification binds the
		// house instead of asking for an account.
		putPrefs("uid", "4");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectXqActivity.class);
		intent.putExtra("cid", "1").putExtra("cname", "长沙市").putExtra("aid", "1").putExtra("aname", "天心区");
		SelectXqActivity xq = start(SelectXqActivity.class, intent);
		pickFirst(xq, "青园小区", "水云间小区");

		// next returns the intent the picker started, which is checked and then used to start the
		// following screen as the app would.
		Intent toAddress = next(xq, SelectAddressActivity.class);
		assertEquals("1", toAddress.getStringExtra("gid"));
		assertEquals("长沙市", toAddress.getStringExtra("cname"));
		SelectAddressActivity address = start(SelectAddressActivity.class, toAddress);
		pickFirst(address, "1栋", "2栋");
		pickFirst(address, "101", "102");

		Intent toVerify = next(address, RegisterSfxxActivity.class);
		RegisterSfxxActivity sfxx = start(RegisterSfxxActivity.class, toVerify);
		// Waits for the stub's phone to load; the test types the hidden middle digits between this
		// prefix and the ending.
		waitFor(() -> text(sfxx, R.id.tv_startnum).equals("139-00"));
		assertEquals("11", text(sfxx, R.id.tv_endnum));
		// "0012" must be rejected with the mismatch toast, and "0011" accepted on the second try.
		digits(sfxx, "0012");
		clickAndExpect(sfxx, R.id.btn_next, "预留电话不相符！");
		digits(sfxx, "0011");
		click(sfxx, R.id.btn_next);
		waitFor(sfxx::isFinishing);

		Map<String, String> bound = server.db.first("user_communities", "uid", "4");
		assertEquals("1", bound.get("gid"));
		assertEquals("1", bound.get("hid"));
		assertEquals("房产证在我名下", bound.get("usertype"));
		assertEquals("1", pref("gid"));
		assertEquals("Y", pref("xq_status"));
		assertEquals("长沙市·青园小区", pref("xq_name"));
		// The community change is announced by a broadcast with this action, which other screens
		// can react to.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "norrira.com.cn.hopsca.activity.changexq.action".equals(i.getAction())));

		// Each screen finishes with RESULT_OK and passes it on, so delivering the result to the
		// address picker and then to the community picker closes the whole chain.
		assertEquals(Activity.RESULT_OK, shadowOf(sfxx).getResultCode());
		shadowOf(address).receiveResult(toVerify, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
		shadowOf(xq).receiveResult(toAddress, Activity.RESULT_OK, null);
		assertTrue(xq.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(xq).getResultCode());

		// Viewing the same house as uid 1 lists three members, the third being the newly bound
		// user, still unverified.
		putPrefs("uid", "1", "gid", "1", "hid", "1");
		ListView owners = (ListView) start(FxzhActivity.class).findViewById(R.id.listview);
		waitFor(() -> owners.getAdapter().getCount() == 3);
		assertEquals("13800000004", text(row(owners, 2), R.id.tv_phone));
		assertEquals("未认证", text(row(owners, 2), R.id.tv_type));
	}

	@Test
	public void aBuildingWhoseHousesFailedToLoadOpensItsHousesWhenPickedAgain() throws Exception {
		putPrefs("uid", "4");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class);
		intent.putExtra("gid", "1").putExtra("gname", "青园小区").putExtra("cname", "长沙市");
		SelectAddressActivity address = start(SelectAddressActivity.class, intent);
		ListView buildings = (ListView) address.findViewById(R.id.lv_select);
		// The buildings must load before the server stops, so that only the houses request fails.
		waitFor(() -> buildings.getAdapter().getCount() == 2);
		int port = server.port();
		server.stop();
		try {
			pickFirst(address, "1栋", "2栋");
			waitForToast("网络不给力，请稍后再试！");
		} finally {
			// Restarts on the same port so the activity's requests reach the server again, also
			// when the toast assertion fails.
			server.start(port);
		}
		pickFirst(address, "1栋", "2栋");
		pickFirst(address, "101", "102");
		assertEquals("1", next(address, RegisterSfxxActivity.class).getStringExtra("hid"));
	}

	@Test
	public void withoutAccountTheVerifiedHouseGetsANewAccount() throws Exception {
		// No uid is set, so a correct verification leads to the account screen rather than
		// binding.
		RegisterSfxxActivity sfxx = verify("1", "3", "2");
		waitFor(() -> text(sfxx, R.id.tv_endnum).equals("22"));
		// This radio button selects the tenant user type, which travels on to the account screen
		// and into the binding row.
		sfxx.findViewById(R.id.rb_js3).performClick();
		digits(sfxx, "0022");
		click(sfxx, R.id.btn_next);
		Intent toAccount = next(sfxx, RegisterZhxxActivity.class);
		assertEquals("我是租客", toAccount.getStringExtra("usertype"));

		RegisterZhxxActivity zhxx = start(RegisterZhxxActivity.class, toAccount);
		String phone = "13800000010";
		type(zhxx, R.id.et_account, phone);
		clickAndExpect(zhxx, R.id.btn_getcode, "发送成功，注意查收验证码");
		// code reads the verification code the stub server issued for this phone.
		type(zhxx, R.id.et_code, code(phone));
		type(zhxx, R.id.et_pwd, "abc123");
		type(zhxx, R.id.et_again_pwd, "abc124");
		clickAndExpect(zhxx, R.id.btn_submit, "密码不一致，请重新输入");
		type(zhxx, R.id.et_again_pwd, "abc123");
		click(zhxx, R.id.btn_submit);
		waitFor(zhxx::isFinishing);

		Map<String, String> user = server.db.first("users", "phonenum", phone);
		assertEquals(md5("abc123"), user.get("passwd"));
		Map<String, String> bound = server.db.first("user_communities", "uid", user.get("uid"));
		assertEquals("3", bound.get("hid"));
		assertEquals("我是租客", bound.get("usertype"));

		// The account screen's result intent goes back to verification, which must forward the new
		// account and password to its own caller.
		shadowOf(sfxx).receiveResult(toAccount, Activity.RESULT_OK, shadowOf(zhxx).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(sfxx).getResultCode());
		assertEquals(phone, shadowOf(sfxx).getResultIntent().getStringExtra("account"));
		assertEquals("abc123", shadowOf(sfxx).getResultIntent().getStringExtra("pwd"));
	}

	@Test
	public void aHouseWithoutTheOwnersPhoneCannotBeVerified() {
		putPrefs("uid", "4");
		RegisterSfxxActivity sfxx = verify("1", "2", "1");
		// Waiting for the phone lookup ensures the screen already knows the house has no
		// registered phone before the digits are submitted.
		waitFor(() -> server.db.calls("zhxq_getphone").size() == 1);
		digits(sfxx, "0000");
		clickAndExpect(sfxx, R.id.btn_next, "该小区业主未在物业处进行号码登记，无法进行小区认证");
		// A rejected verification must never reach the binding call on the server.
		assertTrue(server.db.calls("zhxq_set_bindgarden").isEmpty());
	}
}
