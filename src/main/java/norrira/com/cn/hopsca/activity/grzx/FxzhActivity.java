/*
 * Lists the accounts tied to the user's house and lets the user delete an account or verify it as
 * one of two user types. initData reads uid, gid and hid from preferences, and getFxzhInfo posts
 * them. The answer either fills the adapter's list or shows a hint view in place of the list.
 * Action-sheet button 1 deletes the account whose phone is in telephone; button 2 opens a dialog
 * whose choice sends a verification for UserId. A successful delete or verification reloads the
 * list through getFxzhInfo.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.adapter.FxzhAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.FxzhInfo;
import norrira.com.cn.hopsca.bean.FxzhInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房下帐号界面
 */
public class FxzhActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{
	private List<FxzhInfo> list = new ArrayList<FxzhInfo>();
	private FxzhAdapter adapter;
	private ListView listview;
	/**
	 * True from the request's onStart until its answer or failure. While true, getFxzhInfo sends nothing new.
	 */
	private boolean isLoading = false;
	/**
	 * Set in onDestroy. onSuccess checks it so that views are not touched once the activity is
	 * destroyed.
	 */
	private boolean isDestroy = false;
	private TextView tv_fxzh_hint;

	private String uid, gid, hid;

    private Dialog dialog;
    /**
     * Each label is shown in the verification dialog and sent unchanged as UserType.
     */
    private String[] types = { "家人", "租客" };

	/**
	 * Phone number sent as phonenum when onClick receives button 1.
	 */
	public String telephone = "";
	/**
	 * User id sent when a type is picked in the verification dialog.
	 */
	public String UserId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up before the adapter is attached, and initData runs last because it
		// starts the request that fills the list.
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_fxzh);
		initView();
		initAdapter();
		initListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
	}

	private void initView() {
		listview = (ListView) findViewById(R.id.listview);
		tv_fxzh_hint = (TextView) findViewById(R.id.tv_fxzh_hint);
	}

	private void initListener() {

	}

	private void initData() {
		SetTopBarTitle(getString(R.string.zhxq_grzx_fxzh));
		// Each id falls back to "hoadmin" when the key is not stored.
		uid = SharepreferenceUtil.getDate(this, "uid", "hoadmin");
		gid = SharepreferenceUtil.getDate(this, "gid", "hoadmin");
		hid = SharepreferenceUtil.getDate(this, "hid", "hoadmin");
		getFxzhInfo();
	}

	private void initAdapter() {
		adapter = new FxzhAdapter(FxzhActivity.this, list);
		listview.setAdapter(adapter);
	}

	/** 获取房主房下帐号数据 */
	private void getFxzhInfo() {
		// While a request is in flight, this only shows the dialog again and returns without
		// sending.
		if (isLoading) {
			LoadingDailog.showLoading(FxzhActivity.this, "请求中");
			return;
		}
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,
				new String[][] { { "uid", uid }, { "gid", gid },
						{ "hid", hid } });
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_houseaccountlist, norriRaAjaxParams,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(FxzhActivity.this, "请求中");
						isLoading = true;
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						isLoading = false;
						// The loader and flag are reset even after destruction; only the view
						// updates are skipped.
						if (!isDestroy) {
							if (ajaxResult == null) {
								showCrouton("获取房下帐号失败！");
								return;
							}
							FxzhInfoResult result = ajaxResult
									.read(FxzhInfoResult.class,
											NorriRaAjaxResult.ParseType.GSON);
							if (result == null) {
								showCrouton("获取房下帐号失败！");
								return;
							}

							String state = result.getState();
							// A missing or empty state counts as a failure, like a null result.
							if (TextUtils.isEmpty(state)) {
								showCrouton("获取房下帐号失败！");
								return;
							}

							// Any state other than "0" (case ignored) shows the server message, or
							// the default text when that message is empty.
							if (!state.equalsIgnoreCase("0")) {
								String message = "获取房下帐号失败！";
								if (!TextUtils.isEmpty(result.getMsg())) {
									message = result.getMsg();
								}
								showCrouton(message);
								return;
							} else {
								List<FxzhInfo> fxzhInfos = result.getInfo();
								// A null info list shows the hint and hides the list view.
								if (fxzhInfos == null) {
									tv_fxzh_hint.setVisibility(View.VISIBLE);
									listview.setVisibility(View.GONE);

									return;
								}

								// 返回内容的
								if (fxzhInfos != null && fxzhInfos.size() > 0
										&& fxzhInfos.get(0) != null) {
									tv_fxzh_hint.setVisibility(View.GONE);
									listview.setVisibility(View.VISIBLE);
									// The contents are replaced, not appended, so repeated reloads
									// never duplicate rows.
									list.clear();
									list.addAll(fxzhInfos);
									adapter.notifyDataSetChanged();
								} else {
									tv_fxzh_hint.setVisibility(View.VISIBLE);
									listview.setVisibility(View.GONE);
								}
							}
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);

						// A default text is used when the library gives no message.
						if (TextUtils.isEmpty(strMsg))
							strMsg = "获取房下帐号失败！";

						LoadingDailog.hideLoading();
						isLoading = false;
						showCrouton(strMsg);
					}
				});
	}

	/***
	 * 删除信息
	 */
	public void delateFxzhInfo(String phone) {
		// Posts uid and gid from preferences with the given phone number to the delete endpoint;
		// success triggers a reload.
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_house_delaccount,
						HttpHelper.initParams(
								this,
								new String[][] {
										{ "uid", SharepreferenceUtil.getDate(
												FxzhActivity.this, "uid",
												"hoadmin") },
										{ "gid", SharepreferenceUtil.getDate(
												FxzhActivity.this, "gid",
												"hoadmin") },
										{ "phonenum", phone } }),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(FxzhActivity.this,
										"提交中...");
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
									// getString throws when state or msg is missing. The catch
									// only prints the error, so no reload and no message follow.
									JSONObject json = new JSONObject(
											ajaxResult.getResult());
									String state = json.getString("state");
									String msg = json.getString("msg");
									if ("0".equals(state)) {
										getFxzhInfo();
									} else {
										showCrouton(msg);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}

	/***
	 * 认证
	 */
	public void renFxzhInfo(String UserId, String UserType) {
		// Sends fixed FlagOwner "N" and FlagCheck "Y" with the chosen UserType. HouseId and
		// AdminId come from preferences under hid and uid.
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_frz,
						HttpHelper.initParams(
								this,
								new String[][] {
										{ "UserId", UserId },
										{ "HouseId", SharepreferenceUtil
												.getDate(FxzhActivity.this,
														"hid", "hoadmin") },
										{ "AdminId", SharepreferenceUtil
												.getDate(FxzhActivity.this,
														"uid", "hoadmin") },
										{ "FlagOwner", "N" },
										{ "FlagCheck", "Y" },
										{ "UserType", UserType } }),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(FxzhActivity.this,
										"提交中...");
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
									JSONObject json = new JSONObject(
											ajaxResult.getResult());
									String state = json.getString("state");
									String msg = json.getString("msg");
									if ("0".equals(state)) {
										getFxzhInfo();
									} else {
										showCrouton(msg);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}

	@Override
	public void onClick(int whichButton) {
		// Two separate checks: 1 deletes, 2 opens the type dialog, and any other value does
		// nothing.
		if (whichButton == 1) {
			delateFxzhInfo(telephone);
		}
		if (whichButton == 2) {
			showParkList();
		}
	}

	/**
	 * 展示认证选项
	 */
	private void showParkList() {
		// A new dialog is created on each call and replaces the one held in the field.
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog, null);
		// Asks for a width larger than the screen, so the content stretches to the widest the
		// dialog window allows.
		layout.setMinimumWidth(10000);

		LinearLayout lin_add = (LinearLayout) layout
				.findViewById(R.id.lin_add);
		TextView tv = (TextView) layout.findViewById(R.id.tx_title);
		tv.setText("验证");
		// One row is added per entry in types. index is copied to a final local so each listener
		// sends its own label.
		for (int j = 0; j < types.length; j++) {
			final int index = j;
			View child = inflater.inflate(
					R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);
			tv = (TextView) child.findViewById(R.id.tx_1);
			tv.setText(types[j]);
			child.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is closed before the request starts, so the loading dialog from
					// renFxzhInfo is not hidden behind it.
					dialog.dismiss();
					renFxzhInfo(UserId, types[index]);
				}
			});
			lin_add.addView(child);
		}

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Centers the dialog window; the attribute change is applied through
		// onWindowAttributesChanged before the content is set and shown.
		wl.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();

	}
}
