/*
 * Adapter that shows each drawable resource id in resId as one image per position; count and items
 * come straight from that array, and the position doubles as the item id.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 本地广告图，每张一页
 */
public class AdImageAdapter extends BaseAdapter {
	private final Context context;
	private final int[] resId;

	public AdImageAdapter(Context context, int[] resId) {
		this.context = context;
		this.resId = resId;
	}

	@Override
	public int getCount() {
		return resId.length;
	}

	@Override
	public Object getItem(int position) {
		return resId[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call and convertView is not reused. FIT_XY stretches
		// the picture to fill the view whatever its aspect ratio.
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(resId[position]);
		return imageView;
	}
}
