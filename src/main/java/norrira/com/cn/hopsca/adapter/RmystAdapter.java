/*
 * Builds one row per RmhtInfo post. Each row shows the avatar, author name, formatted time,
 * URL-decoded content, like and reply counts, and up to three pictures loaded through a shared
 * FinalBitmap. The public static type field is shared by all instances: it decides whether the row
 * shows a follower count and is handed on to LlqzRdystDetailActivity. Opening details, liking,
 * commenting and the arrow action all cast the context to LlqzRdystActivity, so the adapter must
 * be built with that activity. Sharing starts ShareUrlActivity with built text, and picture taps
 * start AutoImageSlidingShower with all three picture URLs and a start index.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.main.ShareUrlActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystDetailActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzSendCommentActivity;
import norrira.com.cn.hopsca.bean.RmhtInfo;
import norrira.com.cn.hopsca.imagescan.activity.AutoImageSlidingShower;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class RmystAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	List<RmhtInfo> infos;
	/**
	 * The field is static and public, so setting it from anywhere changes every instance. getView
	 * reads it on each call, where 5 switches the footer, and the open-detail click copies it into
	 * LlqzRdystDetailActivity.type.
	 */
	public static int type = 4;
	/**
	 * Created once per adapter, it loads the avatar and all picture slots into their ImageViews
	 * from URLs.
	 */
	FinalBitmap finalBitmap;
	/**
	 * This field is overwritten on every share tap and only ever holds the most recent text.
	 */
	String shareContent = "";

	public RmystAdapter(Context mContext, List<RmhtInfo> infos) {
		super();
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.infos = infos;
		finalBitmap = FinalBitmap.create(mContext);
	}

	public List<RmhtInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<RmhtInfo> infos) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int selectId = position;
		// A new view is inflated on every call and convertView is not used. Because of that, any
		// state set only in one branch (such as the like or reply icon backgrounds) starts from
		// the layout's defaults for each row.
		View view = inflater.inflate(R.layout.zhxq_llqz_item, null);
		final ViewHolder holder = new ViewHolder();
		holder.ll_right_arrow = (LinearLayout) view
				.findViewById(R.id.ll_right_arrow);
		holder.ll_gz = (LinearLayout) view.findViewById(R.id.ll_gz);
		holder.ll_foot = (LinearLayout) view.findViewById(R.id.ll_foot);
		holder.ll_llqz = (LinearLayout) view.findViewById(R.id.ll_llqz);
		holder.ll_good = (LinearLayout) view.findViewById(R.id.ll_good);
		holder.ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
		holder.ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
		holder.tv_tname = (TextView) view.findViewById(R.id.tv_tname);
		holder.tv_ttime = (TextView) view.findViewById(R.id.tv_ttime);
		holder.tv_tcontent = (TextView) view.findViewById(R.id.tv_tcontent);
		holder.tv_good = (TextView) view.findViewById(R.id.tv_good);
		holder.tv_comment = (TextView) view.findViewById(R.id.tv_comment);
		holder.tx_gz = (TextView) view.findViewById(R.id.tx_gz);
		holder.iv_user_img = (ImageView) view.findViewById(R.id.iv_user_img);
		holder.iv_right_arrow = (ImageView) view
				.findViewById(R.id.iv_right_arrow);
		holder.iv_pic1 = (ImageView) view.findViewById(R.id.iv_pic1);
		holder.iv_pic2 = (ImageView) view.findViewById(R.id.iv_pic2);
		holder.iv_pic3 = (ImageView) view.findViewById(R.id.iv_pic3);
		holder.iv_good = (ImageView) view.findViewById(R.id.iv_good);
		holder.iv_comment = (ImageView) view.findViewById(R.id.iv_comment);
		view.setTag(holder);

		// type 为 5 时隐藏足迹布局，显示关注人数
		if (type == 5) {
			holder.ll_foot.setVisibility(View.GONE);
			holder.ll_gz.setVisibility(View.VISIBLE);
			holder.tx_gz.setText("已关注：" + infos.get(position).getAttentionNum()
					+ "人");
		}
		// With a null avatar URL, no load is made and the layout's default image stays.
		if (infos.get(position).getHeadpicurl() != null) {
			// 头像
			finalBitmap.display(holder.iv_user_img, infos.get(position)
					.getHeadpicurl());
		}
		holder.tv_tname.setText(infos.get(position).getUsername());
		holder.tv_ttime.setText(ContextUtil.formateTime(infos.get(position)
				.getSubmitdate()));// 转换时间形式
		// Content is stored URL-encoded and decoded as UTF-8 before display. For example,
		// "a%20b+c" becomes "a b c". If decoding throws, the content view keeps its layout text.
		try {
			String content = URLDecoder.decode(infos.get(selectId).getContent(),
					"UTF-8");
			holder.tv_tcontent.setText(content);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A real count is shown only when it is non-null, not "0" and not blank. For example, "3"
		// shows 3, while null, "0" or "  " show the fixed label instead. Reply counts below follow
		// the same rule.
		if (infos.get(position).getZanNum() != null
				&& !infos.get(position).getZanNum().equals("0")
				&& !infos.get(position).getZanNum().trim().equals("")) {
			holder.tv_good.setText(infos.get(position).getZanNum());
		} else {
			holder.tv_good.setText("赞");
		}
		if (infos.get(position).getReplyNum() != null
				&& !infos.get(position).getReplyNum().equals("0")
				&& !infos.get(position).getReplyNum().trim().equals("")) {
			holder.tv_comment.setText(infos.get(position).getReplyNum());
		} else {
			holder.tv_comment.setText("评论");
		}
		// Only the exact value "Y" swaps the icon; null or any other value keeps the layout icon.
		if (infos.get(position).getFlagMyZan() != null
				&& infos.get(position).getFlagMyZan().equals("Y")) {
			holder.iv_good.setBackgroundResource(R.drawable.zhxq_wmsh_good2);
		}
		if (infos.get(position).getFlagMyReply() != null
				&& infos.get(position).getFlagMyReply().equals("Y")) {
			holder.iv_comment.setBackgroundResource(R.drawable.zhxq_wmsh_tl);
		}
		// Each picture slot is shown only for a non-blank URL and is otherwise GONE, so it takes
		// no space. For example, a post with only picurl1 shows a single image.
		if (infos.get(position).getPicurl1() != null
				&& !infos.get(position).getPicurl1().trim().equals("")) {
			holder.iv_pic1.setVisibility(View.VISIBLE);
			finalBitmap.display(holder.iv_pic1, infos.get(position).getPicurl1());
		} else {
			holder.iv_pic1.setVisibility(View.GONE);
		}
		if (infos.get(position).getPicurl2() != null
				&& !infos.get(position).getPicurl2().trim().equals("")) {
			holder.iv_pic2.setVisibility(View.VISIBLE);
			finalBitmap.display(holder.iv_pic2, infos.get(position).getPicurl2());
		} else {
			holder.iv_pic2.setVisibility(View.GONE);
		}
		if (infos.get(position).getPicurl3() != null
				&& !infos.get(position).getPicurl3().trim().equals("")) {
			holder.iv_pic3.setVisibility(View.VISIBLE);
			finalBitmap.display(holder.iv_pic3, infos.get(position).getPicurl3());
		} else {
			holder.iv_pic3.setVisibility(View.GONE);
		}
		holder.ll_llqz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The static type is copied over before the detail screen starts, so that screen
				// sees the same mode as this list.
				LlqzRdystDetailActivity.type = type;
				((LlqzRdystActivity) mContext).startActivityForResult(selectId,
						LlqzRdystDetailActivity.class);
			}
		});
		// 赞一下
		holder.ll_good.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((LlqzRdystActivity) mContext).goodHt(selectId);
			}
		});
		// 分享
		holder.ll_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The post content is decoded again at tap time. Content longer than 10
					// characters is cut to its first 10. For example, a 15-character post shares
					// 10 characters, then the fixed invitation text, then the "shareurl" value
					// from preferences. Shorter content is used whole and still gets the "..." and
					// the suffix.
					String content = URLDecoder.decode(
							infos.get(selectId).getContent(), "UTF-8");
					if (content.length() > 10) {
						shareContent = content.substring(0, 10)
								+ "...想查看更多内容，现在就加入豪管家吧！下载请点："
								+ SharepreferenceUtil.getDate(mContext,
										"shareurl", "hoadmin")
								+ " 【分享自豪管家邻里圈子】";
					} else {
						shareContent = content
								+ "...想查看更多内容，现在就加入豪管家吧！下载请点："
								+ SharepreferenceUtil.getDate(mContext,
										"shareurl", "hoadmin")
								+ " 【分享自豪管家邻里圈子】";
					}
					Intent intent = new Intent(mContext, ShareUrlActivity.class);
					intent.putExtra("shareContent", shareContent);
					mContext.startActivity(intent);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
		// 评论
		holder.ll_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((LlqzRdystActivity) mContext).startActivityForResult(selectId,
						LlqzSendCommentActivity.class);
			}
		});
		// 删除或收藏
		holder.ll_right_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the post's userId equals the stored uid, the action code is "1"; otherwise it
				// is "2". getUserId() must be non-null, since equals is called on it.
				if (infos
						.get(selectId)
						.getUserId()
						.equals(SharepreferenceUtil.getDate(mContext, "uid",
								"hoadmin"))) {
					((LlqzRdystActivity) mContext).deleteAndCollect(mContext,
							selectId, "1");
				} else {
					((LlqzRdystActivity) mContext).deleteAndCollect(mContext,
							selectId, "2");
				}

			}
		});
		// All three picture URLs are passed even when some are blank or null. The position extra
		// (0, 1 or 2 in these three listeners) matches the tapped slot, so the viewer can start on
		// that picture.
		holder.iv_pic1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						AutoImageSlidingShower.class);
				intent.putExtra("picurl1", infos.get(selectId).getPicurl1());
				intent.putExtra("picurl2", infos.get(selectId).getPicurl2());
				intent.putExtra("picurl3", infos.get(selectId).getPicurl3());
				intent.putExtra("position", 0);
				mContext.startActivity(intent);
			}
		});
		holder.iv_pic2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						AutoImageSlidingShower.class);
				intent.putExtra("picurl1", infos.get(selectId).getPicurl1());
				intent.putExtra("picurl2", infos.get(selectId).getPicurl2());
				intent.putExtra("picurl3", infos.get(selectId).getPicurl3());
				intent.putExtra("position", 1);
				mContext.startActivity(intent);
			}
		});
		holder.iv_pic3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						AutoImageSlidingShower.class);
				intent.putExtra("picurl1", infos.get(selectId).getPicurl1());
				intent.putExtra("picurl2", infos.get(selectId).getPicurl2());
				intent.putExtra("picurl3", infos.get(selectId).getPicurl3());
				intent.putExtra("position", 2);
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * The holder is stored as the view's tag, but each call builds a new one, so getView never
	 * reads it back.
	 */
	static class ViewHolder {
		private LinearLayout ll_right_arrow;// 右边向下箭头点击后布局
		private LinearLayout ll_gz;// 关注布局
		private LinearLayout ll_foot;// 足迹布局
		private LinearLayout ll_llqz;// 点击进入详情
		private LinearLayout ll_good;// 赞一下
		private LinearLayout ll_share;// 分享
		private LinearLayout ll_comment;// 评论

		private TextView tv_tname;// 发表人姓名
		private TextView tv_ttime;// 发表时间
		private TextView tv_tcontent;// 发表内容
		private TextView tv_good;
		private TextView tv_comment;
		private TextView tx_gz;// 已关注： 0 人

		private ImageView iv_user_img;// 个人头像
		private ImageView iv_right_arrow;// 向下的箭头
		private ImageView iv_pic1;
		private ImageView iv_pic2;
		private ImageView iv_pic3;
		private ImageView iv_good;
		private ImageView iv_comment;
	}
}
