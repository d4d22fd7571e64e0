/*
 * Runs a phone-number registration screen: the user asks for an SMS or voice verification code,
 * types a password twice, ticks the terms box and submits. A background thread posts a tick to the
 * handler once a second for as long as the activity lives. The handler runs a 60-step resend
 * countdown on the code button only while isRun is true, and the code-request callbacks set isRun
 * on success. Registration sends the phone number, the MD5.MD5Encode form of the password and the
 * code. On success it hands the account and the typed password back to the caller as a result and
 * finishes.
 */
package norrira.com.cn.hopsca.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class Register3Activity extends ActivityFrame {
	private EditText et_account, et_code, et_pwd, et_again_pwd;
	private Button btn_getcode, btn_register;
	private CheckBox cb_xy;
	private TextView tv_tk,tx_yuyin;
	/**
	 * The network callbacks and the tick handler share these two fields. isRun switches the
	 * countdown on, and count holds the seconds left. count rests at 60 whenever no countdown
	 * runs, and the code button uses that as its test for allowing a new request.
	 */
	private boolean isRun = false;
	private int count = 60;
	/**
	 * Holds the code button's own label, read before any countdown changes it, so the handler can
	 * restore it when the countdown ends.
	 */
	private String codestr = "";
	private Thread codeTimeThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.ybh_zhuce);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_login_register));
		// initView must come first, because initListener and startCodeTimeThread both use the
		// views it looks up, and startCodeTimeThread reads the button label.
		initView();
		initListener();
		startCodeTimeThread();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupting makes the thread's sleep throw, which ends its loop. removeMessages then
		// drops ticks already queued, so the handler stops updating the button after destruction.
		isRun = false;
		if (codeTimeThread != null) {
			codeTimeThread.interrupt();
		}
		handler.removeMessages(0);
	}

	private void initView() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_again_pwd = (EditText) findViewById(R.id.et_again_pwd);
		btn_getcode = (Button) findViewById(R.id.btn_getcode);
		tx_yuyin = (TextView) findViewById(R.id.tx_yuyin);
		cb_xy = (CheckBox) findViewById(R.id.cb_xy);
		tv_tk = (TextView) findViewById(R.id.tv_tk);
		btn_register = (Button) findViewById(R.id.btn_register);
	}

	private void initListener() {
		btn_getcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else {
					// The phone rule is exactly 11 characters, only digits or underscores, and a
					// first character of '1'. For example, "13812345678" passes and "23812345678"
					// is rejected. The other two listeners repeat the same rule.
					if (et_account.getText().toString().length() == 11&&
							et_account.getText().toString()
									.matches("^[0-9_]+$")
							&&et_account.getText().toString().substring(0, 1).equals("1")) {
						// count is below 60 only while a countdown is running, so a new SMS
						// request is refused until the countdown resets.
						if (count >= 60) {
							registerBroadcast();
							getCheckCode();
						}else{
							showCrouton("建议不要频繁获取验证码");
						}
					} else {
						showCrouton("请正确输入手机号码");
					}
				}
			}
		});
		tx_yuyin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else {
					// Unlike the SMS button, this path does not check count, so a voice code can
					// be requested during a countdown.
					if (et_account.getText().toString().length() == 11
							&& et_account.getText().toString()
									.matches("^[0-9_]+$")&&et_account.getText().toString().substring(0, 1).equals("1")) {
						registerBroadcast();
						getyuyinCheckCode();
					} else {
						showCrouton("请正确输入手机号码");
					}
				}
				
			}
		});
		cb_xy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

			}
		});

		tv_tk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OpenActivity(RegisterFwxyActivity.class);

			}
		});

		btn_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else {
					if (et_account.getText().toString().length() == 11
							&& et_account.getText().toString()
									.matches("^[0-9_]+$")
									&&et_account.getText().toString().substring(0, 1).equals("1")) {
						// The checks run in a fixed order and only the first failure is shown.
						// Both password fields must be 6 to 12 characters inclusive, so 5
						// characters are rejected and 12 are accepted.
						if (TextUtils.isEmpty(et_code.getText().toString())) {
							showCrouton("请输入验证码");
						} else {
							if (TextUtils.isEmpty(et_pwd.getText().toString())) {
								showCrouton("请输入密码");
							} else {
								if (et_pwd.getText().toString().length() < 6
										|| et_pwd.getText().toString().length() > 12) {
									showCrouton("请输入6-12位密码");
								} else {
									if (TextUtils.isEmpty(et_again_pwd
											.getText().toString())) {
										showCrouton("请输入确认密码");
									} else {
										if (et_again_pwd.getText().toString()
												.length() < 6
												|| et_again_pwd.getText()
														.toString().length() > 12) {
											showCrouton("请输入6-12位确认密码");
										} else {
											if (!et_pwd.getText().toString()
													.equals(et_again_pwd
															.getText()
															.toString())) {
												showCrouton("密码不一致，请重新输入");
											} else {
												if (!cb_xy.isChecked()) {
													showCrouton("为了保障您的权益，请勾选服务协议");
												} else {
													// If register throws NoSuchAlgorithmException, the
													// exception is only printed and the user sees no
													// message.
													try {
														register();
													} catch (NoSuchAlgorithmException e) {
														e.printStackTrace();
													}
												}
											}
										}
									}
								}
							}

						}
					} else {
						showCrouton("请正确输入手机号码");
					}
				}

			}
		});
	}

	private void startCodeTimeThread() {
		codestr = btn_getcode.getText().toString();
		// The thread never touches views. It loops forever, posting what=0 every 1000 ms until it
		// is interrupted, and the handler does the UI work.
		codeTimeThread = new Thread() {
			@Override
			public void run() {
				try {
					while (true) {
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
						Thread.sleep(1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		codeTimeThread.start();
	}

	/**
	 * Handler() binds to the looper of the thread that creates it. That is the main thread here,
	 * since field initializers run when the activity is constructed, so handleMessage may update
	 * the button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Trace: after a successful request, isRun is true and count is 60. The first tick
				// makes it 59 and shows codestr + "(59')". The tick with count 2 shows "(1')", and
				// the next tick, with count 1, resets to the plain label and 60.
				if (count > 1 && isRun) {
					count--;
					btn_getcode.setText(codestr + "(" + count + "')");
				} else {
					isRun = false;
					count = 60;
					btn_getcode.setText(codestr);
				}
				break;
			}
		}
	};

	/** 获取验证码 */
	private void getCheckCode() {
		// POSTs the phone number as phonenum to FlowConsts.zhxq_sms_RL.
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,
				new String[][] { { "phonenum",
						et_account.getText().toString() } });
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_sms_RL,
				norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(Register3Activity.this,
								"获取验证码");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						// A failed request only hides the loading dialog and shows the user no
						// message, unlike register.
						super.onFailure(t, strMsg);

						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult arg0) {
						LoadingDailog.hideLoading();
						try {
							// A state of "0" means success. If state or msg is missing, getString
							// throws JSONException, which is caught and printed. Nothing is shown
							// then, and the loading dialog is already hidden.
							JSONObject json = new JSONObject(arg0.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							if ("0".equals(state)) {
								// Setting isRun starts the countdown on the next tick.
								isRun = true;
								showCrouton(
										"发送成功，注意查收验证码"
										);

							} else {
								showCrouton(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}
	
	//语音验证码
	private void getyuyinCheckCode() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return null or an empty string on many devices. The value is sent
		// unchanged as SendPhone.
		String te1=tm.getLine1Number();
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,
				new String[][] { { "phonenum",
						et_account.getText().toString() },
						{"SendPhone", te1}
						});
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_sms_RL_Voice,
				norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(Register3Activity.this,
								"获取验证码");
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
							// This endpoint's success test accepts either "Y" or "0" as the state.
							if ("Y".equals(state)||"0".equals(state)) {
								registerBroadcast();
								isRun = true;
								showCrouton("获取验证码成功");

							} else {
								showCrouton(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
	
	/** 注册 */
	private void register() throws NoSuchAlgorithmException {
		// Only the MD5.MD5Encode result of the password goes to the server. The result intent
		// built on success carries the untransformed text.
		String pwdstr = MD5.MD5Encode(et_pwd.getText().toString());
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,
				new String[][] {
						{ "phonenum", et_account.getText().toString() },
						{ "passwd", pwdstr },
						{ "code", et_code.getText().toString() } });
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_logininfo,
				norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(Register3Activity.this,
								"注册中...");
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
							String state = json.getString("state");
							String msg = json.getString("msg");
							if ("0".equals(state)) {
								showCrouton(msg);
								Intent intent = new Intent();
								intent.putExtra("account",
										et_account.getText().toString());
								intent.putExtra("pwd",
										et_pwd.getText().toString());
								// -1 is the value of Activity.RESULT_OK. The calling activity
								// receives the account and pwd extras in onActivityResult.
								Register3Activity.this.setResult(-1, intent);
								finish();
							} else {
								showCrouton(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}
	
	private void registerBroadcast(){

	}
	}
