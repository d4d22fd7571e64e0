/*
 * Lists FxzhInfo accounts in rows of name, phone, type and two action buttons, reusing rows
 * through a ViewHolder kept in each view's tag. Tapping delete or check writes that row's phone
 * number or user id into fields of the owning FxzhActivity and opens a confirmation sheet tagged 1
 * or 2. Whichever button was tapped last decides which value the activity holds when the sheet is
 * answered.
 */
package norrira.com.cn.hopsca.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.FxzhActivity;
import norrira.com.cn.hopsca.bean.FxzhInfo;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;

import java.util.List;

/**
 * 房下帐号列表：删除与认证先记下该行的手机号和用户编号，确认后由 FxzhActivity.onClick 提交
 */
public class FxzhAdapter extends BaseAdapter {
	FxzhActivity activity;
	List<FxzhInfo> infos;
	LayoutInflater inflater;

	public FxzhAdapter(FxzhActivity activity, List<FxzhInfo> infos) {
		this.activity = activity;
		this.infos = infos;
		inflater = LayoutInflater.from(activity);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row: inflate it, look up the five TextViews once and
		// cache them in the tag. Recycled rows take the cached holder instead.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhxq_grzx_fxzh_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.tv_check = (TextView) convertView.findViewById(R.id.tv_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FxzhInfo info = infos.get(position);
		holder.tv_name.setText(info.getUsername());
		holder.tv_phone.setText(info.getPhonenum());
		// Only a flagCheck of exactly "Y" shows the account's user type; any other value, null
		// included, shows 未认证.
		holder.tv_type.setText("Y".equals(info.getFlagCheck()) ? info.getUserType() : "未认证");
		// Listeners are set again on every bind so a recycled row acts on the item it now shows,
		// not the one it was first built for.
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code 1 marks a delete request, and the phone number is the value kept for it.
				activity.telephone = info.getPhonenum();
				AlertDialogPopupWindow.showSheet(activity, activity, "确定删除该帐号吗？", 1);
			}
		});
		holder.tv_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code 2 marks a check request, keyed by the user id rather than the phone number.
				activity.UserId = info.getUserId();
				AlertDialogPopupWindow.showSheet(activity, activity, "确定认证该帐号吗？", 2);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_phone, tv_type, tv_delete, tv_check;
	}
}
