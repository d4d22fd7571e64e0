/*
 * Shows the signed-in user's fee records in a list, with the user's avatar, name and stored phone
 * number in a header above it. onCreate builds the layout, then starts two POST requests keyed by
 * the stored uid: one fills the header and one fills the list through ShjfAdapter. Tapping the
 * avatar opens login when no uid is stored; a successful login comes back through onActivityResult
 * with request code 1002 and repeats both requests. bindMsg scans launcher apps on a worker thread
 * for one package and, when it is absent, routes through the handler to a sheet whose button 1
 * opens a download page.
 */
package norrira.com.cn.hopsca.activity.shjf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.activity.grzx.GrzxActivity;
import norrira.com.cn.hopsca.adapter.ShjfAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.ShjfInfo;
import norrira.com.cn.hopsca.bean.ShjfInfoResult;
import norrira.com.cn.hopsca.bean.UserInfo;
import norrira.com.cn.hopsca.bean.UserInfoResult;
import norrira.com.cn.hopsca.login.LoginActivity;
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
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 费用信息
 * 
 */
public class Shjf2Activity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{
	private JazzyListView listview;
	private TextView tv_name, tv_phone;
	private ImageView iv_user_img;

	private FinalBitmap finalBitmap;
	private PackageManager mPackageManager;
	private List<ResolveInfo> mAllApps;

	/**
	 * Starts empty so the adapter has a list before any response arrives; getShjf later swaps in
	 * the server's list.
	 */
	private List<ShjfInfo> shjflist = new ArrayList<ShjfInfo>();

	private ShjfAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppendMainBody(R.layout.zhxq_shjf2);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_shjf));

		initView();
		initListener();

		// 已有“uid”时先获取用户信息
		if (SharepreferenceUtil.getDate(this, "uid", "hoadmin") != "" && SharepreferenceUtil.getDate(this, "uid", "hoadmin") != null) {
			getUserInfo();
		}
		getShjf();
	}

	private void initView() {
		mPackageManager = getPackageManager();
		finalBitmap = FinalBitmap.create(this);

		iv_user_img = (ImageView) findViewById(R.id.iv_user_img);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);

		listview = (JazzyListView) findViewById(android.R.id.list);
		// Sets the list's JazzyListView transition effect by its numeric code.
		listview.setTransitionEffect(14);

		adapter = new ShjfAdapter(this, shjflist);
		listview.setAdapter(adapter);

	}

	private void initListener() {
		iv_user_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty uid means nobody is signed in, so login is started for a result with
				// code 1002, which onActivityResult matches.
				if (SharepreferenceUtil.getDate(Shjf2Activity.this, "uid", "hoadmin").equals("")) {
					OpenActivityForResult(LoginActivity.class, 1002);
				} else {
					Intent intent = new Intent(Shjf2Activity.this, GrzxActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 检测是否安装支付应用
	 */
	public void bindMsg() {
		LoadingDailog.showLoading(this, "检测支付应用");
		// The package query runs off the main thread; the not-found case must reach the dialog
		// through the handler because the popup needs the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				// 根据intent过滤出需要的应用程序信息列表
				mAllApps = mPackageManager.queryIntentActivities(mainIntent, 0);
				// Sorts the launcher entries by display name before the scan, which changes only
				// the order they are printed in.
				Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(mPackageManager));

				for (ResolveInfo reInfo : mAllApps) {
					String activityName = reInfo.activityInfo.name;
					String pkgName = reInfo.activityInfo.packageName;

					System.out.println("activityName------->" + activityName + "-------pkgName--------->" + pkgName);

					// On the first entry from the wallet package, its launcher activity is started
					// by explicit component and the scan stops; the not-installed message is sent
					// only after every entry is checked.
					if (pkgName.equals("com.eg.android.AlipayGphone")) {
						ComponentName componentName = new ComponentName(pkgName, activityName);

						Intent intent = new Intent();
						intent.setComponent(componentName);

						intent.setAction(Intent.ACTION_VIEW);

						startActivity(intent);
						LoadingDailog.hideLoading();
						return;
					}
				}

				LoadingDailog.hideLoading();

				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Receives what 0 from bindMsg and shows the download sheet with this activity as its
	 * listener, so the sheet's choice arrives in onClick(int).
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				AlertDialogPopupWindow.showSheet(Shjf2Activity.this, Shjf2Activity.this, "您手机里没有安装支付宝钱包客户端，是否去下载？", 1);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
			NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") } });
			HttpHelper.getInstances(this).send(FlowConsts.zhxq_getuserinfo, norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
					new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

						@Override
						public void onStart() {
							super.onStart();
							LoadingDailog.showLoading(Shjf2Activity.this, "玩命加载中...");
						}

						@Override
						public void onSuccess(NorriRaAjaxResult response) {

							LoadingDailog.hideLoading();
							// One default error text serves every failed check below, unless the
							// server sends its own message.
							String msg = "获取个人信息失败！";
							if (response == null) {
								showCrouton(msg);
								return;
							}
							UserInfoResult result = response.read(UserInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
							if (result == null) {
								showCrouton(msg);
								return;
							}
							String state = result.getState();
							if (TextUtils.isEmpty(state)) {
								showCrouton(msg);
								return;
							}
							// State "0" means success; for any other state the server's msg is
							// shown, unless it is blank or the literal text "null".
							if (!state.equalsIgnoreCase("0")) {
								if (!TextUtils.isEmpty(result.getMsg()) && (!result.getMsg().trim().equals("null")))
									msg = result.getMsg();
								showCrouton(msg);
								return;
							}
							List<UserInfo> infos = result.getInfo();
							if (infos == null || infos.size() <= 0 || infos.get(0) == null) {
								showCrouton(msg);
								return;
							}

							// The avatar is loaded only when the URL contains ".jpg" or ".png", so
							// any other URL leaves the current image in place.
							if (infos.get(0).getHeadpicurl() != null && !infos.get(0).getHeadpicurl().equals("") && (infos.get(0).getHeadpicurl().contains(".jpg") || infos.get(0).getHeadpicurl().contains(".png"))) {
								finalBitmap.display(iv_user_img, infos.get(0).getHeadpicurl());
							}
							tv_name.setText(infos.get(0).getUsername());
							// The phone number comes from the locally stored "remember_account"
							// value, not from the response.
							tv_phone.setText("手机号码：" + SharepreferenceUtil.getDate(Shjf2Activity.this, "remember_account", "hoadmin"));
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							LoadingDailog.hideLoading();
							showCrouton("网络不给力，请稍后再试");
						}
					});
		}
	}

	/**
	 * 获取用户上缴费用信息
	 */
	private void getShjf() {

		if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
			// Sends both the stored uid and the stored gid; this request shows no loading dialog
			// of its own.
			NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") }, { "gid", SharepreferenceUtil.getDate(this, "gid", "hoadmin") } });
			HttpHelper.getInstances(this).send(FlowConsts.zhxq_getpay, norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					// Network failures here show no message, so the list simply stays as it was.
					super.onFailure(t, strMsg);
				}

				@Override
				public void onSuccess(NorriRaAjaxResult response) {

					LoadingDailog.hideLoading();

					// A missing or unparsable response returns silently, leaving the current list
					// in place.
					ShjfInfoResult shjfInfoResult = response == null ? null : response.read(ShjfInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
					if (shjfInfoResult == null) {
						return;
					}
					// A non-"0" state shows the server's message as is, with no fallback text as
					// getUserInfo has.
					if (!"0".equals(shjfInfoResult.getState())) {
						showCrouton(shjfInfoResult.getMsg());
						return;
					}
					if (shjfInfoResult.getInfo() == null) {
						return;
					}
					// The field is replaced and the adapter gets the new list through setInfos, so
					// both refer to the same list.
					shjflist = shjfInfoResult.getInfo();
					adapter.setInfos(shjflist);
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onClick(int whichButton) {
		// Button 1 is the confirm choice on the sheet shown by the handler; any other button does
		// nothing.
		if (whichButton == 1) {
			Intent intent = new Intent(this, MyWebViewActivity.class);
			// The page is opened inside the app's web view, with its address built from the
			// FlowConsts.SERVICE base.
			intent.putExtra("url", FlowConsts.SERVICE + "soft/item?docid=6678272&from=web_alad_6");// 下载支付宝钱包
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// 1002 matches the login launched from the avatar tap; after a successful login both
			// the header and the list are reloaded.
			if (requestCode == 1002) {
				// 现获取用户信息
				if (SharepreferenceUtil.getDate(this, "uid", "hoadmin") != "" && SharepreferenceUtil.getDate(this, "uid", "hoadmin") != null) {
					getUserInfo();
				}
				getShjf();
			}
		}
	}
}
