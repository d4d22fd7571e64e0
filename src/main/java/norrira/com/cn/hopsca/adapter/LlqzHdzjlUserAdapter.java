package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.hopsca.bean.HdzjlUser;

import java.util.List;

/**
 * 活动报名人员：姓名和联系电话
 */
public class LlqzHdzjlUserAdapter extends BaseAdapter {
	Context mContext;
	List<HdzjlUser> infos;

	public LlqzHdzjlUserAdapter(Context mContext, List<HdzjlUser> infos) {
		this.mContext = mContext;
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
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		HdzjlUser info = infos.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getUsername());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(info.getContactPhone());
		return convertView;
	}
}
