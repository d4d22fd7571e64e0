/*
 * Shows the user's bound residential communities (小区) in a list and lets them switch to one,
 * delete one, or add one. onCreate builds the list and loads it through getBindXqInfo. A tap calls
 * setBindXq, which saves gid, xq_name, hid and xq_status to the "hoadmin" preferences and
 * broadcasts a change action. A long press captures the row in fields and opens a confirm sheet
 * whose onClick(1) calls deleteXq; that reloads the list and, through getUserInfo, refreshes the
 * saved current community. Screens started with REGISTER_CODE report back to onActivityResult,
 * which reloads the list on RESULT_OK.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.adapter.ChangeXqAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.BindXqInfoResult;
import norrira.com.cn.hopsca.bean.DescribeInfoResult;
import norrira.com.cn.hopsca.bean.MyXqInfo;
import norrira.com.cn.hopsca.bean.MyXqInfoResult;
import norrira.com.cn.hopsca.bean.SelectCityListResult;
import norrira.com.cn.hopsca.bean.SelectCityResult;
import norrira.com.cn.hopsca.bean.UserInfo;
import norrira.com.cn.hopsca.bean.UserInfoResult;
import norrira.com.cn.hopsca.login.SelectAddressActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.jazzylistview.JazzyListView;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换小区
 */
public class GrzxChangeXqActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {
	private JazzyListView listview;
	private ChangeXqAdapter adapter;
	/**
	 * Shared with the adapter and indexed by list position in both click handlers. It must stay
	 * the same list the adapter shows, so any replacement is also handed to the adapter.
	 */
	private List<MyXqInfo> myxqinfo = new ArrayList<MyXqInfo>();
	/**
	 * currentGid, currentHid and xq_name are written by the long-press handler and read later by
	 * onClick when the delete is confirmed. The xq_name field is shadowed by the parameters of
	 * setBindXq and deleteXq.
	 */
	String currentGid = "";
	String currentHid = "";
	String xq_name = "";
	/**
	 * One request code covers both the SelectXqActivity and SelectAddressActivity launches, so
	 * onActivityResult handles their results alike.
	 */
	private final int REGISTER_CODE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_change_xq);
		SetTopBarTitle("选择小区");
		initView();
		initListener();
		initData();
	}

	private void initView() {
		listview = (JazzyListView) findViewById(R.id.listview);
		listview.setTransitionEffect(14);
		// The footer is added before setAdapter because older ListView versions reject
		// addFooterView once an adapter is set.
		listview.addFooterView(initFootView());
		adapter = new ChangeXqAdapter(this, myxqinfo);
		listview.setAdapter(adapter);
	}

	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both the garden id and the house id are compared with the "gid" and "hid" stored
				// under "hoadmin", so only the row of the current house counts as already selected.
				if (myxqinfo.get(position).getGardenId().equals(SharepreferenceUtil.getDate(GrzxChangeXqActivity.this, "gid", "hoadmin"))
						&& TextUtils.equals(myxqinfo.get(position).getHouseId(), SharepreferenceUtil.getDate(GrzxChangeXqActivity.this, "hid", "hoadmin"))) {
					showCrouton("您当前已在" + myxqinfo.get(position).getNewname() + ",无需切换！");
				} else {
					// The row's status is carried along so setBindXq can store it as xq_status
					// once the switch succeeds.
					setBindXq(myxqinfo.get(position).getGardenId(), myxqinfo.get(position).getNewname(), myxqinfo.get(position).getHouseId(), myxqinfo.get(position).getStatus());
				}
			}
		});

		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
				currentGid = myxqinfo.get(position).getGardenId();
				currentHid = myxqinfo.get(position).getHouseId();
				// The delete label joins the garden name and the house name. The switch path uses
				// getNewname instead.
				xq_name = myxqinfo.get(position).getGardenName() + myxqinfo.get(position).getHouseName();
				AlertDialogPopupWindow.showSheet(GrzxChangeXqActivity.this, GrzxChangeXqActivity.this, "确定要删除您绑定的小区吗？", 1);
				// Returning true consumes the long press, so the tap handler does not also fire
				// for the same gesture.
				return true;
			}
		});
	}

	private void initData() {
		// The indicator shown here is hidden by getBindXqInfo's onSuccess or onFailure.
		showLoading();
		getBindXqInfo();
	}

	/**
	 * 添加小区
	 * 
	 * @return
	 */
	private View initFootView() {
		View view = null;
		view = getLayoutInflater().inflate(R.layout.zhxq_zntc_mycar_manager_foot_view, null);
		LinearLayout ll_foot = (LinearLayout) view.findViewById(R.id.ll_foot);
		TextView tv_add_item = (TextView) view.findViewById(R.id.tv_add_item);
		tv_add_item.setText("添加小区");
		ll_foot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adding starts SelectXqActivity with operationType "add_xq" and fixed default
				// city and area ids and names. Its RESULT_OK comes back under REGISTER_CODE.
				Intent intent = new Intent(GrzxChangeXqActivity.this, SelectXqActivity.class);
				intent.putExtra("operationType", "add_xq");
				intent.putExtra("cid", "1");
				intent.putExtra("cname", "长沙市");
				intent.putExtra("aid", "1");
				intent.putExtra("aname", "天心区");
				startActivityForResult(intent, REGISTER_CODE);
			}
		});
		return view;
	}

	/**
	 * 获取已绑定小区
	 */
	public void getBindXqInfo() {
		// Every request in this class reads uid from the "hoadmin" preferences; selectcity is the
		// one exception and sends only gid.
		String uid = SharepreferenceUtil.getDate(GrzxChangeXqActivity.this, "uid", "hoadmin");
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][] { 
				{ "uid", uid} });
		HttpHelper.getInstances(GrzxChangeXqActivity.this).send(FlowConsts.zhxq_get_mygarden, params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {
				hideLoading();
				if (ajaxResult != null) {
					MyXqInfoResult myXqInfoResult = ajaxResult.read(MyXqInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
					// A state of "0" means success. Any other state shows the server's message and
					// leaves the list unchanged.
					if (!"0".equals(myXqInfoResult.getState())) {
						showCrouton(myXqInfoResult.getMsg());
					} else {
						// The field is replaced and then passed to the adapter, so later position
						// lookups read the same data that is shown.
						myxqinfo = myXqInfoResult.getInfo();
						adapter.setInfos(myxqinfo);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * 切换小区
	 * 
	 * @param gid
	 */
	public void setBindXq(final String gid,final String xq_name,final String hid,final String xq_status) {
		String uid = SharepreferenceUtil.getDate(GrzxChangeXqActivity.this, "uid", "hoadmin");
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][] { 
				{ "uid", uid }, { "gid",gid}, {"hid",hid} });
		HttpHelper.getInstances(GrzxChangeXqActivity.this).send(FlowConsts.zhxq_set_switchgarden, params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				// The progress dialog opened here is closed in both onFailure and onSuccess, so it
				// does not stay on screen after either outcome.
				LoadingDailog.showLoading(GrzxChangeXqActivity.this, "切换到" + xq_name + "...");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				hideLoading();
				LoadingDailog.hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {
				hideLoading();
				LoadingDailog.hideLoading();
				if (ajaxResult != null) {
					BindXqInfoResult bindXqInfoResult = ajaxResult.read(BindXqInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
					if (!"0".equals(bindXqInfoResult.getState())) {
						showCrouton(bindXqInfoResult.getMsg());
					} else {
						showCrouton("已切换至" + xq_name);
						
						// Saved only after the server accepts the switch, so the stored current
						// community never points at a rejected choice. xq_status is trimmed before
						// it is stored.
						String[][] keyValues = new String[][] { { "gid", gid }, { "xq_name", xq_name }, 
								{ "hid", hid }, {"xq_status", xq_status.trim()} };
						SharepreferenceUtil.saveData(GrzxChangeXqActivity.this, keyValues, "hoadmin");
						
						// Only when the switch reply has status "Y" and an empty hid does this
						// fetch the garden's area and open SelectAddressActivity. The preferences
						// above are saved first either way.
						if("Y".equals(bindXqInfoResult.getStatus())&&"".equals(bindXqInfoResult.getHid())){
							selectcity(bindXqInfoResult.getGid());
						}
						// Broadcast after saving, so any receiver registered for this action reads
						// the new gid, hid, name and status.
						Intent intent = new Intent("norrira.com.cn.hopsca.activity.changexq.action");
						sendBroadcast(intent);
					}
				}
			}
		});

	}

	/**
	 * 删除小区
	 * 
	 * @param gid
	 */
	public void deleteXq(final String gid,final String hid,final String xq_name) {
		String uid = SharepreferenceUtil.getDate(GrzxChangeXqActivity.this, "uid", "hoadmin");
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][] { 
				{ "uid", uid }, { "gid",gid},{"hid",hid} });
		HttpHelper.getInstances(GrzxChangeXqActivity.this).send(FlowConsts.zhxq_set_delgarden, params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(GrzxChangeXqActivity.this, "删除" + xq_name + "...");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				hideLoading();
				LoadingDailog.hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {
				hideLoading();
				LoadingDailog.hideLoading();
				if (ajaxResult != null) {
					DescribeInfoResult describeInfoResult = ajaxResult.read(DescribeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
					if (!"0".equals(describeInfoResult.getState())) {
						showCrouton(describeInfoResult.getMsg());
					} else {
						showCrouton("已删除" + xq_name);
						// After a delete the list is reloaded. getUserInfo then re-reads the
						// user's current community from the server, because the deleted one may
						// have been the saved current one. It is skipped when uid is null or
						// empty.
						getBindXqInfo();
						String uid = SharepreferenceUtil.getDate(GrzxChangeXqActivity.this, "uid", "hoadmin");
						if(uid!=null && !"".equals(uid)){
							getUserInfo();
						}
					}
				}
			}
		});

	}
	
	/**
	 * 获取用户基本信息
	 */
	private void getUserInfo() {
		String uid = SharepreferenceUtil.getDate(GrzxChangeXqActivity.this, "uid", "hoadmin");
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][] { 
				{ "uid", uid } });
		HttpHelper.getInstances(GrzxChangeXqActivity.this).send(FlowConsts.zhxq_getuserinfo, params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {
				if (ajaxResult == null) {
					return;
				}
				UserInfoResult userInfoResult = ajaxResult.read(UserInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
				if (!userInfoResult.getState().equalsIgnoreCase("0")) {
					showCrouton(userInfoResult.getMsg());
				} else {
					List<UserInfo> userinfo = userInfoResult.getInfo();
					// Only the first UserInfo entry is used. It overwrites the same four keys that
					// setBindXq writes, so both paths leave the preferences in the same shape.
					String[][] keyValues = new String[][] { { "gid", userinfo.get(0).getGid() }, 
							{ "xq_name", userinfo.get(0).getGardeninfo() },{ "hid", userinfo.get(0).getHid() }, 
							{ "xq_status", userinfo.get(0).getGardenStatus() } };
					SharepreferenceUtil.saveData(GrzxChangeXqActivity.this, keyValues, "hoadmin");
					Intent intent = new Intent("norrira.com.cn.hopsca.activity.changexq.action");
					sendBroadcast(intent);
				}

			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				// Only the progress dialog is closed here; no message is shown on failure.
				LoadingDailog.hideLoading();
			}
		});
	}
	
	/**
	 * 获取小区地址信息
	 * 
	 * @param gid
	 */
	private void selectcity(final String gid) {
		NorriRaAjaxParams params = HttpHelper.initParams(GrzxChangeXqActivity.this, new String[][] { { "gid", gid }
				});
		HttpHelper.getInstances(GrzxChangeXqActivity.this).send(FlowConsts.zhxq_getarea_infomation, params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}

			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {
				// Any exception, including a null reply or a failed parse, is caught and dropped,
				// so a failed lookup just leaves the user on this screen.
				try {
					SelectCityListResult selectCityListResult = ajaxResult.read(SelectCityListResult.class, NorriRaAjaxResult.ParseType.GSON);
					// This endpoint signals success with state "Y", not the "0" checked by the
					// other requests.
					if ("Y".equals(selectCityListResult.getState())) {
						List<SelectCityResult> result = selectCityListResult.getInfo();
						if (result.size() > 0) {
							Intent intent = new Intent(GrzxChangeXqActivity.this, SelectAddressActivity.class);
							String operationType = "";
							// "add_xq" is forwarded only if this activity was itself started with
							// that operationType; otherwise an empty string is sent.
							if (getIntent().getStringExtra("operationType") != null) {
								if (getIntent().getStringExtra("operationType").equals("add_xq")) {
									operationType = "add_xq";
								}
							}
							intent.putExtra("operationType", operationType);
							// Only the first area entry is used; the list was already checked to
							// be non-empty.
							intent.putExtra("cid", result.get(0).getCid());
							intent.putExtra("cname", result.get(0).getCname());
							intent.putExtra("aid", result.get(0).getAid());
							intent.putExtra("aname", result.get(0).getAname());
							intent.putExtra("gid", result.get(0).getGid());
							intent.putExtra("gname", result.get(0).getGname());
							startActivityForResult(intent, REGISTER_CODE);
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, or with another request code, are ignored and leave the
		// list as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REGISTER_CODE:
				showCrouton("绑定小区成功！");
				getBindXqInfo();
				break;
			}

		}
	}

	@Override
	public void onClick(int whichButton) {
		// Button 1 confirms the delete sheet opened by a long press. It deletes the row captured
		// in currentGid, currentHid and xq_name at that time.
		switch (whichButton) {
		case 1:
			deleteXq(currentGid, currentHid, xq_name);
			break;
		}
	}
}
