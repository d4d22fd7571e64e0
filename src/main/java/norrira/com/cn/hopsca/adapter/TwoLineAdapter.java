/*
 * Base for adapters whose rows are the platform's two-line list item: a subclass only supplies
 * text1 and text2 for an item, and getView puts them into android.R.id.text1 and text2. mContext
 * and infos are package-visible so subclasses can replace or edit the list and use the context.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 两行的列表（android.R.layout.simple_list_item_2）：每行的两段文字取自它的那一项
 */
public abstract class TwoLineAdapter<T> extends BaseAdapter {
	Context mContext;
	List<T> infos;

	public TwoLineAdapter(Context mContext, List<T> infos) {
		this.mContext = mContext;
		this.infos = infos;
	}

	protected abstract String text1(T info);

	protected abstract String text2(T info);

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated; a recycled row is refilled in place.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		T info = infos.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text1(info));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(text2(info));
		return convertView;
	}
}
