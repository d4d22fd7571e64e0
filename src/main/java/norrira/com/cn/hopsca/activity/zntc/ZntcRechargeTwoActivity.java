/*
 * Lets a signed-in user recharge another person's car-park account, identified by a phone number.
 * The screen opens in online mode with 100 filled in: initListener clicks rech_zaixian, and that
 * branch clicks tx_rmb100. Submit with payType 1 sends the phone number to getuid. On success,
 * showYxqDialog asks the user to confirm the looked-up username and the amount. Confirming opens
 * TccJiaofeifangshiActivity with the amount and the looked-up uid, then finishes this screen. The
 * preset buttons use the same getSetB and setEd highlighting as the single-user recharge screen.
 */
package norrira.com.cn.hopsca.activity.zntc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.ZntcParkUidResult;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

/**
 * 功能:停车场充值主界面
 */
public class ZntcRechargeTwoActivity extends ActivityFrame implements View.OnClickListener{
	private LinearLayout ll_czk;
	private TextView txRight;
	private EditText ed_chongzhika;
	private TextView tx_rmb100;
	private TextView tx_rmb300;
	private TextView tx_rmb500;
	private TextView tx_rmb1000;
	private TextView tx_rmb3000;
	private TextView tx_rmb5000;
    private EditText ed_phone;
    /**
     * Holds the current confirmation dialog so the button listeners created in showYxqDialog can
     * dismiss it. Each call to showYxqDialog replaces it.
     */
    private Dialog dialog;
	private TextView rech_submit;
	// 线上充值
	private TextView rech_zaixian;
	// 充值卡充值
	private TextView rech_chongzhika;
	/**
	 * Holds the latest uid lookup response, which getuid overwrites on each success.
	 */
	private ZntcParkUidResult result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_recharge_two);
		AppendTitleBody1();
		SetTopBarTitle("替他人充值");
		initView();
		initListener();
	}

	private void initView() {
		txRight = (TextView) SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		// Labels the right title view. Its click listener below has an empty body, so tapping it
		// does nothing.
		txRight.setText("充值历史");
		txRight.setTextSize(12);
		// 提交充值
		rech_submit = (TextView) findViewById(R.id.rech_submit);
		// 线上充值
		rech_zaixian = (TextView) findViewById(R.id.rech_zaixian);
		// 充值卡充值
		rech_chongzhika = (TextView) findViewById(R.id.rech_chongzhika);
		ll_czk = (LinearLayout) findViewById(R.id.ll_czk);
		// 充值金额
		ed_chongzhika = (EditText) findViewById(R.id.ed_chongzhika);
		tx_rmb100 = (TextView) findViewById(R.id.tx_rmb100);
		tx_rmb300 = (TextView) findViewById(R.id.tx_rmb300);
		tx_rmb500 = (TextView) findViewById(R.id.tx_rmb500);
		tx_rmb1000 = (TextView) findViewById(R.id.tx_rmb1000);
		tx_rmb3000 = (TextView) findViewById(R.id.tx_rmb3000);
		tx_rmb5000 = (TextView) findViewById(R.id.tx_rmb5000);
		ed_phone = (EditText)findViewById(R.id.ed_phone);
		ed_chongzhika.setFocusableInTouchMode(true);
	}
    /**
     * 功能：设置监听器
     */
	private void initListener() {
		txRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		rech_submit.setOnClickListener(this);
		rech_zaixian.setOnClickListener(this);
		rech_chongzhika.setOnClickListener(this);
		ll_czk.setOnClickListener(this);
		ed_chongzhika.setOnClickListener(this);
		tx_rmb100.setOnClickListener(this);
		tx_rmb300.setOnClickListener(this);
		tx_rmb500.setOnClickListener(this);
		tx_rmb1000.setOnClickListener(this);
		tx_rmb3000.setOnClickListener(this);
		tx_rmb5000.setOnClickListener(this);
		// This runs the rech_zaixian branch, which in turn clicks tx_rmb100, so the amount starts
		// at 100 and that preset is highlighted.
		onClick(rech_zaixian);// 默认充值方式为在线支付
	}
	
	private int payType = 0; //缴费方式   0其他方式 1在线支付 2充值卡
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rech_submit:
			// An empty stored uid leads to login with request code 1001. This screen's
			// onActivityResult only calls super, so nothing reloads afterwards.
			if (!SharepreferenceUtil.getDate(ZntcRechargeTwoActivity.this,"uid", "hoadmin").equals("")) {
				if(payType==1){
					//在线充值
					getuid(ed_phone.getEditableText().toString());
				}
			} else {
				ZntcRechargeTwoActivity.this.OpenActivityForResult(LoginActivity.class, 1001);//登陆
			}
			break;
		case R.id.rech_zaixian:
			payType = 1;
			ll_czk.setVisibility(View.VISIBLE);
			// Each switch back to online mode re-selects 100 and overwrites any amount the user
			// typed.
			onClick(tx_rmb100);
			rech_submit.setText("去充值");
			// 充值方式背景颜色
			rech_zaixian.setBackgroundResource(R.color.cheng);
			rech_chongzhika.setBackgroundResource(R.color.zntc_recharge);
			break;
		case R.id.rech_chongzhika:
			payType = 2;
			ll_czk.setVisibility(View.GONE);
			// Card mode clears the amount. With payType 2 the submit click does nothing in this
			// class.
			ed_chongzhika.setText("");
			rech_submit.setText("确定");
			// 充值方式背景颜色
			rech_zaixian.setBackgroundResource(R.color.zntc_recharge);
			rech_chongzhika.setBackgroundResource(R.color.cheng);
			break;

		case R.id.tx_rmb100:
			// All presets are reset before one is highlighted, so only one looks selected.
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
     * 设置充值金额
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

    /**
     * 功能:通过电话号码获取uid
     * @param phonenum
     */
	private void getuid(final String phonenum) {
		// Posts the phone number to the uid lookup endpoint. The loading dialog is hidden on both
		// failure and success.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_getuid,
				HttpHelper.initParams(this, new String[][] {
						{ "phonenum", phonenum } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(ZntcRechargeTwoActivity.this,
								"查询对象中...");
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
							result = ajaxResult.read(
									ZntcParkUidResult.class, NorriRaAjaxResult.ParseType.GSON);
							
							// A state other than "Y" shows the server's msg. Any exception, such
							// as a parse failure, is caught and ignored.
							if (!"Y".equals(result
									.getState())) {
								showCrouton(result.getMsg());
							} else {
								// The message joins username and amount, for example username "A"
								// and amount "300" give "您是否为A充值300元". The uid passed on comes
								// from this lookup, not from the stored login uid.
								showYxqDialog("您是否为"+result.getUsername()+"充值"+ed_chongzhika.getEditableText().toString()+"元" ,ed_chongzhika.getEditableText().toString(), result.getUid());
								
								
							}
						} catch (Exception e) {
						}
					}
				});
	}
	
	//展示充值对象，确定是否充值弹框
		private void showYxqDialog(String message, final String money, final String uid) {
			dialog = new Dialog(ZntcRechargeTwoActivity.this,R.style.loadingdialog);
			LinearLayout convertView = (LinearLayout) ((LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.zhxq_zntc_recharge_dialog, null);
			// A minimum width of 10000 makes the inflated view claim as much width as the dialog
			// window will give it.
			convertView.setMinimumWidth(10000);
			TextView dia_tx1 = (TextView) convertView.findViewById(R.id.dia_tx1);
            TextView dia_tx2 = (TextView) convertView.findViewById(R.id.dia_tx2);
            TextView dia_tx3 = (TextView) convertView.findViewById(R.id.dia_tx3);
			dia_tx1.setText(message);
			// dia_tx2 only dismisses the dialog, acting as cancel. dia_tx3 confirms and continues
			// to payment.
			dia_tx2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dia_tx3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
					// Money and uid are the final parameters captured when the dialog was built,
					// so later edits to the box do not change them.
					Intent intent = new Intent(ZntcRechargeTwoActivity.this, TccJiaofeifangshiActivity.class);
					intent.putExtra("money", money);
					intent.putExtra("uid", uid);
					ZntcRechargeTwoActivity.this.startActivity(intent);
					ZntcRechargeTwoActivity.this.finish();
				}
			});
			Window w = dialog.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.gravity = Gravity.CENTER;
			// The window gravity is set to centre before the content view is attached and the
			// dialog is shown.
			dialog.onWindowAttributesChanged(lp);
			// Tapping outside the dialog dismisses it, the same as dia_tx2.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(convertView);
			dialog.show();
		}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only calls super. Unlike the single-user screen, nothing is reloaded when the user
		// returns.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
