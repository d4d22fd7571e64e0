/*
 * Shows the user's personal-center screen and keeps three badges and the profile in step with the
 * server. A non-empty stored "uid" starts three loads: getUserInfo fills userInfo and the avatar,
 * getTzzxNumInfo sets the notice badge and stores the sum as "tzzx_num", and getinfo fetches the
 * cart on a worker thread and passes it to handler1 for the cart badge. With no uid, LoginActivity
 * is opened with request 1008, and onActivityResult repeats the loads or finishes. onResume
 * refreshes the cart and restores the notice badge from the stored count. A photo result is
 * uploaded by updateUserInfo, whose success posts message 0 to handler so the profile reloads.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.mall.HTTP;
import norrira.com.cn.hopsca.activity.mall.MallBuyActivity;
import norrira.com.cn.hopsca.activity.mall.MallOrderListActivity;
import norrira.com.cn.hopsca.activity.mall.MallSpBuyListResult;
import norrira.com.cn.hopsca.activity.zbfw.Mapplication;
import norrira.com.cn.hopsca.activity.zntc.ZntcClglActivity;
import norrira.com.cn.hopsca.avtc.P2PConnect;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.TzzxNumInfo;
import norrira.com.cn.hopsca.bean.TzzxNumInfoResult;
import norrira.com.cn.hopsca.bean.UpdateResult;
import norrira.com.cn.hopsca.bean.UserInfo;
import norrira.com.cn.hopsca.bean.UserInfoResult;
import norrira.com.cn.hopsca.bean.monitor.Monitor;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.PictureDealUtil;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.ActionSheet;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.RoundAngleImageView;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import com.baidu.android.pushservice.PushManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 个人中心
 * 
 */
@SuppressLint("NewApi")
public class GrzxActivity extends ActivityFrame implements
		AlertDialogPopupWindow.OnActionSheetSelected {
	/**
	 * Menu rows found in initView; initListener gives each row its own click action.
	 */
	LinearLayout ll_wdcl, ll_wdsc, ll_wdsb, ll_fxzh, ll_changexq,ll_yhq;

	LinearLayout ll_help,ll_set, ll_mydz, ll_mydd,ll_myqb;

	// 购物车内容条数
	private Button btn_buy_count, btn_notice_count;

	/**
	 * tv_zh is filled in initData with the remembered account.
	 */
	TextView tv_zh, tv_jzxq;

	/**
	 * Filled by fb in getUserInfo when the head-picture URL contains ".jpg" or ".png"; a tap opens
	 * GrzxInfoActivity with request 1008.
	 */
	RoundAngleImageView iv_tx;

	/**
	 * Set in onActivityResult case 1 from the newest media row's path, then sent by updateUserInfo
	 * as the "content" part.
	 */
	private File mCurrentPhotoFile;// 照相机拍照得到的图片

	/**
	 * Taken from PictureDealUtil.MY_AVATAR_URI and queried for the newest image row.
	 */
	private Uri mAvatarUri;

	/**
	 * Created only in initData, so it exists once a uid has been found; case 0 of onActivityResult
	 * uses it to crop the picked image.
	 */
	private PictureDealUtil pictureDealUtil;
	private String account;

	/**
	 * Stays null until getUserInfo succeeds; the ll_fxzh, ll_wdcl, ll_wdsc and ll_wdsb listeners
	 * refuse to open their screens while it is null.
	 */
	private UserInfo userInfo;

	/**
	 * Image loader built in initData and used to put the head picture into iv_tx.
	 */
	private FinalBitmap fb;

	/**
	 * Copied from preferences in initData; sent by getUserInfo and updateUserInfo.
	 */
	private String uid;

	/**
	 * Runs on the main thread; what 0 comes from updateUserInfo after a successful upload and
	 * reloads the profile so the new avatar URL is shown.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				getUserInfo();
				break;
			default:
				break;
			}
		}
	};
	// 购物数据
	private MallSpBuyListResult mallBuyResult;

	/**
	 * initView must run before initListener and the loads, because both use the view fields it
	 * sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx);
		initView();
		initListener();
		// An empty stored uid counts as logged out.
		if (!SharepreferenceUtil.getDate(GrzxActivity.this, "uid", "hoadmin")
				.equals("")) {
			initData();

			getTzzxNumInfo(SharepreferenceUtil.getDate(GrzxActivity.this,
					"uid", "hoadmin"));
			// The cart request needs the session's sid to be non-null and its uid non-empty.
			if (FlowConsts.sessionsult.getSid() != null
					&& !"".equals(FlowConsts.sessionsult.getUid())) {

				getinfo(FlowConsts.sessionsult.getUid(),
						FlowConsts.sessionsult.getSid());
			}

		} else {
			// onActivityResult handles 1008 by loading data if login stored a uid, or by finishing
			// otherwise.
			OpenActivityForResult(LoginActivity.class, 1008);
		}
	}

	/**
	 * Each resume fetches the cart again, but the notice badge comes from the stored "tzzx_num"
	 * and no new request is made.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!SharepreferenceUtil.getDate(GrzxActivity.this, "uid", "hoadmin")
				.equals("")) {

			// 更新购物
			if (FlowConsts.sessionsult.getSid() != null
					&& !"".equals(FlowConsts.sessionsult.getUid())) {

				getinfo(FlowConsts.sessionsult.getUid(),
						FlowConsts.sessionsult.getSid());
			}

			// 更新消息
			if (SharepreferenceUtil.getDate(GrzxActivity.this, "tzzx_num",
					"hoadmin").equals("")
					|| SharepreferenceUtil.getDate(GrzxActivity.this,
							"tzzx_num", "hoadmin").trim().equals("0")) {
				// An empty stored count or "0" hides the badge at once.
				btn_notice_count.setVisibility(View.GONE);
			} else {

				// After 500 ms the runnable reads "tzzx_num" and "xq_status" again at run time;
				// the badge is shown only when "xq_status" is "Y".
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						btn_notice_count.setText(SharepreferenceUtil.getDate(
								GrzxActivity.this, "tzzx_num", "hoadmin"));
						if (SharepreferenceUtil
								.getDate(GrzxActivity.this, "xq_status",
										"hoadmin").trim().equals("Y")) {
							btn_notice_count.setVisibility(View.VISIBLE);
						} else {
							btn_notice_count.setVisibility(View.GONE);
						}
					}
				}, 500);

			}
		}
	}

	/**
	 * Posts uid to FlowConsts.zhxq_unread; on state "0" it adds the private and public counts of
	 * the first info entry, for example prinotice "3" and pubnotice " 2" give 5.
	 */
	private void getTzzxNumInfo(String uid) {
		NorriRaAjaxParams params = HttpHelper.initParams(GrzxActivity.this,
				new String[][] { { "uid", uid } });

		HttpHelper.getInstances(this).send(FlowConsts.zhxq_unread, params,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						// This default text is shown when the reply cannot be read, the state is
						// empty, or the info list is empty; a non-zero state shows the server's
						// msg if one is given.
						String defResult = "获取未读通知数失败！";
						TzzxNumInfoResult result = response.read(
								TzzxNumInfoResult.class,
								NorriRaAjaxResult.ParseType.GSON);
						if (result == null) {
							showCrouton(defResult);
						} else {
							String state = result.getState();
							if (TextUtils.isEmpty(state)) {
								showCrouton(defResult);
							} else if (!state.equalsIgnoreCase("0")) {
								if (!TextUtils.isEmpty(result.getMsg())) {
									defResult = result.getMsg();
								}
								showCrouton(defResult);
							} else {
								List<TzzxNumInfo> infos = result.getInfo();
								if (infos != null && infos.size() > 0
										&& infos.get(0) != null) {
									String pri_notice = infos.get(0)
											.getPrinotice();
									String pub_notice = infos.get(0)
											.getPubnotice();
									int pri_notice_num = 0;
									int pub_notice_num = 0;
									// A null or blank count is taken as zero.
									if (pri_notice == null
											|| TextUtils
													.isEmpty(pri_notice.trim())) {
										pri_notice_num = 0;
									} else {
										pri_notice_num = Integer
												.parseInt(pri_notice.trim());
									}
									if (pub_notice == null
											|| TextUtils
													.isEmpty(pub_notice.trim())) {
										pub_notice_num = 0;
									} else {
										pub_notice_num = Integer
												.parseInt(pub_notice.trim());
									}

									// The badge appears only when the sum is above zero and the
									// community status is "Y".
									if ((pub_notice_num + pri_notice_num) > 0) {
										if (SharepreferenceUtil
												.getDate(GrzxActivity.this,
														"xq_status", "hoadmin")
												.trim().equals("Y")) {
											btn_notice_count
													.setVisibility(View.VISIBLE);
										} else {
											btn_notice_count
													.setVisibility(View.GONE);
										}

									} else {
										btn_notice_count
												.setVisibility(View.GONE);
									}
									// The text is set even while the badge is hidden, so it always
									// holds the latest sum.
									btn_notice_count.setText((pub_notice_num + pri_notice_num)
											+ "");

									// The sum is stored so that onResume can rebuild the badge
									// without a request.
									SharepreferenceUtil
											.saveData(
													GrzxActivity.this,
													new String[][] { {
															"tzzx_num",
															(pub_notice_num + pri_notice_num)
																	+ "" } },
													"hoadmin");
								} else {
									showCrouton(defResult);
								}
							}
						}
					}

					// A failed request only reaches super; no message is shown.
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);

					}
				});
	}

	/**
	 * Request code for SelectXqActivity, which onClick starts with button 2; a result shows the
	 * binding message and registers the push tag.
	 */
	private final int REGISTER_CODE = 1007;

	/**
	 * Request 1008 comes back from login and from the coupon, settings and profile screens; it is
	 * handled before the result code is checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1008) {
			if (!SharepreferenceUtil.getDate(GrzxActivity.this, "uid",
					"hoadmin").equals("")) {
				initData();

				getTzzxNumInfo(SharepreferenceUtil.getDate(GrzxActivity.this,
						"uid", "hoadmin"));
				if (FlowConsts.sessionsult.getSid() != null
						&& !"".equals(FlowConsts.sessionsult.getUid())) {

					getinfo(FlowConsts.sessionsult.getUid(),
							FlowConsts.sessionsult.getSid());
				}
			} else {
				// Still no uid after returning, so the screen closes.
				finish();
			}
		}
		// The switch below ignores cancelled results.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 1:
				mAvatarUri = PictureDealUtil.MY_AVATAR_URI;
				if (mAvatarUri != null) {
					ContentResolver resolver = getContentResolver();
					// The query is sorted by _ID descending, so moveToFirst lands on the newest
					// row; column 1 is used as the file path.
					Cursor cursor = resolver.query(mAvatarUri, null, null,
							null, MediaStore.Images.Media._ID + " desc");
					if (cursor != null) {
						cursor.moveToFirst();
						LogMgr.showLog("_id=" + cursor.getString(0)
								+ ",_data=" + cursor.getString(1));
						mCurrentPhotoFile = new File(cursor.getString(1));
						if (mCurrentPhotoFile != null) {
							updateUserInfo();
						}

					}
				}
				break;
			// The picked image's URI is stored in PictureDealUtil.CopeURI before cropping; when
			// data is null, the crop runs with whatever URI was stored before.
			case 0:
				if (data != null) {
					PictureDealUtil.CopeURI = data.getData();

				}
				pictureDealUtil.doCropPhoto();
				break;
			// Copies the returned "content" extra into the loaded profile's username.
			case 1002:
				String content = (String) data.getStringExtra("content");
				userInfo.setUsername(content);
				break;
			case REGISTER_CODE:
				showCrouton("绑定小区成功！");
				setTag();
				break;
			}
		}
	}

	/**
	 * isDestroy makes pending getUserInfo and updateUserInfo callbacks skip their UI work after
	 * destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoadingDailog.hideLoading();
		isDestroy = true;
	}

	/**
	 * Binds the badge buttons, rows, account text and avatar view from R.layout.zhxq_grzx.
	 */
	private void initView() {

		// 通知数View
		btn_notice_count = (Button) this.findViewById(R.id.btn_notice_count);
		// 购物车数View
		btn_buy_count = (Button) this.findViewById(R.id.btn_buy_count);

		ll_wdcl = (LinearLayout) findViewById(R.id.ll_wdcl);
		ll_wdsc = (LinearLayout) findViewById(R.id.ll_wdsc);
		ll_wdsb = (LinearLayout) findViewById(R.id.ll_wdsb);
		ll_fxzh = (LinearLayout) findViewById(R.id.ll_fxzh);

		// 我的地址，订单 钱包
		ll_mydz = (LinearLayout) findViewById(R.id.ll_mydz);
		ll_mydd = (LinearLayout) findViewById(R.id.ll_mydd);
		ll_myqb = (LinearLayout) findViewById(R.id.ll_myqb);

		tv_zh = (TextView) findViewById(R.id.tv_zh);

		iv_tx = (RoundAngleImageView) findViewById(R.id.iv_tx);
		ll_changexq = (LinearLayout) findViewById(R.id.ll_changexq);
		ll_set = (LinearLayout) findViewById(R.id.ll_set);
		ll_help= (LinearLayout) findViewById(R.id.ll_help);
		ll_yhq= (LinearLayout) findViewById(R.id.ll_yhq);

	}

	/**
	 * Tapping the notice badge only finishes this screen; the cart badge opens MallBuyActivity and
	 * then finishes.
	 */
	private void initListener() {
		
		// 通知事件
		btn_notice_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// 购物车
		btn_buy_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OpenActivityForResult(MallBuyActivity.class, 1);
				finish();
			}
		});
		//优惠券
		ll_yhq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GrzxActivity.this, GrzxYhqActivity.class);
				// Request 1008 makes onActivityResult reload the data on return.
				startActivityForResult(intent, 1008);								
			}
		});
		//设置
		ll_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GrzxActivity.this, GrzxSetActivity.class);
				startActivityForResult(intent, 1008);				
				
			}
		});
		//修改个人资料
		iv_tx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GrzxActivity.this, GrzxInfoActivity.class);
				startActivityForResult(intent, 1008);				
				
			}
		});
		
		// 分享账号
		ll_fxzh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing needs community status "Y" and a loaded userInfo; otherwise a sheet or a
				// message is shown.
				if (!SharepreferenceUtil.getDate(GrzxActivity.this,
						"xq_status", "hoadmin").equals("Y")) {
					AlertDialogPopupWindow.showSheet(GrzxActivity.this,
							"您所在小区未开通此功能");
					return;
				}
				if (userInfo == null) {
					showCrouton("暂时无法修改个人信息");
					return;
				}
				Intent intent = new Intent(GrzxActivity.this, FxzhActivity.class);
				startActivity(intent);
			}
		});
		// 车辆管理
		ll_wdcl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (userInfo == null) {
					showCrouton("暂时无法修改个人信息");
					return;
				}
				Intent intent = new Intent(GrzxActivity.this,
						ZntcClglActivity.class);
				startActivity(intent);
			}
		});
		// 我的收藏
		ll_wdsc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userInfo == null) {
					showCrouton("暂时无法修改个人信息");
					return;
				}

				Intent intent = new Intent(GrzxActivity.this, CollectActivity.class);
				startActivity(intent);
				
				
			}
		});
		// 我的申报
		ll_wdsb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userInfo == null) {
					showCrouton("暂时无法修改个人信息");
					return;
				}
				Intent intent = new Intent(GrzxActivity.this,
						SbRecodeActivity.class);
				startActivity(intent);
			}
		});
		// 选择小区
		ll_changexq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GrzxActivity.this, GrzxChangeXqActivity.class);
				startActivity(intent);
			}
		});
		
		// 我的地址
		ll_mydz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OpenActivityForResult(GrzxAddressActivity.class, 1);
			}
		});
		// 我的订单
		ll_mydd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OpenActivityForResult(MallOrderListActivity.class, 1);
			}
		});
		// 我的钱包
		ll_myqb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OpenActivityForResult(GrzxRechargeActivity.class, 1);
			}
		});
		//帮助
		ll_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OpenActivityForResult(HelpActivity.class, 1);
			}
		});
		dhinitView();
		setbg(4);
		syOnclick(2);
		wdjOnclick(1, true);
		buyOnclick(1, true);
		kmgmOnclick(1, true);

	}

	/**
	 * Reads the remembered account and uid, shows the account, then starts the profile load behind
	 * a loading dialog.
	 */
	private void initData() {
		account = SharepreferenceUtil.getDate(this, "remember_account",
				"hoadmin");
		uid = SharepreferenceUtil.getDate(this, "uid", "hoadmin");
		tv_zh.setText(account);
		// A missing account or uid clears the stored uid and usertype, opens login with request 1
		// and finishes.
		if (TextUtils.isEmpty(this.account) || TextUtils.isEmpty(this.uid)) {

			SharepreferenceUtil.saveData(GrzxActivity.this, new String[][] {
					{ "uid", "" }, { "usertype", "" }, }, "hoadmin");

			OpenActivityForResult(LoginActivity.class, 1);
			finish();
		}

		hideNotice();
		pictureDealUtil = new PictureDealUtil(this);

		fb = FinalBitmap.create(this);
		// Only one thread loads bitmaps.
		fb.configBitmapLoadThreadSize(1);
		// The dialog is hidden in getUserInfo's success and failure callbacks.
		LoadingDailog.showLoading(this, "玩命加载中...");
		if (uid != null && uid != "") {
			getUserInfo();
		}
	}

	/**
	 * 获取用户信息
	 * 
	 */
	private void getUserInfo() {
		// Posts uid to FlowConsts.zhxq_getuserinfo; on state "0" the first info entry becomes
		// userInfo.
		NorriRaAjaxParams params = HttpHelper.initParams(GrzxActivity.this,
				new String[][] { { "uid", uid } });

		HttpHelper.getInstances(this).send(FlowConsts.zhxq_getuserinfo, params,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						isLoading = true;
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						isLoading = false;
						// No UI work is done once onDestroy has set isDestroy.
						if (!isDestroy) {
							String defResult = "获取个人信息失败！";
							if (response == null) {
								showCrouton(defResult);
							} else {
								UserInfoResult result = response.read(
										UserInfoResult.class,
										NorriRaAjaxResult.ParseType.GSON);
								if (result == null) {
									showCrouton(defResult);
								} else {
									String state = result.getState();
									if (TextUtils.isEmpty(state)) {
										showCrouton(defResult);
									} else if (!state.equalsIgnoreCase("0")) {
										// A msg that is empty or the literal text "null" is
										// ignored, and the default text is shown.
										if (!TextUtils
												.isEmpty(result.getMsg())
												&& !result.getMsg().trim()
														.equals("null")) {
											defResult = result.getMsg();
										}
										showCrouton(defResult);
									} else {
										List<UserInfo> infos = result.getInfo();
										if (infos != null && infos.size() > 0
												&& infos.get(0) != null) {
											userInfo = infos.get(0);
											// usertype is stored only when the username is
											// non-empty and is not the text "null".
											if (!TextUtils
													.isEmpty(userInfo
															.getUsername())
													&& !userInfo.getUsername()
															.equalsIgnoreCase(
																	"null")) {
												SharepreferenceUtil
														.saveData(
																GrzxActivity.this,
																new String[][] { {
																		"usertype",
																		userInfo.getUsertype() } },
																"hoadmin");

											}

											if (!TextUtils.isEmpty(userInfo
													.getHeadpicurl())
													&& (userInfo.getHeadpicurl()
															.contains(".jpg") || userInfo
															.getHeadpicurl()
															.contains(".png"))) {
												fb.display(
														iv_tx,
														userInfo.getHeadpicurl());
											}
										} else {
											showCrouton(defResult);
										}
									}
								}
							}
						}
					}

					// Hides the dialog; an empty or "null" failure text is replaced by the default
					// message.
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						if (TextUtils.isEmpty(strMsg)
								|| strMsg.trim().equals("null")) {
							strMsg = "获取个人信息失败！";
						}
						showCrouton(strMsg);
					}
				});
	}

	/**
	 * 修改用户信息
	 * 
	 */
	private void updateUserInfo() {
		// The photo file goes in the body as "content", while type "1" and uid are added to the
		// URL by HttpHelper.getParameters.
		NorriRaAjaxParams params = new NorriRaAjaxParams();
		try {
			params.put("content", mCurrentPhotoFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		String string = HttpHelper.getParameters(this, new String[][] {
				{ "type", "1" }, { "uid", uid } });
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_updateinfo + string,
				params, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();

						LoadingDailog.showLoading(GrzxActivity.this, "提交中...");
						isLoading = true;
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						isLoading = false;
						if (!isDestroy) {
							String defResult = "提交失败！";
							UpdateResult result = response.read(
									UpdateResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							// Only a state of "0" counts as success; otherwise the server's msg is
							// shown if present, or "提交失败！".
							if (result == null || !"0".equalsIgnoreCase(result.getState())) {
								if (result != null && !TextUtils.isEmpty(result.getMsg())) {
									defResult = result.getMsg();
								}
								showCrouton(defResult);
							} else {

								showCrouton("头像修改成功！");
								// Message 0 makes handler call getUserInfo, so the new avatar is
								// fetched.
								Message message = new Message();
								message.what = 0;
								handler.sendMessage(message);
							}
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						if (TextUtils.isEmpty(strMsg)) {
							strMsg = "提交失败！";
						}
						showCrouton(strMsg);
						isLoading = false;
					}
				});
	}

	/**
	 * HTTP.PostURLConnection returns the body directly, so the cart request runs on a new thread;
	 * for uid "12" and sid "ab" the form body is json={"session":{"uid":"12","sid":"ab"}}.
	 */
	public void getinfo(String uid, String sid) {
		new Thread(new Runnable() {
			public void run() {
				String json = "json=" + "{\"session\":{" + "\"uid\":" + "\""
						+ uid + "\"," + "\"sid\":" + "\"" + sid + "\"}}";
				String url = FlowConsts.MALLSERVICE + "?url=/cart/list";
				String AddressStr = HTTP.PostURLConnection(url, json);
				System.out.println(url);
				System.out.println(AddressStr);
				NorriRaAjaxResult cellResult = new NorriRaAjaxResult(
						AddressStr);
				// The result is kept in the mallBuyResult field, because handler1 reads it on the
				// main thread.
				mallBuyResult = cellResult.read(
						MallSpBuyListResult.class, NorriRaAjaxResult.ParseType.GSON);
				// Only a status whose succeed equals 1 updates the badge; any other reply leaves
				// the badge unchanged.
				if (mallBuyResult != null && mallBuyResult.getStatus() != null
						&& mallBuyResult.getStatus().getSucceed() == 1) {
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_15;
					handler1.sendMessage(msg_listData);
				}

			}
		}).start();
	}

	/**
	 * Sets the cart badge from real_goods_count: "0" hides it, any other number shows it; a
	 * missing field or a non-numeric count is caught and printed.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			// 购物车数量
			case MESSAGETYPE_15:
				try {
					if (Integer.parseInt(mallBuyResult
							.getData().getTotal().getReal_goods_count()) == 0) {
						btn_buy_count.setText(mallBuyResult
								.getData().getTotal().getReal_goods_count());
						btn_buy_count.setVisibility(View.GONE);

					} else {
						btn_buy_count.setText(mallBuyResult
								.getData().getTotal().getReal_goods_count());
						btn_buy_count.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			}
		}
	};
	/**
	 * Its value only has to match between the sender in getinfo and the case in handler1.
	 */
	private static final int MESSAGETYPE_15 = 21;

	/**
	 * 显示重新加载提示
	 */
	private void showNotice() {
		// The retry action shows the loading dialog again and calls getUserInfo.
		showNoticeLayout("重新加载", new ActivityFrame.ClickCallBack() {
			@Override
			public void setOnClick() {
				LoadingDailog.showLoading(GrzxActivity.this, "玩命加载中...");
				getUserInfo();
			}
		});
	}

	private void hideNotice() {
		hideNoticeLayout();
	}

	/**
	 * Sheet button 1 takes a photo and button 2 picks one from the gallery, both through
	 * pictureDealUtil; cancelling does nothing.
	 */
	private void showActionDialog() {// 显示头像对话框
		ActionSheet.showSheet(GrzxActivity.this, new ActionSheet.OnActionSheetSelected() {
			@Override
			public void onClick(int whichButton) {
				if (whichButton == 1)
					pictureDealUtil.doTakePhoto();
				else if (whichButton == 2)
					pictureDealUtil.doPickPhotoFromGallery();
			}
		}, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				return;
			}
		}, "1");
	}

	/**
	 * The camera is started only when external storage is mounted; otherwise the user is asked to
	 * insert an SD card.
	 */
	private void getImageFromCamera() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			startActivityForResult(getImageByCamera, 1001);
		} else {
			showCrouton("请确认已经插入SD卡");
		}
	}

	private void getImageFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 1001);
	}

	/**
	 * The push tag is the remembered account; if the stored tag differs, the old tags are removed
	 * from PushManager before the new one is saved, then all stored tags are set.
	 */
	private void setTag() {
		String tag = "";
		String account = SharepreferenceUtil.getDate(GrzxActivity.this,
				"remember_account", "hoadmin");
		String xqid = SharepreferenceUtil.getDate(GrzxActivity.this, "gid",
				"hoadmin");

		tag = account;
		// Example: stored tag "a" and account "b" give delTag for the old list, then "b" is saved
		// and the tags are pushed.
		if (!ContextUtil.getTag(GrzxActivity.this).equalsIgnoreCase(tag)) {
			delTag();
		}
		ContextUtil.saveTag(GrzxActivity.this, tag);
		List<String> tl = ContextUtil.getTags(GrzxActivity.this);
		if (tl.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tl.get(0));

			PushManager.setTags(getApplicationContext(),
					ContextUtil.getTags(GrzxActivity.this));

		}
	}

	/**
	 * Removes the stored tags from the push service only when the list is not empty.
	 */
	private void delTag() {
		List<String> tl = ContextUtil.getTags(GrzxActivity.this);
		if (tl.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->" + tl.get(0));
			PushManager.delTags(getApplicationContext(),
					ContextUtil.getTags(GrzxActivity.this));
		}
	}

	/**
	 * Set in onDestroy and checked by the network callbacks before they touch views.
	 */
	private boolean isDestroy = false;
	private String defaultContent = "";
	/**
	 * Set true in onStart and false in onSuccess by the profile and upload requests; the upload
	 * also clears it on failure.
	 */
	private boolean isLoading = false;// 是否在加载中

	/**
	 * Callback of AlertDialogPopupWindow: 1 stops the monitor thread and closes the P2P connection
	 * on a worker thread, then exits the app; 2 opens SelectXqActivity with fixed city and
	 * district extras under request 1007; 3 opens GrzxChangeXqActivity.
	 */
	@Override
	public void onClick(int whichButton) {// 提示切换小区对话框
		if (whichButton == 1) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Monitor.exitThread = true;
					P2PConnect.closeIOTCAndAVAPI();
				}
			}).start();
			Mapplication.getInstance().exit();
		} else if (whichButton == 2) {
			Intent intent = new Intent(this, SelectXqActivity.class);

			intent.putExtra("cid", "1");
			intent.putExtra("cname", "长沙市");

			intent.putExtra("aid", "1");
			intent.putExtra("aname", "天心区");
			startActivityForResult(intent, 1007);
		} else if (whichButton == 3) {
			Intent intent = new Intent(GrzxActivity.this,
					GrzxChangeXqActivity.class);
			startActivity(intent);
		}
	}

	/*
	 * 按返回键时回到桌面，而不是关闭当前界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so this activity stays alive; all other keys go to
		// the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			Intent setIntent = new Intent(Intent.ACTION_MAIN);
			setIntent.addCategory(Intent.CATEGORY_HOME);
			setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(setIntent);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
