/*
 * Lets the signed-in user change their password. Old, new and confirmation fields are checked
 * locally in a fixed order. Both passwords are then MD5-hashed, joined with "#", and posted to the
 * update-info endpoint with type "3" and the uid read from shared preferences. onCreate builds the
 * views, attaches the listeners and then loads the uid, so the uid is set before any tap can send.
 * isLoading blocks a second submit while a request is open, and isDestroy keeps the success
 * handler from touching the screen once the activity is gone.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.UpdateResult;
import norrira.com.cn.hopsca.login.MD5;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.fbutton.FButton;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.security.NoSuchAlgorithmException;

/**
 * 修改密码
 * 
 */
public class XgmmActivity extends ActivityFrame {
	private EditText et_oldpwd, et_newpwd, et_againpwd;
	private String uid;
	private FButton btn_send;
	/**
	 * Set true in onStart and cleared in onSuccess or onFailure; while it is true, updateUserInfo
	 * only shows the dialog again and sends nothing.
	 */
	private boolean isLoading = false;
	/**
	 * Set in onDestroy and read in onSuccess, which does nothing once it is true.
	 */
	private boolean isDestroy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_xgmm);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides any loading dialog still shown by a pending request before the activity is marked
		// destroyed.
		LoadingDailog.hideLoading();
		isDestroy = true;
	}

	private void initView() {
		et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_againpwd = (EditText) findViewById(R.id.et_againpwd);
		btn_send = (FButton) findViewById(R.id.btn_send);
	}

	private void initListener() {
		// None of the focus listeners reads hasFocus, so each one runs on both gaining and losing
		// focus. Each blanks its own field's hint and restores the other two, so the field that
		// gains focus ends up with the empty hint.
		et_oldpwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				et_oldpwd.setHint("");
				et_newpwd.setHint("新密码");
				et_againpwd.setHint("确认密码");
			}
		});
		et_newpwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				et_oldpwd.setHint("旧密码");
				et_newpwd.setHint("");
				et_againpwd.setHint("确认密码");
			}
		});
		et_againpwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				et_oldpwd.setHint("旧密码");
				et_newpwd.setHint("新密码");
				et_againpwd.setHint("");
			}
		});
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the first failing check shows its message. For example, a matching
				// five-character new password stops at the new-password length check, and the old
				// password's length is checked only after that passes.
				String oldpwd = et_oldpwd.getText().toString();
				String newpwd = et_newpwd.getText().toString();
				String againpwd = et_againpwd.getText().toString();
				if (TextUtils.isEmpty(oldpwd)) {
					showCrouton("请输入旧密码！");
				} else if (TextUtils.isEmpty(newpwd)) {
					showCrouton("请输入新密码！");
				} else if (TextUtils.isEmpty(againpwd)) {
					showCrouton("请输入确认密码！");
				} else if (!newpwd.equalsIgnoreCase(againpwd)) {
					showCrouton("新密码与确认密码不一致！");
				} else if (newpwd.length() < 6 || newpwd.length() > 12) {
					showCrouton("请输入6-12位新密码");
				} else if (oldpwd.length() < 6 || oldpwd.length() > 12) {
					showCrouton("请输入6-12位旧密码");
				} else {
					// The payload is MD5(old) + "#" + MD5(new). If MD5 is unavailable, the stack
					// trace is printed and nothing is sent.
					try {
						oldpwd = MD5.MD5Encode(oldpwd);
						newpwd = MD5.MD5Encode(newpwd);
						String pwd = oldpwd + "#" + newpwd;
						updateUserInfo(pwd);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void initData() {
		// Uses "hoadmin" as the uid when no value has been stored.
		uid = SharepreferenceUtil.getDate(this, "uid", "hoadmin");
		SetTopBarTitle(getString(R.string.zhxq_grzx_xgmm));
	}

	/**
	 * @param content
	 *            修改的内容（旧密码MD5#新密码MD5）
	 */
	private void updateUserInfo(String content) {
		// While a request is in flight, a repeat call only shows the dialog again and returns, so
		// a second tap sends no duplicate.
		if (isLoading) {
			LoadingDailog.showLoading(this, "提交中");
			return;
		}
		// Key/value pairs that HttpHelper.initParams turns into request parameters; type "3"
		// selects this update.
		String[][] data = { { "type", "3" }, { "uid", uid },
				{ "content", content } };
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this, data);
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_updateinfo, norriRaAjaxParams,
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
								isLoading = true;
								LoadingDailog.showLoading(XgmmActivity.this,
										"提交中");
							}

							@Override
							public void onSuccess(NorriRaAjaxResult response) {
								// All work here, including clearing isLoading, is skipped once the
								// activity is destroyed. A null response, a null parsed bean and
								// an empty state all lead to the default failure message.
								if (!isDestroy) {
									isLoading = false;
									LoadingDailog.hideLoading();
									String defaultMsg = "提交失败！";
									if (response == null) {
										showCrouton(defaultMsg);
									} else {
										UpdateResult bean = response
												.read(UpdateResult.class,
														NorriRaAjaxResult.ParseType.GSON);
										if (bean == null) {
											showCrouton(defaultMsg);
										} else {
											String state = bean.getState();
											if (TextUtils.isEmpty(state)) {
												showCrouton(defaultMsg);
											} else if (state
													.equalsIgnoreCase("0")) {
												// A state of "0", compared ignoring case, counts as
												// success; the activity finishes and then shows the
												// success message.
												finish();
												showCrouton("密码修改成功！");
											} else {
												// For any other state, the server's msg is shown, or
												// the default message when msg is empty.
												String msg = !TextUtils
														.isEmpty(bean.getMsg()) ? bean
														.getMsg() : defaultMsg;
												showCrouton(msg);
											}

										}

									}
								}
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								// This runs whether or not the activity is destroyed; empty error
								// text is replaced by the default failure message.
								String msg = TextUtils.isEmpty(strMsg) ? "提交失败！"
										: strMsg;
								LoadingDailog.hideLoading();
								showCrouton(msg);
								isLoading = false;
							}

						});
	}

}
