/*
 * Rows of ShjfInfo fees showing title with content, amount and paid state. setInfos replaces the
 * list without notifying, so a caller must call notifyDataSetChanged to redraw.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.bean.ShjfInfo;

import java.util.List;

/**
 * 费用信息：一行一笔费用，名称、金额和是否已缴
 */
public class ShjfAdapter extends BaseAdapter {
	private final Context context;
	private List<ShjfInfo> infos;

	public ShjfAdapter(Context context, List<ShjfInfo> infos) {
		this.context = context;
		this.infos = infos;
	}

	public void setInfos(List<ShjfInfo> infos) {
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
			// Passing the parent with attachToRoot false gives the row the list's layout params
			// while leaving the list to add it.
			convertView = LayoutInflater.from(context).inflate(R.layout.zhxq_shjf2_item, parent, false);
		}
		ShjfInfo info = infos.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(info.getTitle() + " " + info.getContent());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + info.getPayAmt());
		((TextView) convertView.findViewById(R.id.tv_state)).setText("Y".equals(info.getFlagPay()) ? "已缴" : "未缴");
		return convertView;
	}
}
