/*
 * Rows of ShjfZdInfo bills with content, amount and a yes/no icon driven by each bean's start
 * field. Tapping a row flips start in the bean itself, so the selection lives in the list data and
 * stays right through scrolling and row reuse.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.bean.ShjfZdInfo;

import java.util.List;

/**
 * 未缴账单：一行一笔，点一行选中或取消（start 为 Y 即选中）
 */
public class ShjfJnAdapter extends BaseAdapter {
	private final Context context;
	private List<ShjfZdInfo> infos;

	public ShjfJnAdapter(Context context, List<ShjfZdInfo> infos) {
		this.context = context;
		this.infos = infos;
	}

	public void setInfos(List<ShjfZdInfo> infos) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.zhxq_shjf_zd_item, parent, false);
		}
		final ShjfZdInfo info = infos.get(position);
		((TextView) convertView.findViewById(R.id.tv_date)).setText(info.getContent());
		((TextView) convertView.findViewById(R.id.tv_wjprice)).setText("￥" + info.getPayAmt());
		ImageView iv_wj = (ImageView) convertView.findViewById(R.id.iv_wj);
		// Only "Y" shows zhxq_shjf_yes; null or any other value shows zhxq_shjf_no.
		iv_wj.setImageResource("Y".equals(info.getStart()) ? R.drawable.zhxq_shjf_yes : R.drawable.zhxq_shjf_no);
		// A new listener per bind captures this row's info, so a recycled view toggles the bill it
		// now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "Y" becomes "N", and any other value, null included, becomes "Y".
				// notifyDataSetChanged then rebinds the rows so the icon matches.
				info.setStart("Y".equals(info.getStart()) ? "N" : "Y");
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
