/*
 * Shows a dialog with camera, gallery and cancel buttons, and returns that dialog. Camera and
 * gallery close the dialog and then report 1 or 2 to the listener. Cancel goes through
 * Dialog.cancel, so only cancelListener hears of it.
 */
package norrira.com.cn.hopsca.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import norrira.com.cn.hopsca.activity.R;

/**
 * 选择图片来源：1 拍照，2 从相册选择
 */
public class ActionSheet {

	public interface OnActionSheetSelected {
		void onClick(int whichButton);
	}

	public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener, String type) {
		final Dialog dialog = new Dialog(context, R.style.ActionSheet);
		dialog.setContentView(R.layout.action_sheet);
		dialog.findViewById(R.id.action_sheet_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing, unlike cancelling, does not call cancelListener, so a pick is not
				// also reported as a cancel.
				dialog.dismiss();
				actionSheetSelected.onClick(1);
			}
		});
		dialog.findViewById(R.id.action_sheet_gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				actionSheetSelected.onClick(2);
			}
		});
		dialog.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
