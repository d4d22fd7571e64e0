/*
 * Public account entry point: each method forwards to one DongAccountBase method and returns its
 * result unchanged. Results of requests reach the app later through the DongAccountCallback given
 * to the constructor. The DongAccountBase held in mUser is package-visible because DongDevice
 * reads the library user object from it, so a DongAccount must exist before any DongDevice.
 * destroy releases the underlying library user and is also run from finalize.
 */
package com.melsatra.DongSDK;

import com.melsatra.MobileClientLib.InfoPush;

import java.util.ArrayList;

public class DongAccount {
	private DongCallback.DongAccountCallback mSink = null;
	protected DongAccountBase mUser = null;
	public DongAccount(DongCallback.DongAccountCallback sink)
	{
		mSink = sink;
		mUser = new DongAccountBase(sink);
	}
	protected void finalize()
	{
		destroy();
	}
	public void destroy()
	{
		mUser.destroy();
	}
	public void SetSink(DongCallback.DongAccountCallback sink)
	{
		mUser.SetSink(sink);
	}
	
	/*
	 * 请求设备列表
	 * 返回值：0
	 */
	public int requestDeviceList(){
		// Always returns 0, whatever the request does; the devices are read afterwards with
		// GetDeviceList, and OnNewListInfo signals new list data.
		return mUser.GetList();
	}
	/*
	 * 登录方法（推送消息用的激光推送的cid,UserName和Password可通过注册方法获得）
	 */
	public int Login(String UserName, String Password, String cid){
		// Passes a fixed empty address, port 0 and type 2, so callers choose only name, password
		// and push id; cid is kept for a second push-info update once login succeeds.
		return mUser.Login("", 0, UserName, Password, 2, cid);
	}
	/*
	 * 设置激光推送的相关信息
	 */
	public int SetPushInfo(int nType, InfoPush info){
		return mUser.SetPushInfo(nType, info);
	}
	/*
	 * 添加设备：设备名称、设备的序列号
	 */
	public int AddDevice(String DeviceName, String SerialNO){
		// The third argument is always an empty string here.
		return mUser.AddDevice(DeviceName, SerialNO, "");
	}
	/*
	 * 设置设备名称，参数：设备的 dwDeviceID 和 新的设备名字
	 */
	public int SetDeviceName(int dwDeviceID, String DeviceName){
		return mUser.SetDeviceName(dwDeviceID, DeviceName);
	}
	/*
	 * 获取设备授权的账户列表，参数dwDeviceID
	 */
	public int GetDeviceAuthorizeAccounts(int dwDeviceID){
		return mUser.GetDeviceUserInfo(dwDeviceID);
	}
	/*
	 * 设备授权，参数：账户名、dwDeviceID
	 */
	public int Authorize(String UserName, int dwDeviceID){
		return mUser.AddDeviceUser(UserName, dwDeviceID);
	}
	/*
	 * 删除设备，参数：用户ID，dwDeviceID
	 */
	public int DeleteDevice(int dwUserID, int dwDeviceID){
		return mUser.DelDevice(dwUserID, dwDeviceID);
	}	
	/*
	 * 获取返回的设备列表信息，具体参数含义可参考InfoDevice类中的参数列表
	 */
	public ArrayList<DeviceInfo> GetDeviceList(){
		// Returns the same list object on every call, cleared and refilled each time, so copy it
		// if an earlier result must be kept.
		return mUser.GetDeviceList();
	}
	/*
	 * 用于登录当前局域网内的摄像头
	 */
	public int LanExploreLogin(int deviceid, String user, String password)
	{
		return mUser.LanExploreLogin(deviceid, user, password);
	}
	/*
	 *局域网扫描开始，请开启线程
	 */
	public int LanStartScan()
	{
		return mUser.LanExploreStart();
	}
	/*
	 * 局域网终止扫描
	 */
	public int LanStopScan()
	{
		return mUser.LanExploreStop();
	}
	/*
	 * 用于刷新当前局域网内的设备
	 */
	public int LanFlush()
	{
		return mUser.LanExploreFlush();
	}
	
}
