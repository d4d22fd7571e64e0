/*
 * Shows each HdzjlInfo as its subject over a line of time range, address and registered/limit
 * count, and opens LlqzHdzjlInfoActivity for the tapped event.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import norrira.com.cn.hopsca.activity.rmht.LlqzHdzjlInfoActivity;
import norrira.com.cn.hopsca.bean.HdzjlInfo;

import java.util.List;

/**
 * 活动列表：主题、时间、地点、报名人数，点击进入活动详情
 */
public class HdzjlAdapter extends TwoLineAdapter<HdzjlInfo> {

	public HdzjlAdapter(Context mContext, List<HdzjlInfo> infos) {
		super(mContext, infos);
	}

	@Override
	protected String text1(HdzjlInfo info) {
		return info.getSubject();
	}

	@Override
	protected String text2(HdzjlInfo info) {
		// Example: begin 9:00, end 11:00, addr Hall, 5 registered of 20 gives "9:00 - 11:00  Hall
		// 已报名：5/20".
		return info.getBeginTime() + " - " + info.getEndTime() + "  " + info.getAddr() + "  已报名：" + info.getRegNum() + "/"
				+ info.getLimitNum();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent binds both text lines first; the click listener is then set again so a reused
		// row opens its current event.
		convertView = super.getView(position, convertView, parent);
		final HdzjlInfo info = infos.get(position);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LlqzHdzjlInfoActivity.class);
				// The event call id travels under the key "eid".
				intent.putExtra("eid", info.getEventCallId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
