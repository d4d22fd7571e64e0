/*
 * Rows of WyfcInfo items with a picture loaded by FinalBitmap and a subject rendered from HTML. A
 * tap hands the row's position to the hosting YzxzActivity to open WyfcDetailActivity.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.wdj.WyfcDetailActivity;
import norrira.com.cn.hopsca.activity.wdj.YzxzActivity;
import norrira.com.cn.hopsca.bean.WyfcInfo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 业务须知列表：标题和图片，点一行打开详情
 */
public class WyfcAdapter extends BaseAdapter {
	private final Context context;
	private final List<WyfcInfo> infos;
	private final FinalBitmap finalBitmap;

	public WyfcAdapter(Context context, List<WyfcInfo> infos) {
		this.context = context;
		this.infos = infos;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zhxq_wdj_wyfc_item, parent, false);
		}
		ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		// Clearing the drawable first keeps a recycled row from showing the previous item's
		// picture until the new one arrives.
		iv_pic.setImageDrawable(null);
		finalBitmap.display(iv_pic, infos.get(position).getPicurl());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(Html.fromHtml(infos.get(position).getSubject()));
		// The context must be a YzxzActivity, or the cast in the click handler throws
		// ClassCastException. position is final so this anonymous listener can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((YzxzActivity) context).startActivity(position, WyfcDetailActivity.class);
			}
		});
		return convertView;
	}
}
