/*
 * Loads the devices for the uid and gid saved in shared preferences from a server flow, wraps each
 * one as a `DeviceInfo`, and then either opens `VideoViewActivity` for the first device or shows a
 * no-device dialog. When `DemoApplication.mUser` is null, `onCreate` logs in first.
 * `OnAuthenticate` then publishes the account to `DemoApplication`, registers this activity,
 * requests the device list and calls `getlist`. Otherwise `getlist` runs at once. The `list` field
 * is shared: `getlist` refills it, and both its success path and `OnNewListInfo` hand it to the
 * adapter. Returning from the video screen finishes this activity.
 */
package norrira.com.cn.hopsca.activity.dd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.DemoApplication;
import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.DongListResult;
import norrira.com.cn.hopsca.bean.DongResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.fbutton.FButton;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.melsatra.DongSDK.DongdongAccount;
import com.melsatra.MobileClientLib.InfoDevice;
import com.melsatra.MobileClientLib.InfoUser;
import com.electronics.data.BigListAdapter;
import com.electronics.data.MessageState;

import java.util.ArrayList;

public class ListActivity extends ActivityFrame implements DongCallback.DongAccountCallback{
	private BigListAdapter bigListAdapter = null;
	ListView biglistview = null;
	public DemoApplication app = null;
	private DongdongAccount account = null;
	/**
	 * Shared device list, refilled by `getlist` and shown by the adapter.
	 */
	private ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();
	private TextView myspk = null;
	private TextView myvideo = null;
	private TextView myaudio = null;
	private TextView mylock = null;
	private boolean firstLoad = true;
	private LinearLayout video;

	private Dialog dialog;
	private LinearLayout ll_view;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.activity_list);
		AppendTitleBody1();
		SetTopBarTitle("可视门铃列表");
		
		app = (DemoApplication)this.getApplication();
		video = (LinearLayout) findViewById(R.id.video);
		ll_view = (LinearLayout) findViewById(R.id.ll_view);
		biglistview = (ListView) findViewById(R.id.biglistview);
		bigListAdapter = new BigListAdapter(ListActivity.this);
		biglistview.setAdapter(bigListAdapter);
		if (DemoApplication.mUser == null) {
			//登录帐号
			account = new DongdongAccount(this);
			// The login result arrives in `OnAuthenticate`. The account is kept in a field so that
			// callback can publish it.
			account.login("YOUR_DONG_ACCOUNT" , "YOUR_DONG_PASSWORD", "cid...");
		} else {
			getlist();
		}
		
		biglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
            	//判断在线
            	DeviceInfo object = bigListAdapter.getItem(arg2);
            	// Offline devices are refused with a toast and no screen is opened.
            	if(object.IsOnline == false)
            	{
            		Toast.makeText(ListActivity.this, getString(R.string.PLEASE_SELECT_ONLINE_CAMERA), Toast.LENGTH_LONG).show();
            		return;
            	}
            	Intent activityIntent = new Intent(ListActivity.this, VideoViewActivity.class);
        		startActivity(activityIntent);
        		
        		//缓存设备
        		DemoApplication app = (DemoApplication)ListActivity.this.getApplication();
        		// `startActivity` returns at once and the new activity is created later on the
        		// main thread, so the device is cached before the video screen starts.
        		app.cacheCamera(object);
            }
        });
		
		myspk = (TextView) findViewById(R.id.spk);
		myvideo = (TextView) findViewById(R.id.myvideo);
		myaudio = (TextView) findViewById(R.id.audio);
		mylock = (TextView) findViewById(R.id.mylock);
		
        //拿到mylock的布局参数
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mylock.getLayoutParams();
		//根据手机分辨率去设置
		if(ContextUtil.getWidth(this) <= 320)
		{
			linearParams.height = ContextUtil.dip2px(this, 50);// 控件的高
			linearParams.width = ContextUtil.dip2px(this, 50);// 控件的宽
		}else
		{
			if(ContextUtil.getWidth(this) <= 480)
			{
				linearParams.height = ContextUtil.dip2px(this, 60);// 控件的高
				linearParams.width = ContextUtil.dip2px(this, 60);// 控件的宽
			}else{
				linearParams.height = ContextUtil.dip2px(this, 70);// 控件的高
				linearParams.width = ContextUtil.dip2px(this, 70);// 控件的宽
			}
		} 
		
        mylock.setLayoutParams(linearParams);//使设置好的布局参数应用到控件mylock
        
        // The same params object is set on all four views, so they share one size and a later
        // change to it affects every one.
        myspk.setLayoutParams(linearParams);
        myaudio.setLayoutParams(linearParams);
        myvideo.setLayoutParams(linearParams);
        
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int OnConnect() {
		return 0;
	}

	@Override
	public int OnAuthenticate(InfoUser tInfo) {
		// Publishes the user, play type and account in static `DemoApplication` fields, so the
		// other screens in this package can use `DemoApplication.mUser`.
		DemoApplication.userInfo = tInfo;
		DemoApplication.play_type = MessageState.PlayType.PLATFORM;
		DemoApplication.mUser = account;

		DemoApplication.mUser.registerDongAccountCallbackListener(this);
		// The SDK's answer triggers `OnNewListInfo`, which shows the `list` field filled by
		// `getlist` below.
		DemoApplication.mUser.requestDeviceList();
		
		getlist();
		return 0;
	}
	
	@Override
	public int OnNewListInfo() {
		// Pushes whatever `list` holds at this moment, which may be empty if the server call has
		// not returned.
		bigListAdapter.setData(list);
		bigListAdapter.notifyDataSetChanged();

		return 0;
	}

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
	public int OnGetDeviceUserInfo(ArrayList<InfoUser> list) {
		return 0;
	}

	@Override
	public int OnAddDeviceUser(int nReason, int userid) {
		return 0;
	}

	@Override
	public int OnUserError(int nErrNo) {
		return 0;
	}
	
	private void getlist() {
		// POSTs the saved uid and gid to the device flow. Either value falls back to "hoadmin"
		// when nothing is saved.
		HttpHelper.getInstances(ListActivity.this).send(FlowConsts.SERVICE_IP + "/zhxq_GetDongdongByGardenId.flow", 
				HttpHelper.initParams(ListActivity.this, new String[][] {
			{"uid", SharepreferenceUtil.getDate(ListActivity.this, "uid", "hoadmin")},
			{"gid", SharepreferenceUtil.getDate(ListActivity.this, "gid", "hoadmin")}
		}), NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
			};

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			};

			@Override
			public void onSuccess(NorriRaAjaxResult arg0) {
				try {
					DongListResult result = arg0.read(DongListResult.class,
							NorriRaAjaxResult.ParseType.GSON);
					// Only a "Y" state is processed. Any other state leaves the list and the
					// screen as they were.
					if ("Y".equals(result.getState())) {
						// Cleared first so a repeated call does not append duplicates.
						list.clear();
						for (int i = 0; i < result.getInfo().size(); i++) {
							DongResult dong = result.getInfo().get(i);
							// Both ids are parsed with `Integer.parseInt`, and the online flag is
							// true only when the record's state is "Y". A non-numeric id throws,
							// and the catch below ends processing with the list only partly
							// refilled and the adapter not updated.
							InfoDevice info = new InfoDevice(
									Integer.parseInt(dong.getDwDeviceID()),Integer.parseInt(dong.getParentID()), 0, "Y".equals(dong.getState()) 
									, dong.getDongdongname(), dong.getDeviceSerialNO(), 
									dong.getPwd().getBytes(), "", 0, 0, (short)0,(short) 0, 8388608);
							DeviceInfo d = new  DeviceInfo(info);
							list.add(d);
						}
						firstLoad =false;
						bigListAdapter.setData(list);
						bigListAdapter.notifyDataSetChanged();
						// Opens the first device automatically. If it is offline, a toast is shown
						// and the list stays on screen.
						if (list.size() > 0) {
							DeviceInfo object = bigListAdapter.getItem(0);
			            	if(object.IsOnline == false)
			            	{
			            		Toast.makeText(ListActivity.this, getString(R.string.PLEASE_SELECT_ONLINE_CAMERA), Toast.LENGTH_LONG).show();
			            		return;
			            	}
			            	Intent activityIntent = new Intent(ListActivity.this, VideoViewActivity.class);
			        		// Started for a result so that `onActivityResult` can close this
			        		// screen when the video screen returns.
			        		startActivityForResult(activityIntent,1);
			        		
			        		//缓存设备
			        		DemoApplication app = (DemoApplication)ListActivity.this.getApplication();
			        		app.cacheCamera(object);
						}else {
							// An empty server list switches the screen to the no-device view.
							showwumensuoDialog();
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes for any request or result code, so coming back from the video screen never
		// shows this list again.
		finish();
	}
	
	//没有门铃设备时显示提示对话框
	private void showwumensuoDialog() {
		// Shows the `video` and `ll_view` layouts and hides the list before the dialog appears.
		video.setVisibility(View.VISIBLE);
		ll_view.setVisibility(View.VISIBLE);
		biglistview.setVisibility(View.GONE);
		
	    dialog = new Dialog( ListActivity.this,R.style.loadingdialog);
	    LayoutInflater infalter = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
	    LinearLayout layout = (LinearLayout)infalter.inflate(R.layout.zhxq_kmgm_yqfk_wumenka_dialog, null);
	    // Asks for more width than any screen has, so the dialog content takes the full width the
	    // window allows.
	    layout.setMinimumWidth(10000);
	    FButton button = (FButton) layout.findViewById(R.id.btn_yess);
	    button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	    
	    Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);
        // The dialog can be closed by tapping outside it or with its button.
        dialog.setCanceledOnTouchOutside(true);
	    dialog.setContentView(layout);
	    dialog.show();
	}
}
