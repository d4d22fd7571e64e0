/*
 * Password reset page: the user enters a phone number, requests an SMS code, then submits the code
 * and a new password typed twice. Both buttons validate first and show only the first failing
 * message. Only after that does send post the form through HttpHelper, with a loading dialog shown
 * meanwhile. The password is MD5-hashed before it is sent. submit and done are the hooks a
 * subclass overrides to post elsewhere and to act differently on success, while validation and
 * reply handling stay shared.
 */
package norrira.com.cn.hopsca.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * 忘记密码：手机号、短信验证码、两次新密码，检查与注册页相同
 */
public class ForgetPwdActivity extends ActivityFrame {
	/**
	 * Protected so that subclasses can read the same form fields when they build their own
	 * request.
	 */
	protected EditText et_account, et_code, et_pwd, et_again_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_forget_pwd);
		AppendTitleBody1();
		SetTopBarTitle("忘记密码");
		et_account = (EditText) findViewById(R.id.et_account);
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_again_pwd = (EditText) findViewById(R.id.et_again_pwd);
		findViewById(R.id.btn_getcode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg = checkPhone();
				if (msg != null) {
					showCrouton(msg);
				} else {
					// Only the phone number goes with the code request; false marks it as a code
					// request, which selects the loading text and the reply handling.
					send(FlowConsts.zhxq_sms_RL, new String[][] { { "phonenum", et_account.getText().toString() } }, false);
				}
			}
		});
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg = check();
				if (msg != null) {
					showCrouton(msg);
					return;
				}
				try {
					// The server receives the hash. If NoSuchAlgorithmException is thrown, nothing
					// is sent and the user sees no message.
					submit(MD5.MD5Encode(et_pwd.getText().toString()));
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private String checkPhone() {
		String phone = et_account.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			return "请输入手机号码";
		}
		// A valid number has exactly 11 characters, starts with 1 and holds only digits or
		// underscores; for example, 12345678901 passes and the 10-character 1234567890 fails.
		if (phone.length() != 11 || !phone.matches("^[0-9_]+$") || !phone.startsWith("1")) {
			return "请正确输入手机号码";
		}
		return null;
	}

	/** 与注册页同样顺序的检查，返回提示语，都通过时返回null */
	private String check() {
		// Checks stop at the first failure, in this order: phone, code, password present and 6 to
		// 12 characters long, confirmation present and 6 to 12 characters long, then equality.
		String pwd = et_pwd.getText().toString();
		String again = et_again_pwd.getText().toString();
		String phoneMsg = checkPhone();
		if (phoneMsg != null) {
			return phoneMsg;
		} else if (TextUtils.isEmpty(et_code.getText().toString())) {
			return "请输入验证码";
		} else if (TextUtils.isEmpty(pwd)) {
			return "请输入密码";
		} else if (pwd.length() < 6 || pwd.length() > 12) {
			return "请输入6-12位密码";
		} else if (TextUtils.isEmpty(again)) {
			return "请输入确认密码";
		} else if (again.length() < 6 || again.length() > 12) {
			return "请输入6-12位确认密码";
		} else if (!pwd.equals(again)) {
			return "密码不一致，请重新输入";
		}
		return null;
	}

	/** 提交新密码 */
	protected void submit(String pwdstr) {
		send(FlowConsts.zhxq_forgetpwd, new String[][] { { "phonenum", et_account.getText().toString() }, { "passwd", pwdstr },
				{ "code", et_code.getText().toString() } }, true);
	}

	/** 提交成功 */
	protected void done() {
		finish();
	}

	protected void send(String url, String[][] params, final boolean submit) {
		// The params pass through HttpHelper.initParams before the POST. The submit flag picks the
		// loading text and decides what a successful reply does.
		HttpHelper.getInstances(this).send(url, HttpHelper.initParams(this, params), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(ForgetPwdActivity.this, submit ? "提交中..." : "获取验证码");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						showCrouton("网络不给力，请稍后再试！");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult arg0) {
						LoadingDailog.hideLoading();
						try {
							JSONObject json = new JSONObject(arg0.getResult());
							// The reply must be JSON with a state field; any state other than "0"
							// shows the server's msg. A parse error or a missing key falls into
							// the catch and shows the generic network message.
							if (!"0".equals(json.getString("state"))) {
								showCrouton(json.getString("msg"));
							} else if (submit) {
								showCrouton(json.getString("msg"));
								done();
							} else {
								showCrouton("发送成功，注意查收验证码");
							}
						} catch (Exception e) {
							showCrouton("网络不给力，请稍后再试！");
						}
					}
				});
	}
}
