/*
 * Reports connectivity as one of three codes, based on the active network and whether it is
 * connected.
 */
package norrira.com.cn.hopsca.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
	public static final int NETWORN_NONE = 0;
	public static final int NETWORN_WIFI = 1;
	public static final int NETWORN_MOBILE = 2;

	/**
	 * 1：WiFi，2：移动网络，0：无网络
	 */
	public static int getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORN_NONE;
		}
		// Any connected network type other than Wi-Fi is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORN_WIFI : NETWORN_MOBILE;
	}
}
