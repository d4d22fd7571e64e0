package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import norrira.com.cn.hopsca.bean.VideoPublicInfo;

/**
 * 公共区域监控：名称，是否可观看
 */
public class VideoPublicAdapter extends BaseAdapter {
	private final Context context;
	private List<VideoPublicInfo> info;

	public VideoPublicAdapter(Context context, List<VideoPublicInfo> info) {
		this.context = context;
		this.info = info;
	}

	public void setInfo(List<VideoPublicInfo> info) {
		this.info = info;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return info.size();
	}

	@Override
	public Object getItem(int position) {
		return info.get(position);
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
		VideoPublicInfo item = info.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getVideoName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText("Y".equalsIgnoreCase(item.getFlagOpen()) ? "可观看" : "需订购");
		return convertView;
	}
}
