/*
 * Stand-in for the EZVIZ (videogo) SDK's push client (androidpn), which no registry serves: there is
 * no EZVIZ push server here, so starting it does nothing.
 */
package com.videogo.androidpn;

import android.content.Context;

public class AndroidpnUtils {

	public static void startPushServer(Context context) {
	}
}
