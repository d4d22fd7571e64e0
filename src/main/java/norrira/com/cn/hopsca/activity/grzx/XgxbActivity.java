/*
 * Lets the user choose a sex from two rows; the "sex" and "uid" intent extras decide which check
 * icon starts visible. Tapping the row that is already checked just closes the screen. Tapping the
 * other row posts a type "6" update with the chosen value. On success the value is returned to the
 * caller under "content" with RESULT_OK. It uses the same isLoading and isDestroy guards as the
 * password screen.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.UpdateResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

/**
 * 修改性别
 * 
 */
public class XgxbActivity extends ActivityFrame {
	private LinearLayout ll_male, ll_female;
	private ImageView iv_male, iv_female;
	private String uid;
	/**
	 * True from onStart until either callback; while true, updateUserInfo only shows the dialog
	 * again.
	 */
	private boolean isLoading = false;
	/**
	 * Set in onDestroy; onSuccess skips all result handling once it is true.
	 */
	private boolean isDestroy = false;
	private String sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_xgxb);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
	}

	private void initView() {
		ll_male = (LinearLayout) findViewById(R.id.ll_male);
		ll_female = (LinearLayout) findViewById(R.id.ll_female);
		iv_male = (ImageView) findViewById(R.id.iv_male);
		iv_female = (ImageView) findViewById(R.id.iv_female);
	}

	private void initListener() {
		ll_male.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The visible check icon marks the current value. Choosing it again finishes
				// without calling setResult, so the caller gets RESULT_CANCELED.
				if (iv_male.getVisibility() == View.VISIBLE) {
					finish();
				} else {
					updateUserInfo("男");
				}

			}
		});
		ll_female.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (iv_female.getVisibility() == View.VISIBLE) {
					finish();
				} else {
					updateUserInfo("女");
				}
			}
		});
	}

	private void initData() {
		// Here the uid comes from the launching intent, not from shared preferences.
		uid = getIntent().getStringExtra("uid");
		sex = getIntent().getStringExtra("sex");
		// Only "女" (ignoring case) checks the female row; null, empty or any other value checks
		// male.
		if (!TextUtils.isEmpty(sex) && sex.equalsIgnoreCase("女")) {
			iv_female.setVisibility(View.VISIBLE);
			iv_male.setVisibility(View.INVISIBLE);
		} else {
			iv_female.setVisibility(View.INVISIBLE);
			iv_male.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @param content
	 *            修改的内容
	 */
	private void updateUserInfo(final String content) {
		// Blocks a second request while one is open by only showing the dialog again.
		if (isLoading) {
			LoadingDailog.showLoading(this, "请求提交中");
			return;
		}
		String[][] data = { { "type", "6" }, { "uid", uid },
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
								LoadingDailog.showLoading(XgxbActivity.this,
										"请求提交中");
							}

							@Override
							public void onSuccess(NorriRaAjaxResult response) {
								// The dialog is hidden and isLoading cleared before the isDestroy
								// check, so both are reset even after the activity is gone.
								LoadingDailog.hideLoading();
								isLoading = false;
								if (!isDestroy) {
									String defaultMsg = "请求提交失败！";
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
												// Returns the chosen value under "content" so the
												// caller can show it without reloading.
												Intent data = new Intent();
												data.putExtra("content", content);
												setResult(RESULT_OK, data);
												finish();
											} else {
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
								// Empty error text is replaced by the default failure message.
								String msg = TextUtils.isEmpty(strMsg) ? "请求提交失败！"
										: strMsg;
								showCrouton(msg);
								LoadingDailog.hideLoading();
								isLoading = false;
							}

						});
	}
}
