package norrira.com.cn.hopsca.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 下拉列表弹出框：列表内容由调用方填充，点击某项时回调调用方
 */
public class ListViewPopupWindow {

	public interface AddAdapter {
		void addAdapter(ListView lv);
	}

	public interface ItemClick {
		void setOnItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	private ListView listView;
	private PopupWindow popupWindow;

	public ListViewPopupWindow(Context context) {
		listView = new ListView(context);
		popupWindow = new PopupWindow(listView);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * 立即填充列表
	 */
	public void setAddAdapter(AddAdapter addAdapter) {
		addAdapter.addAdapter(listView);
	}

	public void setItemClick(final ItemClick itemClick) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				itemClick.setOnItemClick(parent, view, position, id);
			}
		});
	}

	public void showAsDropDown(View anchor, int xoff, int yoff, int width, int height) {
		popupWindow.setWidth(width);
		popupWindow.setHeight(height);
		popupWindow.showAsDropDown(anchor, xoff, yoff);
	}

	public void dimissPopupwindow() {
		popupWindow.dismiss();
	}
}
