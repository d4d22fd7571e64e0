/*
 * A facade over one DongdongAccount, created with the account callback. It forwards callback
 * registration, device list, device setting and LAN scan calls to the account's dongAccount and
 * dongDeviceSetting members. Nothing is cached here, so each call acts on whatever those members
 * hold at the time.
 */
package com.melsatra.DongSDK;

import java.util.ArrayList;

public class DongLan {
	private DongdongAccount dongdongAccount = null;
	
	public DongLan(DongCallback.DongAccountCallback accountSink) {
		dongdongAccount = new DongdongAccount( accountSink);
	}
	
	public void registerDongAccountCallbackListener(DongCallback.DongAccountCallback accountSink) {
		dongdongAccount.registerDongAccountCallbackListener(accountSink);
	}
	
	public void registerDongDeviceCallbackListener(DongCallback.DongDeviceCallback deviceSink) {
		dongdongAccount.registerDongDeviceCallbackListener(deviceSink);
	}
	
	public void registerDongDeviceSettingCallbackListener(DongCallback.DongDeviceSettingCallback deviceSettingSink) {
		dongdongAccount.registerDongDeviceSettingCallbackListener(deviceSettingSink);
	}
	
	public DongdongAccount getDongdongAccount(){
		return dongdongAccount;
	}
	/*dongdongAccount*/
	
	public int requestDeviceList(){
		// Only sends the request; the list is read later with getDeviceList.
		return dongdongAccount.dongAccount.requestDeviceList();
	}
	
	public ArrayList<DeviceInfo> getDeviceList(){
		return dongdongAccount.dongAccount.GetDeviceList();
	}
	
	public int restartDevice(){
		// Sends the fixed command value (short)2 with command type 0 through the device setting
		// object.
		return dongdongAccount.dongDeviceSetting.SystemCommand((short)2, 0);
	}
	
	public int setPassword(String oldPwd,String newPwd){
		return dongdongAccount.dongDeviceSetting.SetPassword(oldPwd, newPwd);
	}
	
	public int GetWifiList(){
		return dongdongAccount.dongDeviceSetting.GetWifiList();
	}
	
	public int SetPlatformWifi(String flags, String ssid, String mac, String pwd){
		return dongdongAccount.dongDeviceSetting.SetPlatformWifi(flags, ssid, mac, pwd);
	}
	
	public int ForgetPlatformWifi(String flags, String ssid, String mac){
		return dongdongAccount.dongDeviceSetting.ForgetPlatformWifi(flags, ssid, mac);
	}
	public int SetDeviceAP(String ssid){
		// Always passes "" as the appwd argument, so callers set only the ssid.
		return dongdongAccount.dongDeviceSetting.SetDeviceAP(ssid, "");
	}
	
	/*localExplore*/
	public int LanExploreLogin(int dwDeviceID,String userName,String password){
		// The LAN methods below all go through dongAccount, not dongDeviceSetting.
		return dongdongAccount.dongAccount.LanExploreLogin(dwDeviceID, userName, password);
	}
	public int LanStartScan(){
		return dongdongAccount.dongAccount.LanStartScan();
	}
	public int LanStopScan(){
		return  dongdongAccount.dongAccount.LanStopScan();
	}
	public int LanFlush(){
		return  dongdongAccount.dongAccount.LanFlush();
	}
	
}
