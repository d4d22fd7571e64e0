/*
 * Door-opening screen with three modes picked by tab buttons: a card mode that lists the user's
 * locks, shows each lock's code image and issues timed visitor passes; a shake mode that turns
 * server key records into Eltavex virtual keys for an OpenDoorFragment; and a video mode that logs
 * into the Dongdong SDK and lists door cameras. User and garden ids come from SharepreferenceUtil,
 * and each server call is an HttpHelper POST whose success callback updates views. getInfo fills
 * result, initData and getOnclick pick the current lock, and createYq sends that lock with the
 * chosen validity. The card mode forces full window brightness, and leaving it restores the saved
 * level.
 */
package norrira.com.cn.hopsca.activity.kmgm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.DemoApplication;
import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.dd.VideoViewActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.CategoryListResult;
import norrira.com.cn.hopsca.bean.DongListResult;
import norrira.com.cn.hopsca.bean.DongResult;
import norrira.com.cn.hopsca.bean.KmgmYqfkInfo;
import norrira.com.cn.hopsca.bean.KmgmlockInfoResult;
import norrira.com.cn.hopsca.bean.KmgmlockResult;
import norrira.com.cn.hopsca.bean.KmgmlockqrcodeResult;
import norrira.com.cn.hopsca.bean.EltavexByGardenIdListResult;
import norrira.com.cn.hopsca.bean.EltavexResult;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.fbutton.FButton;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import com.baidu.android.pushservice.PushManager;
import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongdongAccount;
import com.melsatra.MobileClientLib.InfoDevice;
import com.melsatra.MobileClientLib.InfoUser;
import com.electronics.data.BigListAdapter;
import com.electronics.data.MessageState;
import com.hzblzx.eltavex.sdk.EltavexKeyAgent;
import com.hzblzx.eltavex.sdk.core.model.MDVirtualKey;
import com.eltavex.sdk.demo.OpenDoorFragment;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the action-sheet callback used by the login prompt and the Dongdong account callbacks
 * that deliver login and device-list events.
 */
public class KmgmActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected,DongCallback.DongAccountCallback {

	/**
	 * Button code passed back by the login action sheet; onClick(int) maps it to opening
	 * LoginActivity.
	 */
	private static final int MESSAGETYPE_01 = 1;
	private LinearLayout ll_wu, ll_src, ll_mk, ll_jccs, ll_yxq, ll_yq;
	private FinalBitmap finalBitmap;
	private ImageView img_mk, v_er, v_yao, v_shiping;
	private TextView btn_yq, tv_jccs, tv_yxq;
	private Button btn_er, btn_yao, btn_shiping;
	/**
	 * Index of the highlighted lock row in ll_src, or -1 for none; it is static, so every instance
	 * of this screen shares it, and initData resets it before rebuilding the rows.
	 */
	static int num = -1;
	private Dialog dialog;
	/**
	 * True while no empty-camera-list dialog is open; showwumensuoDialog1 clears it and only that
	 * dialog's button sets it back.
	 */
	private boolean shipinb=true;
	private ScrollView sv_kmgm;
	private LinearLayout ll_yao, ll_shiping;
	/**
	 * Lock list of the card mode, taken from the launching intent or built by getInfo; null until
	 * one of them provides it.
	 */
	private KmgmlockInfoResult result;
	/**
	 * Visitor pass validity in minutes, sent as "times"; the default 1440 equals the one-day
	 * option of showYxqDialog.
	 */
	private String time = "1440";
	/**
	 * The lock chosen for a visitor pass, set by initData to the default lock and by
	 * showJcxqcsDialog on a pick; createYq sends lockname and the four number fields.
	 */
	private String lockname = "",locakid="",communityno="",buildno="",floorno="",roomno="";
	private ListView biglistview = null;
	private LinearLayout video,ll_view;
	private TextView myspk = null, myvideo = null, myaudio = null, mylock = null;
	private boolean firstLoad = true;
	private BigListAdapter bigListAdapter = null;
	public DemoApplication app = null;
	private OpenDoorFragment mFragment;
	private CategoryListResult mallListResult;

	/**
	 * Brightness mode and level saved by setScreen and put back by setdropScreen; if setScreen has
	 * never run, setdropScreen applies these initial values.
	 */
	private int scrMode = 0;
	private int scrBrightness = 255;

	/**
	 * Dongdong login created by the video tab; OnAuthenticate publishes it as
	 * DemoApplication.mUser.
	 */
	private DongdongAccount account = null;
	/**
	 * Cameras built by getlist from the server list and shown through bigListAdapter.
	 */
	private ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();

	/**
	 * Builds the frame, binds views and listeners, then opens in shake mode with only the shake
	 * indicator and panel visible. The Eltavex keys are requested only when the stored garden id
	 * is neither blank nor the text "null".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_kmgm_mk);

		AppendTitleBody1();
		SetTopBarTitle("开门关门");

		receiveIntentData();
		initView();
		initListener();
		
		v_er.setVisibility(View.GONE);
		v_yao.setVisibility(View.VISIBLE);
		v_shiping.setVisibility(View.GONE);
		sv_kmgm.setVisibility(View.GONE);			
		ll_yao.setVisibility(View.VISIBLE);
		ll_shiping.setVisibility(View.GONE);
		if((!SharepreferenceUtil.getDate(this, "gid", "hoadmin").trim().equals(""))&&(!SharepreferenceUtil.getDate(this, "gid", "hoadmin").trim().equals("null"))){
			eltavex(SharepreferenceUtil.getDate(this, "gid", "hoadmin"));
		}
	};

	/**
	 * Binds every view, sizes the four video control buttons by screen width, and prepares the
	 * Eltavex agent and the OpenDoorFragment that eltavex later attaches.
	 */
	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		img_mk = (ImageView) findViewById(R.id.img_mk);
		ll_wu = (LinearLayout) findViewById(R.id.ll_wu);
		ll_src = (LinearLayout) findViewById(R.id.ll_src);
		ll_mk = (LinearLayout) findViewById(R.id.ll_mk);
		ll_jccs = (LinearLayout) findViewById(R.id.ll_jccs);
		ll_yxq = (LinearLayout) findViewById(R.id.ll_yxq);
		tv_jccs = (TextView) findViewById(R.id.tv_jccs);
		tv_yxq = (TextView) findViewById(R.id.tv_yxq);
		ll_yq = (LinearLayout) findViewById(R.id.ll_yq);
		btn_yq = (TextView) findViewById(R.id.btn_yq);
		btn_er = (Button) findViewById(R.id.btn_er);
		btn_yao = (Button) findViewById(R.id.btn_yao);
		btn_shiping = (Button) findViewById(R.id.btn_shiping);
		v_er = (ImageView) findViewById(R.id.v_er);
		v_yao = (ImageView) findViewById(R.id.v_yao);
		v_shiping = (ImageView) findViewById(R.id.v_shiping);
		sv_kmgm = (ScrollView) findViewById(R.id.sv_kmgm);
		ll_yao = (LinearLayout) findViewById(R.id.ll_yao);
		ll_shiping = (LinearLayout) findViewById(R.id.ll_shiping);
		biglistview = (ListView) findViewById(R.id.biglistview);

		video = (LinearLayout) findViewById(R.id.video);
		ll_view = (LinearLayout) findViewById(R.id.ll_view);

		biglistview = (ListView) findViewById(R.id.biglistview);
		bigListAdapter = new BigListAdapter(this);
		biglistview.setAdapter(bigListAdapter);

		myspk = (TextView) findViewById(R.id.spk);
		myvideo = (TextView) findViewById(R.id.myvideo);
		myaudio = (TextView) findViewById(R.id.audio);
		mylock = (TextView) findViewById(R.id.mylock);

		// The four buttons share one LayoutParams object with equal width and height: a width up
		// to 320 gives 50dp squares, up to 480 gives 60dp (a width of exactly 480 lands here), and
		// anything wider gives 70dp.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mylock.getLayoutParams();
		if (ContextUtil.getWidth(this) <= 320) {
			linearParams.height = ContextUtil.dip2px(this, 50f);
			linearParams.width = ContextUtil.dip2px(this, 50f);
		} else if (ContextUtil.getWidth(this) <= 480) {
			linearParams.height = ContextUtil.dip2px(this, 60f);
			linearParams.width = ContextUtil.dip2px(this, 60f);
		} else {
			linearParams.height = ContextUtil.dip2px(this, 70f);
			linearParams.width =ContextUtil.dip2px(this, 70f);
		}
		mylock.setLayoutParams(linearParams);
		myspk.setLayoutParams(linearParams);
		myaudio.setLayoutParams(linearParams);
		myvideo.setLayoutParams(linearParams);
		// The agent runs with its own sensor use off while the fragment is told to use the sensor;
		// a failure here is only printed and the screen carries on.
		try {
			EltavexKeyAgent.init(this);
	
			EltavexKeyAgent.registerBluetooth(this);
			EltavexKeyAgent.setNeedSensor(false);
			mFragment = new OpenDoorFragment();
			mFragment.setNeedSensor(true);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves the highlight to the row at position and loads that lock's code image. The row held in
	 * num first gets its "_pressl" icon back, then position becomes num and its row gets the plain
	 * icon; categoid "1", "2" and "3" pick the community, building and home icons, and any other
	 * value leaves the icon as it was. For example, with num 0 and position 2, row 0 is reset, num
	 * becomes 2 and getInfoqrcode is sent for entry 2.
	 */
	private void getOnclick(int position) {
	
		ImageView cljc_ima;
		if (num != -1) {
			View v = ll_src.getChildAt(num);
			cljc_ima = (ImageView) v.findViewById(R.id.cljc_ima);
			if ("2".equals(result.getLIST().get(num).getCategoid())) {
				cljc_ima.setImageResource(R.drawable.loudong_pressl);
			} else if ("1".equals(result.getLIST().get(num).getCategoid())) {
				cljc_ima.setImageResource(R.drawable.xiaoqu_pressl);
			} else if ("3".equals(result.getLIST().get(num).getCategoid())) {
				cljc_ima.setImageResource(R.drawable.ruhu_pressl);
			}

		}

		// With an empty list nothing is selected and no request is sent; otherwise position must
		// be a valid index into both the list and ll_src, whose rows initData adds in list order.
		if (result.getLIST().size() > 0) {
			num = position;
			getInfoqrcode(result.getLIST().get(position));
		
			View v = ll_src.getChildAt(position);
			cljc_ima = (ImageView) v.findViewById(R.id.cljc_ima);

			if ("2".equals(result.getLIST().get(num).getCategoid())) {
				cljc_ima.setImageResource(R.drawable.loudong);
			} else if ("1".equals(result.getLIST().get(num).getCategoid())) {
				cljc_ima.setImageResource(R.drawable.xiaoqu);
			} else if ("3".equals(result.getLIST().get(num).getCategoid())) {
				cljc_ima.setImageResource(R.drawable.ruhu);
			}
		}
	}

	/**
	 * Wires the three tab buttons, the camera list, the two pass-option rows and the pass button;
	 * onActivityResult calls it again, which replaces these listeners rather than stacking second
	 * ones.
	 */
	private void initListener() {
		// Card mode: shows the card panel and maximizes brightness, and fetches the lock list only
		// when none is held yet, so coming back to this tab reuses result.
		btn_er.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				v_er.setVisibility(View.VISIBLE);
				v_yao.setVisibility(View.GONE);
				v_shiping.setVisibility(View.GONE);
				sv_kmgm.setVisibility(View.VISIBLE);			
				ll_yao.setVisibility(View.GONE);
				ll_shiping.setVisibility(View.GONE);
				setScreen();
				
				if (result == null) {
					getInfo();
				}
			
			}
		});
		
		// Shake mode: restores brightness and requests the keys again under the same garden-id
		// check as onCreate, so the key list is refreshed on each tap.
		btn_yao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				v_er.setVisibility(View.GONE);
				v_yao.setVisibility(View.VISIBLE);
				v_shiping.setVisibility(View.GONE);
				sv_kmgm.setVisibility(View.GONE);
				ll_yao.setVisibility(View.VISIBLE);
				ll_shiping.setVisibility(View.GONE);
				setdropScreen();

				if((!SharepreferenceUtil.getDate(KmgmActivity.this, "gid", "hoadmin").trim().equals(""))&&(!SharepreferenceUtil.getDate(KmgmActivity.this, "gid", "hoadmin").trim().equals("null"))){
					eltavex(SharepreferenceUtil.getDate(KmgmActivity.this, "gid", "hoadmin"));
					}

			}
		});
	
		// Video mode: restores brightness, starts a Dongdong login when DemoApplication holds no
		// user yet, and loads the camera list only while list is empty.
		btn_shiping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				v_er.setVisibility(View.GONE);
				v_yao.setVisibility(View.GONE);
				v_shiping.setVisibility(View.VISIBLE);
				sv_kmgm.setVisibility(View.GONE);
				ll_yao.setVisibility(View.GONE);
				ll_shiping.setVisibility(View.VISIBLE);
				
				setdropScreen();


				if (DemoApplication.mUser == null) {
					account = new DongdongAccount(KmgmActivity.this);
					account.login("YOUR_DONGDONG_USER", "YOUR_DONGDONG_PASSWORD", "cid...");
				}

				if (list.size() == 0) {
					getlist();
				}

			}
		});

		// An offline camera only gets a notice; an online one opens VideoViewActivity and is
		// stored in DemoApplication through cacheCamera.
		biglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DeviceInfo object = bigListAdapter.getItem(position);
				if (!object.IsOnline) {
					Toast.makeText(KmgmActivity.this,
							getString(R.string.PLEASE_SELECT_ONLINE_CAMERA), Toast.LENGTH_LONG)
							.show();
				} else {
					startActivity(new Intent(KmgmActivity.this,
							VideoViewActivity.class));
					DemoApplication app = (DemoApplication) getApplication();
					app.cacheCamera(object);
				}
			}
		});
		ll_jccs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showJcxqcsDialog();
			}
		});
		ll_yxq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showYxqDialog();
			}
		});

		// Both the lock label and the validity label must be filled before a pass is requested;
		// tv_jccs is set by initData and the lock dialog, tv_yxq only by the validity dialog.
		btn_yq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(tv_jccs.getText().toString())){
					showCrouton("请选择门卡");
					return;
				}
				if(TextUtils.isEmpty(tv_yxq.getText().toString())){
					showCrouton("请选择有访客凭证有效期");
					return;
				}
				createYq();
			}
		});

	}

	public static void startyao()
	{
	}
	public static void stopyao()
	{
	}
	/**
	 * Takes a serialized lock list from the launching intent under "result" when present; with one
	 * in place the card tab skips the getInfo request.
	 */
	private void receiveIntentData() {
		if (getIntent().getSerializableExtra("result") != null) {
			result = (KmgmlockInfoResult) getIntent().getSerializableExtra(
					"result");
		}
	}

	/**
	 * Rebuilds the card rows from result: one inflated row per lock in list order, each routing
	 * its click to getOnclick with its own index. An empty list shows the no-lock placeholder
	 * instead.
	 */
	private void initData() {
		ll_src.removeAllViews();
		// Reset before selecting, so getOnclick does not restore an icon on a row index that
		// belonged to the previous list.
		num = -1;
		if (result.getLIST().size() > 0) {
			ll_yq.setVisibility(View.VISIBLE);

			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for (int i = 0; i < result.getLIST().size(); i++) {
				final int itemIndex = i;
				View v = inflater.inflate(R.layout.zhxq_kmgm_item, null);
				TextView tv = (TextView) v.findViewById(R.id.cljc_tx);

				ImageView cljc_ima = (ImageView) v.findViewById(R.id.cljc_ima);
				tv.setText(result.getLIST().get(i).getLockname());

				if ("2".equals(result.getLIST().get(i).getCategoid())) {
					cljc_ima.setImageResource(R.drawable.loudong_pressl);
				} else if ("1"
						.equals(result.getLIST().get(i).getCategoid())) {
					cljc_ima.setImageResource(R.drawable.xiaoqu_pressl);
				} else if ("3".equals(result.getLIST().get(i).getCategoid())) {
					cljc_ima.setImageResource(R.drawable.ruhu_pressl);
				}

				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					
						getOnclick(itemIndex);
					}
				});
				ll_src.addView(v);
			}

			// The default lock is the first entry whose state is "1", or entry 0 if none is;
			// states "0","1","1" select index 1. Its fields fill the pass form and its row is
			// highlighted.
			List<KmgmlockResult> list = result.getLIST();
			int index = 0;
			for (int i = 0; i < list.size(); i++) {
				if ("1".equals(list.get(i).getState())) {
					index = i;
					break;
				}
			}

			tv_jccs.setText(list.get(index).getLockname());
			lockname = list.get(index).getLockname();
			locakid = list.get(index).getLockid();
			communityno=list.get(index).getCommunityno();
			buildno=list.get(index).getBuildno();
			floorno=list.get(index).getFloorno();
			roomno=list.get(index).getRoomno();
			getOnclick(index);

			// Tapping the code image runs getOnclick on the current index, which reloads that
			// lock's image.
			img_mk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
							getOnclick(num);
				
				}
			});

		} else {
			noLogin();
		}

	}

	/**
	 * Shows three fixed rows for community, building and home locks whose icons only open the
	 * no-lock dialog, and opens that dialog at once; it is also reached from the login sheet
	 * through code -100.
	 */
	private void noLogin() {
		ll_src.removeAllViews();
		img_mk.setImageResource(R.drawable.menka);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < 3; i++) {
			View v = inflater.inflate(R.layout.zhxq_kmgm_item, null);
			TextView tv = (TextView) v.findViewById(R.id.cljc_tx);
			ImageView cljc_ima = (ImageView) v.findViewById(R.id.cljc_ima);
			switch (i) {
			case 0:
				cljc_ima.setImageResource(R.drawable.xiaoqu);
				tv.setText("小区门锁");
				break;
			case 1:
				cljc_ima.setImageResource(R.drawable.loudong);
				tv.setText("单元门锁");
				break;
			case 2:
				cljc_ima.setImageResource(R.drawable.ruhu);
				tv.setText("入户门锁");
				break;
			}

			cljc_ima.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showwumensuoDialog();
				}
			});
			ll_src.addView(v);
		}

		showwumensuoDialog();

	}

	/**
	 * 生成访客凭证
	 * 
	 */
	private void createYq() {
		// Sends the selected validity in minutes with the user and garden ids and the chosen
		// lock's name and community, building, floor and room numbers. A response that fails to
		// parse leaves the screen as it is.
		HttpHelper
				.getInstances(KmgmActivity.this)
				.send(FlowConsts.zhxq_lock_visitor_card,
						HttpHelper.initParams(
								KmgmActivity.this,
								new String[][] {
										{ "userid",
												SharepreferenceUtil.getDate(
														this, "uid", "hoadmin") },
										{ "gardenid",
												SharepreferenceUtil.getDate(
														this, "gid", "hoadmin") },
										{ "lockname", lockname }, { "times", time },
								
										{ "communityno", communityno }, { "buildno", buildno }, { "floorno", floorno }, { "roomno", roomno }
										}),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(KmgmActivity.this,
										"提交中...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult response) {
								LoadingDailog.hideLoading();

								try {
									KmgmYqfkInfo kmgmYqfkInfo = response.read(
											KmgmYqfkInfo.class,
											NorriRaAjaxResult.ParseType.GSON);

									// "0" is the success state here: the returned pass goes to
									// KmgmFkkActivity under request code 1, and any other state
									// shows the server message.
									if ("0".equals(kmgmYqfkInfo.getState())) {

										Intent intent = new Intent(
												KmgmActivity.this,
												KmgmFkkActivity.class);
										intent.putExtra("KmgmYqfkInfo",
												kmgmYqfkInfo);
										startActivityForResult(intent, 1);

									} else {
										showCrouton(kmgmYqfkInfo.getMsg());

									}

								} catch (Exception e) {
								}

							}
						});

	}

	/**
	 * Loads the code image of one lock, identified by the user id and the lock's community,
	 * building, floor and room numbers, into img_mk.
	 */
	public void getInfoqrcode( final KmgmlockResult kmgmlockResult ) {
		
		HttpHelper
				.getInstances(KmgmActivity.this)
				.send(FlowConsts.zhxq_lock_qrcode,
						HttpHelper.initParams(
								KmgmActivity.this,
								new String[][] {
										{ "userid",
												SharepreferenceUtil.getDate(
														this, "uid", "hoadmin") },
										{ "communityno", kmgmlockResult.getCommunityno() }, { "buildno", kmgmlockResult.getBuildno() }, { "floorno", kmgmlockResult.getFloorno() }, { "roomno", kmgmlockResult.getRoomno() }
										}),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(KmgmActivity.this,
										"玩命加载中...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult response) {
								LoadingDailog.hideLoading();
								KmgmlockqrcodeResult lockinforesult = response
										.read(KmgmlockqrcodeResult.class,
												NorriRaAjaxResult.ParseType.GSON);

								// The image is shown only when status is not "0" and the URL
								// contains ".jpg" or ".png"; otherwise img_mk keeps its current
								// picture.
								if (!"0".equals(lockinforesult.getStatus())) {
								if (lockinforesult.getImgurl()!=null &&(lockinforesult.getImgurl().contains(".jpg") || lockinforesult.getImgurl().contains(".png")) )	{
									finalBitmap.display(img_mk,
											lockinforesult.getImgurl());
								}

								}

							}
						});

	}

	/**
	 * Fetches the user's locks for the stored garden, parses the JSON by hand into a new
	 * KmgmlockInfoResult and rebuilds the rows with initData.
	 */
	public void getInfo() {
		HttpHelper
				.getInstances(KmgmActivity.this)
				.send(FlowConsts.zhxq_lock_list,
						HttpHelper.initParams(
								KmgmActivity.this,
								new String[][] {
										{ "userid",
												SharepreferenceUtil.getDate(
														this, "uid", "hoadmin") },
										{ "gardenid",
												SharepreferenceUtil.getDate(
														this, "gid", "hoadmin") } }),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(KmgmActivity.this,
										"玩命加载中...");
							
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
			

							}

							@Override
							public void onSuccess(NorriRaAjaxResult response) {
								LoadingDailog.hideLoading();
								String str = response.getResult();
								System.out.println(str);
								JSONObject js;
								JSONArray jsa;
								try {
									// Every key read below must be present: a missing one throws
									// JSONException, which is printed and skips initData.
									js = new JSONObject(str);

									 result = new KmgmlockInfoResult();
									result.setStatus(js.getString("status"));
									result.setReturnMsg(js
											.getString("returnMsg"));
									result.setTATAL_COUNT(js
											.getInt("TATAL_COUNT"));
									jsa = js.getJSONArray("LIST");
									List<KmgmlockResult> list = new ArrayList<KmgmlockResult>();
									for (int i = 0; i < jsa.length(); i++) {
										JSONObject j = jsa.getJSONObject(i);
										KmgmlockResult r = new KmgmlockResult();
										r.setUid(j.getString("uid"));
										r.setState(j.getString("state"));
										r.setRoomno(j.getString("roomno"));
										r.setLockname(j.getString("lockname"));
										r.setLockid(j.getString("lockid"));
										r.setFloorno(j.getString("floorno"));
										r.setCategoid(j.getString("categoid"));
										r.setCommunityno(j.getString("communityno"));
										r.setBuildno(j.getString("buildno"));
										list.add(r);
									}
									
									result.setLIST(list);
									
									initData();

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});

	}



	/**
	 * Dialog listing every lock in result by name; a pick copies that lock's name and numbers into
	 * the pass fields and tv_jccs. result must be non-null when it opens.
	 */
	private void showJcxqcsDialog() {
		dialog = new Dialog(KmgmActivity.this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) KmgmActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog, null);
		// A minimum width far above any screen stretches the content to the widest the dialog
		// window allows.
		layout.setMinimumWidth(10000);

		LinearLayout lin_add = (LinearLayout) layout.findViewById(R.id.lin_add);
		for (int i = 0; i < result.getLIST().size(); i++) {
			View v = inflater.inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);
			TextView tv = (TextView) v.findViewById(R.id.tx_1);
			final KmgmlockResult k = result.getLIST().get(i);
			tv.setText(k.getLockname());

			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The handler dismisses through the shared dialog field, which holds this
					// dialog as long as no other show method has opened a newer one.
					dialog.dismiss();
					tv_jccs.setText(k.getLockname());
					locakid=k.getLockid();
					communityno=k.getCommunityno();
					buildno=k.getBuildno();
					floorno=k.getFloorno();
					roomno=k.getRoomno();
					lockname=k.getLockname();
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
	}

	/**
	 * Dialog of eight validity choices; each sets the label and time in minutes, from 60 for one
	 * hour up to 4320 for three days (3 × 1440).
	 */
	private void showYxqDialog() {
		dialog = new Dialog(KmgmActivity.this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) KmgmActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_grzx_yqfk_yxq_dialog, null);
		layout.setMinimumWidth(10000);

		LinearLayout ll_1h = (LinearLayout) layout.findViewById(R.id.ll_1h);
		LinearLayout ll_2h = (LinearLayout) layout.findViewById(R.id.ll_2h);
		LinearLayout ll_4h = (LinearLayout) layout.findViewById(R.id.ll_4h);
		LinearLayout ll_6h = (LinearLayout) layout.findViewById(R.id.ll_6h);
		LinearLayout ll_12h = (LinearLayout) layout.findViewById(R.id.ll_12h);
		LinearLayout ll_1t = (LinearLayout) layout.findViewById(R.id.ll_1t);
		LinearLayout ll_2t = (LinearLayout) layout.findViewById(R.id.ll_2t);
		LinearLayout ll_3t = (LinearLayout) layout.findViewById(R.id.ll_3t);

		ll_1h.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("1小时");
				time = "60";

			}
		});
		ll_2h.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("2小时");
				time = "120";

			}
		});
		ll_4h.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("4小时");
				time = "240";

			}
		});
		ll_6h.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("6小时");
				time = "360";

			}
		});
		ll_12h.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("12小时");
				time = "720";

			}
		});
		ll_1t.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("1天");
				time = "1440";

			}
		});
		ll_2t.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("2天");
				time = "2880";

			}
		});
		ll_3t.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_yxq.setText("3天");
				time = "4320";

			}
		});

		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();

		lp.gravity = Gravity.CENTER;

		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);

		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * Notice shown when the user has no door card; its single button only closes it.
	 */
	private void showwumensuoDialog() {
		dialog = new Dialog(KmgmActivity.this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) KmgmActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_kmgm_yqfk_wumenka_dialog, null);
		layout.setMinimumWidth(10000);

		FButton button = (FButton) layout.findViewById(R.id.btn_yess);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();

		lp.gravity = Gravity.CENTER;

		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);

		dialog.setContentView(layout);
		dialog.show();
	}
	/**
	 * Wraps a raw response string in a NorriRaAjaxResult.
	 */
	public NorriRaAjaxResult getNorriRaAjaxResult(String ret) {
		NorriRaAjaxResult response = new NorriRaAjaxResult(ret);
		return response;
	}
	@Override
	protected void onResume() {
		super.onResume();

	}
	/**
	 * A result code of 1 from a screen launched here either shows the login prompt when no user id
	 * is stored, or binds the listeners again and reloads the lock list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	
		if(resultCode == 1){
			
			if(SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")){
				
				AlertDialogPopupWindow.showSheet(this,this, "您还没有登录，是否现在登录", 1);
				
			}else{
				initListener();
				getInfo();
			}
			
		}
	}

	
	
	/**
	 * Makes the remembered account name the push tag: when it differs, ignoring case, from the
	 * stored tag, the old push tags are removed first, then the new tag is saved and the stored
	 * tags are sent to PushManager.
	 */
	private void setTag(){
			
			String account = SharepreferenceUtil.getDate(this, "remember_account", "hoadmin");
			SharepreferenceUtil.getDate(this, "gid", "hoadmin");
			
			String tag =account;
			
			if(!ContextUtil.getTag(this).equalsIgnoreCase(tag)){
				this.delTag();
			}
			
			ContextUtil.saveTag(this,tag);
			
			List<String> tags = ContextUtil.getTags(this);
			if(tags.size()>0){
				LogMgr.showLog("tags.get(0)---------save----------->"+tags.get(0));
				PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
			}
		}
		/**
		 * Removes the stored push tags from PushManager when any exist.
		 */
		private void delTag(){
				List<String> tags = ContextUtil.getTags(this);
				if(tags.size()>0){
					LogMgr.showLog("tags.get(0)----------del---------->"+tags.get(0));
					PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));
				}
			}

	/**
	 * Answer from the action sheet: MESSAGETYPE_01 opens LoginActivity with request code 1, so its
	 * result returns through onActivityResult; -100 shows the no-lock placeholder.
	 */
	@Override
	public void onClick(int whichButton) {
		if(whichButton==MESSAGETYPE_01){
			//用户登录
			OpenActivityForResult(LoginActivity.class, 1);
		}
		if(whichButton ==-100){
			noLogin();
		}
	}
	/**
	 * Restores the screen before leaving and unregisters the Eltavex agent; an unregister failure
	 * is printed and does not stop super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		setdropScreen();
		try {
			EltavexKeyAgent.unregisterEltavexAgent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	
	
	
	/**
	 * 保存当前屏幕模式和亮度，并切换为手动调节的最大亮度
	 */
	private void setScreen() {
		// The reads must come before the writes, or the values put back later by setdropScreen
		// would be the forced ones.
		scrMode = getScreenMode();
		scrBrightness = getScreenBrightness();
		setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		setScreenBrightness(255);
	}
	/**
	 * Puts back the saved level and mode; the tab switches and onDestroy all call it, so it may
	 * run several times and reapplies the same saved pair each time.
	 */
	private void setdropScreen(){
		setScreenBrightness(scrBrightness);
		setScreenMode(scrMode);
	}
	/**
	 * 获取屏幕的模式
	 * 
	 * @return 0为手动调节屏幕亮度，1为自动调节屏幕亮度
	 */
	private int getScreenMode() {
		// Falls back to 0 when the setting cannot be read.
		int screenMode = 0;
		try {
			screenMode = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Exception e) {

		}
		return screenMode;
	}

	/**
	 * 获取屏幕的亮度
	 */
	private int getScreenBrightness() {
		// Falls back to 255 when the setting cannot be read.
		int screenBrightness = 255;
		try {
			screenBrightness = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {

		}
		return screenBrightness;
	}

	/**
	 * 设置当前屏幕模式：0为手动调节屏幕亮度，1为自动调节屏幕亮度
	 */
	private void setScreenMode(int screenMode) {
		// Writes the system-wide setting through Settings.System; a failure such as a missing
		// write permission is printed rather than thrown.
		try {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, screenMode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the system-wide brightness setting, unlike setScreenBrightness, which changes only
	 * this window.
	 */
	private void saveScreenBrightness(int screenBrightness) {
		try {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, screenBrightness);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Maps the 0..255 level to the window's 0..1 brightness: 255 gives 1.0 and 128 gives about
	 * 0.50. Only this window changes; the system setting is untouched.
	 */
	private void setScreenBrightness(int screenBrightness) {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.screenBrightness = screenBrightness / 255.0F;
		window.setAttributes(layoutParams);
	}


	/**
	 * Called by the Dongdong SDK after login: stores the user info and platform play type,
	 * publishes account as the shared user, registers this activity for its events, asks the SDK
	 * for devices and loads the server list.
	 */
	@Override
	public int OnAuthenticate(InfoUser tInfo) {

		DemoApplication.userInfo = tInfo;
		DemoApplication.play_type = MessageState.PlayType.PLATFORM;
		DemoApplication.mUser = account;
		DemoApplication.mUser.registerDongAccountCallbackListener(this);
		DemoApplication.mUser.requestDeviceList();
		getlist();
		return 0;
	}

	@Override
	public int OnConnect() {
		
		return 0;
	}
	/**
	 * When the SDK reports a new list, an existing camera list is pushed to the adapter again; an
	 * empty one triggers getlist.
	 */
	@Override
	public int OnNewListInfo() {
		if (list.size() > 0) {
			bigListAdapter.setData(list);
			bigListAdapter.notifyDataSetChanged();
		} else {
			getlist();
		}
		return 0;
	}

	/**
	 * This and the remaining SDK callbacks take no action and return 0.
	 */
	@Override
	public int OnCall(ArrayList<DeviceInfo> list) {
		
		return 0;
	}

	@Override
	public int OnAddDevice(int nReason, String username) {
		
		return 0;
	}

	@Override
	public int OnDelDevice(int nReason) {
		
		return 0;
	}

	@Override
	public int OnSetDeviceName(int nReason) {
	
		return 0;
	}

	@Override
	public int OnGetDeviceUserInfo(ArrayList<InfoUser> pFriendInfo) {
		
		return 0;
	}

	@Override
	public int OnAddDeviceUser(int nReason, int nOperatorUserID) {
		
		return 0;
	}

	@Override
	public int OnUserError(int nErrno) {
		
		return 0;
	}
	
	/**
	 * Loads the cameras of the stored garden from the server and rebuilds list. On state "Y" each
	 * entry becomes an InfoDevice whose online flag is the entry's own state "Y"; the adapter is
	 * then refreshed. A non-empty list hides the placeholder views, shows the list and caches the
	 * first camera if it is online; an empty list shows the placeholder through
	 * showwumensuoDialog1.
	 */
	private void getlist() {

		HttpHelper.getInstances(this).send(FlowConsts.SERVICE_IP + "/zhxq_GetDongdongByGardenId.flow", HttpHelper.initParams(this, new String[][] {{"uid",SharepreferenceUtil.getDate(this, "uid", "hoadmin")},{"gid",SharepreferenceUtil.getDate(this, "gid", "hoadmin")}}),NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);

					}

					@Override
					public void onSuccess(final NorriRaAjaxResult response) {
						
							try {

								final 	DongListResult result = response.read(DongListResult.class, NorriRaAjaxResult.ParseType.GSON);
								if ("Y".equals(result.getState())) {
									list.clear();
									for (int i = 0; i < result.getInfo().size(); i++) {
										DongResult dong=result.getInfo().get(i);
										// Integer.parseInt throws on a non-numeric ID; the catch
										// below then ends the loop, leaving list with the entries
										// built so far and the adapter unchanged.
										InfoDevice info = new InfoDevice(
												Integer.parseInt(dong.getDwDeviceID()),
												Integer.parseInt(dong.getParentID()), 
												0, 
												"Y".equals(dong.getState()), 
												dong.getDongdongname(),
												dong.getDeviceSerialNO(), 
												dong.getPwd().getBytes(), 
												"", 
												0, 
												0, 
												(short) 0, 
												(short) 0,
												8388608);
										DeviceInfo d = new DeviceInfo(info);
										list.add(d);
									}
									firstLoad = false;
									bigListAdapter.setData(list);
									bigListAdapter.notifyDataSetChanged();
									if (list.size() > 0) {
										
										video.setVisibility(View.GONE);
										ll_view.setVisibility(View.GONE);
										biglistview.setVisibility(View.VISIBLE);
										//加载视频
										DeviceInfo object = bigListAdapter.getItem(0);
										if (!object.IsOnline) {
											Toast.makeText(KmgmActivity.this,
													getString(R.string.PLEASE_SELECT_ONLINE_CAMERA), Toast.LENGTH_LONG)
													.show();
										} else {
											DemoApplication app = (DemoApplication) getApplication();
											app.cacheCamera(object);
										}
										
									} else {
										showwumensuoDialog1();
									}
								}

							} catch (Exception e) {
							}
					}

					
				});

	}
	/**
	 * Shows the placeholder video views and the no-device dialog at most once at a time; shipinb
	 * goes back to true only through the dialog button, not when the dialog is closed by touching
	 * outside.
	 */
	private void showwumensuoDialog1() {
		if(shipinb){
		
		shipinb=false;
		video.setVisibility(View.VISIBLE);
		ll_view.setVisibility(View.VISIBLE);
		biglistview.setVisibility(View.GONE);
			dialog = new Dialog(KmgmActivity.this, R.style.loadingdialog);
			LayoutInflater inflater = (LayoutInflater) KmgmActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.zhxq_kmgm_yqfk_wumenka_dialog, null);
			layout.setMinimumWidth(10000);
	
			FButton button = (FButton) layout.findViewById(R.id.btn_yess);
			button.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					shipinb=true;
				}
			});
	
			Window w = dialog.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
	
			lp.gravity = Gravity.CENTER;
	
			dialog.onWindowAttributesChanged(lp);
			dialog.setCanceledOnTouchOutside(true);
	
			dialog.setContentView(layout);
			dialog.show();
		}
	}
	/**
	 * 获取苗豆钥匙
	 * 
	 * @param gid
	 */
	private void eltavex(String gid) {

		// Fetches the shake keys for garden gid; on ret "Y" each record becomes an MDVirtualKey
		// from its applicant, name, community and key number. The keys and records go into static
		// fields of EltavexKeyAgent and OpenDoorFragment, the fragment gets the context and user
		// id, and it is added to fl_addd only if not already added, so repeated shake-tab taps
		// reuse one fragment. With no records the same setup runs with an empty key list and a
		// notice is shown.
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_GetEltavexByGardenId,
						HttpHelper.initParams(
								this,
								new String[][] {{"gid",gid},{"uid",SharepreferenceUtil.getDate(this, "uid", "hoadmin")}}),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);

							}

							@Override
							public void onSuccess(final NorriRaAjaxResult response) {
								try {

									final EltavexByGardenIdListResult result = response
											.read(EltavexByGardenIdListResult.class,
													NorriRaAjaxResult.ParseType.GSON);

									// Any other ret, or a response that fails to parse, changes
									// nothing on screen.
									if ("Y".equals(result.getRet())) {


										final  List<EltavexResult>  mdlist = result.getInfo();
										List<MDVirtualKey> keyList = new ArrayList<MDVirtualKey>();
										

										if(mdlist.size()>0){
									
											for (int i = 0; i < mdlist.size(); i++) {
												
												final EltavexResult m = mdlist.get(i);
												
												String userId = m.getApplyUser();
												String keyName = m.getMiaodouname();
												String community = m.getCommunity();
												String keyId = m.getKeyNo();
												MDVirtualKey key = EltavexKeyAgent.makeVirtualKey(KmgmActivity.this, userId, keyName,community, keyId);
												keyList.add(key);
											}
									
											EltavexKeyAgent.keyList = keyList;
												FragmentTransaction transaction =KmgmActivity.this.getSupportFragmentManager().beginTransaction();	
											mFragment.mb=true;
											OpenDoorFragment.mdlist=mdlist;
											mFragment.setContext(KmgmActivity.this);
											mFragment.setUid(SharepreferenceUtil.getDate(KmgmActivity.this, "uid", "hoadmin"));
											if(!mFragment.isAdded()){
											  transaction.add(R.id.fl_addd, mFragment).commit();
												}
												
										}

										else
										{
											EltavexKeyAgent.keyList = keyList;
											FragmentTransaction transaction =KmgmActivity.this.getSupportFragmentManager().beginTransaction();	
											mFragment.mb=true;
											OpenDoorFragment.mdlist=mdlist;
											mFragment.setContext(KmgmActivity.this);
											mFragment.setUid(SharepreferenceUtil.getDate(KmgmActivity.this, "uid", "hoadmin"));
											if(!mFragment.isAdded()){
											 transaction.add(R.id.fl_addd, mFragment).commit();
												}
											showCrouton("你没有该小区的摇一摇钥匙!");
										}

									}

								} catch (Exception e) {
								}
							}
						});

	}
	
}
