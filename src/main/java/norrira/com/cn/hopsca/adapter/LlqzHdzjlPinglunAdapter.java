/*
 * Two-line rows for HdzjlPinglun comments: user name and reply time on top, content below.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;

import norrira.com.cn.hopsca.bean.HdzjlPinglun;

import java.util.List;

/**
 * 活动评论列表：评论人、时间和内容
 */
public class LlqzHdzjlPinglunAdapter extends TwoLineAdapter<HdzjlPinglun> {

	public LlqzHdzjlPinglunAdapter(Context mContext, List<HdzjlPinglun> infos) {
		super(mContext, infos);
	}

	@Override
	protected String text1(HdzjlPinglun info) {
		// Two spaces separate the name from the time, e.g. "A  10:30".
		return info.getUserName() + "  " + info.getReplyTime();
	}

	@Override
	protected String text2(HdzjlPinglun info) {
		return info.getContent();
	}
}
