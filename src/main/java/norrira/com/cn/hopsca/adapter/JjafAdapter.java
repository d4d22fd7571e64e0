package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import norrira.com.cn.hopsca.bean.monitor.Monitor;

/**
 * 我的摄像机：名称和连接状态
 */
public class JjafAdapter extends BaseAdapter {
	private final Context context;
	private final List<Monitor> list;

	public JjafAdapter(Context context, List<Monitor> list) {
		this.context = context;
		this.list = list;
	}

	/** 换成新的内容，仍用同一个列表 */
	public void setList(List<Monitor> list) {
		this.list.clear();
		this.list.addAll(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Monitor monitor = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(monitor.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText("Y".equals(monitor.getState()) ? "在线"
				: monitor.getConnectState() > 0 ? "连接中..." : "未连接");
		return convertView;
	}
}
