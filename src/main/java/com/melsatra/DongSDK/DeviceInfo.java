/*
 * Serializable copy of one device's fields, built from a library InfoDevice so device lists and
 * alarm callbacks can hand devices to app code.
 */
package com.melsatra.DongSDK;

import com.melsatra.MobileClientLib.InfoDevice;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
	public boolean IsOnline;
	public String  DeviceName;
	public String  DeviceSerialNO;
	public int dwCapacity;   //设备存储卡容量
	public int dwDeviceID;           //识别号，本地唯一
	public byte[] DevicePassword;
	public String AP_SSID;
	
	public DeviceInfo(InfoDevice i){
		IsOnline = i.IsOnline;
		DeviceName = i.DeviceName;
		DeviceSerialNO = i.DeviceSerialNO;
		dwCapacity = i.dwCapacity;
		dwDeviceID = i.dwDeviceID;
		// Only the array reference is copied, so this object and the source InfoDevice share the
		// same password bytes.
		DevicePassword = i.DevicePassword;
		AP_SSID = i.AP_SSID;
	}
}
