/*
 * Drives a door-opening screen: a tap on the animated image or a strong shake starts a Bluetooth
 * scan through EltavexKeyAgent, and the agent reports back through scaningDevices,
 * findAvaliableKey, onComplete and onError. The shared isOpening flag gates new attempts. It is
 * set when an attempt starts and cleared by the success, failure and error paths, by a second tap,
 * or by a timeout message seven seconds later. A started attempt posts ROTATE_START to
 * DoorRotateHandler, which plays the shake animation when rotateAllowed permits and stops it 1.2
 * seconds later through the plain handler. setContext must be called before onCreateView, because
 * init reads context for system services.
 */
package com.eltavex.sdk.demo;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.GrzxYhqActivity;
import norrira.com.cn.hopsca.activity.grzx.GrzxYhqInfoActivity;
import norrira.com.cn.hopsca.activity.kmgm.GifView;
import norrira.com.cn.hopsca.activity.kmgm.KmgmActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.EltavexResult;
import norrira.com.cn.hopsca.bean.YhqYao;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;

import com.hzblzx.eltavex.sdk.EltavexKeyAgent;
import com.hzblzx.eltavex.sdk.core.model.MDVirtualKey;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 开门测试相关的Fragment
 */
@SuppressWarnings("all")
public class OpenDoorFragment extends BaseKeyFragment{
	
	// 摇一摇
	private GifView gif1; // 摇一摇的图片
	// 是否需要摇一摇
	private boolean needSensor;

	/**
	 * Message codes for DoorRotateHandler: ROTATE_START plays the animation, and ROTATE_STOP only
	 * clears isOpening.
	 */
	public static final int ROTATE_START = 100;
	public static final int ROTATE_STOP = 200;
	private DoorRotateHandler mRotateHandler;
	/**
	 * Static, so all instances share it; it is false while the animation runs, so a second
	 * ROTATE_START within those 1.2 seconds is ignored.
	 */
	private static boolean rotateAllowed = true;

	private String uid;
	private Dialog dialog;
	private Context context;

	public Vibrator vibrator;

	/**
	 * Static key list shared across instances; the shake path opens only when it is non-empty, and
	 * onComplete searches it to report which key opened the door.
	 */
	public static List<EltavexResult> mdlist = new ArrayList<EltavexResult>();
	private SensorManager sensorManager;
	/**
	 * Read once when the fragment is constructed; openDoor(EltavexResult) and the shake listener
	 * check isEnabled on it before acting.
	 */
	public BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
			.getDefaultAdapter();

	public OpenDoorFragment(){
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_door, container, false);
		init(view);
		return view;
	}

	/**
	 * 初始化相关的逻辑
	 * 
	 * @param view
	 */
	private void init(View view) {
		// context is used here, so setContext has to run before the view is created.
		sensorManager = (SensorManager) context
				.getSystemService(context.SENSOR_SERVICE);
		// 初始化门开关
		mRotateHandler = new DoorRotateHandler(this);
		// 初始化震动
		vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
		gif1 = (GifView) view.findViewById(R.id.gif1);
		gif1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap acts as a toggle: when idle it starts an attempt; during an attempt it
				// only clears the flag, and no call is made to stop the agent's scan.
				if (!isOpening) {
					// 开门
					openDoor();
				} else {
					isOpening = false;
				}
			}
		});
		isOpening = false;
		gif1.setDrawingCacheEnabled(true);
	}

	/**
	 * 是否需要摇一摇
	 *
	 * @return
	 */
	public boolean isNeedSensor() {
		return needSensor;
	}

	/**
	 * 设置需不需要摇一摇
	 *
	 * @param aNeedSensor
	 */
	public void setNeedSensor(boolean aNeedSensor) {
		needSensor = aNeedSensor;
	}
	public void setUid(String uid){
		// An empty string falls back to the stored "uid" preference, default "hoadmin"; null is
		// not equal to "", so it is stored as null.
		if(!"".equals(uid)){
			this.uid=uid;
		}else{
			this.uid=SharepreferenceUtil.getDate(context, "uid", "hoadmin");
		}
	}
	public void setContext(Context con){
		if(con!=null){
			this.context=con;
		}else{
			this.context = con;
		}
	}

	/**
	 * 开门
	 */
	public void openDoor() {
		// The flag is set before the scan; the animation starts later, when the agent calls
		// scaningDevices.
		isOpening = true;
		showRedBaoDialog(context,"Y",uid);
		EltavexKeyAgent.scanDevices(); // 扫描
	}

	/**
	 * Opens with a specific key and skips the scan; the four key fields are read from the result
	 * only when Bluetooth is on.
	 */
	public void openDoor(EltavexResult m){
		showRedBaoDialog(context,"Y",uid);
		if (mBluetoothAdapter.isEnabled()) {
			isOpening = true;
			mRotateHandler.sendEmptyMessage(ROTATE_START);
			String openid = m.getApplyUser();
			String key_name  = m.getMiaodouname();
			String community_id = m.getCommunity();
			String keyId = m.getKeyNo();
			EltavexKeyAgent.openDoor(context,openid,key_name,community_id,keyId);
		} else {
			((ActivityFrame)context).showCrouton("设备未打开蓝牙设置！");
			
		}
	}
	
	private void startRotateDoorOpenView(){
		gif1.setMovieResource(R.raw.zhxq_kmgm_yaoyiyao);
		// 播放声音
		playTips(context);
		// The lock is taken before the two timers start: MyThread posts what=1 after 1200 ms to
		// stop the animation, and TimeThread posts what=2 after 7000 ms to clear isOpening.
		rotateAllowed = false;
		new Thread(new MyThread()).start();
		// 动画超时处理
		new Thread(new TimeThread()).start();
		// When mb is set, the animation state is mirrored into KmgmActivity through its static
		// start and stop calls.
		if(mb){
			KmgmActivity.startyao();
		}
	}
	private void stopRotateDoorSwitchView() {
		gif1.setStop();
		rotateAllowed = true;
		if(mb){
			KmgmActivity.stopyao();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Only the fragment on the screen in front listens, so one shake opens the door once.
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onPause() {
		super.onPause();
		sensorManager.unregisterListener(sensorListener);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops any vibration still running once the fragment is no longer visible.
		vibrator.cancel();
	}

	// 开门成功的相关界面变换
	private void openSuccess() {
		
		showOpenSuccess(context);
		isOpening = false;
	}

	// 开门失败的相关界面变换
	public void openFailure(boolean t){
		if(t){
			showOpenFailure(context);
		}
		isOpening = false;
	}

	// 开门无效的相关界面变化
	private void openInvalid(final String uid, String name) {
		showOpenInvalid(context, uid, name);
		isOpening = false;
	}

	// 没有可用设备：提示并上报失败
	private void noAvaliableDevice() {
		isOpening = false;
		UiKitUtil.showShortToast(context,
				getString(R.string.no_available_device));
		// Reports the failure with an empty third argument and the stored "remember_account"
		// value, default "hoadmin".
		eltavexFailure(context, uid, "", SharepreferenceUtil.getDate(context,
				"remember_account", "hoadmin"), getString(R.string.no_available_device));
	}

	/**
	 * 提示指定的错误信息并上报失败
	 * 
	 * @param m
	 */
	private void noCustomDevice(String m) {
		isOpening = false;
		UiKitUtil.showShortToast(context, m);
		eltavexFailure(context, uid, "", SharepreferenceUtil.getDate(context,
				"remember_account", "hoadmin"), m);
	}

	/**
	 * Timeout for an attempt: after 7 seconds it clears isOpening, whether or not the agent has
	 * answered.
	 */
	public class TimeThread implements Runnable {
		public void run() {
			try {
				Thread.sleep(7000);
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public class TimeThread3 implements Runnable {
		public void run() {
			try {
				Thread.sleep(7000);
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public class MyThread implements Runnable {
		public void run() {
			try {
				Thread.sleep(1200);
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * builds the fragment, and messages from the worker runnables are handled there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				stopRotateDoorSwitchView();
				break;
			case 2:
				isOpening = false;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Static and holding only a WeakReference, so queued messages do not keep the fragment alive;
	 * once it has been collected, messages are dropped.
	 */
	private static class DoorRotateHandler extends Handler {
		private final WeakReference<OpenDoorFragment> doorFragmentReference;

		public DoorRotateHandler(OpenDoorFragment openDoorFragment) {
			doorFragmentReference = new WeakReference<OpenDoorFragment>(
					openDoorFragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			OpenDoorFragment openDoorFragment = doorFragmentReference.get();
			if (openDoorFragment != null) {
				switch (msg.what) {
				case ROTATE_START:
					if (rotateAllowed) {
						openDoorFragment.startRotateDoorOpenView();
					}
					break;
				case ROTATE_STOP:
					openDoorFragment.isOpening = false;
					break;
				default:
					break;
				}
			}
		}
	}

	// 摇一摇处理
	private SensorEventListener sensorListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			// No reaction at all while Bluetooth is off, shaking is disabled, or an attempt is
			// already running.
			if (!mBluetoothAdapter.isEnabled() || !needSensor || isOpening) {
				return;
			}
			int sensorType = event.sensor.getType();
			float[] values = event.values;
			if (sensorType == Sensor.TYPE_ACCELEROMETER) {
				// A threshold of 16 m/s² on any one axis; gravity alone is about 9.8, so a phone
				// at rest never passes. For example, readings (3, 17.2, 8) pass because |17.2| >
				// 16.
				if (Math.abs(values[0]) > 16 || Math.abs(values[1]) > 16
						|| Math.abs(values[2]) > 16) {
					System.out.println(values[0] + "-" + values[1] + "-"
							+ values[2]);
					// The flag is set before the branch so that further sensor events are ignored;
					// in the no-key branch it stays set until TimeThread clears it 7 seconds
					// later.
					isOpening = true;
					if(mdlist.size()>0){
						if(FlowConsts.miaodouzhengdong){
								vibrator.vibrate(200);
						}
						// openDoor() also triggers ROTATE_START through scaningDevices;
						// rotateAllowed keeps this extra message from restarting a running
						// animation.
						OpenDoorFragment.this.openDoor();
						isOpening = true;
						mRotateHandler.sendEmptyMessage(ROTATE_START);
					}else{
						new Thread(new TimeThread()).start();
						((ActivityFrame)context).showCrouton("你没有该小区的摇一摇钥匙!");
					}
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};
	// 监听秒豆
	@Override
	public void onComplete(int action, MDVirtualKey mdVirtualKey) {
		// Only action 1008 is handled, as a success; other actions are ignored.
		if (action == 1008) {
			Toast.makeText(context, "开门成功，打开门的钥匙名为：" + mdVirtualKey.name, Toast.LENGTH_SHORT).show();
			openSuccess();
			String str = "谊家";
			
			try {
				for(int i=0;i<mdlist.size();i++){
					EltavexResult m = mdlist.get(i);
					Log.i(str, mdVirtualKey.name + "  "
							+ m.getMiaodouname() );
					// A key matches when user, name and community all equal the agent's key; the
					// first match is reported under the stored uid, then the loop stops. Any
					// exception is caught after the success UI has already been shown.
					if (m.getApplyUser().equals(mdVirtualKey.userId)
							&& m.getMiaodouname().equals(mdVirtualKey.name)
							&& m.getCommunity().equals(mdVirtualKey.community)) {
						String uid = SharepreferenceUtil.getDate(context, "uid",
								"hoadmin");
						eltavex(context, uid, m.getMiaodouid());
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError(int actionId, int errCode) {
		// Most codes show a message and report a failure through noCustomDevice; -2001 shows the
		// failure view, and 0 clears the flag without showing it. Codes not listed do nothing and
		// leave isOpening unchanged.
		switch (errCode) {
		case -2009:
		{
			noCustomDevice("没有可用的设备");
			break;
		}
		case -2002:
		{
			noCustomDevice("蓝牙禁用");
			break;
		}
		case -2003:
		{
			noAvaliableDevice();
			break;
		}
		case -2004:
		{	
			noCustomDevice("设备连接失败");
			break;
		}
		case -2006:
		{
			noCustomDevice("设备断开");
			break;
		}
		case -2007:
			noCustomDevice("错误的设备解析响应失败");
			break;
		case -2001:
		{
			openFailure(true);
			break;
		}
		case -2005:
		{
			noCustomDevice("错误设备打开失败");
			break;
		}
		case 0:
		{
			openFailure(false);
			break;
		}
	}
	}

	@Override
	public void scaningDevices() {
		// The agent calls this when it starts scanning; this is where the tap path starts its
		// animation.
		isOpening = true;
		mRotateHandler.sendEmptyMessage(ROTATE_START);
	}

	@Override
	public void findAvaliableKey(MDVirtualKey mdVirtualKey) {
		// A key found during the scan goes straight back to the agent to open the door.
		EltavexKeyAgent.openDoor(mdVirtualKey);
	}

	@Override
	public void hongbao(final boolean t1) {
		// diab records whether a dialog is showing; the old dialog is dismissed before a new one
		// replaces the field.
		if (diab) {
			dialog.dismiss();
			diab = false;
		}
		dialog = new Dialog(context, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_kmgm_yao_red_dialog, null);
		layout.setMinimumWidth(10000);
		LinearLayout ll_red_bg = (LinearLayout) layout
				.findViewById(R.id.ll_red_bg);
		LinearLayout ll_no = (LinearLayout) layout.findViewById(R.id.ll_no);
		LinearLayout ll_ok_but = (LinearLayout) layout
				.findViewById(R.id.ll_ok_but);
		// true shows the reward panel filled from the first YhqYao in result.getInfo(), so that
		// list needs at least one element on this branch.
		if (t1) {
			ll_red_bg.setBackgroundResource(R.drawable.zhxq_red_bg2);
			ll_no.setVisibility(View.GONE);
			ll_red_bg.setVisibility(View.VISIBLE);
			ll_ok_but.setVisibility(View.VISIBLE);

			TextView tx_money = (TextView) layout.findViewById(R.id.tx_money);
			TextView tx_tx1 = (TextView) layout.findViewById(R.id.tx_tx1);
			TextView tx_tx2 = (TextView) layout.findViewById(R.id.tx_tx2);
			tx_money.setText(((YhqYao) result.getInfo().get(0)).getAmt());
			tx_tx1.setText(((YhqYao) result.getInfo().get(0)).getDiscountName());
			tx_tx2.setText(((YhqYao) result.getInfo().get(0)).getExpiry());

			ImageView ima_logo1 = (ImageView) layout.findViewById(R.id.ima_logo1);
			ImageView ima_logo2 = (ImageView) layout.findViewById(R.id.ima_logo2);
			ImageView ima_logo3 = (ImageView) layout.findViewById(R.id.ima_logo3);
			// A non-empty picUrl is loaded into the third logo and hides the two default logos; an
			// empty one shows the defaults.
			if(!"".equals(((YhqYao) result.getInfo().get(0)).getPicUrl())){
				finalBitmap.display(ima_logo3, ((YhqYao) result.getInfo().get(0)).getPicUrl());
				ima_logo3.setVisibility(View.VISIBLE);
				ima_logo1.setVisibility(View.GONE);
				ima_logo2.setVisibility(View.GONE);
			}else{
				ima_logo1.setVisibility(View.VISIBLE);
				ima_logo2.setVisibility(View.VISIBLE);
				ima_logo3.setVisibility(View.GONE);
			}
		} else {
			ImageView img_no = (ImageView) layout.findViewById(R.id.img_no);
			// This branch also copes with an empty info list and falls back to the nodiscont
			// image.
			if(result.getInfo().size()>0){
				if(!"".equals(((YhqYao) result.getInfo().get(0)).getPicUrl())){
					finalBitmap.display(img_no, ((YhqYao) result.getInfo().get(0)).getPicUrl());
				}else{
					img_no.setBackgroundResource(R.drawable.nodiscont);
				}
			}else{
				img_no.setBackgroundResource(R.drawable.nodiscont);
			}
		
			ll_no.setVisibility(View.VISIBLE);
			ll_red_bg.setVisibility(View.GONE);
			ll_ok_but.setVisibility(View.GONE);
		}
		ImageView img_ziji = (ImageView) layout.findViewById(R.id.img_ziji);
		ImageView img_pengyou = (ImageView) layout
				.findViewById(R.id.img_pengyou);
		// Each tap target dismisses the dialog and clears diab, so the next hongbao call does not
		// dismiss it a second time.
		ll_red_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				diab = false;
			}
		});
		ll_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				diab = false;
			}
		});
		img_ziji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				diab = false;
				// Both coupon buttons start their activity for result with request code 1008; the
				// friend button also passes the first item's DiscountId.
				Intent intent = new Intent(context, GrzxYhqActivity.class);
				OpenDoorFragment.this.startActivityForResult(intent, 1008);
			}
		});
		img_pengyou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				diab = false;
				Intent intent = new Intent(context,
						GrzxYhqInfoActivity.class);
				intent.putExtra("DiscountId", ((YhqYao) result.getInfo().get(0)).getDiscountId());
				OpenDoorFragment.this.startActivityForResult(intent, 1008);
				
			}
		});
		// A fixed 1000×1000 pixel centred window; with the layout's minimum width of 10000, the
		// content is as wide as the window allows.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = 1000;
		lp.height = 1000;
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		// Taps outside close the dialog without resetting diab; the next call then dismisses the
		// already closed dialog before building a new one.
		dialog.setCanceledOnTouchOutside(true);

		dialog.setContentView(layout);
		dialog.show();
		diab = true;
	}
}
