/*
 * A thin facade that takes the DongDeviceBase inside a DongDevice and builds a
 * DongDeviceSettingBase on that base's IMobView. Each setting call passes straight through to that
 * object.
 */
package com.melsatra.DongSDK;

public class DongDeviceSetting{
	private DongDeviceBase mView = null;
	private DongCallback.DongDeviceSettingCallback mSink = null;
	private DongDeviceSettingBase mSetup = null;
	
	public DongDeviceSetting(DongDevice view,
			DongCallback.DongDeviceSettingCallback sink){
		// view.mView is the DongDeviceBase, and its own mView is the IMobView, so setting commands
		// use the same view connection as the video.
		mView = view.mView;
		mSink = sink;
		mSetup = new DongDeviceSettingBase(mView.mView, sink);
	}
	public void destroy() {
		mSetup.destroy();
	}

	public void SetSink(DongCallback.DongDeviceSettingCallback sink) {
		// Only the inner setup object gets the new sink; the mSink field here keeps the one from
		// the constructor.
		mSetup.SetSink(sink);
	}
	
	public int RealtimePlay(int type){
		return mSetup.RealtimePlay(type);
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
	public int Stop(int type){
		return mSetup.Stop(type);
	}
	public int GetWifiList(){
		return mSetup.GetWifiList();
	}
	public int SetPlatformWifi(String flags, String ssid, String mac, String pwd){
		return mSetup.SetPlatformWifi(flags, ssid, mac, pwd);
	}
	public int ForgetPlatformWifi(String flags, String ssid, String mac){
		return mSetup.ForgetPlatformWifi(flags, ssid, mac);
	}
	public int SetDeviceAP(String ssid, String appwd){
		return mSetup.SetDeviceAP(ssid, appwd);
	}


}
