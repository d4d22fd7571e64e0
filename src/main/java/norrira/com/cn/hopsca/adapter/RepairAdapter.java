/*
 * Two-line rows for PropertyResult repair records: category and state name on top, content and
 * time below, each pair joined by two spaces.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;

import norrira.com.cn.hopsca.bean.PropertyResult;

import java.util.List;

/**
 * 我的报修记录：类别和状态，内容和时间
 */
public class RepairAdapter extends TwoLineAdapter<PropertyResult> {

	public RepairAdapter(Context mContext, List<PropertyResult> infos) {
		super(mContext, infos);
	}

	@Override
	protected String text1(PropertyResult repair) {
		return repair.getCatego() + "  " + repair.getStateName();
	}

	@Override
	protected String text2(PropertyResult repair) {
		return repair.getContent() + "  " + repair.getTimes();
	}
}
