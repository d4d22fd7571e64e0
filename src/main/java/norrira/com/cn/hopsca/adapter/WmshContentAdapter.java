/*
 * Binds a list of WmshInfo records to list rows, each showing a picture, a name, an address, a
 * five-star rating and a like control. getView either inflates a new row and caches its child
 * views in a ViewHolder stored as the row's tag, or reuses a recycled row and its holder, then
 * fills every view from the item at that position. The rating arrives as text, is parsed to a
 * float, and setRating_xj turns it into visibility settings on fifteen star images. A like click
 * is passed to the hosting WmshContentActivity's support method with the item's cid and position,
 * so the adapter must be built with that activity as its Context.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.wmsh.WmshContentActivity;
import norrira.com.cn.hopsca.bean.WmshInfo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class WmshContentAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Kept so the like listener can cast it to WmshContentActivity; any other Context makes that
	 * cast throw a ClassCastException on click.
	 */
	private Context mContext;

	/**
	 * Held by reference, not copied, so changes the caller makes to this list appear on the next
	 * layout pass; a null list makes getCount throw.
	 */
	private List<WmshInfo> infos;

	/**
	 * Created once per adapter in the constructor and reused for every row to load the picture URL
	 * into iv_pic.
	 */
	FinalBitmap finalBitmap;

	public WmshContentAdapter(Context mContext, List<WmshInfo> infos) {

		this.mContext = mContext;

		this.inflater = LayoutInflater.from(mContext);

		this.infos = infos;

		finalBitmap = FinalBitmap.create(mContext);

	}

	public List<WmshInfo> getInfos() {
		return infos;
	}

	/**
	 * Only swaps the reference; nothing here calls notifyDataSetChanged, so the caller must do
	 * that for the list to redraw.
	 */
	public void setInfos(List<WmshInfo> infos) {
		this.infos = infos;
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

		// The position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Captured by the like listener, which is rebuilt on each bind, so a recycled row never
		// clicks through to the item it showed before.
		final int selectId = position;
		ViewHolder viewHolder;

		// Inflation and the findViewById lookups happen only for a brand-new row; recycled rows
		// take the same holder back from their tag, which setTag below put there.
		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.zhxq_wmsh_content_item, null);

			viewHolder = new ViewHolder();

			viewHolder.iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_pic);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			viewHolder.iv_good = (ImageView) convertView
					.findViewById(R.id.iv_good);
			viewHolder.ll_good = (LinearLayout) convertView
					.findViewById(R.id.ll_good);
			// Read right after inflation, before any binding changes it, so this is the like
			// icon's background from the layout; the not-liked branch puts it back when a row that
			// last showed a liked item is reused.
			viewHolder.good_bg = viewHolder.iv_good.getBackground();
			
			viewHolder.iv_full1_xj=(ImageView) convertView
					.findViewById(R.id.iv_full1_xj);
			
			viewHolder.iv_empty1_xj=(ImageView) convertView
					.findViewById(R.id.iv_empty1_xj);
			
			viewHolder.iv_half_full1_xj=(ImageView) convertView
					.findViewById(R.id.iv_half_full1_xj);
			
			viewHolder.iv_full2_xj=(ImageView) convertView
					.findViewById(R.id.iv_full2_xj);
			
			viewHolder.iv_empty2_xj=(ImageView) convertView
					.findViewById(R.id.iv_empty2_xj);
			
			viewHolder.iv_half_full2_xj=(ImageView) convertView
					.findViewById(R.id.iv_half_full2_xj);
			
			viewHolder.iv_full3_xj=(ImageView) convertView
					.findViewById(R.id.iv_full3_xj);
			
			viewHolder.iv_empty3_xj=(ImageView) convertView
					.findViewById(R.id.iv_empty3_xj);
			
			viewHolder.iv_half_full3_xj=(ImageView) convertView
					.findViewById(R.id.iv_half_full3_xj);
			
			viewHolder.iv_full4_xj=(ImageView) convertView
					.findViewById(R.id.iv_full4_xj);
			
			viewHolder.iv_empty4_xj=(ImageView) convertView
					.findViewById(R.id.iv_empty4_xj);
			
			viewHolder.iv_half_full4_xj=(ImageView) convertView
					.findViewById(R.id.iv_half_full4_xj);
			
			viewHolder.iv_full5_xj=(ImageView) convertView
					.findViewById(R.id.iv_full5_xj);
			
			viewHolder.iv_empty5_xj=(ImageView) convertView
					.findViewById(R.id.iv_empty5_xj);
			
			viewHolder.iv_half_full5_xj=(ImageView) convertView
					.findViewById(R.id.iv_half_full5_xj);
			
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}

		 // Applied on every bind so the picture fills its view's bounds whatever size the loaded
		 // image has.
		 viewHolder.iv_pic.setAdjustViewBounds(true);
		 viewHolder.iv_pic.setScaleType(ImageView.ScaleType.FIT_XY);

		finalBitmap.display(viewHolder.iv_pic, infos.get(position).getPicurl());
		viewHolder.tv_name.setText(infos.get(position).getCname());
		viewHolder.tv_address.setText("地址 ： "
				+ infos.get(position).getAddr());
		
		// A null or blank value is sent as 0, which no exact case in setRating_xj matches, so five
		// empty stars show; other text that is not a number makes Float.parseFloat throw a
		// NumberFormatException.
		if (infos.get(position).getStart() != null
				&& !infos.get(position).getStart().trim().equals("")) {

			setRating_xj(viewHolder, Float.parseFloat(infos.get(position).getStart()));

		} else {

			setRating_xj(viewHolder, 0);

		}
		// 赞
		if (infos.get(position).getFlagMyZan() != null
				&& infos.get(position).getFlagMyZan().equals("Y")) {

			// "Y" marks an item already liked: it gets the liked drawable and loses its click
			// handler.
			viewHolder.iv_good.setBackgroundResource(R.drawable.zhxq_wmsh_good2);
			// Clearing the listener matters because a recycled row may still carry the listener
			// set for an earlier, unliked item.
			viewHolder.ll_good.setOnClickListener(null);

		} else {

			// Restores the layout's own background saved in good_bg, undoing a liked drawable left
			// by an earlier bind of this row.
			viewHolder.iv_good.setBackgroundDrawable(viewHolder.good_bg);
			// Clicks anywhere in ll_good, not only on the icon, call the activity's support with
			// the item's cid and its position.
			viewHolder.ll_good.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					((WmshContentActivity) mContext).support(
							infos.get(selectId).getCid(), selectId);

				}
			});

		}

		return convertView;

	}

	/**
	 * Caches the child views of one row so a recycled row skips findViewById; one holder lives in
	 * each row's tag.
	 */
	static class ViewHolder {

		private ImageView iv_pic;

		private TextView tv_name;

		private TextView tv_address;

		// 赞
		private ImageView iv_good;
		/**
		 * The like icon's background taken from the layout at inflation, kept as the not-liked
		 * look.
		 */
		private Drawable good_bg;
		private LinearLayout ll_good;
		// 星级
		private ImageView iv_full1_xj;
		/**
		 * Star slot n has three stacked images, full, empty and half; in every branch of
		 * setRating_xj exactly one of the three per slot is visible.
		 */
		private ImageView iv_empty1_xj;
		private ImageView iv_half_full1_xj;
		private ImageView iv_full2_xj;
		private ImageView iv_empty2_xj;
		private ImageView iv_half_full2_xj;
		private ImageView iv_full3_xj;
		private ImageView iv_empty3_xj;
		private ImageView iv_half_full3_xj;
		private ImageView iv_full4_xj;
		private ImageView iv_empty4_xj;
		private ImageView iv_half_full4_xj;
		private ImageView iv_full5_xj;
		private ImageView iv_empty5_xj;
		private ImageView iv_half_full5_xj;

	}

	/**
	 * Matches the rating against the exact half steps 0.5 to 5.0 and sets all fifteen star views
	 * in every branch, so nothing left over from a recycled row shows through. For example 2.5
	 * shows full stars in slots 1 and 2, half in slot 3, and empty in slots 4 and 5.
	 */
	private void setRating_xj(ViewHolder vh, float count) {

		// The float is widened to double for these comparisons; half steps such as 0.5 or 3.5 are
		// exact in binary, so parsing "3.5" matches its case exactly.
		if (count == 0.5) {

			vh.iv_full1_xj.setVisibility(View.GONE);
			vh.iv_full2_xj.setVisibility(View.GONE);
			vh.iv_full3_xj.setVisibility(View.GONE);
			vh.iv_full4_xj.setVisibility(View.GONE);
			vh.iv_full5_xj.setVisibility(View.GONE);

			vh.iv_empty1_xj.setVisibility(View.GONE);
			vh.iv_empty2_xj.setVisibility(View.VISIBLE);
			vh.iv_empty3_xj.setVisibility(View.VISIBLE);
			vh.iv_empty4_xj.setVisibility(View.VISIBLE);
			vh.iv_empty5_xj.setVisibility(View.VISIBLE);

			vh.iv_half_full1_xj.setVisibility(View.VISIBLE);
			vh.iv_half_full2_xj.setVisibility(View.GONE);
			vh.iv_half_full3_xj.setVisibility(View.GONE);
			vh.iv_half_full4_xj.setVisibility(View.GONE);
			vh.iv_half_full5_xj.setVisibility(View.GONE);

		} else if (count == 1.0) {

			vh.iv_full1_xj.setVisibility(View.VISIBLE);
			vh.iv_full2_xj.setVisibility(View.GONE);
			vh.iv_full3_xj.setVisibility(View.GONE);
			vh.iv_full4_xj.setVisibility(View.GONE);
			vh.iv_full5_xj.setVisibility(View.GONE);

			vh.iv_empty1_xj.setVisibility(View.GONE);
			vh.iv_empty2_xj.setVisibility(View.VISIBLE);
			vh.iv_empty3_xj.setVisibility(View.VISIBLE);
			vh.iv_empty4_xj.setVisibility(View.VISIBLE);
			vh.iv_empty5_xj.setVisibility(View.VISIBLE);

			vh.iv_half_full1_xj.setVisibility(View.GONE);
			vh.iv_half_full2_xj.setVisibility(View.GONE);
			vh.iv_half_full3_xj.setVisibility(View.GONE);
			vh.iv_half_full4_xj.setVisibility(View.GONE);
			vh.iv_half_full5_xj.setVisibility(View.GONE);

		} else if (count == 1.5) {

			vh.iv_full1_xj.setVisibility(View.VISIBLE);
			vh.iv_full2_xj.setVisibility(View.GONE);
			vh.iv_full3_xj.setVisibility(View.GONE);
			vh.iv_full4_xj.setVisibility(View.GONE);
			vh.iv_full5_xj.setVisibility(View.GONE);

			vh.iv_empty1_xj.setVisibility(View.GONE);
			vh.iv_empty2_xj.setVisibility(View.GONE);
			vh.iv_empty3_xj.setVisibility(View.VISIBLE);
			vh.iv_empty4_xj.setVisibility(View.VISIBLE);
			vh.iv_empty5_xj.setVisibility(View.VISIBLE);

			vh.iv_half_full1_xj.setVisibility(View.GONE);
			vh.iv_half_full2_xj.setVisibility(View.VISIBLE);
			vh.iv_half_full3_xj.setVisibility(View.GONE);
			vh.iv_half_full4_xj.setVisibility(View.GONE);
			vh.iv_half_full5_xj.setVisibility(View.GONE);

		} else if (count == 2.0) {

			vh.iv_full1_xj.setVisibility(View.VISIBLE);
			vh.iv_full2_xj.setVisibility(View.VISIBLE);
			vh.iv_full3_xj.setVisibility(View.GONE);
			vh.iv_full4_xj.setVisibility(View.GONE);
			vh.iv_full5_xj.setVisibility(View.GONE);

			vh.iv_empty1_xj.setVisibility(View.GONE);
			vh.iv_empty2_xj.setVisibility(View.GONE);
			vh.iv_empty3_xj.setVisibility(View.VISIBLE);
			vh.iv_empty4_xj.setVisibility(View.VISIBLE);
			vh.iv_empty5_xj.setVisibility(View.VISIBLE);

			vh.iv_half_full1_xj.setVisibility(View.GONE);
			vh.iv_half_full2_xj.setVisibility(View.GONE);
			vh.iv_half_full3_xj.setVisibility(View.GONE);
			vh.iv_half_full4_xj.setVisibility(View.GONE);
			vh.iv_half_full5_xj.setVisibility(View.GONE);

		} else if (count == 2.5) {

			vh.iv_full1_xj.setVisibility(View.VISIBLE);
			vh.iv_full2_xj.setVisibility(View.VISIBLE);
			vh.iv_full3_xj.setVisibility(View.GONE);
			vh.iv_full4_xj.setVisibility(View.GONE);
			vh.iv_full5_xj.setVisibility(View.GONE);

			vh.iv_empty1_xj.setVisibility(View.GONE);
			vh.iv_empty2_xj.setVisibility(View.GONE);
			vh.iv_empty3_xj.setVisibility(View.GONE);
			vh.iv_empty4_xj.setVisibility(View.VISIBLE);
			vh.iv_empty5_xj.setVisibility(View.VISIBLE);

			vh.iv_half_full1_xj.setVisibility(View.GONE);
			vh.iv_half_full2_xj.setVisibility(View.GONE);
			vh.iv_half_full3_xj.setVisibility(View.VISIBLE);
			vh.iv_half_full4_xj.setVisibility(View.GONE);
			vh.iv_half_full5_xj.setVisibility(View.GONE);

		} else if (count == 3.0) {

			vh.iv_full1_xj.setVisibility(View.VISIBLE);
			vh.iv_full2_xj.setVisibility(View.VISIBLE);
			vh.iv_full3_xj.setVisibility(View.VISIBLE);
			vh.iv_full4_xj.setVisibility(View.GONE);
			vh.iv_full5_xj.setVisibility(View.GONE);

			vh.iv_empty1_xj.setVisibility(View.GONE);
			vh.iv_empty2_xj.setVisibility(View.GONE);
			vh.iv_empty3_xj.setVisibility(View.GONE);
			vh.iv_empty4_xj.setVisibility(View.VISIBLE);
			vh.iv_empty5_xj.setVisibility(View.VISIBLE);

			vh.iv_half_full1_xj.setVisibility(View.GONE);
			vh.iv_half_full2_xj.setVisibility(View.GONE);
			vh.iv_half_full3_xj.setVisibility(View.GONE);
			vh.iv_half_full4_xj.setVisibility(View.GONE);
			vh.iv_half_full5_xj.setVisibility(View.GONE);

		} else if (count == 3.5) {

			vh.iv_full1_xj.setVisibility(View.VISIBLE);
			vh.iv_full2_xj.setVisibility(View.VISIBLE);
			vh.iv_full3_xj.setVisibility(View.VISIBLE);
			vh.iv_full4_xj.setVisibility(View.GONE);
			vh.iv_full5_xj.setVisibility(View.GONE);

			vh.iv_empty1_xj.setVisibility(View.GONE);
			vh.iv_empty2_xj.setVisibility(View.GONE);
			vh.iv_empty3_xj.setVisibility(View.GONE);
			vh.iv_empty4_xj.setVisibility(View.GONE);
			vh.iv_empty5_xj.setVisibility(View.VISIBLE);

			vh.iv_half_full1_xj.setVisibility(View.GONE);
			vh.iv_half_full2_xj.setVisibility(View.GONE);
			vh.iv_half_full3_xj.setVisibility(View.GONE);
			vh.iv_half_full4_xj.setVisibility(View.VISIBLE);
			vh.iv_half_full5_xj.setVisibility(View.GONE);

		} else if (count == 4.0) {

			vh.iv_full1_xj.setVisibility(View.VISIBLE);
			vh.iv_full2_xj.setVisibility(View.VISIBLE);
			vh.iv_full3_xj.setVisibility(View.VISIBLE);
			vh.iv_full4_xj.setVisibility(View.VISIBLE);
			vh.iv_full5_xj.setVisibility(View.GONE);

			vh.iv_empty1_xj.setVisibility(View.GONE);
			vh.iv_empty2_xj.setVisibility(View.GONE);
			vh.iv_empty3_xj.setVisibility(View.GONE);
			vh.iv_empty4_xj.setVisibility(View.GONE);
			vh.iv_empty5_xj.setVisibility(View.VISIBLE);

			vh.iv_half_full1_xj.setVisibility(View.GONE);
			vh.iv_half_full2_xj.setVisibility(View.GONE);
			vh.iv_half_full3_xj.setVisibility(View.GONE);
			vh.iv_half_full4_xj.setVisibility(View.GONE);
			vh.iv_half_full5_xj.setVisibility(View.GONE);

		} else if (count == 4.5) {

			vh.iv_full1_xj.setVisibility(View.VISIBLE);
			vh.iv_full2_xj.setVisibility(View.VISIBLE);
			vh.iv_full3_xj.setVisibility(View.VISIBLE);
			vh.iv_full4_xj.setVisibility(View.VISIBLE);
			vh.iv_full5_xj.setVisibility(View.GONE);

			vh.iv_empty1_xj.setVisibility(View.GONE);
			vh.iv_empty2_xj.setVisibility(View.GONE);
			vh.iv_empty3_xj.setVisibility(View.GONE);
			vh.iv_empty4_xj.setVisibility(View.GONE);
			vh.iv_empty5_xj.setVisibility(View.GONE);

			vh.iv_half_full1_xj.setVisibility(View.GONE);
			vh.iv_half_full2_xj.setVisibility(View.GONE);
			vh.iv_half_full3_xj.setVisibility(View.GONE);
			vh.iv_half_full4_xj.setVisibility(View.GONE);
			vh.iv_half_full5_xj.setVisibility(View.VISIBLE);

		} else if (count == 5.0) {

			vh.iv_full1_xj.setVisibility(View.VISIBLE);
			vh.iv_full2_xj.setVisibility(View.VISIBLE);
			vh.iv_full3_xj.setVisibility(View.VISIBLE);
			vh.iv_full4_xj.setVisibility(View.VISIBLE);
			vh.iv_full5_xj.setVisibility(View.VISIBLE);

			vh.iv_empty1_xj.setVisibility(View.GONE);
			vh.iv_empty2_xj.setVisibility(View.GONE);
			vh.iv_empty3_xj.setVisibility(View.GONE);
			vh.iv_empty4_xj.setVisibility(View.GONE);
			vh.iv_empty5_xj.setVisibility(View.GONE);

			vh.iv_half_full1_xj.setVisibility(View.GONE);
			vh.iv_half_full2_xj.setVisibility(View.GONE);
			vh.iv_half_full3_xj.setVisibility(View.GONE);
			vh.iv_half_full4_xj.setVisibility(View.GONE);
			vh.iv_half_full5_xj.setVisibility(View.GONE);

		} else {

			vh.iv_full1_xj.setVisibility(View.GONE);
			vh.iv_full2_xj.setVisibility(View.GONE);
			vh.iv_full3_xj.setVisibility(View.GONE);
			vh.iv_full4_xj.setVisibility(View.GONE);
			vh.iv_full5_xj.setVisibility(View.GONE);

			vh.iv_empty1_xj.setVisibility(View.VISIBLE);
			vh.iv_empty2_xj.setVisibility(View.VISIBLE);
			vh.iv_empty3_xj.setVisibility(View.VISIBLE);
			vh.iv_empty4_xj.setVisibility(View.VISIBLE);
			vh.iv_empty5_xj.setVisibility(View.VISIBLE);

			vh.iv_half_full1_xj.setVisibility(View.GONE);
			vh.iv_half_full2_xj.setVisibility(View.GONE);
			vh.iv_half_full3_xj.setVisibility(View.GONE);
			vh.iv_half_full4_xj.setVisibility(View.GONE);
			vh.iv_half_full5_xj.setVisibility(View.GONE);

		}

	}

}
