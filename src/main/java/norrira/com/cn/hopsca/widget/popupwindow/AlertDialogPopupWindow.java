package norrira.com.cn.hopsca.widget.popupwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import norrira.com.cn.hopsca.util.SharepreferenceUtil;

/**
 * 确认提示框
 */
public class AlertDialogPopupWindow {

	public interface OnActionSheetSelected {
		void onClick(int whichButton);
	}

	/**
	 * 确定后回调 actionSheetSelected.onClick(actionId)
	 */
	public static void showSheet(Context context, OnActionSheetSelected actionSheetSelected, String msg, int actionId) {
		showSheet(context, actionSheetSelected, msg, actionId, false);
	}

	/**
	 * showNoRemind 为 true 时带“不再提示”，勾选后确定即不再提示（is_show_netdialog+uid 记为 N）
	 */
	public static void showSheet(final Context context, final OnActionSheetSelected actionSheetSelected, String msg, final int actionId,
			boolean showNoRemind) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);
		final CheckBox noRemind = showNoRemind ? new CheckBox(context) : null;
		if (noRemind != null) {
			noRemind.setText("不再提示");
			builder.setView(noRemind);
		}
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (noRemind != null && noRemind.isChecked()) {
					SharepreferenceUtil.saveData(context,
							new String[][] { { "is_show_netdialog" + SharepreferenceUtil.getDate(context, "uid", "hoadmin"), "N" } }, "hoadmin");
				}
				actionSheetSelected.onClick(actionId);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * 仅提示
	 */
	public static void showSheet(Context context, String msg) {
		new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
	}
}
