/*
 * Wraps a native setup object tied to a view. The two-argument constructor creates it from the
 * view's handle. Each request method covers one area, such as realtime or playback play, picture
 * or audio quality, Wi-Fi, device name, password or system commands, and each one passes that
 * handle to a single native call and returns its int. The On* methods hand incoming results to the
 * current sink, which SetSink can replace at any time, and return -1 while no sink is set. destroy
 * frees the native object once and is also reached from finalize.
 */
package com.melsatra.MobileClientLib;

import java.util.ArrayList;

public class IMobSetup implements MobClientSink.IMobSetupSink {
	private int mHandle = 0;
	IMobView mView = null;
	MobClientSink.IMobSetupSink mSink = null;

	/**
	 * Leaves the handle at 0 and both view and sink null; no native object is created.
	 */
	public IMobSetup() {

	}

	public IMobSetup(IMobView view, MobClientSink.IMobSetupSink sink) {
		mView = view;
		mSink = sink;

		// Requires a non-null view, since its handle is read here; the setup object is bound to
		// that view's native handle.
		mHandle = nativeCreateSetup(mView.mHandle);
	}

	protected void finalize() {
		this.destroy();
	}

	public void destroy() {
		// Zeroing the handle after the native destroy means repeated calls, including the one from
		// finalize, do nothing.
		if (mHandle != 0) {
			nativeDestroySetup(mHandle);
			mHandle = 0;
		}
	}

	/**
	 * Only the Java field changes; every On* method reads mSink when it runs, so later callbacks
	 * go to the new sink.
	 */
	public void SetSink(MobClientSink.IMobSetupSink sink) {
		mSink = sink;
	}

	public int RealtimePlay(int type) {
		System.out.println("rrrrrrrrrrrrr  " + type);
		return nativeRealtimePlay(mHandle, type);
	}

	public int GetQuality(int nChannel) {
		return nativeGetQuality(mHandle, nChannel);
	}

	public int SetQuality(int nChannel, int nQualityType) {
		return nativeSetQuality(mHandle, nChannel, nQualityType);
	}

	public int GetBCHS() {
		return nativeGetBCHS(mHandle);
	}

	/**
	 * The four picture values are passed in the order brightness, contrast, hue, saturation, the
	 * same order in which OnGetBCHS delivers them.
	 */
	public int SetBCHS(int brightness, int contrast, int hue, int saturation) {
		return nativeSetBCHS(mHandle, brightness, contrast, hue, saturation);
	}

	public int GetAudioQuality() {
		return nativeGetAudioQuality(mHandle);
	}

	/**
	 * Volumes are shorts here, matching the short values that OnGetAudioQuality delivers.
	 */
	public int SetAudioQuality(short micVolume, short spkVolume) {
		return nativeSetAudioQuality(mHandle, micVolume, spkVolume);
	}

	public int SystemCommand(short systemCommand, int systemCommandType) {
		return nativeSystemCommand(mHandle, systemCommand, systemCommandType);
	}

	public int SetPassword(String oldPwd, String newPwd) {
		return nativeSetPassword(mHandle, oldPwd, newPwd);
	}

	public int SetDeviceName(String devname) {
		return nativeSetDeviceName(mHandle, devname);
	}

	public int DOControl() {
		return nativeDOControl(mHandle);
	}

	public int GetDayInfo() {
		return nativeGetDayInfo(mHandle);
	}

	/**
	 * Queries narrow step by step: GetHourInfo takes a day, and GetMinuteInfo takes a day and an
	 * hour. These match the arguments that OnGetHourInfo and OnGetMinuteInfo pass back along with
	 * their lists.
	 */
	public int GetHourInfo(int dwDay) {
		return nativeGetHourInfo(mHandle, dwDay);
	}

	public int GetMinuteInfo(int dwDay, int nHour) {
		return nativeGetMinuteInfo(mHandle, dwDay, nHour);
	}

	/**
	 * PlaybackPlay and Seek both take a seconds value and pass it straight to native code.
	 */
	public int PlaybackPlay(int dwPlaySec) {
		return nativePlaybackPlay(mHandle, dwPlaySec);
	}

	public int Pause() {
		return nativePause(mHandle);
	}

	public int Seek(int dwPlaySec) {
		return nativeSeek(mHandle, dwPlaySec);
	}

	public int Resume() {
		return nativeResume(mHandle);
	}

	public int PlayMotion(int nOn) {
		return nativePlayMotion(mHandle, nOn);
	}

	/**
	 * The speed is passed as a single byte.
	 */
	public int PlaySpeed(byte cPlaySpeed) {
		return nativePlaySpeed(mHandle, cPlaySpeed);
	}

	public int Stop(int type) {
		System.out.println("kkkkkkkkkkkkkk  " + type);
		return nativeStop(mHandle, type);
	}

	public int GetWifiList() {
		return nativeGetWifiList(mHandle);
	}

	public int SetPlatformWifi(String flags, String ssid, String mac, String pwd) {
		return nativeSetPlatformWifi(mHandle, flags, ssid, mac, pwd);
	}

	public int ForgetPlatformWifi(String flags, String ssid, String mac) {
		return nativeForgetPlatformWifi(mHandle, flags, ssid, mac);
	}

	public int SetDeviceAP(String ssid, String appwd) {
		return nativeSetDeviceAP(mHandle, ssid, appwd);
	}

	public int GetDeviceInfo() {
		return nativeGetDeviceInfo(mHandle);
	}

	public int OnGetQuality(IMobSetup setup, int nChannel, int nQualityType) {
		return mSink == null ? -1 : mSink.OnGetQuality(setup, nChannel, nQualityType);
	}

	public int OnGetBCHS(IMobSetup setup, int nBrightness, int nContrast, int nHue, int nSaturation) {
		return mSink == null ? -1 : mSink.OnGetBCHS(setup, nBrightness, nContrast, nHue, nSaturation);
	}

	public int OnGetAudioQuality(IMobSetup setup, short wMicVolume, short wSpkVolume) {
		return mSink == null ? -1 : mSink.OnGetAudioQuality(setup, wMicVolume, wSpkVolume);
	}

	/**
	 * Day values arrive as Integers, while the hour and minute values below arrive as Bytes.
	 */
	public int OnGetDayInfo(IMobSetup setup, ArrayList<Integer> tDays) {
		return mSink == null ? -1 : mSink.OnGetDayInfo(setup, tDays);
	}

	public int OnGetHourInfo(IMobSetup setup, int dwDay, ArrayList<Byte> tHours) {
		return mSink == null ? -1 : mSink.OnGetHourInfo(setup, dwDay, tHours);
	}

	public int OnGetMinuteInfo(IMobSetup setup, int dwDay, int nHour, ArrayList<Byte> tMinutes) {
		return mSink == null ? -1 : mSink.OnGetMinuteInfo(setup, dwDay, nHour, tMinutes);
	}

	public int OnSetupError(IMobSetup setup, int nErrNo) {
		return mSink == null ? -1 : mSink.OnSetupError(setup, nErrNo);
	}

	public int OnWifiList(IMobSetup setup, ArrayList<InfoWifi> list) {
		return mSink == null ? -1 : mSink.OnWifiList(setup, list);
	}

	public int OnSetPlatformWifi(IMobSetup setup, int nReason) {
		return mSink == null ? -1 : mSink.OnSetPlatformWifi(setup, nReason);
	}

	public int OnForgetPlatformWifi(IMobSetup setup, int nReason) {
		return mSink == null ? -1 : mSink.OnForgetPlatformWifi(setup, nReason);
	}

	public int OnSetAP(IMobSetup setup, int nReason) {
		return mSink == null ? -1 : mSink.OnSetAP(setup, nReason);
	}

	public int OnDeviceInfo(IMobSetup setup, InfoDevice tInfo) {
		return mSink == null ? -1 : mSink.OnDeviceInfo(setup, tInfo);
	}

	/**
	 * Returns the handle that every other native method here takes as its first argument.
	 */
	private native int nativeCreateSetup(int viewHandle);

	private native int nativeDestroySetup(int handle);

	private native int nativeRealtimePlay(int handle, int type);

	private native int nativeGetQuality(int handle, int channel);

	private native int nativeSetQuality(int handle, int channel, int qualityType);

	private native int nativeGetBCHS(int handle);

	private native int nativeSystemCommand(int handle, short systemCommand, int systemCommandType);

	private native int nativeSetBCHS(int handle, int brightness, int contrast, int hue, int saturation);

	private native int nativeGetAudioQuality(int handle);

	private native int nativeSetAudioQuality(int handle, short micVolume, short spkVolume);

	private native int nativeSetPassword(int handle, String oldPwd, String newPwd);

	private native int nativeSetDeviceName(int handle, String devname);

	private native int nativeDOControl(int handle);

	private native int nativeGetDayInfo(int handle);

	private native int nativeGetHourInfo(int handle, int dwDay);

	private native int nativeGetMinuteInfo(int handle, int dwDay, int nHour);

	private native int nativePlaybackPlay(int handle, int dwPlaySec);

	private native int nativePause(int handle);

	private native int nativeSeek(int handle, int dwPlaySec);

	private native int nativeResume(int handle);

	private native int nativePlayMotion(int handle, int on);

	private native int nativePlaySpeed(int handle, byte cPlaySpeed);

	private native int nativeStop(int handle, int type);

	private native int nativeGetWifiList(int handle);

	private native int nativeSetPlatformWifi(int handle, String flags, String ssid, String mac, String pwd);

	private native int nativeForgetPlatformWifi(int handle, String flags, String ssid, String mac);

	private native int nativeSetDeviceAP(int handle, String ssid, String appwd);

	private native int nativeGetDeviceInfo(int handle);


}
