/*
 * Public entry point for viewing one camera: it is built from a DongAccount, whose DongAccountBase
 * supplies the library user object to a new DongDeviceBase. Every method forwards to that
 * DongDeviceBase. initDeviceConfig must be called first, since it both prepares the view and
 * starts the camera connection.
 */
package com.melsatra.DongSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

public class DongDevice {
	private DongAccountBase mUser = null;
	private DongCallback.DongDeviceCallback mSink = null;
	protected DongDeviceBase mView = null;
	public DongDevice(DongAccount user, DongCallback.DongDeviceCallback sink)
	{
		mUser = user.mUser;
		mSink = sink;
		// mUser.mUser is the IMobUser inside the account's DongAccountBase, so the device works
		// through the same library user object as the account.
		mView = new DongDeviceBase(mUser.mUser, sink);
	}
	protected void finalize()
	{
		destroy();
	}
	public void destroy()
	{
		mView.destroy();
	}
	
	public void initDeviceConfig(Context c, SurfaceView sv, DeviceInfo device) {
		// The view is configured with the context, surface and device before ViewCamera connects
		// to device.dwDeviceID with second argument 0.
		mView.initDeviceConfig(c, sv, device);
		// 连接摄像机
		mView.ViewCamera(device.dwDeviceID, 0);
	}

	/**
	 * 停止视频
	 */
	public void stopDevice() {
		mView.stopDevice();
	}

	/**
	 * 获取当前帧
	 */
	public Bitmap getBitmap(boolean isSave) {
		return mView.getBitmap(isSave);
	}

	/**
	 * 开始录像
	 */
	public void openRecord() {
		mView.openRecord();
	}

	/**
	 * 结束录像
	 */
	public void closeRecord() {
		mView.closeRecord();
	}
	
	public void SetSink(DongCallback.DongDeviceCallback sink)
	{
		// Only the sink inside DongDeviceBase is replaced.
		mView.SetSink(sink);
	}
	
	public void openPhoneSound(){
		mView.openPhoneSound();
	}
	public void closePhoneSound(){
		mView.closePhoneSound();
	}
	
	public void openPhoneMic(){
		mView.openPhoneMic();
	}
	public void closePhoneMic(){
		mView.closePhoneMic();
	}
}
