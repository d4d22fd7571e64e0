/*
 * Changes the pay password with two requests chained through send: the old password goes to the
 * check endpoint, and only when that answers "Y" is the new one sent to the set endpoint. Before
 * anything is sent, the new entry must be non-empty and equal its repeat. Both passwords are
 * MD5-encoded before sending, and the screen closes once the set request succeeds.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.UpdateResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.MD5;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.security.NoSuchAlgorithmException;

/**
 * 修改支付密码：先校验原密码，再设置新密码
 */
public class PayPwdActivity extends ActivityFrame {
	private EditText ed_old, ed_new, ed_again;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_pay_pwd);
		AppendTitleBody1();
		SetTopBarTitle("修改支付密码");
		ed_old = (EditText) findViewById(R.id.ed_old);
		ed_new = (EditText) findViewById(R.id.ed_new);
		ed_again = (EditText) findViewById(R.id.ed_again);
		findViewById(R.id.tx_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = ed_new.getText().toString();
				// Only the new password is checked locally; the old one is sent even when empty.
				if ("".equals(pwd)) {
					showCrouton("请输入新支付密码");
				} else if (!pwd.equals(ed_again.getText().toString())) {
					showCrouton("两次输入的支付密码不一致");
				} else {
					// set is false, so success here leads into the second request instead of
					// finishing.
					send(FlowConsts.zhxq_CheckPayPasswd, ed_old.getText().toString(), false);
				}
			}
		});
	}

	/** 校验原密码（set 为 false）或设置新密码 */
	private void send(String url, String pwd, final boolean set) {
		// Stays empty if the MD5 algorithm is unavailable, and then the empty string is sent.
		String paypasswd = "";
		try {
			// Empty input is sent as an empty string rather than as a hash.
			paypasswd = "".equals(pwd) ? "" : MD5.MD5Encode(pwd);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		HttpHelper.getInstances(this).send(url, HttpHelper.initParams(this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") }, { "paypasswd", paypasswd } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(PayPwdActivity.this, "提交中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						showCrouton("网络不给力，请稍后再试");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						UpdateResult result = ajaxResult.read(UpdateResult.class, NorriRaAjaxResult.ParseType.GSON);
						// A non-"Y" answer from either step stops the chain and shows the server
						// msg, or a fixed text when parsing failed.
						if (result == null || !"Y".equals(result.getState())) {
							showCrouton(result == null ? "提交失败" : result.getMsg());
						} else if (set) {
							showCrouton("支付密码设置成功");
							finish();
						} else {
							// Reads the new password from the field again when the check succeeds,
							// then sends it with set true so the next success finishes.
							send(FlowConsts.zhxq_SetPayPasswd, ed_new.getText().toString(), true);
						}
					}
				});
	}
}
