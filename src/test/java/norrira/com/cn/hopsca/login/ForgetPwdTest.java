/*
 * Drives the reset-password screen, reached from the login screen, against the stub server. It
 * checks the messages for a missing phone and for a missing or wrong code. User 1's stored hash
 * must change only once the code the server recorded for that phone is typed.
 */
package norrira.com.cn.hopsca.login;

import static org.junit.Assert.assertEquals;

import norrira.com.cn.hopsca.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest extends LoginTestBase {

	@Test
	public void aNewPasswordWithTheCodeReplacesTheOldOne() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.tv_forget_pwd);
		ForgetPwdActivity a = start(ForgetPwdActivity.class, next(login, ForgetPwdActivity.class));
		clickAndExpect(a, R.id.btn_getcode, "请输入手机号码");
		type(a, R.id.et_account, "13800000001");
		clickAndExpect(a, R.id.btn_getcode, "发送成功，注意查收验证码");
		type(a, R.id.et_pwd, "654321");
		type(a, R.id.et_again_pwd, "654321");
		clickAndExpect(a, R.id.btn_submit, "请输入验证码");
		type(a, R.id.et_code, "wrong");
		clickAndExpect(a, R.id.btn_submit, "验证码错误");
		// A wrong code must leave user 1's stored hash as the hash of 123456.
		assertEquals(md5("123456"), server.db.first("users", "uid", "1").get("passwd"));

		type(a, R.id.et_code, code("13800000001"));
		click(a, R.id.btn_submit);
		waitFor(a::isFinishing);
		assertEquals(md5("654321"), server.db.first("users", "uid", "1").get("passwd"));
	}
}
