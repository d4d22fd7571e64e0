/*
 * Shows the signed-in user's car-park prepaid balance and lets them recharge online by typing an
 * amount or tapping a preset. onCreate builds the views, wires the listeners and then fetches the
 * balance. The server's balance and frozen amount are divided by 100 and shown as the total and
 * the available sum. Submit opens TccJiaofeifangshiActivity only when payType is 1 and a stored
 * uid exists; otherwise it sends the user to login. Every return from a started activity calls
 * getBalance again, so the figures refresh after login or after viewing the detail list.
 */
package norrira.com.cn.hopsca.activity.zntc;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.ZntcBalanceResult;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.text.DecimalFormat;

/**
 * 功能:智能停车场预交费充值主界面
 */
public class ZntcRechargeActivity extends ActivityFrame implements View.OnClickListener, AlertDialogPopupWindow.OnActionSheetSelected {
	private LinearLayout ll_czk;
	private LinearLayout ll_mx;
	private TextView txRight;
	private EditText ed_chongzhika;
	private TextView tx_rmb100;
	private TextView tx_rmb300;
	private TextView tx_rmb500;
	private TextView tx_rmb1000;
	private TextView tx_rmb3000;
	private TextView tx_rmb5000;
	private TextView rech_submit;
	// 线上充值
	private TextView rech_zaixian;
	// 充值卡充值
	private TextView rech_chongzhika;
	/**
	 * Holds the most recent parsed balance response; each successful getBalance overwrites it.
	 */
	private ZntcBalanceResult result;
	private TextView tx_monry;
	private TextView tx_kymoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_recharge);
		AppendTitleBody1();
		// ADJUST_RESIZE lets the layout shrink when the keyboard opens, and STATE_HIDDEN keeps the
		// keyboard closed when the screen first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		SetTopBarTitle("充值");
		initView();
		initListener();
		// This must run after initView, because the success callback writes into tx_monry and
		// tx_kymoney.
		getBalance();
	}

	private void initView() {
		// The title bar's right-hand view is reused as a text link that opens the screen for
		// recharging someone else's account.
		txRight = (TextView) SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText("替他人充值");
		txRight.setTextSize(12);
		// 当前余额显示
		tx_monry = (TextView) findViewById(R.id.tx_monry);
		tx_kymoney = (TextView) findViewById(R.id.tx_kymoney);
		// 提交充值
		rech_submit = (TextView) findViewById(R.id.rech_submit);
		// 线上充值
		rech_zaixian = (TextView) findViewById(R.id.rech_zaixian);
		// 充值卡充值
		rech_chongzhika = (TextView) findViewById(R.id.rech_chongzhika);
		ll_czk = (LinearLayout) findViewById(R.id.ll_czk);
		// 交费明细
		ll_mx = (LinearLayout) findViewById(R.id.ll_mx);
		// 充值金额
		ed_chongzhika = (EditText) findViewById(R.id.ed_chongzhika);
		tx_rmb100 = (TextView) findViewById(R.id.tx_rmb100);
		tx_rmb300 = (TextView) findViewById(R.id.tx_rmb300);
		tx_rmb500 = (TextView) findViewById(R.id.tx_rmb500);
		tx_rmb1000 = (TextView) findViewById(R.id.tx_rmb1000);
		tx_rmb3000 = (TextView) findViewById(R.id.tx_rmb3000);
		tx_rmb5000 = (TextView) findViewById(R.id.tx_rmb5000);
		ed_chongzhika.setFocusableInTouchMode(true);
	}

	/**
	 * 功能：设置监听器
	 */
	private void initListener() {
		txRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZntcRechargeActivity.this,ZntcRechargeTwoActivity.class);
				startActivity(intent);
				// Finishing replaces this screen with ZntcRechargeTwoActivity instead of leaving
				// it underneath.
				finish();
			}
		});
		rech_submit.setOnClickListener(this);
		rech_zaixian.setOnClickListener(this);
		rech_chongzhika.setOnClickListener(this);
		ll_czk.setOnClickListener(this);
		ll_mx.setOnClickListener(this);
		ed_chongzhika.setOnClickListener(this);
		tx_rmb100.setOnClickListener(this);
		tx_rmb300.setOnClickListener(this);
		tx_rmb500.setOnClickListener(this);
		tx_rmb1000.setOnClickListener(this);
		tx_rmb3000.setOnClickListener(this);
		tx_rmb5000.setOnClickListener(this);
		// Calling onClick directly runs the rech_zaixian branch, so the screen opens with payType
		// 1, ll_czk visible and the online tab highlighted. It needs every view already bound.
		onClick(rech_zaixian);// 默认充值方式为在线支付
	}

	/**
	 * Only the value 1 makes the submit click do anything in this class. The value 2 only changes
	 * the layout.
	 */
	private int payType = 0; // 缴费方式 0其他方式 1在线支付 2充值卡

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rech_submit:
			// An empty stored uid is treated as not logged in and goes to the else branch.
			if (!SharepreferenceUtil.getDate(ZntcRechargeActivity.this,
					"uid", "hoadmin").equals("")) {
				if (payType == 1) {
					Intent intent = new Intent(ZntcRechargeActivity.this,
							TccJiaofeifangshiActivity.class);
					// The raw text of the edit box is passed on unparsed, so it may be empty or
					// any typed value.
					intent.putExtra("money", ed_chongzhika.getEditableText().toString());
					intent.putExtra("uid", SharepreferenceUtil.getDate(
							ZntcRechargeActivity.this, "uid",
							"hoadmin"));
					ZntcRechargeActivity.this.startActivity(intent);
					ZntcRechargeActivity.this.finish();

				}
			} else {
				// Request code 1001. onActivityResult reloads the balance whatever code comes
				// back.
				ZntcRechargeActivity.this.OpenActivityForResult(
						LoginActivity.class, 1001);// 登陆
			}
			break;
		case R.id.ll_mx:
			Intent intent = new Intent(ZntcRechargeActivity.this,
					ZntcXfjlActivity.class);
			// Request code 1. As with login, any result triggers a balance refresh.
			startActivityForResult(intent, 1);
			break;
		case R.id.rech_zaixian:
			payType = 1;
			ll_czk.setVisibility(View.VISIBLE);
			// The same EditText holds either an amount or a card password, so each mode sets its
			// own gravity, hint and button label.
			ed_chongzhika.setGravity(Gravity.CENTER);
			ed_chongzhika.setHint("请输入金额");
			rech_submit.setText("去充值");
			// 充值方式背景颜色
			rech_zaixian.setBackgroundResource(R.color.cheng);
			rech_chongzhika.setBackgroundResource(R.color.zntc_recharge);
			break;
		case R.id.rech_chongzhika:
			payType = 2;
			ll_czk.setVisibility(View.GONE);
			// Clearing the text stops a preset amount from carrying over as a card password.
			ed_chongzhika.setText("");
			ed_chongzhika.setHint("请输入充值卡密码");
			ed_chongzhika.setGravity(Gravity.LEFT);
			rech_submit.setText("确定");
			// 充值方式背景颜色
			rech_zaixian.setBackgroundResource(R.color.zntc_recharge);
			rech_chongzhika.setBackgroundResource(R.color.cheng);
			break;
		case R.id.tx_rmb100:
			// All six presets are reset to black first, so only the one tapped stays highlighted.
			getSetB();

			tx_rmb100.setTextColor(getResources().getColor(R.color.cheng));
			tx_rmb100.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("100");
			break;

		case R.id.tx_rmb300:
			getSetB();
			tx_rmb300.setTextColor(getResources().getColor(R.color.cheng));
			tx_rmb300.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("300");
			break;
		case R.id.tx_rmb500:
			getSetB();
			tx_rmb500.setTextColor(getResources().getColor(R.color.cheng));
			tx_rmb500.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("500");
			break;
		case R.id.tx_rmb1000:
			getSetB();
			tx_rmb1000.setTextColor(getResources().getColor(R.color.cheng));
			tx_rmb1000.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("1000");
			break;
		case R.id.tx_rmb3000:
			getSetB();
			tx_rmb3000.setTextColor(getResources().getColor(R.color.cheng));
			tx_rmb3000.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("3000");
			break;
		case R.id.tx_rmb5000:
			getSetB();
			tx_rmb5000.setTextColor(getResources().getColor(R.color.cheng));
			tx_rmb5000.setBackgroundResource(R.color.text_view_border_zntc_cheng);

			setEd("5000");
			break;
		}
	}

	/**
	 * Fills the amount box with the preset value. The user can still edit it before submitting.
	 */
	public void setEd(String money) {
		ed_chongzhika.setText(money);
	}

	/**
	 * Restores the unselected black text and border on all six preset buttons.
	 */
	public void getSetB() {

			tx_rmb100.setTextColor(getResources().getColor(R.color.black));
			tx_rmb100.setBackgroundResource(R.color.text_view_border_zntc_black);
			tx_rmb300.setTextColor(getResources().getColor(R.color.black));
			tx_rmb300.setBackgroundResource(R.color.text_view_border_zntc_black);
			tx_rmb500.setTextColor(getResources().getColor(R.color.black));
			tx_rmb500.setBackgroundResource(R.color.text_view_border_zntc_black);
			tx_rmb1000.setTextColor(getResources().getColor(R.color.black));
			tx_rmb1000.setBackgroundResource(R.color.text_view_border_zntc_black);
			tx_rmb3000.setTextColor(getResources().getColor(R.color.black));
			tx_rmb3000.setBackgroundResource(R.color.text_view_border_zntc_black);
			tx_rmb5000.setTextColor(getResources().getColor(R.color.black));
			tx_rmb5000.setBackgroundResource(R.color.text_view_border_zntc_black);
	}

	// 查询余额
	private void getBalance() {
		// Posts the stored uid to the balance endpoint. The loading dialog opens in onStart and is
		// hidden in both onFailure and onSuccess.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_park_getBalance,
				HttpHelper.initParams(this,
						new String[][] { { "uid", SharepreferenceUtil.getDate(
								this, "uid", "hoadmin") } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(ZntcRechargeActivity.this,
								"加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						try {
							// The response is parsed with GSON. A state other than "Y" shows the
							// server's msg instead of the figures.
							result = ajaxResult.read(ZntcBalanceResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							// The "######0.00" pattern always prints two decimals and at least one
							// integer digit, for example 0.5 becomes "0.50".
							DecimalFormat df = new DecimalFormat("######0.00");
							if (!"Y".equals(result
									.getState())) {
								showCrouton(result.getMsg());
							} else {
								// The balance string is divided by 100 before display, for example
								// "12345" becomes 123.45.
								double d = Double
										.parseDouble(result.getBalance());
								d = d / 100;

								// A null or empty frozen amount becomes "0.00", so the parseDouble
								// call below does not throw.
								if (result.getFreezingAmt() == null
										|| "".equals(result.getFreezingAmt())) {
									result.setFreezingAmt("0.00");
								}
								double d_dj = Double.parseDouble(result
										.getFreezingAmt());
								d_dj = d_dj / 100;

								// The available amount is the balance minus the frozen amount, for
								// example 12345 and 2345 give 123.45 − 23.45 = "￥100.00". Any
								// exception in this block is caught and ignored, which leaves the
								// labels unchanged.
								double rest = d - d_dj;

								tx_monry.setText(df.format(d));//余额
								tx_kymoney.setText("\uffe5" + df.format( rest));//可用余额

							}
						} catch (Exception e) {
						}
					}

				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs on every return, regardless of requestCode or resultCode.
		getBalance();
	}

	/**
	 * The action-sheet callback required by OnActivitySelected has an empty body, so it does
	 * nothing.
	 */
	@Override
	public void onClick(int whichButton) {

	}
}
