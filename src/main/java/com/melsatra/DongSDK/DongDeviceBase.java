/*
 * Connects one camera view to the app, shows its video, plays its audio, sends phone microphone
 * audio back and can record video to an AVI file. The IMobView built in the constructor calls back
 * the IMobViewSink methods here: connect, authenticate and first-frame events are posted to the
 * Handler, while view errors go to the sink directly on the calling thread. Video frames go to
 * VideoDealWith for display and, while recording is on, to AVIContainer. Audio frames are
 * GSM-decoded into an 8 kHz mono 16-bit AudioTrack. initDeviceConfig must run before video arrives
 * or recording opens, since it creates mSV and sets the device and surface.
 */
package com.melsatra.DongSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.widget.Toast;

import com.melsatra.MobileClientLib.IMobUser;
import com.melsatra.MobileClientLib.IMobView;
import com.melsatra.MobileClientLib.InfoDevConnectSucc;
import com.melsatra.MobileClientLib.InfoDeviceConnect;
import com.melsatra.MobileClientLib.InfoMediaData;
import com.melsatra.MobileClientLib.MobClientSink;
import com.melsatra.viewSDK.AudioRecorder;
import com.melsatra.viewSDK.SDOperation;
import com.melsatra.viewSDK.VideoDealWith;
import com.gViewerX.util.AVIContainer;
import com.gViewerX.util.StatFPS;
import com.vigocam.lib.AudioCodec;

import java.io.IOException;

public class DongDeviceBase implements MobClientSink.IMobViewSink , AudioRecorder.GsmCoderCallback{
	private IMobUser mUser = null;
	private DongCallback.DongDeviceCallback mSink = null;
	protected IMobView mView = null;
	private VideoDealWith mSV = null;
	private DeviceInfo device = null;
	private AudioTrack mAudioTrack = null;
	/**
	 * Holds 320 bytes, which is 160 16-bit samples, or 20 ms of audio at the 8000 Hz rate used
	 * below; each decoded audio frame reuses it.
	 */
	byte[] audioData = new byte[320];
	private AudioCodec audio = null;
	private SurfaceView surfaceView = null;
	private StatFPS statFPS = null;
	private AudioRecorder mAudioRecorder = null;
	private AVIContainer aviContainer = null;
	private boolean isRecordOn = false;
	private Context context;
	
	public static final int ChannelType_Audio = 1;
	public static final int ChannelType_Video = 2;
	/**
	 * These codes only need to differ from each other within this handler.
	 */
	private final int connectsucWhat = 0;
	private final int authenticatescuWhat = 1;
	private final int videosuccWhat = 3;
	
	private int type;
	private boolean videoSucc = false;
	// Delivers device events to the sink on the handler's thread
	private Handler handler = new Handler() {  
		public void handleMessage(Message msg) {   
			switch (msg.what) {   
			// Reads the shared field type when the message is handled, not a copy taken when it
			// was posted.
			case connectsucWhat:
				mSink.OnConnect(type); 
				break;
			case authenticatescuWhat:
				mSink.OnAuthenticate(type);
				break;
			case videosuccWhat:
				mSink.OnVideoSucc();
				break;
			}   
		}   
	};   
	
	public static final int ViewType_RealTime = 0;
	
	public DongDeviceBase(IMobUser user, DongCallback.DongDeviceCallback sink) {
		mUser = user;
		mSink = sink;
		mView = new IMobView(user, this);
		audio = new AudioCodec();
		// The smallest buffer the platform allows for this format is also used as the track's
		// buffer size.
		int buffersize = AudioTrack.getMinBufferSize(8000,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, buffersize,AudioTrack.MODE_STREAM);
		aviContainer = new AVIContainer();
		statFPS = new StatFPS();
	}
	
	@Override
	protected void finalize(){
		destroy();
	}
	
	public void destroy() {
		mView.destroy();
	}

	public void initDeviceConfig(Context context,SurfaceView surfaceView,DeviceInfo device){
		// Resetting this lets the next stream post OnVideoSucc once more, on its first frame.
		videoSucc = false;
		this.context = context;
		this.device = device;
		this.surfaceView = surfaceView;
		mSV = new VideoDealWith(context, surfaceView.getHolder());
		mSV.startRun();
	}
	public void stopDevice(){
		mSV.stopRun();
		closePhoneMic();
		// The queued frames are cleared only after the render loop has been told to stop.
		mSV.videoList.clear();
	}
	public void openPhoneSound(){
		audio.open();
		mAudioTrack.play();
	}
	public void closePhoneSound(){
		if(mAudioTrack != null) {
			audio.close();
			mAudioTrack.stop();
		}
	}
	public void openPhoneMic(){
		// AudioRecorder is a shared instance; registering this object makes it call audioRecord
		// with coded audio, which is sent through the view.
		mAudioRecorder = AudioRecorder.getInstance();
		mAudioRecorder.addCallback(this);	
	}
	public void closePhoneMic() {
		if(mAudioRecorder != null) {
			// Only unregisters this object; the shared recorder instance is left as it is.
			mAudioRecorder.deleteCallback(this);
		}
	}

	/**
	 * flag true gives ARGB_4444 and flag false gives ARGB_8888; both return null when no picture
	 * exists.
	 */
	public Bitmap getBitmap(boolean flag){
    	// createBitmap throws if pic holds fewer than width times height colours, so the size
    	// reported by mSV must match the picture.
    	int[] pic = mSV.getpicture();
		if (flag) {
			if(pic == null){
				return null;
			}
			return Bitmap.createBitmap(pic, mSV.getAVIwidth(), mSV.getAVIheight(), Config.ARGB_4444);
		}
		else {
			if(pic == null){
				return null;
			}
			return Bitmap.createBitmap(pic, mSV.getAVIwidth(), mSV.getAVIheight(), Config.ARGB_8888);
		}
	}

	public int openRecord(){
		int nRet= 0;
		try {
			String videoPath = SDOperation.recordAccess(device.DeviceName);
			if(null == videoPath) {
				Toast.makeText(context, "fail", Toast.LENGTH_SHORT).show();
				nRet = -1;	
			}
			else {
				// The AVI header takes the current video size and the rate from statFPS, so these
				// are fixed when the file opens; recording starts only when openAVI returns 0.
				nRet = aviContainer.openAVI(videoPath, mSV.getAVIwidth(), mSV.getAVIheight(), statFPS.getFPS());
				if(0 == nRet) {
					isRecordOn = true;
				}				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return nRet;
	}
	public void closeRecord(){
		// The flag is cleared first, so OnVideoData stops writing frames before the file is
		// closed.
		isRecordOn = false;
		aviContainer.closeAVI();
	}

	public void SetSink(DongCallback.DongDeviceCallback sink) {
		mSink = sink;
		// Replaces the app sink and registers this object again as the view's sink, so callbacks
		// still pass through here.
		mView.SetSink(this);
	}
	
	public int ViewCamera(int dwDeviceID, int nViewType) {
		return mView.ViewCamera(dwDeviceID, nViewType);
	}
	
	// ---- IMobViewSink

	@Override
	public int OnConnectInfo(IMobView view,InfoDeviceConnect tCameraCon, InfoDeviceConnect tRelayCon) {
		if (mSink == null)
			return -1;
		
		return 0;
	}

	@Override
	public int OnConnect(IMobView view, int nType, InfoDevConnectSucc tDevConSuccInfo) {
	    if(mSink == null) return -1;
		type = nType;
		Message mess = new Message();   
		mess.what = connectsucWhat;   
		handler.sendMessage(mess);
		return 0;
	}

	@Override
	public int OnAuthenticate(IMobView view, int nType) {
		if (mSink == null)
			return -1;
		Message mess = new Message();   
		mess.what = authenticatescuWhat;   
		handler.sendMessage(mess);
		return 0;
	}

	@Override
	public int OnVideoData(IMobView view, InfoMediaData mdVideo) {
		if(mSink == null)
			return -1; 
		mSV.updateImageVideo(mdVideo, device.DeviceName, surfaceView.getWidth(), surfaceView.getHeight());
	
		if(isRecordOn){
			// The third argument is true only for frames whose nSubSeq is 0.
			aviContainer.writeFrame(mdVideo.pRawData, mdVideo.nRawLen, (mdVideo.nSubSeq == 0)?true:false); 
		}
		// Only the first frame after initDeviceConfig posts the video-success message.
		if(videoSucc == false){
			videoSucc = true;
			Message mess = new Message();   
			mess.what = videosuccWhat;   
			handler.sendMessage(mess);
		}
		
		return 0;
	}

	@Override
	public int OnAudioData(IMobView view, InfoMediaData mdAudio) {
		if(mSink == null)
			return -1;
		
		audio.gsmDecode(mdAudio.pRawData, audioData, 1);
		System.out.println("kkkkkkkkkkkk222");
		// The whole 320-byte buffer is written each time; in stream mode AudioTrack.write can
		// block until the track accepts the data.
		mAudioTrack.write(audioData, 0, audioData.length);
		
		return -1;
		
	}

	@Override
	public int OnViewError(IMobView view, int nErrNo) {
		if (mSink == null)
			return -1;
		
		// Unlike connect and authenticate, the error reaches the sink on the thread that calls
		// this method, and the sink's result is returned.
		return mSink.OnViewError(nErrNo);
	}
	
	@Override
	public int OnPlaybackFinished(IMobView view) {
		return 0;
	}


	@Override
	public void audioRecord(byte[] coderData) {
		mView.SendAudioData(coderData, coderData.length);
	}

}
