/*
 * Checks the login screen against the stub server's users: the validation messages that keep any
 * request from being sent, a one-community login that stores the user's fields in preferences, the
 * community dialog for phones with two or three communities, the remember check box, and the
 * hand-off to the house choice. Most tests go through loginAs and then wait either for the screen
 * to finish or for the dialog.
 */
package norrira.com.cn.hopsca.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.rmht.LlqzHdzjlInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends LoginTestBase {

	/**
	 * Types the fixed password 123456 and returns without waiting, so each caller picks what to
	 * wait for.
	 */
	private LoginActivity loginAs(String phone, boolean remember) {
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.et_account, phone);
		type(a, R.id.et_pwd, "123456");
		((CheckBox) a.findViewById(R.id.cb_savepwd)).setChecked(remember);
		click(a, R.id.btn_login);
		return a;
	}

	private static Dialog chooseDialog() {
		// Waits for a dialog that holds the first community row, so a latest dialog without that
		// row is not taken.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_xq1) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void oneCommunityStoresTheLoginAndReturnsOk() throws Exception {
		LoginActivity a = loginAs("13800000001", true);
		waitFor(a::isFinishing);

		// The request carries the MD5 of the typed password, not the password itself.
		assertEquals(md5("123456"), server.db.calls("zhxq_login").get(0).p("passwd"));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		String[][] expected = { { "uid", "1" }, { "gid", "1" }, { "xq_name", "青园小区" }, { "username", "zhangsan" },
				{ "realname", "张三" }, { "hid", "1" }, { "xq_status", "Y" }, { "remember_account", "13800000001" } };
		// The key is also the assertion message, so a failure names the preference that differs.
		for (String[] kv : expected) {
			assertEquals(kv[0], kv[1], pref(kv[0]));
		}
	}

	@Test
	public void badInputShowsItsMessageAndSendsNothing() {
		LoginActivity a = start(LoginActivity.class);
		String[][] cases = { { "", "123456", "请输入手机号码" }, { "1380000000", "123456", "请正确输入手机号码" },
				{ "23800000001", "123456", "请正确输入手机号码" }, { "1380000000a", "123456", "请正确输入手机号码" },
				{ "13800000001", "", "请输入密码" }, { "13800000001", "12345", "请输入6-12位密码" },
				{ "13800000001", "1234567890123", "请输入6-12位密码" } };
		// One screen serves every case, each overwriting both fields: ten digits, eleven starting
		// with 2, or a trailing letter all give the phone-format message, and passwords of 5 or 13
		// characters fall outside 6 to 12.
		for (String[] c : cases) {
			type(a, R.id.et_account, c[0]);
			type(a, R.id.et_pwd, c[1]);
			clickAndExpect(a, R.id.btn_login, c[2]);
		}
		assertTrue(server.db.calls("zhxq_login").isEmpty());

		// A well-formed but wrong password does reach the server and must leave the screen open
		// with no uid stored.
		type(a, R.id.et_account, "13800000001");
		type(a, R.id.et_pwd, "654321");
		clickAndExpect(a, R.id.btn_login, "用户名或密码错误");
		assertFalse(a.isFinishing());
		assertEquals("", pref("uid"));
	}

	@Test
	public void threeCommunitiesAskWhichAndStoreThePickedOne() {
		LoginActivity a = loginAs("13800000002", true);
		Dialog dialog = chooseDialog();
		assertEquals("麓谷小区", text(dialog, R.id.tv_xq3));

		// Picking the third row sends gid 3 with uid 2 to zhxq_selectgarden, and the preferences
		// then hold that community's own house, names and status.
		dialog.findViewById(R.id.tv_xq3).performClick();
		waitFor(a::isFinishing);
		assertEquals("3", server.db.calls("zhxq_selectgarden").get(0).p("gid"));
		assertEquals("2", server.db.calls("zhxq_selectgarden").get(0).p("uid"));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("3", pref("gid"));
		assertEquals("5", pref("hid"));
		assertEquals("麓谷小区", pref("xq_name"));
		assertEquals("lisi3", pref("username"));
		assertEquals("李斯", pref("realname"));
		assertEquals("Y", pref("xq_status"));
	}

	@Test
	public void afterPickingACommunityAnEventSignUpCarriesThePhone() {
		LoginActivity a = loginAs("13800000002", true);
		chooseDialog().findViewById(R.id.tv_xq1).performClick();
		waitFor(a::isFinishing);
		// After a community is picked, signing up for event 2 must store user 2's phone as the
		// contact phone.
		LlqzHdzjlInfoActivity info = start(LlqzHdzjlInfoActivity.class, new Intent().putExtra("eid", "2"));
		waitFor(() -> "我要报名".equals(text(info, R.id.tx_sub)));
		click(info, R.id.tx_sub);
		waitFor(info::isFinishing);
		assertEquals("13800000002", server.db.first("event_registrations", "EventCallId", "2", "UserId", "2").get("ContactPhone"));
	}

	@Test
	public void twoCommunitiesShowTwoAndTheSecondKeepsItsOwnNames() {
		// Removing the third membership leaves user 2 with two communities, so the third row is
		// hidden.
		server.db.delete("user_communities", "uid", "2", "gid", "3");
		LoginActivity a = loginAs("13800000002", true);
		Dialog dialog = chooseDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.tv_xq3).getVisibility());

		dialog.findViewById(R.id.tv_xq2).performClick();
		waitFor(a::isFinishing);
		assertEquals("2", pref("gid"));
		assertEquals("lisi2", pref("username"));
		assertEquals("李思", pref("realname"));
	}

	@Test
	public void theCheckBoxDecidesWhetherThePasswordIsRemembered() {
		// With the box checked, the next login screen comes prefilled with both fields and the
		// box; with it cleared, the saved password empties while the account stays.
		waitFor(loginAs("13800000001", true)::isFinishing);
		LoginActivity again = start(LoginActivity.class);
		assertEquals("13800000001", text(again, R.id.et_account));
		assertEquals("123456", text(again, R.id.et_pwd));
		assertTrue(((CheckBox) again.findViewById(R.id.cb_savepwd)).isChecked());

		waitFor(loginAs("13800000001", false)::isFinishing);
		assertEquals("", pref("remember_password"));
		LoginActivity third = start(LoginActivity.class);
		assertEquals("13800000001", text(third, R.id.et_account));
		assertEquals("", text(third, R.id.et_pwd));
		assertFalse(((CheckBox) third.findViewById(R.id.cb_savepwd)).isChecked());
	}

	@Test
	public void noHouseYetOpensTheHouseChoice() {
		LoginActivity a = loginAs("13800000003", true);
		waitFor(a::isFinishing);
		// A user with no house opens SelectAddressActivity carrying the city, area and community
		// fetched for gid 1 and an empty operationType.
		assertEquals("1", server.db.calls("zhxq_getarea_infomation").get(0).p("gid"));
		android.content.Intent i = next(a, SelectAddressActivity.class);
		String[][] expected = { { "operationType", "" }, { "cid", "1" }, { "cname", "长沙市" }, { "aid", "1" },
				{ "aname", "天心区" }, { "gid", "1" }, { "gname", "青园小区" } };
		for (String[] kv : expected) {
			assertEquals(kv[0], kv[1], i.getStringExtra(kv[0]));
		}
	}
}
