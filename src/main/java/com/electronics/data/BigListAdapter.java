/*
 * Binds doorbell DeviceInfo entries to rows showing the device name, an online or offline label
 * taken from IsOnline, and a settings link. Tapping the link starts SettingDevice with the row's
 * DeviceInfo attached under the "deviceObject" key, launched from the adapter's context. As in the
 * account adapter, setData replaces the list reference without refreshing the view.
 */
package com.electronics.data;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.dd.SettingDevice;

import com.melsatra.DongSDK.DeviceInfo;

import java.util.ArrayList;

/**
 * 可视门铃列表：名称、在线状态和设置入口
 */
public class BigListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Empty until setData runs, giving a count of 0.
	 */
	private ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();

	public BigListAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<DeviceInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DeviceInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dd_big_list_item, parent, false);
		}
		// Final so the click listener created below captures this row's device.
		final DeviceInfo device = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_dd_name)).setText(device.DeviceName);
		((TextView) convertView.findViewById(R.id.tv_dd_state)).setText(device.IsOnline ? "在线" : "离线");
		// A new listener is set on every bind, so a recycled row opens the device it shows now,
		// not the one it was first built for.
		convertView.findViewById(R.id.tv_dd_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SettingDevice.class);
				intent.putExtra("deviceObject", device);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
