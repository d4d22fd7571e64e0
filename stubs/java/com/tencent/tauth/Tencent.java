/*
 * Stand-in for Tencent's QQ open SDK (com.tencent.tauth.Tencent), which no registry serves.
 * It answers as a device on which QQ is not installed.
 */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** QQ is never installed here. */
	public boolean isQQInstalled(Context context) {
		return false;
	}
}
