/*
 * Stand-in for the Baidu Cloud Push SDK's PushManager, which no registry serves: it records
 * nothing and answers success, as a push service that has no messages to deliver here.
 */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

public class PushManager {
	public static void setTags(Context context, List<String> tags) {
	}

	public static void delTags(Context context, List<String> tags) {
	}
}
