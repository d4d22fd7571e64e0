/*
 * Screen that lists a household's unpaid fee bills, lets the user pick some and passes the picked
 * total to the payment-method screen. onCreate reads the intent extras first, then builds the
 * views and listeners, then asks the server for bills with flagtype "N". A successful reply
 * refills the shared shjfZdInfo list that the adapter displays. The submit button reads that same
 * list, and when the payment screen returns RESULT_OK this screen closes with RESULT_OK too.
 */
package norrira.com.cn.hopsca.activity.shjf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.adapter.ShjfJnAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.ShjfZdInfo;
import norrira.com.cn.hopsca.bean.ShjfZdInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.fbutton.FButton;
import norrira.com.cn.hopsca.widget.jazzylistview.JazzyListView;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ShjfJnActivity extends ActivityFrame {
	private TextView tv_right_operation;// 右边操作键
	private LinearLayout ll_right_operation;// 右边布局
	private ImageView iv_user;
	private TextView tv_name;
	private TextView tv_address;
	private TextView tv_yjkye;
	private FButton btn_tjzd;
	private JazzyListView listview;
	private FinalBitmap finalBitmap;
	/**
	 * One list instance is shared by the adapter, the submit handler and the next screen;
	 * getZdInfo clears and refills it in place so the adapter keeps the same reference.
	 */
	private List<ShjfZdInfo> shjfZdInfo = new ArrayList<ShjfZdInfo>();
	private boolean isJf = false;
	private ShjfJnAdapter adapter;
	private String useraddress = "";
	private String totalprice = "";
	/**
	 * "1" or "2" picks the title and is also sent to the server as paytype; with the empty default
	 * the title set in onCreate stays.
	 */
	private String type2 ="";
	private String userimg= "";// 业主头像
	private String username = "";// 业主姓名
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_shjf_jn);
		AppendTitleBody4();
		SetTopBarTitle("缴纳物业费");
		// Must run before initView and getZdInfo, which read the address, image, name and type2
		// fields it fills.
		receiveIntentData();
		initView();
		initListener();
		getZdInfo("N");
	}

	private void receiveIntentData() {
		if(getIntent().getStringExtra("type") != null){
			type2 = getIntent().getStringExtra("type");
		}
		
		// type2 cannot be null here, since it starts as "" and is only replaced by a non-null
		// extra.
		if(type2.equals("1")){
			SetTopBarTitle("缴纳物业费");
		}else if(type2.equals("2")){
			SetTopBarTitle("缴纳停车费");
		}
		if(getIntent().getStringExtra("userimg") != null){
			userimg = getIntent().getStringExtra("userimg");
		}
		if(getIntent().getStringExtra("address") != null){
			useraddress = getIntent().getStringExtra("address");
		}
		if(getIntent().getStringExtra("username") != null){
			username = getIntent().getStringExtra("username");
		}
	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		tv_right_operation.setText("帮助");
		iv_user = (ImageView) findViewById(R.id.iv_user);
		btn_tjzd = (FButton) findViewById(R.id.btn_tjzd);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setText(useraddress);// 不再此处获取，从上一界面获取
		tv_yjkye = (TextView) findViewById(R.id.tv_yjkye);
		listview = (JazzyListView) findViewById(R.id.listview);
		listview.setTransitionEffect(14);

		adapter = new ShjfJnAdapter(this, shjfZdInfo);
		listview.setAdapter(adapter);
		// The image is loaded only when the URL contains ".jpg" or ".png"; otherwise the layout's
		// own image stays.
		if (userimg != null && !userimg.equals("")
				&& (userimg.contains(".jpg") || userimg.contains(".png"))) {
			finalBitmap.display(iv_user, userimg);
		}
		// This name is shown until a successful fetch replaces it with the stored real name or
		// user name.
		tv_name.setText(username);
	}

	private void initListener() {
		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShjfJnActivity.this,
						MyWebViewActivity.class);
				intent.putExtra("url", FlowConsts.SERVICE + "zhxq/pages/help/help_shjf.html");
				startActivity(intent);
			}
		});

		// 提交账单按钮
		btn_tjzd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// BigDecimal adds the amounts exactly, e.g. "12.50" plus "7.30" gives 19.80.
				BigDecimal price = BigDecimal.ZERO;
				// Reset on each press so a previous selection does not carry over.
				isJf = false;
				for (int i = 0; i < shjfZdInfo.size(); i++) {
					// Only items whose start value is exactly "Y" count; a selected item with a
					// blank amount still allows submitting but adds zero, and a non-blank amount
					// must parse as a decimal.
					if (shjfZdInfo.get(i).getStart() != null) {
						if (shjfZdInfo.get(i).getStart().equals("Y")) {
							isJf = true;
							// 判断缴费金额不为空
							if (shjfZdInfo.get(i).getPayAmt() != null&& !shjfZdInfo.get(i).getPayAmt().trim().equals("")) {
								price = price.add(new BigDecimal(shjfZdInfo.get(i).getPayAmt().trim()));
							}
						}
					}
				}
				if (isJf) {
					Intent intent = new Intent(ShjfJnActivity.this,
							ShjfWayActivity.class);
					// The whole list is sent, selected and unselected items alike.
					intent.putExtra("shjfzdinfo", (Serializable) shjfZdInfo);
					intent.putExtra("useraddress", tv_address.getText().toString());
					// The sum goes through float before becoming text, so 19.80 is sent as "19.8".
					intent.putExtra("totalprice", price.floatValue()+"");
					// Request code 1 is the one onActivityResult checks.
					startActivityForResult(intent, 1);
				} else {
					showCrouton("请选择缴费账单");
				}
			}
		});
	}

	// 获取未缴账单信息
	public void getZdInfo(String type) {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_GetPayBill,
				HttpHelper.initParams(this,
						new String[][] {
								{ "uid", SharepreferenceUtil.getDate(this, "uid","hoadmin") },
								{ "hid", SharepreferenceUtil.getDate(this, "hid","hoadmin") },
								{ "gid", SharepreferenceUtil.getDate(this, "gid","hoadmin") },
								{ "flagtype", type }, { "paytype", type2 } }),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(ShjfJnActivity.this,
								"获取未交账单信息...");

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						// A failure only closes the loading dialog; the list and name stay as they
						// were.
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult arg0) {
						LoadingDailog.hideLoading();
						if (arg0 != null) {
							ShjfZdInfoResult shjfZdInfoResult = arg0.read(
									ShjfZdInfoResult.class,
									NorriRaAjaxResult.ParseType.GSON);

							// State "0" means success; any other state shows the server's message
							// and leaves the list untouched.
							if (!"0".equals(shjfZdInfoResult.getState())) {
								showCrouton(shjfZdInfoResult.getMsg());
							} else {
								// The stored real name is preferred; the user name is shown only
								// when the real name is null or empty.
								if (SharepreferenceUtil.getDate(ShjfJnActivity.this,
										"realname", "hoadmin") != null
										&& !SharepreferenceUtil.getDate(ShjfJnActivity.this,"realname", "hoadmin").equals("")) {
									tv_name.setText(SharepreferenceUtil.getDate(
											ShjfJnActivity.this, "realname",
											"hoadmin"));
								} else {
									tv_name.setText(SharepreferenceUtil
											.getDate(ShjfJnActivity.this,
													"username", "hoadmin"));
								}
								shjfZdInfo.clear();
								shjfZdInfo.addAll(shjfZdInfoResult.getInfo());
								// The adapter is refreshed only when at least one bill came back.
								if (shjfZdInfo.size() > 0) {
									adapter.setInfos(shjfZdInfo);
									adapter.notifyDataSetChanged();
								}
							}
						}

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 1 closes this screen and passes RESULT_OK up to its caller;
		// every other result leaves it open.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1:
				setResult(RESULT_OK);
				finish();
				break;
			}
			break;
		}
	}

}
