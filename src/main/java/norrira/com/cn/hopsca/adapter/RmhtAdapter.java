/*
 * Feeds a list view with one row per RmhtInfo, showing its subject and submit date. Taps on a row
 * go back to the hosting activity by position. A ViewHolder cached in each row's tag lets recycled
 * rows skip the child lookups.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystActivity;
import norrira.com.cn.hopsca.bean.RmhtInfo;

import java.util.List;

public class RmhtAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater inflater;
	List<RmhtInfo> infos;

	public RmhtAdapter(Context mContext, List<RmhtInfo> infos) {
		super();
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.infos = infos;
	}

	public List<RmhtInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<RmhtInfo> infos) {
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
		// The position doubles as the id, so ids follow list order rather than anything stored in
		// RmhtInfo.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The position is copied into a final local so the anonymous click listener can capture
		// it.
		final int selectId = position;

		// Only a freshly inflated row needs its children looked up. Recycled rows reuse the
		// holder, but all text and the listener below are rebound on each call, so no earlier
		// row's data stays.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhxq_rmht_item, null);

			holder = new ViewHolder();
			holder.ll_rmht = ((LinearLayout) convertView.findViewById(R.id.ll_rmht));
			holder.tv_title = ((TextView) convertView.findViewById(R.id.tv_title));
			holder.tv_time = ((TextView) convertView.findViewById(R.id.tv_time));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For example, a 30-character subject is cut to its first 24 characters plus "...", so 27
		// characters are shown. A null or shorter subject is set as is.
		if (infos.get(position).getSubject() != null
				&& infos.get(position).getSubject().length() > 24) {// 标题长度太长了就截取，在后面加...
																// 防止布局变形
			holder.tv_title.setText(infos.get(position).getSubject()
					.substring(0, 24)
					+ "...");
		} else {
			holder.tv_title.setText(infos.get(position).getSubject());
		}
		holder.tv_time.setText(infos.get(position).getSubmitdate());
		// The click handler casts the context to LlqzRdystActivity, so this adapter works only when it
		// is built with that activity.
		holder.ll_rmht.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((LlqzRdystActivity) mContext).startDetailActivityForResult(selectId);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		private LinearLayout ll_rmht;
		private TextView tv_title;
		private TextView tv_time;
	}
}
