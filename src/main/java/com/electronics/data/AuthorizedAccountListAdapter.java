/*
 * Adapts a list of InfoUser accounts to list rows, each row a single TextView showing the
 * account's UserName. setData swaps in the caller's list without notifying observers, so a caller
 * that wants the view redrawn calls notifyDataSetChanged afterwards; item ids are just positions.
 */
package com.electronics.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;

import com.melsatra.MobileClientLib.InfoUser;

import java.util.ArrayList;

/**
 * 设备的授权账号列表
 */
public class AuthorizedAccountListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts empty, so getCount returns 0 until setData is called.
	 */
	private ArrayList<InfoUser> list = new ArrayList<InfoUser>();

	public AuthorizedAccountListAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<InfoUser> list) {
		// Keeps the caller's list reference, so later changes to that list show up on the next
		// redraw.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public InfoUser getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is offered; the cast below needs the layout's
			// root view to be a TextView.
			convertView = LayoutInflater.from(context).inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, parent, false);
		}
		((TextView) convertView).setText(getItem(position).UserName);
		return convertView;
	}
}
