/*
 * Drives a registration screen. The phone number is checked locally, and a verification code is
 * requested by SMS or by voice call. An entry is picked in SelectCityXqActivity, and the form is
 * posted with the password run through MD5.MD5Encode. A background thread posts a tick to the
 * handler every second for the activity's life; the handler counts the shared field count down
 * from 60 while isRun is true, and a successful code request sets isRun. On registration success
 * the account and password go back to the caller as the activity result.
 */
package norrira.com.cn.hopsca.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.CityXqInfo;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.fbutton.FButton;
import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends ActivityFrame {
	private EditText et_account, et_code, et_pwd, et_again_pwd;
	private FButton btn_getcode;
	private Button btn_register;
	private TextView tv_choose_xq, tv_choose_xq1, tv_choose_xq2;
	private ImageView iv_choose_xq1, iv_choose_xq2;
	private LinearLayout ll_choose_xq, ll_choose_xq1, ll_choose_xq2,
			ll_add_xq;
	/**
	 * Empty until a selection returns from SelectCityXqActivity; the register click refuses to
	 * send while it is empty.
	 */
	private String gid = "";
	private final int REGISTER_CODE = 0x01;
	private boolean isRun = false; // 触发倒计时
	private Thread timeThread;
	/**
	 * 60 means idle: the SMS click only sends when count >= 60, and the handler puts it back to 60
	 * when a countdown ends.
	 */
	private int count = 60; // 当前倒计时值
	private String codestr = "";// 获取验证码按钮文字
	private TextView tx_yuyin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_register);
		AppendTitleBody1();
		SetTopBarTitle(getResources()
				.getString(R.string.zhxq_login_register));
		initView();
		initListener();
		// Must follow initView, because startCodeTimeThread reads btn_getcode's label.
		startCodeTimeThread();

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 终止倒计时
		isRun = false;
		// Interrupting makes the thread's sleep throw, which ends its loop; clearing the handler
		// drops ticks already queued so none update the button after destroy.
		if (timeThread != null) {
			timeThread.interrupt();
		}
		handler.removeCallbacksAndMessages(null);
	}

	private void initView() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_again_pwd = (EditText) findViewById(R.id.et_again_pwd);
		btn_getcode = (FButton) findViewById(R.id.btn_getcode);

		ll_choose_xq = (LinearLayout) findViewById(R.id.ll_choose_xq);
		tv_choose_xq = (TextView) findViewById(R.id.tv_choose_xq);

		ll_choose_xq1 = (LinearLayout) findViewById(R.id.ll_choose_xq1);
		tv_choose_xq1 = (TextView) findViewById(R.id.tv_choose_xq1);
		iv_choose_xq1 = (ImageView) findViewById(R.id.iv_choose_xq1);

		ll_choose_xq2 = (LinearLayout) findViewById(R.id.ll_choose_xq2);
		tv_choose_xq2 = (TextView) findViewById(R.id.tv_choose_xq2);
		iv_choose_xq2 = (ImageView) findViewById(R.id.iv_choose_xq2);

		ll_add_xq = (LinearLayout) findViewById(R.id.ll_add_xq);

		btn_register = (Button) findViewById(R.id.btn_register);
		tx_yuyin = (TextView) findViewById(R.id.tx_yuyin);
	}

	private void initListener() {

		btn_getcode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Accepted numbers have exactly 11 characters, only digits or underscores, and
				// start with 1; e.g. 13800000000 passes, 23800000000 fails the first-digit test.
				// The same test guards the voice and register clicks.
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else if (et_account.getText().toString().length() != 11
						|| !et_account.getText().toString()
								.matches("^[0-9_]+$")
						|| !et_account.getText().toString().substring(0, 1)
								.equals("1")) {
					showCrouton("请正确输入手机号码");
				} else {
					// count stays at 60 only while no countdown runs, so this blocks another SMS
					// request until the previous countdown has finished.
					if (count >= 60) {
						registerBroadcast();
						getCheckCode();
					} else {
						showCrouton("建议不要频繁获取验证码");
					}
				}
			}
		});
		tx_yuyin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else if (et_account.getText().toString().length() != 11
						|| !et_account.getText().toString()
								.matches("^[0-9_]+$")
						|| !et_account.getText().toString().substring(0, 1)
								.equals("1")) {
					showCrouton("请正确输入手机号码");
				} else {
					registerBroadcast();
					getyuyinCheckCode();
				}

			}
		});
        
		ll_choose_xq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 is the one onActivityResult matches to read the chosen
				// CityXqInfo.
				OpenActivityForResult(SelectCityXqActivity.class, 1);

			}
		});
		ll_add_xq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reveals the first hidden extra row, then the second; with the main row that
				// makes three, after which further taps only show the limit message.
				if (ll_choose_xq1.getVisibility() == View.GONE) {
					ll_choose_xq1.setAnimation(AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.push_left_in));
					ll_choose_xq1.setVisibility(View.VISIBLE);
                    iv_choose_xq1.setVisibility(View.VISIBLE);
				}else if (ll_choose_xq2.getVisibility() == View.GONE) {
					 ll_choose_xq2.setAnimation(AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.push_right_in));
					ll_choose_xq2.setVisibility(View.VISIBLE);
                    iv_choose_xq2.setVisibility(View.VISIBLE);
				} else {
					showCrouton("最多只能关联三个小区");
				}
				
			}
		});

		btn_register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else if (et_account.getText().toString().length() != 11
						|| !et_account.getText().toString()
								.matches("^[0-9_]+$")
						|| !et_account.getText().toString().substring(0, 1)
								.equals("1")) {
					showCrouton("请正确输入手机号码");
				} else {
					// Checks run in order and stop at the first failure: code, password,
					// confirmation, matching passwords, then a selected gid.
					if (TextUtils.isEmpty(et_code.getText().toString())) {
						showCrouton("请输入验证码");
					} else if (TextUtils.isEmpty(et_pwd.getText().toString())) {
						showCrouton("请输入密码");
					} else if (TextUtils.isEmpty(et_again_pwd.getText()
							.toString())) {
						showCrouton("请输入确认密码");
					} else if (!et_pwd.getText().toString()
							.equals(et_again_pwd.getText().toString())) {
						showCrouton("密码不一致，请重新输入");
					}
					else if (TextUtils.isEmpty(gid)) {
						showCrouton("请选择小区");
					}
					else {
						try {
							// 发送请求
							register();
						} catch (NoSuchAlgorithmException e) {
							e.printStackTrace();
						}
					}

				}

			}
		});
	}

	private void startCodeTimeThread() {
		// Captured once, before any countdown text is set, so the handler can restore the plain
		// label.
		codestr = btn_getcode.getText().toString();
		timeThread = new Thread() {
			public void run() {
				try {
					// Ticks are posted every second for as long as the thread lives, whether or
					// not a countdown is running; the handler decides what each tick does.
					while (true) {
						Message message = new Message();
						message.what = 0; // 0表示倒计时处理，在handleMessage中处理
						handler.sendMessage(message); // 发送消息
						sleep(1000); // 1秒钟刷新一次
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		timeThread.start(); // 启动计时线程
	}

	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and may change the button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Trace: once isRun is set, count is 60, the next tick shows (59'), and so on down
				// to (1'); the tick after that fails count > 1, so isRun is cleared, count returns
				// to 60 and the label is restored. Clearing isRun elsewhere ends a countdown on
				// the next tick the same way.
				if (count > 1 && isRun) {
					--count;
					btn_getcode.setText(codestr + "(" + count + "')");
				} else {
					isRun = false;
					count = 60;
					btn_getcode.setText(codestr);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取验证码
	 */
	private void getCheckCode() {

		// Sends only the phone number; a server state of "0" counts as success and starts the
		// countdown, and any other state shows the server's msg.
		NorriRaAjaxParams params = HttpHelper.initParams(this,
				new String[][] { { "phonenum", et_account.getText().toString() } });
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_sms_RL,
				params, HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(RegisterActivity.this, "获取验证码");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult arg0) {
						LoadingDailog.hideLoading();
						// A missing state or msg key throws JSONException, which is only printed;
						// the loading dialog is already hidden by then.
						try {
							JSONObject json = new JSONObject(arg0.getResult());

							String state = json.getString("state");
							String msg = json.getString("msg");
							if (!"0".equals(state)) {
								showCrouton(msg);
							} else {
								isRun = true;
								showCrouton("发送成功，注意查收验证码");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}
	/**
	 * 语音获取验证码
	 */
	private void getyuyinCheckCode() {
		 TelephonyManager tm = (TelephonyManager)
		 this.getSystemService(Context.TELEPHONY_SERVICE);
		 // getLine1Number may return null or an empty string depending on the SIM and permissions;
		 // the value is sent as SendPhone as it is.
		 String te1=tm.getLine1Number();// 获取本机号码
		 NorriRaAjaxParams params = HttpHelper.initParams(this,
		 new String[][]{{"phonenum",et_account.getText()
		 .toString()},{"SendPhone",te1}});
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_sms_RL_Voice,
				params, HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(RegisterActivity.this, "获取验证码");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult arg0) {
						LoadingDailog.hideLoading();
						try {
							JSONObject json = new JSONObject(arg0.getResult());

							String state = json.getString("state");
							String msg = json.getString("msg");
							// Either "Y" or "0" is taken as success here, unlike the SMS request,
							// which accepts only "0".
							if (!"Y".equals(state)&&!"0".equals(state)) {
								showCrouton(msg);
							} else {
								registerBroadcast();
								isRun = true;
								showCrouton("获取验证码成功");
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
						
				});
	}

	/**
	 * 注册
	 * 
	 * @throws NoSuchAlgorithmException
	 */
	private void register() throws NoSuchAlgorithmException {
		// Only the MD5.MD5Encode result is sent; the plain text stays in et_pwd and is what goes
		// back to the caller.
		String pwdstr = MD5.MD5Encode(et_pwd.getText().toString());

		NorriRaAjaxParams params = HttpHelper.initParams(
				this,
				new String[][] {
						{ "phonenum", et_account.getText().toString() },
						{ "passwd", pwdstr }, { "gid", gid },
						{ "code", et_code.getText().toString() }
						 });
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_logininfo,
				params, HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(RegisterActivity.this, "注册中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult arg0) {
						LoadingDailog.hideLoading();
						try {
							JSONObject json = new JSONObject(arg0.getResult());

							String state = json.getString("state");
							String msg = json.getString("msg");
							if (!"0".equals(state)) {
								showCrouton(msg);
							} else {
								// On success the server msg is shown, then the account and
								// plain-text password are returned with RESULT_OK so the caller
								// can use them, and the screen closes.
								showCrouton(msg);
								Intent intent = new Intent();
								intent.putExtra("account",
										et_account.getText().toString());
								intent.putExtra("pwd", et_pwd.getText()
										.toString());
								setResult(RESULT_OK, intent);
								finish();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	private void registerBroadcast() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The "xq" extra must be a CityXqInfo or the cast throws; its name is shown and its gid is
		// what register sends.
		if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
			tv_choose_xq.setText(((CityXqInfo) data.getSerializableExtra("xq"))
					.getName());
			gid = ((CityXqInfo) data.getSerializableExtra("xq")).getGid();
		} 
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//退掉页面的时候，吧定时停掉
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			
			// Pressing back clears isRun so the next tick resets the countdown; the key is still
			// passed to super in both branches.
			isRun = false;
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
