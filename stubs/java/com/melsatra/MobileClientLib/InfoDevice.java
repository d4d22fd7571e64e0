/*
 * Stand-in for the Dongdong intercom SDK's device record, which no registry serves.
 */
package com.melsatra.MobileClientLib;

public class InfoDevice {
	public int dwDeviceID;
	public int dwParentID;
	public int dwGroupID;
	public boolean IsOnline;
	public String DeviceName;
	public String DeviceSerialNO;
	public byte[] DevicePassword;
	public String AP_SSID;
	public int dwCapacity;
	public int dwChannel;
	public short wVersion;
	public short wType;
	public int dwFunction;

	public InfoDevice(int dwDeviceID, int dwParentID, int dwGroupID, boolean IsOnline, String DeviceName,
			String DeviceSerialNO, byte[] DevicePassword, String AP_SSID, int dwCapacity, int dwChannel,
			short wVersion, short wType, int dwFunction) {
		this.dwDeviceID = dwDeviceID;
		this.dwParentID = dwParentID;
		this.dwGroupID = dwGroupID;
		this.IsOnline = IsOnline;
		this.DeviceName = DeviceName;
		this.DeviceSerialNO = DeviceSerialNO;
		this.DevicePassword = DevicePassword;
		this.AP_SSID = AP_SSID;
		this.dwCapacity = dwCapacity;
		this.dwChannel = dwChannel;
		this.wVersion = wVersion;
		this.wType = wType;
		this.dwFunction = dwFunction;
	}
}
