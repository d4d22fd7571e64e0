/*
 * Builds two alert dialogs for the doorbell: an error notice carrying a numeric code, and an
 * incoming-ring prompt listing device names. Answering the ring stores the first device in the
 * application object through cacheCamera and only then opens VideoViewActivity, so the camera is
 * already set when that screen starts. Cancel just closes the prompt.
 */
package com.electronics.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import norrira.com.cn.hopsca.activity.DemoApplication;
import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.dd.VideoViewActivity;

import com.melsatra.DongSDK.DeviceInfo;

import java.util.ArrayList;

/**
 * 可视门铃的提示框
 */
public class WarnDialog {
	/**
	 * 视频出错的提示，确定时调用onOk（可为null）
	 */
	public static void showDialog(Context context, DialogInterface.OnClickListener onOk, int errNo) {
		new AlertDialog.Builder(context).setTitle(R.string.warn).setMessage("视频连接出错（错误码" + errNo + "）")
				.setPositiveButton(R.string.ok, onOk).show();
	}

	/**
	 * 有人按门铃：接听时缓存第一个门铃并打开视频
	 */
	public static void applicationBroughtWarn(final Context context, final Activity activity, final ArrayList<DeviceInfo> list,
			boolean cancelable) {
		// Each name gets a trailing space, e.g. devices A and B give "A B ".
		StringBuilder names = new StringBuilder();
		for (DeviceInfo d : list) {
			names.append(d.DeviceName).append(' ');
		}
		new AlertDialog.Builder(context).setTitle(R.string.warn).setMessage("有人按门铃：" + names).setCancelable(cancelable)
				.setPositiveButton("接听", new DialogInterface.OnClickListener() {
					// Needs a non-empty list and an application object of class DemoApplication;
					// only list.get(0) is cached, whatever the number of devices listed.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((DemoApplication) activity.getApplication()).cacheCamera(list.get(0));
						activity.startActivity(new Intent(activity, VideoViewActivity.class));
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
