/*
 * Builds a drop-down popup under an anchor view, with one text row per menu label, numbered from 1
 * in list order. Tapping a row closes the popup and then reports that row's number. Every close,
 * whether by tap or otherwise, reaches dismissListener.
 */
package norrira.com.cn.hopsca.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;

/**
 * 标题栏下的查询菜单：1 本地录像，2 SD卡录像，3 抓图记录，4 报警记录
 */
public class QuerySheet {

	public interface OnActionSheetSelected {
		void onClick(int whichButton);
	}

	private static final String[] ITEMS = { "本地录像", "SD卡录像", "抓图记录", "报警记录" };

	public static PopupWindow showSheet(Context context, View anchor, final OnActionSheetSelected actionSheetSelected,
			PopupWindow.OnDismissListener dismissListener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(context.getResources().getColor(R.color.white));
		// Passing true makes the popup focusable, so it receives key events such as back.
		final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		for (int i = 0; i < ITEMS.length; i++) {
			// Each row gets its own final copy of the number, so each listener reports its own
			// row: index 0 sends 1 and index 3 sends 4.
			final int whichButton = i + 1;
			TextView item = new TextView(context);
			item.setText(ITEMS[i]);
			item.setPadding(40, 24, 40, 24);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					actionSheetSelected.onClick(whichButton);
				}
			});
			layout.addView(item);
		}
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOnDismissListener(dismissListener);
		popupWindow.showAsDropDown(anchor);
		return popupWindow;
	}
}
