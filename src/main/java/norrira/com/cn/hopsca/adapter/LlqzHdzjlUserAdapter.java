/*
 * Two-line rows for HdzjlUser sign-ups, user name above contact phone, with all view work done by
 * TwoLineAdapter.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;

import norrira.com.cn.hopsca.bean.HdzjlUser;

import java.util.List;

/**
 * 活动报名人员：姓名和联系电话
 */
public class LlqzHdzjlUserAdapter extends TwoLineAdapter<HdzjlUser> {

	public LlqzHdzjlUserAdapter(Context mContext, List<HdzjlUser> infos) {
		super(mContext, infos);
	}

	@Override
	protected String text1(HdzjlUser info) {
		return info.getUsername();
	}

	@Override
	protected String text2(HdzjlUser info) {
		return info.getContactPhone();
	}
}
