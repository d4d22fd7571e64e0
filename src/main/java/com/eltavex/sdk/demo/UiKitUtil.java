/*
 * Shows short toasts from either a string resource id or literal text; both overloads use
 * LENGTH_SHORT and show at once.
 */
package com.eltavex.sdk.demo;

import android.content.Context;
import android.widget.Toast;

/**
 * 开门提示
 */
public class UiKitUtil {
	public static void showShortToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
