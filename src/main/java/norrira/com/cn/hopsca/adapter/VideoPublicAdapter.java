/*
 * Two-line rows of VideoPublicInfo video names with an availability label.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;

import java.util.List;

import norrira.com.cn.hopsca.bean.VideoPublicInfo;

/**
 * 公共区域监控：名称，是否可观看
 */
public class VideoPublicAdapter extends TwoLineAdapter<VideoPublicInfo> {

	public VideoPublicAdapter(Context context, List<VideoPublicInfo> info) {
		super(context, info);
	}

	public void setInfo(List<VideoPublicInfo> info) {
		// Swaps the list and calls notifyDataSetChanged so the rows redraw at once.
		this.infos = info;
		notifyDataSetChanged();
	}

	@Override
	protected String text1(VideoPublicInfo item) {
		return item.getVideoName();
	}

	@Override
	protected String text2(VideoPublicInfo item) {
		// flagOpen is compared ignoring case, so "y" or "Y" shows 可观看 and anything else, null
		// included, shows 需订购.
		return "Y".equalsIgnoreCase(item.getFlagOpen()) ? "可观看" : "需订购";
	}
}
