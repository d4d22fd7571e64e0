/*
 * Shows the parking account's balance and lets the user top up by typing an amount, tapping a
 * preset amount, or entering a recharge card password. onCreate builds the views, wires every
 * clickable view to the shared onClick, and then calls getBalance. initListener finishes by
 * simulating a tap on the online tab, so the screen always starts in online mode. The payMode
 * field records the chosen tab and is read only when the submit button is pressed. Returning from
 * any activity started here, including login and the details list, runs getBalance again so the
 * figures stay current.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.zntc.TccJiaofeifangshiActivity;
import norrira.com.cn.hopsca.activity.zntc.ZntcXfjlActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.ZntcBalanceResult;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 
 * 停车充值
 * 
 * 
 */

public class GrzxRechargeActivity extends ActivityFrame implements
		View.OnClickListener {
	private TextView txRight;
	private TextView tx_monry, tx_kymoney, rech_submit, rech_zaixian,
			rech_chongzhika;
	private LinearLayout ll_czk, ll_mx;
	private ZntcBalanceResult result;
	/**
	 * 0 until initListener forces online mode; 1 means online amount entry and 2 means recharge
	 * card entry.
	 */
	private int payMode = 0x00;
	private PackageManager mPackageManager;// 包管理器
	private List<ResolveInfo> mAllApps;
	private EditText ed_chongzhika;
	private TextView tx_rmb100, tx_rmb300, tx_rmb500, tx_rmb1000, tx_rmb3000,
			tx_rmb5000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_recharge);
		AppendTitleBody1();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		SetTopBarTitle("充值");
		// initView must run before initListener, because initListener dereferences every view that
		// initView looks up; getBalance runs last and fills tx_monry and tx_kymoney.
		initView();
		initListener();
		getBalance();
	}

	private void initView() {
		mPackageManager = getPackageManager();
		// The top bar's right-hand text becomes the link to PayPwdActivity; its listener is set in
		// initListener.
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText("修改支付密码");
		txRight.setTextSize(12);
		tx_monry = (TextView) findViewById(R.id.tx_monry);
		tx_kymoney = (TextView) findViewById(R.id.tx_kymoney);
		rech_submit = (TextView) findViewById(R.id.rech_submit);
		rech_zaixian = (TextView) findViewById(R.id.rech_zaixian);
		rech_chongzhika = (TextView) findViewById(R.id.rech_chongzhika);
		ll_czk = (LinearLayout) findViewById(R.id.ll_czk);
		ll_mx = (LinearLayout) findViewById(R.id.ll_mx);
		ed_chongzhika = (EditText) findViewById(R.id.ed_chongzhika);
		tx_rmb100 = (TextView) findViewById(R.id.tx_rmb100);
		tx_rmb300 = (TextView) findViewById(R.id.tx_rmb300);
		tx_rmb500 = (TextView) findViewById(R.id.tx_rmb500);
		tx_rmb1000 = (TextView) findViewById(R.id.tx_rmb1000);
		tx_rmb3000 = (TextView) findViewById(R.id.tx_rmb3000);
		tx_rmb5000 = (TextView) findViewById(R.id.tx_rmb5000);

	}

	private void initListener() {
		txRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(GrzxRechargeActivity.this,
						PayPwdActivity.class);
				startActivity(intent);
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

		// Without this simulated tap payMode would stay 0 and the submit button would do nothing;
		// the tap also applies the online tab's hint, label and colours.
		onClick(rech_zaixian);
	}

	@Override
	public void onClick(View v) {
		// ed_chongzhika and ll_czk are registered with this handler but have no case below, so
		// taps on them change nothing here.
		switch (v.getId()) {
		case R.id.rech_submit:// 提交
			// An empty stored uid means nobody is logged in, so LoginActivity is opened for
			// request 1001; onActivityResult then reloads the balance.
			if (!SharepreferenceUtil.getDate(GrzxRechargeActivity.this, "uid",
					"hoadmin").equals("")) {
				if (payMode == 1) {
					Intent intent = new Intent(GrzxRechargeActivity.this,
							TccJiaofeifangshiActivity.class);
					// The field text is passed exactly as it stands; for example, after tapping
					// the 300 preset the "money" extra is "300".
					intent.putExtra("money", ed_chongzhika.getEditableText()
							.toString());
					intent.putExtra("uid", SharepreferenceUtil.getDate(
							GrzxRechargeActivity.this, "uid", "hoadmin"));
					startActivity(intent);
				}

			} else {
				OpenActivityForResult(LoginActivity.class, 1001);
			}
			break;
		case R.id.ll_mx:// 充值明细
			Intent intent = new Intent(GrzxRechargeActivity.this,
					ZntcXfjlActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.rech_zaixian:// 在线
			// Online mode shows ll_czk and centres the input. The text is not cleared, so an
			// amount already chosen stays in the field.
			payMode = 1;
			ll_czk.setVisibility(View.VISIBLE);
			ed_chongzhika.setGravity(Gravity.CENTER);

			ed_chongzhika.setHint("请输入金额");
			rech_submit.setText("去充值");
			rech_zaixian.setBackgroundResource(R.color.cheng);
			rech_chongzhika.setBackgroundResource(R.color.zntc_recharge);
			break;
		case R.id.rech_chongzhika:// 充值卡
			// Card mode clears the field so that a preset amount is not left behind as a card
			// password, and it hides ll_czk.
			payMode = 2;
			ll_czk.setVisibility(View.GONE);
			ed_chongzhika.setText("");
			ed_chongzhika.setHint("请输入充值卡密码");
			ed_chongzhika.setGravity(Gravity.LEFT);
			rech_submit.setText("确定");
			rech_zaixian.setBackgroundResource(R.color.zntc_recharge);
			rech_chongzhika.setBackgroundResource(R.color.cheng);
			break;
		case R.id.tx_rmb100:
			// Each preset case uses the same order: getSetB first paints all six buttons black,
			// then only the tapped one is highlighted. Swapping the two steps would leave every
			// button black. setEd then replaces any typed amount.
			getSetB();
			tx_rmb100.setTextColor(getResources().getColor(R.color.cheng));
			tx_rmb100
					.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("100");
			break;
		case R.id.tx_rmb300:
			getSetB();
			tx_rmb300.setTextColor(getResources().getColor(R.color.cheng));
			tx_rmb300
					.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("300");
			break;
		case R.id.tx_rmb500:
			getSetB();
			tx_rmb500.setTextColor(getResources().getColor(R.color.cheng));
			tx_rmb500
					.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("500");
			break;
		case R.id.tx_rmb1000:
			getSetB();
			tx_rmb1000.setTextColor(getResources().getColor(R.color.cheng));
			tx_rmb1000
					.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("1000");
			break;
		case R.id.tx_rmb3000:
			getSetB();
			tx_rmb3000.setTextColor(getResources().getColor(R.color.cheng));
			tx_rmb3000
					.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("3000");
			break;
		case R.id.tx_rmb5000:
			getSetB();
			tx_rmb5000.setTextColor(getResources().getColor(R.color.cheng));
			tx_rmb5000
					.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("5000");
			break;
		}
	}

	public void setEd(String money) {
		ed_chongzhika.setText(money);
	}

	/**
	 * Despite its name it returns nothing; it resets all six preset buttons to the black text and
	 * border style.
	 */
	public void getSetB() {
		tx_rmb100.setTextColor(getResources().getColor(R.color.black));
		tx_rmb100
				.setBackgroundResource(R.color.text_view_border_zntc_black);
		tx_rmb300.setTextColor(getResources().getColor(R.color.black));
		tx_rmb300
				.setBackgroundResource(R.color.text_view_border_zntc_black);
		tx_rmb500.setTextColor(getResources().getColor(R.color.black));
		tx_rmb500
				.setBackgroundResource(R.color.text_view_border_zntc_black);
		tx_rmb1000.setTextColor(getResources().getColor(R.color.black));
		tx_rmb1000
				.setBackgroundResource(R.color.text_view_border_zntc_black);
		tx_rmb3000.setTextColor(getResources().getColor(R.color.black));
		tx_rmb3000
				.setBackgroundResource(R.color.text_view_border_zntc_black);
		tx_rmb5000.setTextColor(getResources().getColor(R.color.black));
		tx_rmb5000
				.setBackgroundResource(R.color.text_view_border_zntc_black);
	}

	/**
	 * 查询余额
	 */
	private void getBalance() {
		// Posts the stored uid to the balance endpoint. The loading dialog opens in onStart and is
		// closed on both failure and success.
		HttpHelper
				.getInstances(GrzxRechargeActivity.this)
				.send(FlowConsts.zhxq_park_getBalance,
						HttpHelper.initParams(GrzxRechargeActivity.this,
								new String[][] { { "uid",
										SharepreferenceUtil.getDate(
												GrzxRechargeActivity.this,
												"uid", "hoadmin") }
								}), NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog
										.showLoading(
												GrzxRechargeActivity.this,
												"加载中...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult response) {
								LoadingDailog.hideLoading();
								try {
									result = response.read(
											ZntcBalanceResult.class,
											NorriRaAjaxResult.ParseType.GSON);
									// "Y" marks success; any other state shows the server's
									// message and leaves both labels unchanged.
									if ("Y".equals(result.getState())) {
										DecimalFormat df = new DecimalFormat(
												"######0.00");
										double kymoney = Double
												.parseDouble(result
														.getBalance());
										// The server sends amounts in hundredths, so a balance of
										// "12345" becomes 123.45.
										kymoney = kymoney / 100;
										// A missing or empty frozen amount is treated as "0.00" so
										// that parseDouble below does not throw.
										if (result.getFreezingAmt() == null
												|| "".equals(result.getFreezingAmt())) {
											result.setFreezingAmt("0.00");
										}
										double freeamt = Double
												.parseDouble(result
														.getFreezingAmt());
										freeamt = freeamt / 100;
										// 可用金额 = 余额 - 冻结金额
										double amt = kymoney - freeamt;
										tx_monry.setText(String
												.valueOf(df.format(kymoney)));
										tx_kymoney.setText("￥" + df.format(amt));
									} else {
										showCrouton(result.getMsg());
									}

								} catch (Exception e) {

								}
							}
						});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every request code and result code, including a cancelled login (1001) and a
		// return from the details list (1).
		getBalance();
	}

}
