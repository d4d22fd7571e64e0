/*
 * Shows the living-expense payment home screen: a header with the signed-in user's picture, name
 * and account, buttons that open the related payment screens, and a grid of pay types loaded from
 * the server. When a uid is stored, onCreate calls getUserInfo, and its success callback calls
 * gettopictype once to build the grid rows. Each grid cell and the pay button pass the cached
 * name, picture URL and address to the next screen. Login and community-binding prompts go through
 * AlertDialogPopupWindow, whose button codes come back to onClick. A successful login or binding
 * result re-registers the account as a push tag.
 */
package norrira.com.cn.hopsca.activity.shjf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.activity.grzx.GrzxActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.ShjfTypeInfo;
import norrira.com.cn.hopsca.bean.ShjfTypeInfoResult;
import norrira.com.cn.hopsca.bean.UserInfo;
import norrira.com.cn.hopsca.bean.UserInfoResult;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * The activity is its own listener for the confirmation sheet, so every showSheet call here passes
 * this and routes the chosen code to onClick(int).
 */
public class Shjf3Activity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {

	/**
	 * Holds the pay types from the last successful response, and only those, because it is cleared
	 * before each refill.
	 */
	private List<ShjfTypeInfo> shjftypelist = new ArrayList<ShjfTypeInfo>();

	private LinearLayout ll_right_operation;
	private TextView tv_right_operation;

	private ImageView iv_user_img;
	private TextView tv_name;
	private TextView tv_phone;
	private LinearLayout ll_view;

	/**
	 * These are filled by getUserInfo and sent as extras to the payment screens, so they stay
	 * empty until that request succeeds.
	 */
	private String name = "";
	private String userimg = "";
	private String address = "";

	/**
	 * This one request code marks both the login screen and the community selection screen, and
	 * either result leads to setTag.
	 */
	private final int REGISTER_CODE = 3;

	private PackageManager mPackageManager;

	/**
	 * Filled on the worker thread in bindMsg with every launcher activity, sorted by display name.
	 */
	private List<ResolveInfo> mAllApps;

	private FinalBitmap finalBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_shjf3);
		AppendTitleBody4();
		SetTopBarTitle(getResources().getString(R.string.zhxq_shjf));
		initView();
		initListener();
		// The header and pay types are requested only when a uid is stored; otherwise the screen
		// keeps its empty layout and the buttons prompt for login.
		if (SharepreferenceUtil.getDate(Shjf3Activity.this, "uid", "hoadmin") != ""
				&& SharepreferenceUtil.getDate(Shjf3Activity.this, "uid",
						"hoadmin") != null) {
			shouldLoadTypes = true;
			getUserInfo();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (SharepreferenceUtil.getDate(Shjf3Activity.this, "uid", "hoadmin") != ""
				&& SharepreferenceUtil.getDate(Shjf3Activity.this, "uid",
						"hoadmin") != null) {
			// On return from another screen the header is refreshed; the pay type rows are built
			// only if they have not been requested yet.
			getUserInfo();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	};

	/**
	 * 绑定控件Id
	 */
	private void initView() {
		// The package manager and bitmap loader are created here because bindMsg and every picture
		// load depend on them.
		mPackageManager = getPackageManager();
		finalBitmap = FinalBitmap.create(Shjf3Activity.this);
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		// The right title-bar action is relabelled to open the help page.
		tv_right_operation.setText("帮助");
		iv_user_img = (ImageView) findViewById(R.id.iv_user_img);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		ll_view = (LinearLayout) findViewById(R.id.ll_view);
	}

	/**
	 * 绑定事件监听
	 */
	private void initListener() {
		ll_right_operation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Shjf3Activity.this,
						MyWebViewActivity.class);
				intent.putExtra("url",
						FlowConsts.SERVICE_IP + "/pages/help/help_shjf.html");
				startActivity(intent);
			}
		});
		// The avatar sends a user who is not logged in to the login screen (its result handled by
		// REGISTER_CODE) and a logged-in user to the profile screen.
		iv_user_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.getDate(Shjf3Activity.this, "uid",
						"hoadmin").equals("")) {
					OpenActivityForResult(LoginActivity.class, REGISTER_CODE);
				} else {
					Intent intent = new Intent(Shjf3Activity.this,
							GrzxActivity.class);
					Shjf3Activity.this.startActivity(intent);
				}

			}
		});
		// 费用信息、缴纳物业费和支付结算从这里打开
		findViewById(R.id.tv_shjf2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(Shjf2Activity.class);
			}
		});
		// getlogin must pass first; it shows a login or join prompt and returns false when the uid
		// or gid is missing.
		findViewById(R.id.tv_shjf_jn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getlogin()) {
					Intent intent = new Intent(Shjf3Activity.this, ShjfJnActivity.class);
					intent.putExtra("type", "1");
					intent.putExtra("username", tv_name.getText().toString());
					intent.putExtra("userimg", userimg);
					intent.putExtra("address", address);
					// Request code 1 makes onActivityResult show the payment-success message when
					// this screen returns RESULT_OK.
					startActivityForResult(intent, 1);
				}
			}
		});
		findViewById(R.id.tv_shjf_zfjs).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail screen gets the fixed business type "1"; unlike the pay button, no
				// login check is made here.
				Intent intent = new Intent(Shjf3Activity.this, ShjfZfjsDetailActivity.class);
				intent.putExtra("ywtype", "1");
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取数据类型
	 */
	private void gettopictype() {
		// gid 社区ID
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_PayType_list,
				HttpHelper.initParams(this, new String[][] { { "gid", SharepreferenceUtil.getDate(this, "gid", "hoadmin") }, }), HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(Shjf3Activity.this, "加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();

						// The JSON is read into ShjfTypeInfoResult, and a state of "0" counts as
						// success; any other state shows the server's message.
						ShjfTypeInfoResult typeinforesult = ajaxResult.read(ShjfTypeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);

						if (!"0".equals(typeinforesult.getState())) {

							showCrouton(typeinforesult.getMsg());
						} else {
							// The list is cleared before it is refilled, so the list never holds
							// duplicates, although rows already added to ll_view stay.
							shjftypelist.clear();
							shjftypelist.addAll(typeinforesult.getInfo());

							if (shjftypelist.size() > 0) {

								LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								// each row holds up to three pay types
								for (int i = 0; i < shjftypelist.size(); i++) {
									// Each pass fills one three-cell row, moving i forward inside
									// the body as well as in the loop header. For five types, the
									// first pass uses indexes 0, 1 and 2, and the header makes i
									// 3. The second pass fills cells for 3 and 4, then i becomes
									// 5, so its third cell keeps its inflated state and the loop
									// ends.
									final ShjfTypeInfo t = shjftypelist.get(i);
									// The row is inflated with no parent and then added to ll_view
									// once its cells are set.
									final View v = inflater.inflate(R.layout.zhxq_shjf_type_item, null);
									if (i < shjftypelist.size()) {
										final LinearLayout ll_1 = (LinearLayout) v.findViewById(R.id.ll_1);
										final ImageView iv_1 = (ImageView) v.findViewById(R.id.iv_1);
										final TextView tx_1 = (TextView) v.findViewById(R.id.tx_1);
										ll_1.setVisibility(View.VISIBLE);

										// FinalBitmap loads the picture from the type's URL into
										// the cell's image view.
										finalBitmap.display(iv_1, t.getPicUrl());

										tx_1.setText(t.getTitle());

										// The listener closes over the final item t, so each cell
										// opens the bill screen for its own pay type id and title.
										ll_1.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View view) {
												Intent intent = new Intent(Shjf3Activity.this, ShjfZdActivity.class);
												intent.putExtra("type", t.getPayTypeId());
												intent.putExtra("username", tv_name.getText().toString());
												intent.putExtra("userimg", userimg);
												intent.putExtra("address", address);
												intent.putExtra("title", t.getTitle());
												startActivityForResult(intent, 1);
											}
										});
										// This moves to the second cell's item, which is shown
										// only if the list still has that many entries.
										i++;
										if (i < shjftypelist.size()) {
											final ShjfTypeInfo t1 = shjftypelist.get(i);
											final LinearLayout ll_2 = (LinearLayout) v.findViewById(R.id.ll_2);
											final ImageView iv_2 = (ImageView) v.findViewById(R.id.iv_2);
											final TextView tx_2 = (TextView) v.findViewById(R.id.tx_2);
											ll_2.setVisibility(View.VISIBLE);

											finalBitmap.display(iv_2, t1.getPicUrl());

											tx_2.setText(t1.getTitle());

											ll_2.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View view) {
													Intent intent = new Intent(Shjf3Activity.this, ShjfZdActivity.class);
													intent.putExtra("type", t1.getPayTypeId());
													intent.putExtra("username", tv_name.getText().toString());
													intent.putExtra("userimg", userimg);
													intent.putExtra("address", address);
													intent.putExtra("title", t1.getTitle());
													startActivityForResult(intent, 1);
												}
											});
										}
										// This moves to the third cell's item under the same
										// bounds check.
										i++;
										if (i < shjftypelist.size()) {
											final ShjfTypeInfo t2 = shjftypelist.get(i);
											final LinearLayout ll_3 = (LinearLayout) v.findViewById(R.id.ll_3);
											final ImageView iv_3 = (ImageView) v.findViewById(R.id.iv_3);
											final TextView tx_3 = (TextView) v.findViewById(R.id.tx_3);
											ll_3.setVisibility(View.VISIBLE);

											finalBitmap.display(iv_3, t2.getPicUrl());

											tx_3.setText(t2.getTitle());

											ll_3.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View view) {
													Intent intent = new Intent(Shjf3Activity.this, ShjfZdActivity.class);
													intent.putExtra("type", t2.getPayTypeId());
													intent.putExtra("username", tv_name.getText().toString());
													intent.putExtra("userimg", userimg);
													intent.putExtra("address", address);
													intent.putExtra("title", t2.getTitle());
													startActivityForResult(intent, 1);
												}
											});
										}
										// Rows are appended and never removed; shouldLoadTypes is
										// cleared when the type request is made, so onRestart does
										// not add a second set of rows.
										ll_view.addView(v);
									}
								}
							} else {
								showCrouton("暂无数据");
							}

						}
					}
				});
	}

	/**
	 * Scans the launcher activities for one package on a background thread. A match is started
	 * with a VIEW action, the loading dialog is hidden, and the method returns. With no match,
	 * message 0 is sent to the handler.
	 */
	public void bindMsg() {
		LoadingDailog.showLoading(this, "检测支付应用");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				mAllApps = mPackageManager.queryIntentActivities(mainIntent, 0);
				// Sorting by display name fixes the scan order, so the first matching launcher
				// activity is the one started.
				Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(mPackageManager));

				for (ResolveInfo reInfo : mAllApps) {
					String activityName = reInfo.activityInfo.name;
					String pkgName = reInfo.activityInfo.packageName;

					if (pkgName.equals("com.eg.android.AlipayGphone")) {
						System.out.println("activityName------->" + activityName + "-------pkgName--------->" + pkgName);
						ComponentName componentName = new ComponentName(pkgName, activityName);
						Intent intent = new Intent();
						intent.setComponent(componentName);
						intent.setAction("android.intent.action.VIEW");
						startActivity(intent);
						LoadingDailog.hideLoading();
						return;
					}
				}

				// Message 0 tells the handler that no match was found, so the dialog and sheet are
				// handled on the thread that owns the handler.
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);

			}
		}).start();
	}

	/**
	 * Created on the main thread with the activity, so handleMessage runs there. Code 0 hides the
	 * loading dialog and offers the download sheet with action code 1.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				LoadingDailog.hideLoading();
				AlertDialogPopupWindow.showSheet(Shjf3Activity.this, Shjf3Activity.this, "您手机里没有安装支付宝钱包客户端，是否去下载？", 1);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns true only when a uid is stored and the gid is neither blank nor the literal text
	 * "null". Otherwise it shows the login sheet (code 3) or the join-community sheet (code 2),
	 * which onClick answers.
	 */
	private boolean getlogin() {
		if (SharepreferenceUtil.getDate(Shjf3Activity.this, "uid", "hoadmin").equals("")) {
			AlertDialogPopupWindow.showSheet(Shjf3Activity.this, Shjf3Activity.this, "您还没有登录，是否现在登录", 3);
			return false;
		} else {
			if (SharepreferenceUtil.getDate(Shjf3Activity.this, "gid", "hoadmin").trim().equals("") || SharepreferenceUtil.getDate(Shjf3Activity.this, "gid", "hoadmin").trim().equals("null")) {
				AlertDialogPopupWindow.showSheet(Shjf3Activity.this, Shjf3Activity.this, "您现在还没有加入您所在的小区，是否现在加入", 2);
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// Nothing is sent when the uid is empty, so the header keeps its current contents.
		if (!SharepreferenceUtil.getDate(Shjf3Activity.this, "uid", "hoadmin").equals("")) {
			NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(Shjf3Activity.this, "uid", "hoadmin") } });
			HttpHelper.getInstances(this).send(FlowConsts.zhxq_getuserinfo, norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

				@Override
				public void onStart() {
					super.onStart();
					LoadingDailog.showLoading(Shjf3Activity.this, "玩命加载中...");
				}

				@Override
				public void onSuccess(NorriRaAjaxResult ajaxResult) {
					LoadingDailog.hideLoading();
					// The generic failure text is used for every bad response unless the server
					// sends its own usable message.
					String msg = "获取个人信息失败！";
					if (ajaxResult == null) {
						showCrouton(msg);
						return;
					}

					UserInfoResult result = ajaxResult.read(UserInfoResult.class, NorriRaAjaxResult.ParseType.GSON);

					if (result == null) {
						showCrouton(msg);
						return;
					}

					String state = result.getState();

					if (TextUtils.isEmpty(state)) {
						showCrouton(msg);
						return;
					}

					if (!state.equalsIgnoreCase("0")) {
						// The server message replaces the default only when it is non-empty and
						// not the literal text "null".
						if (!TextUtils.isEmpty(result.getMsg()) && !result.getMsg().trim().equals("null")) {
							msg = result.getMsg();
						}
						showCrouton(msg);
						return;
					}

					List<UserInfo> infos = result.getInfo();

					// Only the first UserInfo is used, and an empty or null list counts as a
					// failure.
					if (infos == null || infos.size() <= 0 || infos.get(0) == null) {
						showCrouton(msg);
						return;
					}
					// The picture URL is stored for the extras even when it is not shown below.
					userimg = infos.get(0).getHeadpicurl();
					// The picture is loaded only for a non-empty URL containing ".jpg" or ".png";
					// any other URL leaves the avatar as it was.
					if (infos.get(0).getHeadpicurl() != null && !infos.get(0).getHeadpicurl().equals("") && (infos.get(0).getHeadpicurl().contains(".jpg") || infos.get(0).getHeadpicurl().contains(".png"))) {

						finalBitmap.display(iv_user_img, infos.get(0).getHeadpicurl());
					}

					tv_name.setText(infos.get(0).getUsername());
					name = infos.get(0).getUsername();
					tv_phone.setText("豪管家账号：" + SharepreferenceUtil.getDate(Shjf3Activity.this, "remember_account", "hoadmin"));
					// This address is the garden info sent with every payment intent.
					address = infos.get(0).getGardeninfo();
					// Clearing the flag before the request means later header refreshes from
					// onRestart do not start another type request.
					if (shouldLoadTypes) {
						shouldLoadTypes = false;
						gettopictype();
					}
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
	 * Handles the three sheet codes. Code 1 opens a download page in the browser, code 2 opens
	 * community selection, and code 3 opens login. The last two use REGISTER_CODE, so their
	 * results lead to setTag.
	 */
	@Override
	public void onClick(int whichButton) {
		if (whichButton == 1) {
			Uri content_url = Uri.parse("http://mobile.alipay.com/index.htm");
			Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
			startActivity(intent);

		} else if (whichButton == 2) {
			Intent intent = new Intent(Shjf3Activity.this, SelectXqActivity.class);
			// Community selection opens with fixed city and area ids and names as its starting
			// values.
			intent.putExtra("cid", "1");
			intent.putExtra("cname", "长沙市");
			intent.putExtra("aid", "1");
			intent.putExtra("aname", "天心区");
			startActivityForResult(intent, REGISTER_CODE);
		} else if (whichButton == 3) {
			OpenActivityForResult(LoginActivity.class, REGISTER_CODE);
		}
	}

	/**
	 * Starts true and is cleared only in getUserInfo's success path, so the type grid is requested
	 * at most once for each activity instance.
	 */
	private boolean shouldLoadTypes = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				showCrouton("支付成功");
			} else if (requestCode == 2) {
				// For request code 2, this screen passes RESULT_OK back to its own caller and
				// closes.
				setResult(RESULT_OK);
				finish();
			} else if (requestCode == REGISTER_CODE) {
				showCrouton("绑定小区成功！");
				setTag();
			}
		}
	}

	/**
	 * Uses the remembered account as the push tag. If the stored tag differs, the old tags are
	 * deleted from the push service before the new one is saved. All stored tags are then sent to
	 * the push service, but only when the list is not empty.
	 */
	private void setTag() {
		String account = SharepreferenceUtil.getDate(Shjf3Activity.this, "remember_account", "hoadmin");
		// The gid is read here but does not enter the tag, which is the account alone.
		String gid = SharepreferenceUtil.getDate(Shjf3Activity.this, "gid", "hoadmin");
		String tag = account;
		if (!ContextUtil.getTag(Shjf3Activity.this).equalsIgnoreCase(tag)) {
			delTag();
		}
		ContextUtil.saveTag(Shjf3Activity.this, tag);
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}

	/**
	 * Removes all stored tags from the push service, and does nothing when none are stored.
	 */
	private void delTag() {
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}

}
