/*
 * Reuses the password-reset form and its checks to create an account; only the title, the request
 * and the success step differ. The request also carries gid, hid and usertype taken from the
 * launching intent.
 */
package norrira.com.cn.hopsca.login;

import android.content.Intent;
import android.os.Bundle;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.net.FlowConsts;

/**
 * 创建账号：已验证业主电话的房屋（extras usertype、gid、hid），填手机号、验证码和密码后注册，返回account和pwd
 */
public class RegisterZhxxActivity extends ForgetPwdActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetTopBarTitle(getResources().getString(R.string.zhxq_login_register));
	}

	@Override
	protected void submit(String pwdstr) {
		send(FlowConsts.zhxq_logininfo, new String[][] { { "phonenum", et_account.getText().toString() }, { "passwd", pwdstr },
				{ "code", et_code.getText().toString() }, { "gid", getIntent().getStringExtra("gid") },
				{ "hid", getIntent().getStringExtra("hid") }, { "usertype", getIntent().getStringExtra("usertype") } }, true);
	}

	@Override
	protected void done() {
		Intent intent = new Intent();
		intent.putExtra("account", et_account.getText().toString());
		// The plain password, not its hash, goes back to the caller with the account under
		// RESULT_OK.
		intent.putExtra("pwd", et_pwd.getText().toString());
		setResult(RESULT_OK, intent);
		finish();
	}
}
