/*
 * Shows the signed-in user's delivery addresses and lets them add, edit, delete or mark one as
 * default; when opened with a "type" extra, tapping a row hands that address back to the order or
 * invoice screen. onCreate checks the stored uid, then either loads the list with the global
 * session in FlowConsts.sessionsult or first runs a sync login to rebuild that session. Network
 * work runs on plain threads that post message codes to handler1, which updates the adapter on the
 * main thread or starts the next request. A failed login with error_code 6 leads to a sync
 * registration, then another login, and finally the login screen if no uid is stored.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.mall.HTTP;
import norrira.com.cn.hopsca.activity.mall.MallEndActivity;
import norrira.com.cn.hopsca.activity.mall.MallSessionResult;
import norrira.com.cn.hopsca.activity.zntc.TccFapiaoActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.GrzxAddress;
import norrira.com.cn.hopsca.bean.GrzxAddressResult;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.jazzylistview.JazzyListView;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心 地址管理
 */
public class GrzxAddressActivity extends ActivityFrame {
	private JazzyListView list_tcjl;
	private AddressAdapter adapter;
	/**
	 * Replaced wholesale by the worker thread in getbuyend; the adapter keeps its own reference,
	 * so the new list reaches it only through setList in the MESSAGETYPE_01 case.
	 */
	private ArrayList<GrzxAddress> addrlist = new ArrayList<GrzxAddress>();
	/**
	 * Shared by the add and edit dialogs; each open replaces it, and the yes/no listeners dismiss
	 * whichever dialog was created last.
	 */
	private Dialog dialog;
	private TextView tx_add;
	/**
	 * Holds the sid and uid parsed on the login thread until handler1 copies them into the global
	 * session on the main thread.
	 */
	private MallSessionResult sess = new MallSessionResult();
	/**
	 * Only its presence matters here: a non-null "type" extra turns on picking mode in
	 * receiveIntentData.
	 */
	private String type = "0";
	/**
	 * Chooses which screen receives a picked address: "1" fills MallEndActivity, "2" fills
	 * TccFapiaoActivity, and any other value just closes this screen.
	 */
	private String id = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_address);
		AppendTitleBody1();
		SetTopBarTitle("地址管理");
		// initView must run before receiveIntentData, because picking mode attaches its listener
		// to list_tcjl, which is only assigned in initView.
		initView();
		initListener();
		receiveIntentData();
		// With no stored uid there is nobody to load addresses for, so the screen closes at once.
		if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
			try {
				// A session counts as usable when sid is neither null nor empty; otherwise
				// getlogin rebuilds it and its success path loads the list.
				if (FlowConsts.sessionsult.getSid()!=null
						&& !"".equals(FlowConsts.sessionsult.getSid())) {//判断session是否过期
					getbuyend(FlowConsts.sessionsult.getUid(),
							FlowConsts.sessionsult.getSid());
				} else {
					getlogin(SharepreferenceUtil.getDate(this,
							"uid", "hoadmin"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			finish();
		}

	}

	/**
	 * Reads the optional "id" and "type" extras; without "type", rows have no click action and
	 * only their edit, delete and default buttons respond.
	 */
	private void receiveIntentData() {
		if(getIntent().getStringExtra("id") != null){
			id=getIntent().getStringExtra("id");
		}
		if(getIntent().getStringExtra("type") != null){
			type=getIntent().getStringExtra("type");
			//选中地址后返回给调用方
			list_tcjl.setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// GrzxAddressActivity.this.id is needed because the callback's own parameter
					// named id (the row id) hides the field.
					if("1".equals(GrzxAddressActivity.this.id)){//购物下单
						MallEndActivity.address=(GrzxAddress) adapter.getItem(position);
						// The choice travels through static fields on the target screen, since
						// this activity finishes without setting a result intent.
						MallEndActivity.b=true;
					}
					if("2".equals(GrzxAddressActivity.this.id)){//开发票
						TccFapiaoActivity.address=(GrzxAddress) adapter.getItem(position);
						TccFapiaoActivity.b=true;
					}
					// Reached for every tap in picking mode, so even an unmatched id value closes
					// the screen.
					finish();
				}
			});
		}
		
	}

	private void initView() {
		list_tcjl = (JazzyListView) findViewById(R.id.list_tcjl);
		list_tcjl.setTransitionEffect(14);
		tx_add = (TextView) findViewById(R.id.tx_add);
		// The adapter starts with the same empty list object as addrlist; later loads swap in a
		// new list through setList.
		adapter = new AddressAdapter(this, addrlist);
		list_tcjl.setAdapter(adapter);
	}

	private void initListener() {
		tx_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addaddressDialog();
			}
		});
	}

	/**
	 * 
	 *#新增 地址 弹框
	 */
	private void addaddressDialog() {
		// A fresh dialog is built on every tap; the large minimum width makes the content ask for
		// more room than any screen has, so it spreads to the full width the dialog window allows.
		dialog = new Dialog(this, R.style.loadingdialog);
		LinearLayout root = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.zhxq_grzx_add_address_dialog, null);
		root.setMinimumWidth(10000);
		TextView tx_yes = (TextView) root.findViewById(R.id.tx_yes);
		TextView tx_no = (TextView) root.findViewById(R.id.tx_no);
		final EditText ed_ssq = (EditText) root.findViewById(R.id.ed_ssq);
		final EditText ed_detail = (EditText) root.findViewById(R.id.ed_detail);
		final EditText ed_name = (EditText) root.findViewById(R.id.ed_name);
		final EditText ed_phone = (EditText) root.findViewById(R.id.ed_phone);
		tx_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fields are read at click time without checks, so empty strings are sent to the
				// server as they are.
				String ssq = ed_ssq.getText().toString();
				String detail = ed_detail.getText().toString();
				String name = ed_name.getText().toString();
				String phone = ed_phone.getText().toString();
				// The dialog closes before the request starts; the loading indicator from
				// addbuyend then covers the wait.
				dialog.dismiss();
				addbuyend(SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid","hoadmin"), ssq, detail, name, phone);

			}
		});
		tx_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// Gravity is applied through onWindowAttributesChanged before setContentView and show, so
		// the dialog opens centred.
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(root);
		dialog.show();
	}

	/**
	 * 
	 *#编辑 地址 弹框
	 */
	private void editaddressDialog(final String addressID, String ssq,
			String detail, String name, String phone) {
		// Same layout as the add dialog, prefilled from the tapped row; saving sends addressID to
		// the update service instead of creating a new address.
		dialog = new Dialog(this, R.style.loadingdialog);
		LinearLayout root = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.zhxq_grzx_add_address_dialog, null);
		root.setMinimumWidth(10000);
		TextView tx_yes = (TextView) root.findViewById(R.id.tx_yes);
		TextView tx_no = (TextView) root.findViewById(R.id.tx_no);
		final EditText ed_ssq = (EditText) root.findViewById(R.id.ed_ssq);
		final EditText ed_detail = (EditText) root.findViewById(R.id.ed_detail);
		final EditText ed_name = (EditText) root.findViewById(R.id.ed_name);
		final EditText ed_phone = (EditText) root.findViewById(R.id.ed_phone);
		// ssq arrives as the row's province, city and district joined with spaces, so saving sends
		// that combined text back as a single "Addr" value.
		ed_ssq.setText(ssq);
		ed_detail.setText(detail);
		ed_name.setText(name);
		ed_phone.setText(phone);
		tx_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String ssq = ed_ssq.getText().toString();
				String detail = ed_detail.getText().toString();
				String name = ed_name.getText().toString();
				String phone = ed_phone.getText().toString();
				dialog.dismiss();
				editbuyend(addressID, ssq, detail, name, phone);

			}
		});
		tx_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(root);
		dialog.show();
	}

	/**
	 * Builds one row per address; getView inflates a new row on every call without reusing
	 * convertView, so the ViewHolder only groups the lookups and the listeners are rebound each
	 * time.
	 */
	class AddressAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater inflater;
		private ArrayList<GrzxAddress> list;

		public AddressAdapter(Context context, ArrayList<GrzxAddress> list) {
			this.mContext = context;
			this.inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Only swaps the reference; the caller must call notifyDataSetChanged for the ListView to
		 * redraw.
		 */
		public void setList(ArrayList<GrzxAddress> list) {
			this.list = list;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change when the list is reloaded.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A final copy of position lets the anonymous listeners below find their own row.
			final int x = position;
			View view = inflater.inflate(R.layout.zhxq_grzx_address_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tx_name = (TextView) view.findViewById(R.id.tx_name);
			viewHolder.tx_phone = (TextView) view.findViewById(R.id.tx_phone);
			viewHolder.tx_address = (TextView) view
					.findViewById(R.id.tx_address);
			viewHolder.tx_moreng = (TextView) view.findViewById(R.id.tx_moreng);
			viewHolder.ll_ed = (LinearLayout) view.findViewById(R.id.ll_ed);
			viewHolder.ll_delete = (LinearLayout) view
					.findViewById(R.id.ll_delete);
			viewHolder.ll_moreng = (LinearLayout) view
					.findViewById(R.id.ll_moreng);
			viewHolder.img_moreng = (ImageView) view
					.findViewById(R.id.img_moreng);
			viewHolder.tx_address1 = (TextView) view
					.findViewById(R.id.tx_address1);
			viewHolder.tx_name.setText(list.get(position).getConsignee());
			viewHolder.tx_phone.setText(list.get(position).getTel());
			// Example: province "A", city "B", district "C" shows as "A B C"; the street detail
			// goes on the separate tx_address1 line.
			viewHolder.tx_address.setText(list.get(position)
					.getProvince_name()
					+ " "
					+ list.get(position).getCity_name()
					+ " "
					+ list.get(position).getDistrict_name());
			viewHolder.tx_address1.setText(list.get(position).getAddress());
			// Only the exact string "1" marks the default address; its toggle keeps a listener
			// that does nothing, so tapping it has no effect.
			if ("1".equals(list.get(position).getDefault_address())) {
				viewHolder.tx_moreng.setText("默认地址");
				viewHolder.img_moreng
						.setImageResource(R.drawable.zhxq_address_moreng);
				viewHolder.ll_moreng.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						//已是默认地址，不做处理
					}
				});
			} else {
				viewHolder.tx_moreng.setText("设为默认");
				viewHolder.img_moreng
						.setImageResource(R.drawable.zhxq_address_moreng_nomal);

				// Non-default rows offer "set default"; without a usable session this falls back
				// to getlogin, whose success only reloads the list, so the user must tap again.
				viewHolder.ll_moreng.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (FlowConsts.sessionsult.getSid()!=null
								&& !"".equals(FlowConsts.sessionsult.getSid())) {//判断session是否过期
							// Appending "" turns the id into a String whatever type getId returns.
							updatebuyend(FlowConsts.sessionsult.getUid(),
									FlowConsts.sessionsult.getSid(), list
											.get(x).getId()
											+ "");
						} else {
							try {
								getlogin(SharepreferenceUtil.getDate(GrzxAddressActivity.this,
										"uid", "hoadmin"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				});
			}

			viewHolder.ll_ed.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					GrzxAddress a = list.get(x);
					editaddressDialog(a.getId(), a.getProvince_name() + " " + a.getCity_name() + " " + a.getDistrict_name(),
							a.getAddress(), a.getConsignee(), a.getTel());
				}
			});

			viewHolder.ll_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deletes as soon as the button is tapped, with no confirmation step.
					delbuyend(list.get(x).getId() + "");
				}
			});
			return view;
		}
	}

	static class ViewHolder {
		TextView tx_name;
		TextView tx_phone;
		TextView tx_address;
		TextView tx_moreng;
		TextView tx_address1;
		LinearLayout ll_delete;
		LinearLayout ll_ed;
		LinearLayout ll_moreng;
		ImageView img_moreng;
	}

	/**
	 * 新增地址
	 */
	public void addbuyend(String userID, String provinceCityDistrict,
			String addressDetail, String consignee, String telephone) {
		// The uid is read from preferences here rather than taken from the userID argument. On a
		// "Y" state the list is reloaded, through a sync login if the session is not usable; any
		// other state shows the server's msg.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_AddUserAddr,
				HttpHelper.initParams(this,new String[][]{//
					{"uid",SharepreferenceUtil.getDate(this, "uid", "hoadmin")},//
						{"Addr",provinceCityDistrict},//
						{"AddrDet",addressDetail},//
						{"phonenum",telephone},//
						{"Recipients",consignee}}
				),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(GrzxAddressActivity.this,
								"加载中...");
					}
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// Only the spinner is hidden on failure; nothing is shown to the user.
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						try {
							JSONObject json = new JSONObject(result.getResult());
							// getString throws when "state" or "msg" is missing; the catch below
							// only logs, so such a response fails silently.
							String state=json.getString("state");
							String msg=json.getString("msg");
							if ("Y".equals(state)) {
								if (FlowConsts.sessionsult.getSid()!=null
										&& !"".equals(FlowConsts.sessionsult.getSid())) {//判断session是否过期
									getbuyend(FlowConsts.sessionsult.getUid(),
										FlowConsts.sessionsult.getSid());
									} else {
										getlogin(SharepreferenceUtil.getDate(GrzxAddressActivity.this,
												"uid", "hoadmin"));
									}
							}else{
								showCrouton(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 编辑地址
	 */
	public void editbuyend(String addressID, String provinceCityDistrict,
			String addressDetail, String consignee, String telephone) {
		// Same flow and reply handling as addbuyend, but the address is identified by UserAddrId
		// instead of the user's uid.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_UpdateUserAddr,
				HttpHelper.initParams(this,new String[][]{//
					{"UserAddrId",addressID},//
						{"Addr",provinceCityDistrict},//
						{"AddrDet",addressDetail},//
						{"phonenum",telephone},//
						{"Recipients",consignee}}
				),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {
					
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(GrzxAddressActivity.this,
								"加载中...");
					}
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}
					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						try {
							JSONObject json = new JSONObject(result.getResult());
							String state=json.getString("state");
							String msg=json.getString("msg");
							if ("Y".equals(state)) {
								if (FlowConsts.sessionsult.getSid()!=null
										&& !"".equals(FlowConsts.sessionsult.getSid())) {//判断session是否过期
									getbuyend(FlowConsts.sessionsult.getUid(),
										FlowConsts.sessionsult.getSid());
									} else {
										getlogin(SharepreferenceUtil.getDate(GrzxAddressActivity.this,
												"uid", "hoadmin"));
									}
							}else{
								showCrouton(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 删除地址
	 */
	public void delbuyend(final String addressID) {
		// Runs the delete on a plain thread; the reply is printed but never checked, and
		// MESSAGETYPE_03 always triggers a reload, so the list shows whatever the server now
		// holds.
		LoadingDailog.showLoading(GrzxAddressActivity.this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The body is built by string concatenation; e.g. uid "u1", sid "s1", addressID
				// "9" gives json={"session":{"uid":"u1","sid":"s1"},"address_id":"9"}.
				String param = "json={\"session\":{\"uid\":\""
						+ FlowConsts.sessionsult.getUid() + "\",\"sid\":\""
						+ FlowConsts.sessionsult.getSid()
						+ "\"},\"address_id\":\"" + addressID + "\"}";
				String url = HTTP.PostURLConnection(
						FlowConsts.MALLSERVICE + "?url=/address/delete",param);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/address/delete");
				System.out.println(url);
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_03;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	/**
	 * 更新默认地址
	 */
	public void updatebuyend(String uid, String session, final String addressID) {
		// Builds its body from FlowConsts.sessionsult rather than from its uid and session
		// arguments, in the same shape as delete; the reply is not checked and MESSAGETYPE_03
		// reloads the list.
		LoadingDailog.showLoading(GrzxAddressActivity.this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String param = "json={\"session\":{\"uid\":\""
						+ FlowConsts.sessionsult.getUid() + "\",\"sid\":\""
						+ FlowConsts.sessionsult.getSid()
						+ "\"},\"address_id\":\"" + addressID + "\"}";
				String url = HTTP.PostURLConnection(
						FlowConsts.MALLSERVICE + "?url=/address/setDefault",param);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/address/setDefault");
				System.out.println(url);
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_03;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	/**
	 * get地址
	 */
	public void getbuyend(String uid, String session) {
		LoadingDailog.showLoading(GrzxAddressActivity.this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String param = "json={\"session\":{\"uid\":\""
						+ uid + "\",\"sid\":\""
						+ session + "\"}}";
				String url = HTTP.PostURLConnection(
						FlowConsts.MALLSERVICE + "?url=/address/list",param);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/address/list");
				System.out.println(url);
				// addrlist is reset before parsing; on failure it stays empty, but MESSAGETYPE_02
				// never hands it to the adapter, so the rows already on screen remain.
				addrlist = new ArrayList<GrzxAddress>();
				NorriRaAjaxResult ajaxResult = new NorriRaAjaxResult(url);
				GrzxAddressResult info = ajaxResult.read(GrzxAddressResult.class,ParseType.GSON);
				// Only succeed == 1 counts as success; any other status only hides the spinner.
				if (info.getStatus().getSucceed() == 1) {
					addrlist = info.getData();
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
	 * Sync login from a stored uid. The handler receives MESSAGETYPE_13 for succeed 0 with
	 * error_code 6, MESSAGETYPE_12 for succeed 1, and MESSAGETYPE_02 for any other status or
	 * unparsable reply.
	 */
	public void getlogin(String uid) throws JSONException {
		LoadingDailog.showLoading(GrzxAddressActivity.this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String param = "json={\"uid\":\"" + uid + "\"" + ",\"key\"" + ":\"SYNC_KEY\"}";
				String url = HTTP.PostURLConnection(//
						FlowConsts.MALLSERVICE + "?url=/user/synlogin",//
						param);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/user/synlogin");
				System.out.println(url );
				try {
					JSONObject js = new JSONObject(url);
					if(js.getJSONObject("status").getInt("succeed") == 0){
						if(js.getJSONObject("status").getInt("error_code") == 6){
							Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_13;
							handler1.sendMessage(msg_listData);
						}else{
							Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_02;
							handler1.sendMessage(msg_listData);
						}
					}else if(js.getJSONObject("status").getInt("succeed") == 1){
						// The session is held in sess here and published to the global session
						// only on the main thread, in the MESSAGETYPE_12 case.
						sess.setSid(js.getJSONObject("data").getJSONObject("session").getString("sid"));
						sess.setUid(js.getJSONObject("data").getJSONObject("session").getString("uid"));
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_12;
						handler1.sendMessage(msg_listData);
					}else{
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
			}
		}).start();
	}

	/**
	 * 第三方--注册接口
	 */
	public void getresgit(String uid, String name, String password)
			throws JSONException {
		// Sync registration using the stored uid, the remembered account as name, and the password
		// the caller passes; the reply is reduced to a flag in arg1.
		LoadingDailog.showLoading(GrzxAddressActivity.this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String param = "json={\"uid\":\"" + uid + "\"" + ",\"name\""
						+ ":\"" + name + "\",\"password\"" + ":" + "\""
						+ password + "\"" + "}";
				String url = HTTP.PostURLConnection(//
						FlowConsts.MALLSERVICE + "?url=/user/synregister",//
						param);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/user/synregister");
				System.out.println(url);
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_14;
				// A plain substring test: a reply containing "succeed":1 gives 1, but "succeed": 1
				// with a space gives 0.
				msg_listData.arg1 = url.contains("\"succeed\":1") ? 1 : 0;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs after any child screen returns, including the login screen opened with request
		// 1008, and reloads the list or logs in again.
		super.onActivityResult(requestCode, resultCode, data);
		if (FlowConsts.sessionsult.getSid()!=null
				&& !"".equals(FlowConsts.sessionsult.getSid())) {//判断session是否过期
					getbuyend(FlowConsts.sessionsult.getUid(),
						FlowConsts.sessionsult.getSid());
				} else {
					try {
						getlogin(SharepreferenceUtil.getDate(this,
								"uid", "hoadmin"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
	}

	/**
	 * Codes posted by the worker threads: 1 list loaded, 2 failure (spinner hidden only), 3 a
	 * write finished so reload, 18 login succeeded, 19 registration needed, 20 registration
	 * finished.
	 */
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private static final int MESSAGETYPE_03 = 3;
	private static final int MESSAGETYPE_12 = 18;
	private static final int MESSAGETYPE_13 = 19;
	private static final int MESSAGETYPE_14 = 20;
	@SuppressLint("HandlerLeak")
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MESSAGETYPE_01: 
				LoadingDailog.hideLoading();
				// setList is needed because getbuyend replaced the addrlist object that the
				// adapter had been holding.
				adapter.setList(addrlist);
				adapter.notifyDataSetChanged();
				break;
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				break;
			case MESSAGETYPE_03:
				LoadingDailog.hideLoading();
				// After a delete or set-default, reloads with the current global session without
				// checking it again.
				getbuyend(FlowConsts.sessionsult.getUid(),
						FlowConsts.sessionsult.getSid());
				break;
			case MESSAGETYPE_12:
				LoadingDailog.hideLoading();
				// Publishing the new session lets the session checks elsewhere on this screen skip
				// the sync login.
				FlowConsts.sessionsult.setSid(sess.getSid());
				FlowConsts.sessionsult.setUid(sess.getUid());
				getbuyend(FlowConsts.sessionsult.getUid(),
						FlowConsts.sessionsult.getSid());
				break;
			case MESSAGETYPE_13:
				LoadingDailog.hideLoading();
				// Registration needs both a stored uid and a remembered account; if either is
				// empty the screen closes.
				if(!SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid","hoadmin").equals("") &&
						!SharepreferenceUtil.getDate(GrzxAddressActivity.this, "remember_account", "hoadmin").equals("")){
					try {
						getresgit(
								SharepreferenceUtil.getDate(GrzxAddressActivity.this,
										"uid", "hoadmin"),
										SharepreferenceUtil.getDate(GrzxAddressActivity.this,
												"remember_account", "hoadmin"),
												UUID.randomUUID().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					finish();
				}
				break;
			case MESSAGETYPE_14:
				LoadingDailog.hideLoading();
				// If the uid is now empty the user goes to the login screen; otherwise a usable
				// session loads the list, a successful registration retries login, and a failed
				// one shows an error.
				if (!SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid", "hoadmin").equals("")) {
					if (FlowConsts.sessionsult.getSid()!=null
							&& !"".equals(FlowConsts.sessionsult.getSid())) {//判断session是否过期
						getbuyend(FlowConsts.sessionsult.getUid(),
							FlowConsts.sessionsult.getSid());
					} else if (msg.arg1 == 1) {
						try {
							getlogin(SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid", "hoadmin"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						showCrouton("数据异常");
					}
				} else {
					OpenActivityForResult(LoginActivity.class,1008);
				}
				break;
			}
		}
	};

}
