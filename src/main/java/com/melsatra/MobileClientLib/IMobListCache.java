/*
 * Reads device and group lists from native code through a handle that stays 0 until SetHandle
 * supplies one. The list type is one of the three ListType constants, 0 to 2.
 */
package com.melsatra.MobileClientLib;

import java.util.ArrayList;

public class IMobListCache {

	public static final int ListType_All = 0;

	public static final int ListType_Alarm = ListType_All + 1;

	public static final int ListType_Online = ListType_Alarm + 1;

	private int mHandle = 0;

	public ArrayList<InfoDevice> GetDeviceList(int nListType, int dwParentID, boolean bOnlyChild) {
		return this.nativeGetDeviceList(this.mHandle, nListType, dwParentID, bOnlyChild);
	}

	public ArrayList<InfoGroup> GetGroupList(int nListType, int dwParentID, boolean bOnlyChild) {
		return this.nativeGetGroupList(this.mHandle, nListType, dwParentID, bOnlyChild);
	}

	/**
	 * Every later GetDeviceList and GetGroupList call passes this value to native code.
	 */
	public void SetHandle(int handle) {
		mHandle = handle;
	}

	private native ArrayList<InfoDevice> nativeGetDeviceList(int handle, int nListType, int dwParentID, boolean bOnlyChild);

	private native ArrayList<InfoGroup> nativeGetGroupList(int handle, int nListType, int dwParentID, boolean bOnlyChild);
}
