/*
 * Checks that the user owns the chosen house by having them type the four hidden middle digits of
 * the phone number registered for it, then either starts account registration or binds the house
 * to the logged-in account. onCreate reads the ids from the Intent, wires the views, and at once
 * requests the registered phone for hid. The response shows the outer digits and keeps the hidden
 * ones in phonecode. The next button compares the four one-digit fields against phonecode, and a
 * stored uid decides between registering and binding. Three radio groups act as one choice whose
 * label becomes the usertype.
 */
package norrira.com.cn.hopsca.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.BindXqInfoResult;
import norrira.com.cn.hopsca.bean.YzPhoneInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.fbutton.FButton;
import norrira.com.cn.hopsca.widget.popupwindow.ListViewPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

public class RegisterSfxxActivity extends ActivityFrame implements RadioGroup.OnCheckedChangeListener{
	private String registermode = "";
	/**
	 * Holds the chosen ownership label sent as usertype; initView's rb_js1.setChecked overwrites
	 * it with tv_fcz's text before any user choice.
	 */
	private String zfss = "房产证在我名下";
	private RadioGroup rg_js1,rg_js3,rg_js2;
	private RadioButton rb_js1,rb_js2,rb_js3;
	
	
	private TextView tv_startnum,tv_endnum;
	private EditText et_num1,et_num2,et_num3,et_num4;
	private TextView tv_fcz,tv_zk,tv_zh;
	private FButton btn_next;
	private ListViewPopupWindow popupWindow1;
	/**
	 * The four hidden middle digits of the registered phone; stays empty until getPhone succeeds
	 * with an 11-character number.
	 */
	private String phonecode = "";
	private String gid = "",hid = "",bid = "",gname="",phone="";
	/**
	 * Set only by getPhone's success branch: true when the server returned at least one entry. The
	 * next button refuses to proceed while it is false.
	 */
	private boolean phoneRegistered = false;//预留电话
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_register_sfxx);		// 添加主布局
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_login_register));
		
		// Order matters: getPhone sends hid, so the extras must be read first, and initListener
		// attaches to views that initView looks up.
		receiveIntentData();
		initView();
		initListener();
		getPhone();
	}
	/**
	 * Each extra is copied only when present, so a missing key leaves its field as an empty string
	 * instead of null.
	 */
	private void receiveIntentData(){
		if(getIntent().getStringExtra("registermode") != null){
			registermode = getIntent().getStringExtra("registermode");
		}
		if(getIntent().getStringExtra("gid") != null){
			gid = getIntent().getStringExtra("gid");
		}
		if(getIntent().getStringExtra("hid") != null){
			hid = getIntent().getStringExtra("hid");
		}
		if(getIntent().getStringExtra("gname") != null){
			gname = getIntent().getStringExtra("gname");
		}
		if(getIntent().getStringExtra("bid") != null){
			bid = getIntent().getStringExtra("bid");
		}
	}
	private void initView(){
		rg_js1 = (RadioGroup) findViewById(R.id.rg_js1);
		rg_js3 = (RadioGroup) findViewById(R.id.rg_js3);
		rg_js2 = (RadioGroup) findViewById(R.id.rg_js2);
		rb_js1 = (RadioButton) findViewById(R.id.rb_js1);
		rb_js2 = (RadioButton) findViewById(R.id.rb_js2);
		rb_js3 = (RadioButton) findViewById(R.id.rb_js3);
		
		tv_startnum = (TextView) findViewById(R.id.tv_startnum);
		tv_endnum = (TextView) findViewById(R.id.tv_endnum);
		
		et_num1 = (EditText) findViewById(R.id.et_num1);
		et_num2 = (EditText) findViewById(R.id.et_num2);
		et_num3 = (EditText) findViewById(R.id.et_num3);
		et_num4 = (EditText) findViewById(R.id.et_num4);
		tv_fcz = (TextView) findViewById(R.id.tv_fcz);
		tv_zk = (TextView) findViewById(R.id.tv_zk);
		tv_zh = (TextView) findViewById(R.id.tv_zh);
		
		btn_next = (FButton) findViewById(R.id.btn_next);
		
		
		rg_js1.setOnCheckedChangeListener(this);
		rg_js2.setOnCheckedChangeListener(this);
		rg_js3.setOnCheckedChangeListener(this);
		// Checking this button fires onCheckedChanged, which clears the other groups and sets
		// zfss, so a default choice always exists.
		rb_js1.setChecked(true);
		
	}
	private void initListener(){
		et_num1.addTextChangedListener(mTextWatcher1);
		et_num2.addTextChangedListener(mTextWatcher2);
		et_num3.addTextChangedListener(mTextWatcher3);
		et_num4.addTextChangedListener(mTextWatcher4);
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Joins the four fields in order, e.g. "3","4","5","6" gives "3456", for
				// comparison with phonecode.
				String yzphone = et_num1.getText().toString()+et_num2.getText().toString()+et_num3.getText().toString()+et_num4.getText().toString();
				if(phoneRegistered){
					if(TextUtils.isEmpty(et_num1.getText().toString())||TextUtils.isEmpty(et_num2.getText().toString())||
							TextUtils.isEmpty(et_num3.getText().toString())||TextUtils.isEmpty(et_num4.getText().toString())){
						showCrouton("请补全此房屋业主预留的手机号");
					}else{
						// With phone "13812345678", phonecode is "3456", so only that input
						// passes.
						if(yzphone.equals(phonecode)){
							// An empty stored uid means no account yet: registration opens with
							// request code 2, which onActivityResult handles. Otherwise the house
							// is bound to the current account.
							if(SharepreferenceUtil.getDate(RegisterSfxxActivity.this, "uid", "hoadmin").equals("")) {
								Intent intent = new Intent(RegisterSfxxActivity.this,RegisterZhxxActivity.class);
								intent.putExtra("usertype", zfss);
								intent.putExtra("gid", gid);
								intent.putExtra("hid", hid);
								startActivityForResult(intent, 2);
							}else{
							    bindXq(zfss);
							}
						}else{
							showCrouton("预留电话不相符！");
						}
					}
		    	}else{
		    		showCrouton("该小区业主未在物业处进行号码登记，无法进行小区认证");
		    	}

			}
		});
	}
	/**
	 * Posts hid to the phone lookup. The loading dialog opens in onStart and is hidden on both
	 * failure and success.
	 */
	private void getPhone(){
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_getphone, HttpHelper.initParams(this, 
				new String[][]{
				{"hid", hid},
				}),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						
						super.onStart();
						LoadingDailog.showLoading(RegisterSfxxActivity.this, "玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}
					@Override
					public void onSuccess(NorriRaAjaxResult arg0) {
						LoadingDailog.hideLoading();
						YzPhoneInfoResult phoneinforesult = arg0.read(YzPhoneInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						// Only state "0" counts as success; any other state shows the server
						// message and leaves phoneRegistered as it was.
						if(!"0".equals(phoneinforesult.getState())){
							showCrouton(phoneinforesult.getMsg());
						}else{
							
							if(phoneinforesult.getInfo().size() == 0){
								phoneRegistered = false;
								showCrouton("该小区业主未在物业处进行号码登记，无法进行小区认证");
							}else{
								phoneRegistered = true;
								// Only the first returned entry is used.
								phone = phoneinforesult.getInfo().get(0).getPhone();
								if(phone != null && phone.length() == 11) {
									// 显示首尾数字，中间四位由用户填写校验
									tv_startnum.setText(phone.substring(0,3)+"-"+phone.substring(3, 5));
									// For "13812345678": the start label shows "138-12", phonecode
									// gets indices 5–8 ("3456"), and the end label shows "78".
									phonecode = phone.substring(5, 9);
									tv_endnum.setText(phone.substring(9, 11));
								}
							}
						}
					}
				});
	}
	
	
	/**
	 * Binds the house to the stored uid, sending gid, bid, hid, the chosen usertype and
	 * flagdefault "Y".
	 */
	private void bindXq(String usertype){
		HttpHelper.getInstances(RegisterSfxxActivity.this).send(FlowConsts.zhxq_bind_xq,
			 HttpHelper.initParams(RegisterSfxxActivity.this, new String[][] { 
					{"uid",SharepreferenceUtil.getDate(RegisterSfxxActivity.this, "uid","hoadmin")},
					{ "gid", gid},
					{"bid",bid},
					{"flagdefault","Y"},
					{"hid",hid},
					{"usertype",usertype}
					}),NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
				@Override
				public void onStart() {	
					super.onStart();
					LoadingDailog.showLoading(RegisterSfxxActivity.this, "绑定小区中...");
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
					BindXqInfoResult bindXqInfoResult = arg0.read(BindXqInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
					if(!"0".equals(bindXqInfoResult.getState())){
						showCrouton(bindXqInfoResult.getMsg());
					}else{
						// A gid that is null, blank or the text "null" is treated as a failed bind
						// even with state "0", and nothing is saved.
						if(bindXqInfoResult.getGid()==null||bindXqInfoResult.getGid().trim().equals("")||bindXqInfoResult.getGid().trim().equals("null")) {
							showCrouton("绑定小区失败，有可能平台登记小区信息有误！");
							return;
						}
						// Stores the returned gid and status (status defaults to "Y" when null),
						// and a display name of the current city, "·" and gname.
						SharepreferenceUtil.saveData(RegisterSfxxActivity.this, new String[][] { 
								{ "gid", bindXqInfoResult.getGid().trim() },
								{ "xq_status", bindXqInfoResult.getStatus()!=null?bindXqInfoResult.getStatus().trim():"Y" },
								{ "xq_name", SharepreferenceUtil.getDate(RegisterSfxxActivity.this, "current_choose_city","hoadmin") + "·"+gname}
								}, "hoadmin");
						//发送小区变更广播
						Intent intent = new Intent("norrira.com.cn.hopsca.activity.changexq.action");
						sendBroadcast(intent);
						
						// Returns RESULT_OK with no data, unlike the registration path, which also
						// returns account and pwd.
						setResult(RESULT_OK);
						finish();
					}
				}
			});
	}
	//文字变化监听
		private TextWatcher mTextWatcher1 = new TextWatcher() {
			// Keeps the field's whole text from onTextChanged so afterTextChanged can check its
			// length.
			private String text = "";
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				text = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Once this field holds exactly one character, focus jumps to the first empty
				// field among 2, 3, 4. If all are filled, or the field was emptied, focus stays
				// put.
				if(text.length()== 1){
					if(et_num2.getText().toString().equals("")){
						et_num2.setFocusable(true);
						et_num2.setFocusableInTouchMode(true);
						et_num2.setSelected(true);
						et_num2.requestFocus();
					}else if(et_num3.getText().toString().equals("")){
						et_num3.setFocusable(true);
						et_num3.setFocusableInTouchMode(true);
						et_num3.setSelected(true);
						et_num3.requestFocus();
					}else if(et_num4.getText().toString().equals("")){
						et_num4.setFocusable(true);
						et_num4.setFocusableInTouchMode(true);
						et_num4.setSelected(true);
						et_num4.requestFocus();
					}
				}
			}
		};

		private TextWatcher mTextWatcher2 = new TextWatcher() {
			private String text = "";
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				text = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same rule as the first field, but the search wraps around: 3, 4, then 1.
				if(text.length()== 1){
					if(et_num3.getText().toString().equals("")){
						et_num3.setFocusable(true);
						et_num3.setFocusableInTouchMode(true);
						et_num3.setSelected(true);
						et_num3.requestFocus();
					}else if(et_num4.getText().toString().equals("")){
						et_num4.setFocusable(true);
						et_num4.setFocusableInTouchMode(true);
						et_num4.setSelected(true);
						et_num4.requestFocus();
					}else if(et_num1.getText().toString().equals("")){
						et_num1.setFocusable(true);
						et_num1.setFocusableInTouchMode(true);
						et_num1.setSelected(true);
						et_num1.requestFocus();
					}
				}
			}
		};
		
		private TextWatcher mTextWatcher3 = new TextWatcher() {
			private String text = "";
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				text = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Searches 4, then 1, then 2.
				if(text.length()== 1){
					if(et_num4.getText().toString().equals("")){
						et_num4.setFocusable(true);
						et_num4.setFocusableInTouchMode(true);
						et_num4.setSelected(true);
						et_num4.requestFocus();
					}else if(et_num1.getText().toString().equals("")){
						et_num1.setFocusable(true);
						et_num1.setFocusableInTouchMode(true);
						et_num1.setSelected(true);
						et_num1.requestFocus();
					}else if(et_num2.getText().toString().equals("")){
						et_num2.setFocusable(true);
						et_num2.setFocusableInTouchMode(true);
						et_num2.setSelected(true);
						et_num2.requestFocus();
					}
				}
			}
		};
		
		private TextWatcher mTextWatcher4 = new TextWatcher() {
			private String text = "";
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				text = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Searches 1, 2, then 3, so the last field sends focus back to any earlier gap.
				if(text.length()== 1){
					if(et_num1.getText().toString().equals("")){
						et_num1.setFocusable(true);
						et_num1.setFocusableInTouchMode(true);
						et_num1.setSelected(true);
						et_num1.requestFocus();
					}else if(et_num2.getText().toString().equals("")){
						et_num2.setFocusable(true);
						et_num2.setFocusableInTouchMode(true);
						et_num2.setSelected(true);
						et_num2.requestFocus();
					}else if(et_num3.getText().toString().equals("")){
						et_num3.setFocusable(true);
						et_num3.setFocusableInTouchMode(true);
						et_num3.setSelected(true);
						et_num3.requestFocus();
					}
				}
			}
		};
		
		/**
		 * Makes three groups behave as one choice: the other two groups are cleared and the tapped
		 * one re-checked. The clearCheck calls re-enter here with -1, which matches no branch.
		 * rb_js1, rb_js2 and rb_js3 take their labels from tv_fcz, tv_zh and tv_zk.
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(checkedId == R.id.rb_js1){
				rg_js3.clearCheck();
				rg_js2.clearCheck();
				group.check(checkedId);
				zfss = tv_fcz.getText().toString();
			}else if(checkedId == R.id.rb_js2){
				rg_js1.clearCheck();
				rg_js3.clearCheck();
				group.check(checkedId);
				zfss = tv_zh.getText().toString();
			}else if(checkedId == R.id.rb_js3){
				rg_js1.clearCheck();
				rg_js2.clearCheck();
				group.check(checkedId);
				zfss = tv_zk.getText().toString();
			}

		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only request 2 with RESULT_OK and non-null data passes account and pwd back to this
			// screen's caller and finishes. Every other result just reaches super.
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case 2:
					if(data==null) break;
					Intent intent = new Intent();
					intent.putExtra("account", data.getStringExtra("account"));
					intent.putExtra("pwd", data.getStringExtra("pwd"));
					setResult(RESULT_OK,intent);
					finish();
					break;
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

}
