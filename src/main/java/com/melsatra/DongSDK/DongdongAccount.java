/*
 * Gives the app one entry point over an account, the device being played and that device's
 * settings. Account calls go to DongAccount, playback and media calls go to DongDevice, and
 * control calls go to DongDeviceSetting, which is built on the DongDevice instance. Sinks
 * registered here are kept in fields so that startPlayDevice can build fresh device and setting
 * objects that carry them. The cid from login and the device from startPlayDevice are stored for
 * use by loginOut and takePicture.
 */
package com.melsatra.DongSDK;

import android.content.Context;
import android.view.SurfaceView;

import com.melsatra.viewSDK.SDOperation;

import java.io.IOException;
import java.util.ArrayList;

public class DongdongAccount {
	protected DongAccount dongAccount = null;
	protected DongDevice dongDevice = null;
	protected DongDeviceSetting dongDeviceSetting = null;

	private DongCallback.DongAccountCallback accountSink = null;
	private DongCallback.DongDeviceCallback deviceSink = null;
	private DongCallback.DongDeviceSettingCallback deviceSettingSink = null;

	private String cid;
	private DeviceInfo device = null;

	public DongdongAccount(DongCallback.DongAccountCallback accountSink) {
		this.accountSink = accountSink;
		dongAccount = new DongAccount(accountSink);
		// deviceSink and deviceSettingSink are still null at this point, so these first objects
		// have no sinks until the register methods set them.
		dongDevice = new DongDevice(dongAccount, deviceSink);
		dongDeviceSetting = new DongDeviceSetting(dongDevice, deviceSettingSink);
	}

	public void registerDongAccountCallbackListener(
			DongCallback.DongAccountCallback accountSink) {
		this.accountSink = accountSink;
		dongAccount.SetSink(accountSink);
	}

	public void registerDongDeviceCallbackListener(DongCallback.DongDeviceCallback deviceSink) {
		this.deviceSink = deviceSink;
		dongDevice.SetSink(deviceSink);
	}

	public void registerDongDeviceSettingCallbackListener(
			DongCallback.DongDeviceSettingCallback deviceSettingSink) {
		this.deviceSettingSink = deviceSettingSink;
		dongDeviceSetting.SetSink(deviceSettingSink);
	}

	public void startPlayDevice(Context context, SurfaceView surfaceView,
			DeviceInfo device) {
		// Builds new device and setting objects on each call, using whichever sinks are registered
		// now; the setting object is rebuilt as well because it wraps the device object.
		dongDevice = new DongDevice(dongAccount, deviceSink);
		dongDeviceSetting = new DongDeviceSetting(dongDevice, deviceSettingSink);
		dongDevice.initDeviceConfig(context, surfaceView, device);
		this.device = device;
	}

	public int requestDeviceList() {
		return dongAccount.requestDeviceList();
	}

	public ArrayList<DeviceInfo> getDeviceList() {
		return dongAccount.GetDeviceList();
	}

	public int login(String userName, String password, String cid) {
		this.cid = cid;
		return dongAccount.Login(userName, password, cid);
	}

	/**
	 * Sends a push entry with user id 0 for the cid stored at login before destroying the
	 * account; this step is skipped when no cid was given.
	 */
	public void loginOut() {
		if(cid!=null){
			dongAccount.SetPushInfo(0, new PushInfo(0, cid));
		}
		dongAccount.destroy();
	}

	public int addDevice(String devname, String sn) {
		return dongAccount.AddDevice(devname, sn);
	}

	public int setDeviceName(int deviceid, String devname) {
		return dongAccount.SetDeviceName(deviceid, devname);
	}

	public int getDeviceAuthorizeAccounts(int deviceid) {
		return dongAccount.GetDeviceAuthorizeAccounts(deviceid);
	}

	public int authorize(String user, int deviceid) {
		return dongAccount.Authorize(user, deviceid);
	}

	public int deleteDevice(int userid, int deviceid) {
		return dongAccount.DeleteDevice(userid, deviceid);
	}

	public int realtimePlay(int type) {
		return dongDeviceSetting.RealtimePlay(type);
	}

	public int lockControl() {
		return dongDeviceSetting.DOControl();
	}
	public int stop(int type){
		return dongDeviceSetting.Stop(type);
	}

	public void stopDeice() {
		dongDevice.stopDevice();
		// Playback is stopped on both objects before either one is destroyed.
		stop(7);
		dongDevice.destroy();
		dongDeviceSetting.destroy();

	}

	public boolean takePicture() throws IOException {
		// Returns false until startPlayDevice has stored a device; otherwise the current frame
		// from getBitmap(false) is saved under the device's serial number.
		if (device != null) {
			return SDOperation.listscreenshots(device.DeviceSerialNO,
					dongDevice.getBitmap(false));
		}
		return false;
	}

	public void openRecord() {
		dongDevice.openRecord();
	}

	public void closeRecord() {
		dongDevice.closeRecord();
	}

	public void openPhoneSound() {
		dongDevice.openPhoneSound();
	}

	public void closePhoneSound() {
		dongDevice.closePhoneSound();
	}

	public void openPhoneMic() {
		dongDevice.openPhoneMic();
	}

	public void closePhoneMic() {
		dongDevice.closePhoneMic();
	}

}
