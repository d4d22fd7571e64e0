package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.hopsca.bean.HdzjlPinglun;

import java.util.List;

/**
 * 活动评论列表：评论人、时间和内容
 */
public class LlqzHdzjlPinglunAdapter extends BaseAdapter {
	Context mContext;
	List<HdzjlPinglun> infos;

	public LlqzHdzjlPinglunAdapter(Context mContext, List<HdzjlPinglun> infos) {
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
		HdzjlPinglun info = infos.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getUserName() + "  " + info.getReplyTime());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(info.getContent());
		return convertView;
	}
}
