/*
 * Extends IMobSetup but also wraps a separate IMobSetup, built on the given IMobView with this
 * object as its sink. Each command method forwards to that inner instance. Results for setup
 * errors, Wi-Fi lists, setting or forgetting platform Wi-Fi, and setting the AP arrive through the
 * sink callbacks. They are stored in fields and posted as Handler messages, so the app sink runs
 * on the handler's thread and reads the field when the message is handled. The quality, BCHS,
 * audio quality, day, hour, minute and device info callbacks return -1 without reaching the sink.
 */
package com.melsatra.DongSDK;

import android.os.Handler;
import android.os.Message;

import com.melsatra.MobileClientLib.IMobSetup;
import com.melsatra.MobileClientLib.IMobView;
import com.melsatra.MobileClientLib.InfoDevice;
import com.melsatra.MobileClientLib.InfoWifi;

import java.util.ArrayList;

public class DongDeviceSettingBase extends IMobSetup{
	private IMobView mView = null;
	private DongCallback.DongDeviceSettingCallback mSink = null;
	private int SetPlatformWifiReason;
	private int ForgetPlatformWifiReason;
	private int SetAPReason;
	private IMobSetup mSetup = null;
	private int error;
	private ArrayList<InfoWifi> list = null;

	/**
	 * These codes only need to differ from each other within this handler.
	 */
	private final int SetupErrorWhat = 0;
	private final int WifiListWhat = 1;
	private final int SetPlatformWifiWhat = 2;
	private final int ForgetPlatformWifiWhat = 3;
	private final int SetAPWhat = 4;
	// Delivers setup results to the sink on the handler's thread
	private Handler handler = new Handler() {  
		public void handleMessage(Message msg) {   
			switch (msg.what) {   
			case SetupErrorWhat:
				mSink.OnSetupError(error);
				break;
			case WifiListWhat:
				mSink.OnWifiList(list);
				break;
			case SetPlatformWifiWhat:
				mSink.OnSetPlatformWifi(SetPlatformWifiReason);
				break;
			case ForgetPlatformWifiWhat:
				mSink.OnForgetPlatformWifi(ForgetPlatformWifiReason);
				break;
			case SetAPWhat:
				mSink.OnSetAP(SetAPReason);
				break;
			}   
		}   
	};  
	/**
	 * Leaves mView, mSink and mSetup null, so destroy and the forwarding methods need an object
	 * built with the two-argument constructor.
	 */
	public DongDeviceSettingBase() {
		
	}
	public DongDeviceSettingBase(IMobView view,
			DongCallback.DongDeviceSettingCallback sink) {
		super();
		mView = view;
		mSink = sink;
		// Passing this as the sink makes the inner setup's results land in the On... methods
		// below.
		mSetup = new IMobSetup(mView, this);
	}
	
	public void destroy() {
		mSetup.destroy();
	}

	public void SetSink(DongCallback.DongDeviceSettingCallback sink) {
		// Registers this object on the inner setup again before swapping the app sink, so results
		// still pass through here.
		mSetup.SetSink(this);
		mSink = sink;
	}
	
	public int RealtimePlay(int type){
		return mSetup.RealtimePlay(type);
	}

	public int GetQuality(int nChannel){
		return mSetup.GetQuality(nChannel);
	}
	
	public int SetQuality(int nChannel,int nQualityType){
		return mSetup.SetQuality(nChannel, nQualityType);
	}
	
	public int GetBCHS(){
		return mSetup.GetBCHS();
	}
	public int SetBCHS(int brightness,int contrast,int hue,int saturation){
		return mSetup.SetBCHS(brightness, contrast, hue, saturation);
	}
	public int GetAudioQuality(){
		return mSetup.GetAudioQuality();
	}
	public int SetAudioQuality(short micVolume,short spkVolume){
		return mSetup.SetAudioQuality(micVolume, spkVolume);
	}
	public int SystemCommand(short systemCommand,int systemCommandType){
		return mSetup.SystemCommand(systemCommand,systemCommandType);
	}
	public int SetPassword(String oldPwd,String newPwd){
		return mSetup.SetPassword(oldPwd, newPwd);
	}
	public int SetDeviceName(String devname){
		return  mSetup.SetDeviceName(devname);
	}
	public int DOControl(){
		return mSetup.DOControl();
	}
	/**
	 * The override sends the request through the inner mSetup instance rather than through this
	 * object's inherited IMobSetup behaviour; the other overrides do the same.
	 */
	@Override
	public int GetDayInfo(){
		return mSetup.GetDayInfo();
	}
	@Override
	public int GetHourInfo(int dwDay){
		return mSetup.GetHourInfo(dwDay);
	}
	
	@Override
	public int GetMinuteInfo(int dwDay,int nHour){
		return mSetup.GetMinuteInfo(dwDay,nHour);
	}
	
	@Override
	public int PlaybackPlay(int dwPlaySec){
		return mSetup.PlaybackPlay(dwPlaySec);
	}
	
	@Override
	public int Pause(){
		return mSetup.Pause();
	}
	
	@Override
	public int Seek(int dwPlaySec){
		return mSetup.Seek(dwPlaySec);
	}
	
	@Override
	public int Resume(){
		return mSetup.Resume();
	}
	
	@Override
	public int PlayMotion(int nOn){
		return mSetup.PlayMotion(nOn);
	}
	
	@Override
	public int PlaySpeed(byte cPlaySpeed){
		return mSetup.PlaySpeed(cPlaySpeed);
	}
	
	@Override
	public int Stop(int type){
		return mSetup.Stop(type);
	}

	@Override
	public int GetWifiList(){
		return mSetup.GetWifiList();
	}
	
	@Override
	public int SetPlatformWifi(String flags, String ssid, String mac, String pwd){
		return mSetup.SetPlatformWifi(flags, ssid, mac, pwd);
	}
	
	@Override
	public int ForgetPlatformWifi(String flags, String ssid, String mac){
		return mSetup.ForgetPlatformWifi(flags, ssid, mac);
	}
	
	@Override
	public int SetDeviceAP(String ssid, String appwd){
		return mSetup.SetDeviceAP(ssid, appwd);
	}
	@Override
	public int GetDeviceInfo(){
		return mSetup.GetDeviceInfo();
	}
	
	// ---- IMobSetupSink
	
	@Override
	public int OnGetQuality(IMobSetup setup, int nChannel, int nQualityType) {
		// Returns -1 whether or not a sink is set, and the values are not passed on.
		if (mSink == null)
			return -1;
		
		return -1;
	}
	
	@Override
	public int OnGetBCHS(IMobSetup setup, int nBrightness, int nContrast, int nHue, int nSaturation) {
		if (mSink == null)
			return -1;
		return -1;
	}
	
	@Override
	public int OnGetAudioQuality(IMobSetup setup, short wMicVolume, short wSpkVolume) {
		if (mSink == null)
			return -1;
		return -1;
	}
	
	// ------  playback
	
	@Override
	public int OnGetDayInfo(IMobSetup setup, ArrayList<Integer> tDays) {
		if (mSink == null)
			return -1;
		return -1;
	}
	@Override
	public int OnGetHourInfo(IMobSetup setup, int dwDay, ArrayList<Byte> tHours) {
		if (mSink == null)
			return -1;
		return -1;
	}
	@Override
	public int OnGetMinuteInfo(IMobSetup setup, int dwDay, int nHour, ArrayList<Byte> tMinutes) {
		if (mSink == null)
			return -1;
		return -1;
	}
	
	@Override
	public int OnSetupError(IMobSetup setup, int nErrNo) {
		if (mSink == null)
			return -1;
		// Stored before posting because the handler reads the field, not the message; a second
		// error that arrives before handling overwrites the first.
		error = nErrNo;
		Message mes = new Message();   
		mes.what = SetupErrorWhat;   
		handler.sendMessage(mes);
		return 0;
	}
	@Override
	public int OnWifiList(IMobSetup setup, ArrayList<InfoWifi> list){
		if (mSink == null)
			return -1;
		// Keeps a reference to the list passed in, and the sink gets that same list when the
		// message is handled.
		this.list = list;
		Message mes = new Message();   
		mes.what = WifiListWhat;   
		handler.sendMessage(mes);
		return 0;		
	}
	
	@Override
	public int OnSetPlatformWifi(IMobSetup setup, int nReason){
		if (mSink == null)
			return -1;
		// As with error, only the latest reason is kept until the handler runs.
		SetPlatformWifiReason = nReason;
		Message mes = new Message();   
		mes.what = SetPlatformWifiWhat;   
		handler.sendMessage(mes);
		return 0;		
	}
	
	@Override
	public int OnForgetPlatformWifi(IMobSetup setup, int nReason){
		if (mSink == null)
			return -1;
		ForgetPlatformWifiReason = nReason;
		Message mes = new Message();   
		mes.what = ForgetPlatformWifiWhat;   
		handler.sendMessage(mes);
		return -1;		
	}
	
	@Override
	public int OnSetAP(IMobSetup setup, int nReason){
		if (mSink == null)
			return -1;
		// The AP reason is stored in the same way as the Wi-Fi reasons.
		SetAPReason = nReason;
		Message mes = new Message();   
		mes.what = SetAPWhat;   
		handler.sendMessage(mes);
		return -1;		
	}
	
	@Override
	public int OnDeviceInfo(IMobSetup setup, InfoDevice tInfo){
		if (mSink == null)
			return -1;
		return -1;
	}
}
