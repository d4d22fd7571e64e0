/*
 * Rows showing each JpsjTypeInfo's picture, loaded from its URL through FinalBitmap, and its
 * selloutname.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.bean.JpsjTypeInfo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 精选商家的类型：图片和名称
 */
public class JpsjTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<JpsjTypeInfo> infos;
	private FinalBitmap finalBitmap;

	public JpsjTypeAdapter(Context context, List<JpsjTypeInfo> infos) {
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
		// One FinalBitmap is created per adapter and reused for every row's image.
		finalBitmap = FinalBitmap.create(context);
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
		// Only new rows are inflated; recycled rows are refilled by looking their views up again
		// on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhxq_wmsh_type_item, null);
		}
		// FinalBitmap loads the picture from getPicUrl into iv_pic, replacing what a recycled row
		// showed before.
		finalBitmap.display(convertView.findViewById(R.id.iv_pic), infos.get(position).getPicUrl());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(infos.get(position).getSelloutname());
		return convertView;
	}
}
