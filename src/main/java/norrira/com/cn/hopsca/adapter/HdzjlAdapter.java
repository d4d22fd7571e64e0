package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.rmht.LlqzHdzjlInfoActivity;
import norrira.com.cn.hopsca.bean.HdzjlInfo;

import java.util.List;

/**
 * 活动列表：主题、时间、地点、报名人数，点击进入活动详情
 */
public class HdzjlAdapter extends BaseAdapter {
	Context mContext;
	List<HdzjlInfo> infos;

	public HdzjlAdapter(Context mContext, List<HdzjlInfo> infos) {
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
		final HdzjlInfo info = infos.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getSubject());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(info.getBeginTime() + " - " + info.getEndTime() + "  "
				+ info.getAddr() + "  已报名：" + info.getRegNum() + "/" + info.getLimitNum());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LlqzHdzjlInfoActivity.class);
				intent.putExtra("eid", info.getEventCallId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
