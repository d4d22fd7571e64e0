/*
 * Writes debug messages under one fixed tag, and prints null as "null".
 */
package norrira.com.cn.hopsca.util;

import android.util.Log;

public class LogMgr {
	private static final String TAG = "hopsca";

	public static void showLog(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
