package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.hopsca.bean.MyXqInfo;

import java.util.List;

/**
 * 我绑定的小区：小区名和房号
 */
public class ChangeXqAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MyXqInfo> infos;

	public ChangeXqAdapter(Context context, List<MyXqInfo> infos) {
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	public void setInfos(List<MyXqInfo> infos) {
		this.infos = infos;
	}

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, null);
		}
		MyXqInfo info = infos.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getNewname());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(info.getGardenName() + info.getHouseName());
		return convertView;
	}
}
