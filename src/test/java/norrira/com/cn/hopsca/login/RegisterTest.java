/*
 * Checks the two registration screens against the stub server. Register3Activity sends SMS and
 * voice codes, refuses a second SMS during the countdown, validates its fields in a fixed order,
 * and returns the account and password so the login screen fills them in. RegisterActivity also
 * needs a community picked through SelectCityXqActivity, whose result is passed back by hand.
 */
package norrira.com.cn.hopsca.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Map;

import norrira.com.cn.hopsca.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends LoginTestBase {
	private static final String PHONE = "13800000009";

	/**
	 * Fills all four fields at once; callers set the agreement box separately.
	 */
	private static void fill(Activity a, String phone, String code, String pwd, String again) {
		type(a, R.id.et_account, phone);
		type(a, R.id.et_code, code);
		type(a, R.id.et_pwd, pwd);
		type(a, R.id.et_again_pwd, again);
	}

	@Test
	public void registerWithCodesThenTheLoginScreenIsFilledIn() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.btn_register);
		Intent opened = next(login, Register3Activity.class);
		Register3Activity a = start(Register3Activity.class, opened);

		type(a, R.id.et_account, PHONE);
		clickAndExpect(a, R.id.btn_getcode, "发送成功，注意查收验证码");
		// Waits until the button's countdown reads a number starting with 5, so the next click
		// falls inside the countdown and must be refused, leaving one SMS call.
		waitFor(() -> text(a, R.id.btn_getcode).startsWith("获取验证码(5"));
		clickAndExpect(a, R.id.btn_getcode, "建议不要频繁获取验证码");
		assertEquals(1, server.db.calls("zhxq_sms_RL").size());
		// The voice code goes to its own endpoint, carrying the phone.
		clickAndExpect(a, R.id.tx_yuyin, "获取验证码成功");
		assertEquals(PHONE, server.db.calls("zhxq_sms_RL_Voice").get(0).p("phonenum"));

		fill(a, PHONE, "wrong", "abc123", "abc123");
		((CheckBox) a.findViewById(R.id.cb_xy)).setChecked(true);
		clickAndExpect(a, R.id.btn_register, "验证码错误");
		type(a, R.id.et_code, code(PHONE));
		click(a, R.id.btn_register);
		waitFor(a::isFinishing);

		assertEquals(md5("abc123"), server.db.first("users", "phonenum", PHONE).get("passwd"));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The result intent is handed to the login screen with receiveResult; the login screen
		// must then show the phone and password and check the remember box.
		shadowOf(login).receiveResult(opened, Activity.RESULT_OK, shadowOf(a).getResultIntent());
		assertEquals(PHONE, text(login, R.id.et_account));
		assertEquals("abc123", text(login, R.id.et_pwd));
		assertTrue(((CheckBox) login.findViewById(R.id.cb_savepwd)).isChecked());
	}

	@Test
	public void registerChecksTheInputInOrderAndOpensTheAgreement() {
		Register3Activity a = start(Register3Activity.class);
		// Each row changes one field of a valid set and expects the message of the first check
		// that fails, ending with the unchecked agreement; no zhxq_logininfo call may be recorded.
		String[][] cases = { { "", "1", "abc123", "abc123", "请输入手机号码" }, { "2380000000", "1", "abc123", "abc123", "请正确输入手机号码" },
				{ PHONE, "", "abc123", "abc123", "请输入验证码" }, { PHONE, "1", "", "abc123", "请输入密码" },
				{ PHONE, "1", "abc12", "abc123", "请输入6-12位密码" }, { PHONE, "1", "abc123", "", "请输入确认密码" },
				{ PHONE, "1", "abc123", "abc1234567890", "请输入6-12位确认密码" }, { PHONE, "1", "abc123", "abc124", "密码不一致，请重新输入" },
				{ PHONE, "1", "abc123", "abc123", "为了保障您的权益，请勾选服务协议" } };
		for (String[] c : cases) {
			fill(a, c[0], c[1], c[2], c[3]);
			clickAndExpect(a, R.id.btn_register, c[4]);
		}
		assertTrue(server.db.calls("zhxq_logininfo").isEmpty());

		click(a, R.id.tv_tk);
		next(a, RegisterFwxyActivity.class);
	}

	@Test
	public void registerWhileChoosingACommunity() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.btn_register_xq);
		RegisterActivity a = start(RegisterActivity.class, next(login, RegisterActivity.class));
		type(a, R.id.et_account, PHONE);
		clickAndExpect(a, R.id.btn_getcode, "发送成功，注意查收验证码");
		fill(a, PHONE, code(PHONE), "abc123", "abc123");
		// All fields valid but no community chosen yet gives this message.
		clickAndExpect(a, R.id.btn_register, "请选择小区");

		click(a, R.id.ll_choose_xq);
		Intent choose = next(a, SelectCityXqActivity.class);
		SelectCityXqActivity pick = start(SelectCityXqActivity.class, choose);
		ListView list = (ListView) pick.findViewById(R.id.lv_select);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("水云间小区", list.getAdapter().getItem(1));
		// Picking row 1 must finish the picker at once; its result intent is then passed back to
		// the registration screen.
		list.performItemClick(null, 1, 1);
		assertTrue(pick.isFinishing());
		shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		assertEquals("水云间小区", text(a, R.id.tv_choose_xq));

		click(a, R.id.btn_register);
		waitFor(a::isFinishing);
		Map<String, String> user = server.db.first("users", "phonenum", PHONE);
		assertEquals(md5("abc123"), user.get("passwd"));
		// The new user's membership in community 2 has an empty house id, and the result carries
		// the account and password.
		assertEquals("", server.db.first("user_communities", "uid", user.get("uid"), "gid", "2").get("hid"));
		assertEquals(PHONE, shadowOf(a).getResultIntent().getStringExtra("account"));
		assertEquals("abc123", shadowOf(a).getResultIntent().getStringExtra("pwd"));
	}

	@Test
	public void theBackKeyLeavesTheRegistration() {
		RegisterActivity a = start(RegisterActivity.class);
		// Both the down and the up event are dispatched, making a full back press.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}
}
