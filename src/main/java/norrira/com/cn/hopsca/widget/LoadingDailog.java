/*
 * Keeps at most one loading dialog in a static field. Showing a new dialog first dismisses the old
 * one, and hideLoading closes whichever dialog is current at the moment it is called.
 */
package norrira.com.cn.hopsca.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;

/**
 * 全局加载框，hideLoading 可在任意线程调用
 */
public class LoadingDailog {
	private static Dialog dialog;

	public static void showLoading(Context context, String msg) {
		showLoading(context, msg, null);
	}

	public static void showLoading(Context context, String msg, DialogInterface.OnCancelListener cancelListener) {
		dismiss(dialog);
		// A finishing activity cannot host a new dialog, so nothing is shown and the field stays
		// null.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		dialog = new Dialog(context, R.style.loadingdialog);
		dialog.setContentView(R.layout.loading_dialog);
		((TextView) dialog.findViewById(R.id.loading_text)).setText(msg);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
	}

	public static void hideLoading() {
		// Captured now, so a dialog shown later, before the posted runnable runs, is not the one
		// that gets closed.
		final Dialog current = dialog;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dismiss(current);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					dismiss(current);
				}
			});
		}
	}

	private static void dismiss(Dialog d) {
		if (d != null && d.isShowing()) {
			try {
				d.dismiss();
			} catch (IllegalArgumentException e) {
				// 所在页面已销毁
			}
		}
		// The field is cleared only when it still refers to this dialog, so a delayed hide leaves
		// a newer dialog registered.
		if (d == dialog) {
			dialog = null;
		}
	}
}
