/*
 * Screen for requesting invoices. It loads the user's invoiceable amount, lets them enter an
 * invoice count and a per-invoice amount whose product is capped by that amount, pick a delivery
 * address, and post the request. On start it checks the stored uid, then either fetches the
 * invoiceable amount with GetInvoice or opens the login screen and retries from onActivityResult.
 * Address lists come from the mall service on worker threads that report to handler1 on the UI
 * thread; the synlogin and synregister calls feed a session back into that same address fetch. The
 * fields num, price and money, the static address and flag b form the shared state that submit
 * reads.
 */
package norrira.com.cn.hopsca.activity.zntc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.GrzxAddressActivity;
import norrira.com.cn.hopsca.activity.mall.HTTP;
import norrira.com.cn.hopsca.activity.mall.MallSessionResult;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.CheckDeviceResult;
import norrira.com.cn.hopsca.bean.GetInvoice2;
import norrira.com.cn.hopsca.bean.GetInvoice2Result;
import norrira.com.cn.hopsca.bean.GrzxAddress;
import norrira.com.cn.hopsca.bean.GrzxAddressResult;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/** 开发票 */
public class TccFapiaoActivity extends ActivityFrame {

	private String title = "开票说明";
	private TextView txRight,tx_sub;
	private EditText ed_num, ed_price, ed_top;
	private TextView tx_zongmoney,  tx_name, tx_phone, tx_address , tx_money;
	private LinearLayout  ll_address;
	/**
	 * money holds the invoiceable amount from GetInvoice and stays 0 until that call succeeds, so
	 * until then any total above zero is capped to zero.
	 */
	private double zongmoney =0d, money =0d;
	/**
	 * Static, so the value outlives this instance and can be read by other classes; it is filled
	 * from the address dialog and read again in onActivityResult for request 10009.
	 */
	public static GrzxAddress address;
	// 是否已选择送货地址
	public static boolean b = false;
	/**
	 * num is the invoice count and price the per-invoice amount; both are integers because
	 * setnumprice parses them with Integer.parseInt.
	 */
	private int num = 0,price = 0;
	/**
	 * These codes only need to differ from one another, since handler1 switches on them; the
	 * numeric values of the 12 to 14 constants carry no other meaning here.
	 */
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private List<GrzxAddress> addresslist = new ArrayList<GrzxAddress>();
	private MallSessionResult sess = new MallSessionResult();
	private static final int MESSAGETYPE_12 = 18;
	private static final int MESSAGETYPE_13 = 19;
	private static final int MESSAGETYPE_14 = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_fapiao);
		AppendTitleBody1();
		SetTopBarTitle("开发票");
		receiveIntentData();
		initView();
		initListener();
		// The flag is static, so it is reset on each creation to stop a selection made on an
		// earlier visit from enabling submit.
		b = false;
		// An empty uid in preferences means no logged-in user. The login screen is opened with
		// request 1008, and onActivityResult then runs GetInvoice if a uid appeared.
		if(!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")){
			GetInvoice();
		}else{
			OpenActivityForResult(LoginActivity.class, 1008);
		}
	}

	private void initView() {
		tx_sub = (TextView) findViewById(R.id.tx_sub);
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setTextSize(12);
		ed_num = (EditText) findViewById(R.id.ed_num);
		ed_price = (EditText) findViewById(R.id.ed_price);
		ed_top = (EditText)findViewById(R.id.ed_top);
		tx_zongmoney = (TextView) findViewById(R.id.tx_zongmoney);
		ed_num.setText(String.valueOf(num));
		ed_price.setText(String.valueOf(price));
		zongmoney = num * price;
		tx_zongmoney.setText(String.valueOf(zongmoney));
		tx_name = (TextView) findViewById(R.id.tx_name);
		tx_phone = (TextView) findViewById(R.id.tx_phone);
		tx_address = (TextView) findViewById(R.id.tx_address);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		tx_money = (TextView) findViewById(R.id.tx_money);
		
		
	}
	private void initListener() {
		tx_sub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setnumprice();
				// Totals are recomputed first, so the request carries the capped num even if the
				// user never left the edit fields.
				if(!b){
					showCrouton("请选择送货地址");
				}else{
					submit();
				}
			}
		});
		// Recalculation runs on both gaining and losing focus, so the cap applies as soon as the
		// user moves between the two fields.
		ed_price.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				setnumprice();
			}
		});
		ed_num.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				setnumprice();
			}
		});
		ll_address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TccFapiaoActivity.this,
						GrzxAddressActivity.class);
				// Request code 10009 is matched in onActivityResult, which redraws the name, phone
				// and address from the static address field.
				intent.putExtra("type", "1");
				intent.putExtra("id", "2");
				startActivityForResult(intent, 10009);
			}
		});
	}
	// 开票总额不超过可开票金额
	private void setnumprice(){
		// Empty or non-numeric input leaves num, price and the displayed total unchanged, because
		// the method returns before any field is written.
		try {
			num = Integer.parseInt(ed_num.getText().toString());
			price = Integer.parseInt(ed_price.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		zongmoney = num * price;
		if(zongmoney>money){
			// money is cast to int before the division, so fractions are dropped. Example: money
			// 250.5, num 3, price 100 gives a total of 300 > 250.5, so num = 250 / 100 = 2 and the
			// total becomes 200.
			num = (int) money / price;
			zongmoney = num * price;
		}
		// Writing num back shows the user the reduced count when the cap applied.
		ed_num.setText(String.valueOf(num));
		tx_zongmoney.setText(String.valueOf(zongmoney));
	}

	private void receiveIntentData() {
	}

	/**
	 * Runs the network call on a new thread. The result goes to handler1 as MESSAGETYPE_01, which
	 * shows the address dialog, or MESSAGETYPE_02, which only hides the spinner.
	 */
	public void getAddress(final String uid, final String sid) {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
			// JSONObject.quote escapes and wraps each value, so uid and sid cannot break the
			// hand-built JSON body.
			String s = "json={\"session\":{\"uid\":" + JSONObject.quote(uid) + ",\"sid\":" + JSONObject.quote(sid) + "}}";
			String str = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/address/list", s);
			System.out.println(FlowConsts.MALLSERVICE + "?url=/address/list");
			// The list is replaced on the worker thread before the message is sent, so handler1
			// reads the new list once the message arrives.
			addresslist = new ArrayList<GrzxAddress>();
			NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
			GrzxAddressResult result = ar.read(GrzxAddressResult.class,
					NorriRaAjaxResult.ParseType.GSON);
			if (result.getStatus().getSucceed() == 1) {
				addresslist = result.getData();
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_01;
				handler1.sendMessage(msg_listData);
			} else {
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_02;
				handler1.sendMessage(msg_listData);
			}
			}
		}).start();
	}
	/**
	 * Created during field initialisation on the UI thread, so every worker-thread message is
	 * handled there and may touch views directly.
	 */
	private	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_01:
				LoadingDailog.hideLoading();
				showAddressDialog();
				break;
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				break;
			// After a successful synlogin, the session saved in sess is copied into the shared
			// FlowConsts.sessionsult, and the address list is fetched with it.
			case MESSAGETYPE_12:
				LoadingDailog.hideLoading();
				FlowConsts.sessionsult.setSid(sess.getSid());
				FlowConsts.sessionsult.setUid(sess.getUid());
				getAddress(FlowConsts.sessionsult.getUid(),
						FlowConsts.sessionsult.getSid());
				break;
			// Reached when synlogin fails with error code 6. Registration is attempted only if
			// both the stored uid and remembered account exist; otherwise the screen closes.
			case MESSAGETYPE_13:
				LoadingDailog.hideLoading();
				if(SharepreferenceUtil.getDate(TccFapiaoActivity.this, "uid", "hoadmin").equals("")||SharepreferenceUtil.getDate(TccFapiaoActivity.this, "remember_account", "hoadmin").equals("")){
					finish();
				}else{
					try {
						// A random UUID is sent as the password value.
						getresgit(
								SharepreferenceUtil.getDate(TccFapiaoActivity.this, "uid", "hoadmin"),
								SharepreferenceUtil.getDate(TccFapiaoActivity.this, "remember_account", "hoadmin"), 
								UUID.randomUUID().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				break;
			// Sent after every synregister call, whatever the response. Addresses are fetched only
			// if a uid is stored and the shared session has a non-empty sid.
			case MESSAGETYPE_14:
				LoadingDailog.hideLoading();
				if(SharepreferenceUtil.getDate(TccFapiaoActivity.this, "uid", "hoadmin").equals("")){
					OpenActivityForResult(LoginActivity.class, 1008);
				}else{
					if (FlowConsts.sessionsult.getSid() == null
							|| "".equals(FlowConsts.sessionsult.getSid())) {
						showCrouton("数据异常");
					} else {
						getAddress(FlowConsts.sessionsult.getUid(),
								FlowConsts.sessionsult.getSid());
					}
				}
				break;
			}
		}
	};
	private Dialog dialog;

	/**
	 * With a non-empty list, it builds one clickable row per address inside the dialog. With an
	 * empty list, it requests the list again when a session sid exists, and that request calls
	 * this method again on success.
	 */
	private void showAddressDialog() {
		if (addresslist.size() > 0) {
			dialog = new Dialog(this, R.style.loadingdialog);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog, null);
			// A minimum width far larger than any screen makes the layout take the widest size the
			// dialog window allows.
			layout.setMinimumWidth(10000);
			LinearLayout lin_add = (LinearLayout) layout
					.findViewById(R.id.lin_add);
			for (int i = 0; i < addresslist.size(); i++) {
				View v = inflater.inflate(
						R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);
				TextView tv = (TextView) v.findViewById(R.id.tx_1);
				final GrzxAddress add = addresslist.get(i);
				tv.setText(new StringBuilder(String.valueOf(add
						.getProvince_name())).append(" ")
						.append(add.getCity_name()).append(" ")
						.append(add.getDistrict_name()).append(" ")
						.append(add.getAddress()).toString());
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Choosing a row stores it in the static address and fills the three
						// display fields, using the same province, city, district and street
						// format as the row text.
						TccFapiaoActivity.address = add;
						tx_name.setText(TccFapiaoActivity.address.getConsignee());
						tx_phone.setText(TccFapiaoActivity.address.getTel());
						tx_address.setText(new StringBuilder(String.valueOf(add
								.getProvince_name())).append(" ")
								.append(add.getCity_name()).append(" ")
								.append(add.getDistrict_name()).append(" ")
								.append(add.getAddress()).toString());
					}
				});
				lin_add.addView(v);
			}
			Window w = dialog.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.gravity = Gravity.CENTER;
			dialog.onWindowAttributesChanged(lp);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(layout);
			dialog.show();
		} else {
			if (FlowConsts.sessionsult.getSid() == null
					|| "".equals(FlowConsts.sessionsult.getSid())) {
				showCrouton("数据异常");
			} else {
				getAddress(FlowConsts.sessionsult.getUid(),
						FlowConsts.sessionsult.getSid());
			}
		}
	}
    /**
     * Posts the invoice request with the displayed recipient, phone and address, the title field,
     * num as the invoice count and price as the amount, category "1" and empty content.
     */
    public void submit(){
	HttpHelper.getInstances(this).send(
			FlowConsts.zhxq_AddInvoice,
			HttpHelper.initParams(this, new String[][] {
					{ "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") }, 
					{ "Recipients", tx_name.getText().toString() },
					{ "Addr",tx_address.getText().toString() },
					{ "Catego", "1" } ,
					{ "InvoiceNum", String.valueOf(num) },
					{ "Amt", String.valueOf(price) },
					{ "Content", ""},
					{ "Title", ed_top.getText().toString()} ,
					{ "phonenum", tx_phone.getText().toString()}})
					, NorriRaAjaxHttp.HttpWayMode.POST,
			new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
				@Override
				public void onStart() {
					super.onStart();
					LoadingDailog.showLoading(TccFapiaoActivity.this, "获取账单信息...");
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					LoadingDailog.hideLoading();
				}

				@Override
				public void onSuccess(NorriRaAjaxResult ajaxResult) {
					LoadingDailog.hideLoading();
					// The screen stays open when the state is not "Y", so the user can fix the
					// input and submit again. It closes after success, and also after a null
					// result.
					if (ajaxResult != null) {
						CheckDeviceResult result = ajaxResult.read(
								CheckDeviceResult.class,
								NorriRaAjaxResult.ParseType.GSON);
						if (!"Y".equals(result.getState())) {
							showCrouton(result.getMsg());
							return;
						}else{
							showCrouton("提交成功");
						}
					}
					finish();
				}
			});
}
    
    
    
	/**
	 * Asks for the invoiceable amount for category "1". On state "Y" with at least one info entry,
	 * it stores the first entry's InvoiceAmt in money and displays it, which sets the cap used by
	 * setnumprice.
	 */
	public void GetInvoice(){
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_GetInvoice,
				HttpHelper.initParams(this, new String[][] {
						{ "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") }, 
						{ "Catego", "1" }}), 
						NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(TccFapiaoActivity.this, "获取账单信息...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						if (ajaxResult != null) {
							GetInvoice2Result getInvoiceResult = ajaxResult.read(
									GetInvoice2Result.class,
									NorriRaAjaxResult.ParseType.GSON);
							if (!"Y".equals(getInvoiceResult.getState())) {
								showCrouton(getInvoiceResult.getMsg());
								return;
							}else {
								if (getInvoiceResult.getInfo().size() > 0) {
									// Double.parseDouble throws on a non-numeric amount; this code
									// does not catch that.
									money = Double.parseDouble(((GetInvoice2) getInvoiceResult.getInfo().get(0)).getInvoiceAmt());
									tx_money.setText(String.valueOf(money));
								}
							} 
						}
					}
				});
	}

	/**
	 * Posts a sync-login request with the uid and a fixed key on a worker thread. The reply's
	 * status.succeed value decides the message sent to handler1.
	 */
	public void getlogin(final String uid) throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {			
			String s = "json={\"uid\":" + JSONObject.quote(uid)
					+ ",\"key\":\"YOUR_SYNC_KEY\"}";
			String string = HTTP
					.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/user/synlogin", s);
			System.out.println(FlowConsts.MALLSERVICE + "?url=/user/synlogin");
			try {
				JSONObject js = new JSONObject(string);
				// succeed 0 with error_code 6 leads to registration through MESSAGETYPE_13; any
				// other failure, or a reply that does not parse, only hides the spinner through
				// MESSAGETYPE_02.
				if (js.getJSONObject("status").getInt("succeed") == 0) {
					if (js.getJSONObject("status").getInt("error_code") == 6) {
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_13;
						handler1.sendMessage(msg_listData);
					}else{
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						handler1.sendMessage(msg_listData);
					}
				} else if (js.getJSONObject("status").getInt("succeed") == 1) {
					// The session is kept in sess rather than in the shared session, and handler1
					// copies it over under MESSAGETYPE_12 on the UI thread.
					sess.setSid(js.getJSONObject("data")
							.getJSONObject("session").getString("sid"));
					sess.setUid(js.getJSONObject("data")
							.getJSONObject("session").getString("uid"));
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_12;
					handler1.sendMessage(msg_listData);
				} else {
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_02;
					handler1.sendMessage(msg_listData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_02;
				handler1.sendMessage(msg_listData);
			}
		}}).start();
	}
	
	/**
	 * Posts a sync-register request with the uid, account name and password, ignores the reply,
	 * and always sends MESSAGETYPE_14, so the next step depends only on the stored uid and the
	 * shared session.
	 */
	public void getresgit(final String uid, final String name, final String password) throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
			String s = "json={\"uid\":" + JSONObject.quote(uid)
				+ ",\"name\":" + JSONObject.quote(name) + ",\"password\":" + JSONObject.quote(password) + "}";
			String string = HTTP
					.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/user/synregister", s);
			System.out.println(FlowConsts.MALLSERVICE + "?url=/user/synregister");
			Message msg_listData = new Message();
			msg_listData.what = MESSAGETYPE_14;
			handler1.sendMessage(msg_listData);
		}}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10009:
			// The static address is read whatever the result code, so a previously chosen address
			// is redrawn even when the user backs out.
			if (address != null) {
				tx_name.setText(TccFapiaoActivity.address.getConsignee());
				tx_phone.setText(TccFapiaoActivity.address.getTel());
				tx_address.setText(new StringBuilder(String.valueOf(address
						.getProvince_name())).append(" ")
						.append(address.getCity_name()).append(" ")
						.append(address.getDistrict_name()).append(" ")
						.append(address.getAddress()).toString());
			}
			break;
		// Returning from login reloads the invoiceable amount only if a uid is now stored;
		// otherwise money stays 0.
		case 1008:
			if(!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")){
				GetInvoice();
			}
			break;
		}
	}

	
	
	
}
