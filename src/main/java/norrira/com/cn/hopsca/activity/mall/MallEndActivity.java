/*
 * Runs the mall checkout screen. It lists the goods passed in the MallBuyEndList extra, totals
 * them, fetches the shipping fee and the default delivery address, and on the checkout button
 * submits the order and opens MallPayActivity. Each network call runs on its own Thread, stores
 * its result in a field, and posts a message code to handler1, which updates views or navigates on
 * the main thread. The public static fields top, type, content, b and address hold invoice and
 * address choices that other screens and later visits can see. Login is checked through the saved
 * "uid" preference; without it the screen opens LoginActivity and carries on in onActivityResult.
 */
package norrira.com.cn.hopsca.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.GrzxAddressActivity;
import norrira.com.cn.hopsca.activity.grzx.GrzxChangeXqActivity;
import norrira.com.cn.hopsca.activity.shjf.ShjfWayActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.GrzxAddress;
import norrira.com.cn.hopsca.bean.GrzxAddressResult;
import norrira.com.cn.hopsca.bean.MallBuyEnd;
import norrira.com.cn.hopsca.bean.MallBuyEndList;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxResult;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallEndActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {
	private LinearLayout ll_sp;
	private TextView tx_go, tx_addr;
	private LinearLayout ll_fapiao;// 发票信息
	private TextView tx_top;// 发票抬头
	/**
	 * Invoice title, type and content are static, so they outlive this screen; this class only
	 * reads them, sends them in the order request, and refreshes their views when
	 * MallFapiaoActivity returns with request 10010.
	 */
	public static String top = "";
	public static String type = "个人";
	public static String content = "商品明细";
	private TextView tx_content, tx_type;
	private FinalBitmap finalBitmap;
	/**
	 * Cart rows from the MallBuyEndList extra; only rows whose stats is "1" are drawn and ordered
	 * in cart mode, while buy-now mode orders just the first row.
	 */
	private List<MallBuyEnd> list = new ArrayList<MallBuyEnd>();
	private String url = FlowConsts.SERVICE + "store/images/";
	private TextView tx_money, tx_zongmoney;

	/**
	 * Running total: getinfo adds each selected row's price times quantity and then order_yun, and
	 * MESSAGETYPE_07 adds order_yun once the fee arrives; nothing here resets it.
	 */
	private double num = 0;// 结账

	/**
	 * Checkout mode from the "start" extra: "1" (the default) settles the cart, "0" is buy-now and
	 * adds is_buynow to the requests.
	 */
	private String start = "1";

	/**
	 * Message codes posted by the worker threads to handler1; each selects one branch of
	 * handleMessage.
	 */
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private static final int MESSAGETYPE_03 = 3;
	private static final int MESSAGETYPE_04 = 4;
	private static final int MESSAGETYPE_05 = 5;
	private static final int MESSAGETYPE_06 = 6;
	private static final int MESSAGETYPE_07 = 7;

	private List<GrzxAddress> addresslist = new ArrayList<GrzxAddress>();// 收货地址列表
	/**
	 * Set true only when the address list reply has an entry with default_address "1"; being
	 * static, it keeps its value across visits, and checkout will not proceed while it is false.
	 */
	public static boolean b = false;// 是否有默认地址
	public static GrzxAddress address;// 默认地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_mall_end);
		AppendTitleBody1();

		SetTopBarTitle("结算中心");

		initView();
		initListener();

		// Without the extra, list stays empty, so no rows are drawn and the total shows only the
		// shipping fee.
		if (getIntent().getSerializableExtra("MallBuyEndList") != null) {
			MallBuyEndList list3 = (MallBuyEndList) getIntent().getSerializableExtra("MallBuyEndList");
			list = list3.getInfo();
		}

		if (getIntent().getStringExtra("start") != null) {
			start = getIntent().getStringExtra("start");
		}

		// getinfo runs before getcheckorder's reply arrives, so the rows and subtotal appear first
		// and the fee is added later by MESSAGETYPE_07.
		if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
			getinfo();
			getcheckorder();
		} else {
			OpenActivityForResult(LoginActivity.class, 1008);
		}
		
		// The address list is fetched whenever a session id exists, independently of the uid
		// preference check above.
		if(FlowConsts.sessionsult.getSid()!=null&&!"".equals(FlowConsts.sessionsult.getSid())){
			getAddress(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
		}
		
	}

	private void initView() {
		// init FinalBitmap
		finalBitmap = FinalBitmap.create(this);

		ll_sp = (LinearLayout) findViewById(R.id.ll_sp);
		tx_go = (TextView) findViewById(R.id.tx_go);

		tx_addr = (TextView) findViewById(R.id.tx_addr);

		ll_fapiao = (LinearLayout) findViewById(R.id.ll_fapiao);
		tx_top = (TextView) findViewById(R.id.tx_top);
		tx_content = (TextView) findViewById(R.id.tx_content);
		tx_type = (TextView) findViewById(R.id.tx_type);
		tx_money = (TextView) findViewById(R.id.tx_money);
		tx_top.setText(top);
		tx_content.setText(content);
		tx_type.setText(type);

		tx_zongmoney = (TextView) findViewById(R.id.tx_zongmoney);

	}

	private void initListener() {

		tx_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checkout needs the uid preference and a default address; a selected address with
				// an empty id sends the user to the address picker instead of ordering.
				if (!SharepreferenceUtil.getDate(MallEndActivity.this, "uid", "hoadmin").equals("")) {
					if (!b) {
						showCrouton("请选择送货地址");
					} else {
						// 购物车结算
						if ("1".equals(start)) {
							// Joins the goods ids of rows marked "1" with commas, e.g. selected
							// rows with goods ids 12 and 15 give "12,15".
							String id = "";
							for (int i = 0; i < list.size(); i++) {
								if (list.get(i).getStats().equals("1")) {
									if (!"".equals(id)) {
										id += ",";
									}
									id += list.get(i).getMallBuyResult().getGoods_id();

								}
							}
							if("".equals(address.getId())){
								showAddressDialog();
							}else{
								getorder(id);
							}
						} else {
							// 立即购买
							if (list.size() > 0) {
								String id = list.get(0).getMallBuyResult().getGoods_id();
								if("".equals(address.getId())){
									showAddressDialog();
								}else{
									getorder(id);
								}
							}
						}
					}
				} else {
					OpenActivityForResult(LoginActivity.class, 1008);
				}

			}
		});

		tx_addr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showAddressDialog();
			}
		});

		ll_fapiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MallEndActivity.this, MallFapiaoActivity.class);
				// The current title is passed in; edited values come back through the static
				// fields, read on request 10010.
				intent.putExtra("top", top);
				startActivityForResult(intent, 10010);
			}
		});
	}

	
	//获取地址列表
		public void getAddress(final String uid,final String sid) {
			// Sends the session to /address/list on a worker thread; addresslist is replaced
			// before parsing, and only a reply with succeed 1 posts MESSAGETYPE_03, so a failed
			// reply posts no message and leaves the address unchanged.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					String params = "json={\"session\":{\"uid\":\"" + uid + "\",\"sid\":\"" + sid + "\"}}";
					String infoResult ="";
					infoResult = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/address/list", params);
					System.out.println(FlowConsts.MALLSERVICE + "?url=/address/list");

					System.out.println(infoResult);
					Message msg_listData;

					addresslist = new ArrayList<GrzxAddress>();
					NorriRaAjaxResult ar = new NorriRaAjaxResult(infoResult);
					GrzxAddressResult mallPageResult = ar.read(GrzxAddressResult.class, NorriRaAjaxResult.ParseType.GSON);
					if (mallPageResult.getStatus().getSucceed() == 1) {
						addresslist = mallPageResult.getData();
						msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_03;
						handler1.sendMessage(msg_listData);
					}
				}
			});
			thread.start();
		}

	
	// 校验订单并获取运费
	public void getcheckorder() {
		// The loading dialog is shown on the main thread; every branch of the worker posts 02 or
		// 07, and both hide it.
		LoadingDailog.showLoading(this, "正在生成订单...");
		Thread thread = new Thread(new Runnable() {
			public void run() {
				String params = "";
				if ("0".equals(start)) {
					params = "json={\"session\":{\"uid\":\"" + FlowConsts.sessionsult.getUid() + "\",\"sid\":\"" + FlowConsts.sessionsult.getSid()
							+ "\"},\"is_buynow\":\"1\"}";
				} else {
					params = "json={\"session\":{\"uid\":\"" + FlowConsts.sessionsult.getUid() + "\",\"sid\":\"" + FlowConsts.sessionsult.getSid() + "\"}}";
				}
				// Checks the order on the server; the first entry of data.shipping_list supplies
				// order_yun, e.g. shipping_fee "10" gives 10.0.
				String infoResult = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/flow/checkOrder", params);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/flow/checkOrder");
				System.out.println(infoResult);
				Message msg_listData;
				try {
					JSONObject js = new JSONObject(infoResult);
					if (js.getJSONObject("status").getInt("succeed") == 1) {
						JSONArray jn = js.getJSONObject("data").getJSONArray("shipping_list");
						// An empty shipping list, like a JSON error below, still posts
						// MESSAGETYPE_07, which applies whatever order_yun already holds (0 on a
						// first run).
						if (jn.length() > 0) {
							order_yun = Double.parseDouble(jn.getJSONObject(0).getString("shipping_fee"));
							msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_07;
							handler1.sendMessage(msg_listData);
						} else {
							msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_07;
							handler1.sendMessage(msg_listData);
						}

					} else {
						// A reply whose succeed is not 1 only hides the loading dialog.
						msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						handler1.sendMessage(msg_listData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_07;
					handler1.sendMessage(msg_listData);
				}
			}
		});
		thread.start();
	}

	/**
	 * Written by getcheckorder and getorder on worker threads and read by handler1 only after the
	 * matching message is posted.
	 */
	private String orderid = "";
	private String order_amount = "";
	private double order_yun = 0;

	/**
	 * Submits the order to /flow/done with fixed pay_id 4 and shipping_id 1, the invoice statics
	 * and the comma-joined goods ids; on succeed 1 it stores order_id and order_info.order_amount
	 * and posts MESSAGETYPE_05, which opens MallPayActivity.
	 */
	public void getorder(final String id) {
		LoadingDailog.showLoading(this, "正在生成订单...");
		Thread thread = new Thread(new Runnable() {
			public void run() {
				String params = "";
				if ("0".equals(start)) {
					params = "json={\"session\":{\"uid\":\"" + FlowConsts.sessionsult.getUid() + "\",\"sid\":\"" + FlowConsts.sessionsult.getSid()
							+ "\"},\"pay_id\":\"4\",\"shipping_id\":\"1\",\"inv_type\":\"" + top + "\",\"inv_content\":\"" + content
							+ "\",\"inv_payee\":\"" + type + "\",\"goods_ids\":\"" + id + "\",\"is_buynow\":\"1\"}";
				} else {
					params = "json={\"session\":{\"uid\":\"" + FlowConsts.sessionsult.getUid() + "\",\"sid\":\"" + FlowConsts.sessionsult.getSid()
							+ "\"},\"pay_id\":\"4\",\"shipping_id\":\"1\",\"inv_type\":\"" + top + "\",\"inv_content\":\"" + content
							+ "\",\"inv_payee\":\"" + type + "\",\"goods_ids\":\"" + id + "\"}";
				}
				String infoResult = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/flow/done", params);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/flow/done");
				System.out.println(infoResult);
				Message msg_listData;
				try {
					JSONObject js = new JSONObject(infoResult);
					if (js.getJSONObject("status").getInt("succeed") == 1) {
						orderid = js.getJSONObject("data").getInt("order_id") + "";
						order_amount = js.getJSONObject("data").getJSONObject("order_info").getString("order_amount") + "";
						msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_05;
						handler1.sendMessage(msg_listData);
					} else {
						msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						handler1.sendMessage(msg_listData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_02;
					handler1.sendMessage(msg_listData);
				}
			}
		});
		thread.start();
	}

	/**
	 * Marks the chosen address as default through /address/setDefault; the request body takes uid
	 * and sid from FlowConsts.sessionsult, and MESSAGETYPE_02 is posted whatever the reply, only
	 * closing the dialog.
	 */
	public void updatebuyend(final String uid, final String sid, final String addressID) {
		LoadingDailog.showLoading(this, "加载中");
		Thread thread = new Thread(new Runnable() {
			public void run() {
				String params = "json={\"session\":{\"uid\":\"" + FlowConsts.sessionsult.getUid() + "\",\"sid\":\"" + FlowConsts.sessionsult.getSid()
						+ "\"},\"address_id\":\"" + addressID + "\"}";

				String infoResult = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/address/setDefault", params);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/address/setDefault");
				System.out.println(infoResult);
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_02;
				handler1.sendMessage(msg_listData);
			}
		});
		thread.start();
	}

	/**
	 * 修改送货地址
	 */
	private void showAddressDialog() {
		// Request code 10009 leads back to onActivityResult, which reads the static address rather
		// than the returned Intent.
		Intent intent = new Intent(this, GrzxAddressActivity.class);
		intent.putExtra("type", "1");
		intent.putExtra("id", "1");
		startActivityForResult(intent, 10009);
	}

	private final int REGISTER_CODE = 1007;

	static class ViewHolder {
		ImageView img_photo;
		TextView tx_name;
		TextView tx_jianjie;
		TextView tx_money;
		TextView tx_num;
	}

	/**
	 * Inflates one zhxq_mall_end_item row per selected entry into ll_sp; each line price is price
	 * times quantity, e.g. "9.5" x 2 shows "￥19.0", and the sum goes into num and tx_zongmoney.
	 */
	public void getinfo() {

		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < list.size(); i++) {
			final MallBuyEnd m = list.get(i);
			if (m.getStats().equals("1")) {
				View v = vi.inflate(R.layout.zhxq_mall_end_item, null);
				TextView tx_name, tx_name1, tx_money, tx_num, tx_price;
				ImageView img_photo;
				tx_name = (TextView) v.findViewById(R.id.tx_name);
				tx_name1 = (TextView) v.findViewById(R.id.tx_name1);
				tx_money = (TextView) v.findViewById(R.id.tx_money);

				tx_num = (TextView) v.findViewById(R.id.tx_num);
				tx_price = (TextView) v.findViewById(R.id.tx_price);
				img_photo = (ImageView) v.findViewById(R.id.img_photo);
				tx_name.setText(m.getMallBuyResult().getGoods_name());
				tx_name1.setText(m.getMallBuyResult().getGoods_name());
				tx_money.setText("￥" + m.getMallBuyResult().getGoods_price() + "元");
				tx_num.setText("x" + m.getNum());
				// Double.parseDouble throws NumberFormatException on a non-numeric goods price,
				// which ends the loop with that exception.
				double s = (Double.parseDouble(m.getMallBuyResult().getGoods_price()) * m.getNum());
				tx_price.setText("￥" + s);
				num += s;
				finalBitmap.display(img_photo, m.getMallBuyResult().getImg().getSmall());
				ll_sp.addView(v);

			}

		}
		num += order_yun;
		tx_zongmoney.setText("￥" + num);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Action sheet callback: button 2 opens SelectXqActivity with fixed city and district extras
	 * under REGISTER_CODE, button 3 opens GrzxChangeXqActivity, and button 1 does nothing.
	 */
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 1:
			break;
		case 2:
			Intent intent = new Intent(MallEndActivity.this, SelectXqActivity.class);
			intent.putExtra("cid", "1");
			intent.putExtra("cname", "长沙市");
			intent.putExtra("aid", "1");
			intent.putExtra("aname", "天心区");
			startActivityForResult(intent, REGISTER_CODE);
			break;
		case 3:
			Intent intent2 = new Intent(MallEndActivity.this, GrzxChangeXqActivity.class);
			startActivity(intent2);
			break;
		}
	}

	/** 接收android所有页面返回通知 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from login: with a uid the screen loads as in onCreate, otherwise it closes.
		if (requestCode == 1008) {
			if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
				getinfo();
				getcheckorder();
			} else {
				this.finish();
			}
		}
		// Runs only when a static address exists; it shows that address and sends it to the server
		// as the default.
		if (requestCode == 10009 && address != null) {
			tx_addr.setText(address.getProvince_name() + " " + address.getCity_name() + " " + address.getDistrict_name() + " " + address.getAddress());
			updatebuyend(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid(), address.getId());
		}
		if (requestCode == 10010) {
			tx_top.setText(top);
			tx_content.setText(content);
			tx_type.setText(type);
		}
		// Checked for every request code: a non-zero result of 10004, or request code 10004,
		// replaces this screen with MallOrderListActivity.
		if(resultCode != 0){//从支付界面返回
			if(resultCode == 10004 || requestCode == 10004){
				Intent intent = new Intent(this,MallOrderListActivity.class);//跳转到订单列表
				startActivityForResult(intent, 1);
				this.finish();
			}
		}

	}

	/**
	 * Created on the main thread, so every case runs there and may touch views; the worker threads
	 * only post codes.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_01:
				LoadingDailog.hideLoading();
				Intent intent = new Intent(MallEndActivity.this, ShjfWayActivity.class);
				intent.putExtra("useraddress", "湖南长沙岳麓区");
				intent.putExtra("totalprice", num + "");
				startActivityForResult(intent, 1);
				MallEndActivity.this.finish();
				break;
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				break;
			case MESSAGETYPE_03:
				// Takes the first entry flagged as default; if none is flagged, b and address keep
				// their earlier values.
				for (int i = 0; i < addresslist.size(); i++) {
					if ("1".equals(addresslist.get(i).getDefault_address())) {
						address = addresslist.get(i);
						b = true;
						tx_addr.setText(address.getProvince_name() + " " + address.getCity_name() + " " + address.getDistrict_name() + " " + address.getAddress());
						break;
					}
				}
				break;
			case MESSAGETYPE_04:
				LoadingDailog.hideLoading();
				showAddressDialog();
				break;
			// Starts payment with the amount and id stored by getorder, then finishes this screen.
			case MESSAGETYPE_05:
				LoadingDailog.hideLoading();
				Intent intent5 = new Intent(MallEndActivity.this, MallPayActivity.class);
				intent5.putExtra("money", order_amount);
				intent5.putExtra("id", orderid);
				startActivityForResult(intent5, 1);
				MallEndActivity.this.finish();
				break;
			case MESSAGETYPE_06:
				LoadingDailog.hideLoading();
				Intent intent6 = new Intent(MallEndActivity.this, MallOrderListActivity.class);
				startActivityForResult(intent6, 1);
				MallEndActivity.this.finish();
				break;
			// Adds the fee to the running total, e.g. goods 19.0 plus a fee of 10.0 shows "￥29.0".
			case MESSAGETYPE_07:
				LoadingDailog.hideLoading();
				num += order_yun;
				tx_money.setText("￥" + order_yun);
				tx_zongmoney.setText("￥" + num);
				break;
			}

		}
	};
}
