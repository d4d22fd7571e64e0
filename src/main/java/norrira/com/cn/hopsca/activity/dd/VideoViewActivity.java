/*
 * Plays a live stream from the camera held by DemoApplication and offers toggles for sound,
 * microphone, video and a lock command. Each resume reads the camera and builds a GetTSAsyncTask,
 * whose constructor registers as the device callback and starts playback into the SurfaceView.
 * onPause, onDestroy and the stop button call stopVideo. Four boolean flags track what has been
 * requested through mUser, and each button's background is switched along with its flag.
 */
package norrira.com.cn.hopsca.activity.dd;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.DemoApplication;
import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.util.ContextUtil;

import com.melsatra.DongSDK.DeviceInfo;
import com.melsatra.DongSDK.DongCallback;
import com.electronics.data.MessageState;
import com.electronics.data.WarnDialog;

public class VideoViewActivity extends ActivityFrame {
	/**
	 * Set to the newest instance in onCreate, so other code can reach the screen that is playing.
	 */
	public static VideoViewActivity theVideoViewActivityInstance = null;// 头顶的一个静态Activity，刚启动是就是空的
	private DeviceInfo playDevice = null;// 播放的设备
	TextView myspk = null, myvideo = null, mystop = null, myaudio = null,
			mylock = null;
	private SurfaceView mImageView = null;// 图像视图
	/**
	 * Non-null once a playback has been started; stopVideo clears the flags and stops the device
	 * only when it is set.
	 */
	private GetTSAsyncTask getTSTask = null;// 返回视频流

	/**
	 * True from videoPlay until stopVideo; onPause, onDestroy and the stop button test it so
	 * playback is only stopped while running.
	 */
	private boolean isDeviceOn = false;// 正在看视频，打开设备
	private boolean isVideoOn = false;// 视频是否开启
	private boolean isSoundOn = false;// 声音是否开启
	private boolean isMicroOn = false;// 麦克风是否开启
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.videoview_activity);
		AppendTitleBody1();
		
		SetTopBarTitle("视频播放");
		theVideoViewActivityInstance = this;
		myspk = (TextView) findViewById(R.id.spk);
		myvideo = (TextView) findViewById(R.id.myvideo);
		mystop = (TextView) findViewById(R.id.stop);
		myaudio = (TextView) findViewById(R.id.audio);
		mylock = (TextView) findViewById(R.id.mylock);
		mImageView = (SurfaceView) findViewById(R.id.videoSurfaceView);
		
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 设置屏幕常亮

		// 添加按钮事件
		myspk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The microphone can only be used while sound is on; otherwise a toast is shown
				// and no state changes.
				if (!isSoundOn) {
					Toast.makeText(VideoViewActivity.this,
							"请先打开语音按钮！", Toast.LENGTH_LONG).show();
					return;
				}
				if (!isMicroOn) {
					// Turning on opens the phone microphone before requesting realtimePlay(4),
					// while turning off stops the stream first and then closes the microphone.
					openMic();// 打开麦克风
					DemoApplication.mUser.realtimePlay(4);
					myspk.setBackgroundResource(R.drawable.zhxq_dd_dj);
					isMicroOn = true;
				} else {
					DemoApplication.mUser.stop(4);
					closeMic();
					isMicroOn = false;
					myspk.setBackgroundResource(R.drawable.zhxq_dd_dj_disabel);
				}
			}
		});
		myaudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!isSoundOn) {
					openSound();// 打开声音
					DemoApplication.mUser.realtimePlay(1);
					myaudio.setBackgroundResource(R.drawable.zhxq_dd_yy);
					isSoundOn = true;
				} else {
					//声音关闭，则把麦克风停止
					if(isMicroOn){
						// Runs the microphone handler, which takes its turn-off branch because
						// isMicroOn is true, so the microphone never stays on after sound is
						// closed.
						myspk.performClick();
					}
					closeSound();
					DemoApplication.mUser.stop(1);
					myaudio.setBackgroundResource(R.drawable.zhxq_dd_yy_disabel);
					isSoundOn = false;
				}
			}
		});
		myvideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!isVideoOn) {
					// Video can be toggled on its own, whatever the sound and microphone states.
					DemoApplication.mUser.realtimePlay(2);
					myvideo.setBackgroundResource(R.drawable.zhxq_dd_sp);
					isVideoOn = true;
				} else {
					DemoApplication.mUser.stop(2);
					myvideo.setBackgroundResource(R.drawable.zhxq_dd_sp_disabel);
					isVideoOn = false;
				}
			}
		});
		mylock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// No flag or icon changes here, since the lock command is sent without local
				// state.
				DemoApplication.mUser.lockControl();
			}
		});
		mystop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only stops if a device was opened. finish then leads to onPause, which sees
				// isDeviceOn already false and skips a second stop.
				if (isDeviceOn)
					stopVideo();//关闭摄像头
				finish();
			}
		});
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mylock
				.getLayoutParams();

		// Button size follows ContextUtil.getWidth: up to 320 gives 50 dip, up to 480 gives 60
		// dip, and wider gives 70 dip. For example, a width of 400 takes the middle branch.
		if (ContextUtil.getWidth(this) <= 320) {
			linearParams.height = ContextUtil.dip2px(this, 50);
			linearParams.width = ContextUtil.dip2px(this, 50);
		} else if (ContextUtil.getWidth(this) <= 480) {
			linearParams.height = ContextUtil.dip2px(this, 60);
			linearParams.width = ContextUtil.dip2px(this, 60);
		} else {
			linearParams.height = ContextUtil.dip2px(this, 70);
			linearParams.width = ContextUtil.dip2px(this, 70);
		}
		// One LayoutParams object is applied to four buttons so they get identical sizes; the stop
		// button keeps its own.
		mylock.setLayoutParams(linearParams);
		myspk.setLayoutParams(linearParams);
		myaudio.setLayoutParams(linearParams);
		myvideo.setLayoutParams(linearParams);
	}

	public DeviceInfo getDevice() {
		return playDevice;
	}

	@Override
	protected void onResume() {
		super.onResume();
		final DemoApplication app = (DemoApplication) this.getApplication();
		// getCamera may yield null, in which case videoPlay shows a toast and nothing starts.
		playDevice = app.getCamera();
		videoPlay();
	}

	@Override
	protected void onPause() {
		// Stopped when the screen leaves, so that each resume's playback is the only one running.
		if (isDeviceOn) {
			stopVideo();
		}
		super.onPause();
	}

	private void videoPlay() {
		if (playDevice == null) {
			Toast.makeText(VideoViewActivity.this,
					getString(R.string.PLEASE_FIRST_SELECT_CAMERA),
					Toast.LENGTH_SHORT).show();
		} else {
			// Building the task is what starts playback, because its constructor registers the
			// listener and calls startPlayDevice; playDevice then requests video.
			getTSTask = new GetTSAsyncTask();
			isDeviceOn = true;// 设备已经打开
			playDevice();
		}
	}
	/**
	 * 播放视频。 设置视频图标为可停止状态 同时启动播放视频
	 */
	public void playDevice() {
		myvideo.setBackgroundResource(R.drawable.zhxq_dd_sp);
		isVideoOn = true;
		DemoApplication.mUser.realtimePlay(2);
	}
	/** 停止视频 **/
	private void stopVideo() {
		// Icons are reset unconditionally; sound and microphone are closed only if they were on.
		myspk.setBackgroundResource(R.drawable.zhxq_dd_dj_disabel);
		myvideo.setBackgroundResource(R.drawable.zhxq_dd_sp_disabel);
		myaudio.setBackgroundResource(R.drawable.zhxq_dd_yy_disabel);
		if (isSoundOn) {
			closeSound();
		}
		if (isMicroOn) {
			closeMic();
		}
		// When no task exists, the flags stay as they are and no stop is sent.
		if (getTSTask != null) {
			isDeviceOn = false;
			isSoundOn = false;
			isMicroOn = false;
			isVideoOn = false;
			if(DemoApplication.mUser!=null)
				DemoApplication.mUser.stopDeice();
		}
	}

	/**
	 * 打开声音
	 * 
	 */
	public void openSound() {
		DemoApplication.mUser.openPhoneSound();
	}

	/**
	 * 关闭声音
	 * 
	 */
	public void closeSound() {
		DemoApplication.mUser.closePhoneSound();
	}

	/**
	 * 打开麦克风
	 * 
	 */
	public void openMic() {
		DemoApplication.mUser.openPhoneMic();
	}

	/**
	 * 关闭麦克风
	 * 
	 */
	public void closeMic() {
		DemoApplication.mUser.closePhoneMic();
	}
	@Override
	protected void onDestroy() {
		// The application-wide play type is reset to PLATFORM before any running playback is
		// stopped.
		DemoApplication.play_type=MessageState.PlayType.PLATFORM;
		if (isDeviceOn) {
			stopVideo();
		}
		super.onDestroy();
	}

	/**
	 * 播放的网络异步操作对象
	 * 
	 */
	private class GetTSAsyncTask implements DongCallback.DongDeviceCallback {
		public GetTSAsyncTask() {
			// Registration comes before startPlayDevice, so the listener is in place when playback
			// begins.
			DemoApplication.mUser.registerDongDeviceCallbackListener(this);
			DemoApplication.mUser.startPlayDevice(VideoViewActivity.this, mImageView,
					playDevice);
		}
		@Override
		public int OnConnect(int nType) {
			return 0;
		}
		@Override
		public int OnAuthenticate(int nType) {
			return 0;
		}
		@Override
		public int OnVideoSucc() {
			return 0;
		}
		@Override
		public int OnViewError(int nErrNo) {
			// Playback is stopped only if video is on, but the error dialog is shown for every
			// error number.
			if(isVideoOn)
				stopVideo();
			WarnDialog.showDialog(VideoViewActivity.this, null, nErrNo);
			return 0;
		}
	}
}
