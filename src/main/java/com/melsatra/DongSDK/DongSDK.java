/*
 * Loads native code, initializes the client library with a fixed value and platform 1, and shuts
 * it down in dongSdk_Finish.
 */
package com.melsatra.DongSDK;

import com.melsatra.MobileClientLib.LibUIInterface;
import com.melsatra.MobileClientLib.MobClientSDK;

public class DongSDK extends MobClientSDK {
	public static boolean dongSdk_Init() {
		initSo();
		new LibUIInterface();
		boolean flag = MobClientSDKInit(0x1000001);
		MobClientSDKSetPlatform(1);
		return flag;
	}

	public static void dongSdk_Finish() {
		MobClientSDKFinish();
	}
}
