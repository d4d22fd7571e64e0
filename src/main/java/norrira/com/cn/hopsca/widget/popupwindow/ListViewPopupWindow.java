package norrira.com.cn.hopsca.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 下拉列表弹出框：列表的适配器和点击事件由页面设置
 */
public class ListViewPopupWindow {

	/** 给列表设置适配器 */
	public interface AddAdapter {
		void addAdapter(ListView listview);
	}

	/** 列表项点击 */
	public interface ItemClick {
		void setOnItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	private final ListView listview;
	private final PopupWindow popupWindow;
	private ItemClick itemClick;

	public ListViewPopupWindow(Context context) {
		listview = new ListView(context);
		listview.setBackgroundColor(0xFFFFFFFF);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemClick != null) {
					itemClick.setOnItemClick(parent, view, position, id);
				}
			}
		});
		popupWindow = new PopupWindow(listview);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setAddAdapter(AddAdapter addAdapter) {
		addAdapter.addAdapter(listview);
	}

	public void setItemClick(ItemClick itemClick) {
		this.itemClick = itemClick;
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
