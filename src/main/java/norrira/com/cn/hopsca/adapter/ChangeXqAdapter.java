/*
 * Fills TwoLineAdapter's rows with a MyXqInfo's new name on top and, below, its garden name joined
 * directly to its house name.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;

import norrira.com.cn.hopsca.bean.MyXqInfo;

import java.util.List;

/**
 * 我绑定的小区：小区名和房号
 */
public class ChangeXqAdapter extends TwoLineAdapter<MyXqInfo> {

	public ChangeXqAdapter(Context context, List<MyXqInfo> infos) {
		super(context, infos);
	}

	public void setInfos(List<MyXqInfo> infos) {
		// Swaps the backing list without notifying; call notifyDataSetChanged afterwards so the
		// rows redraw.
		this.infos = infos;
	}

	@Override
	protected String text1(MyXqInfo info) {
		return info.getNewname();
	}

	@Override
	protected String text2(MyXqInfo info) {
		return info.getGardenName() + info.getHouseName();
	}
}
