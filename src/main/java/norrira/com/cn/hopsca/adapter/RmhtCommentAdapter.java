/*
 * Binds RmhtCommentInfo replies to rows showing the author name and the reply text. The delete
 * icon is shown only on replies whose uid matches the "uid" value read through
 * SharepreferenceUtil. Tapping that icon posts the reply's rid and uid to FlowConsts.zhxq_delreply
 * through HttpHelper, with a loading dialog shown during the request. A success reply makes the
 * hosting detail activity rebuild its comment list.
 */
package norrira.com.cn.hopsca.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystDetailActivity;
import norrira.com.cn.hopsca.bean.RmhtCommentInfo;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RmhtCommentAdapter extends BaseAdapter {
	Context mContext;
	List<RmhtCommentInfo> infos;
	LayoutInflater inflater;

	public RmhtCommentAdapter(Context mContext, List<RmhtCommentInfo> infos) {
		super();
		this.mContext = mContext;
		this.infos = infos;
		inflater = LayoutInflater.from(mContext);
	}

	public List<RmhtCommentInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<RmhtCommentInfo> infos) {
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
		// The id is just the position, so it is not tied to the reply's rid.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// This final copy of the position is what the delete listener later uses to index infos.
		final int selectId = position;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhxq_rmht_comment_item,
					null);
			holder = new ViewHolder();
			holder.iv_delete = (ImageView) convertView
					.findViewById(R.id.iv_delete);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_comment = (TextView) convertView
					.findViewById(R.id.tv_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_comment.setText(infos.get(position).getReplycontent());
		holder.tv_name.setText(infos.get(position).getName() + ":");
		// getUid() must be non-null here, because equals is called on it; the stored uid may be
		// anything SharepreferenceUtil returns.
		if (infos.get(position).getUid()
				.equals(SharepreferenceUtil.getDate(mContext, "uid", "hoadmin"))) {
			holder.iv_delete.setVisibility(View.VISIBLE);
		} else {
			// Rows are recycled, so the icon must be hidden explicitly or a row reused from one's
			// own reply would keep it visible. GONE also frees its space.
			holder.iv_delete.setVisibility(View.GONE);
		}
		// The listener is attached on every row, but a hidden icon cannot be tapped, so only the
		// user's own replies can start a delete.
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteComment(selectId);
			}
		});
		return convertView;
	}

	/**
	 * The index is resolved against infos when the tap happens, so infos must still hold the same
	 * reply at that position. The request sends this reply's rid and uid as POST parameters.
	 */
	private void deleteComment(int select) {
		String url = FlowConsts.zhxq_delreply;
		HttpHelper.getInstances(mContext).send(
				url,
				HttpHelper.initParams(mContext, new String[][] {
						{ "rid", infos.get(select).getRid() },
						{ "uid", infos.get(select).getUid() } }),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						// The dialog opens before the request. Each outcome below must close it:
						// failure closes it directly, and success closes it before parsing.
						LoadingDailog.showLoading(mContext, "提交中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						try {
							// On success the context is cast to LlqzRdystDetailActivity. Its comment
							// list is cleared and startNumber is reset to 1, so getComment()
							// reloads from the first page rather than appending to stale rows.
							JSONObject json = new JSONObject(result.getResult());
							String state_en = json.getString("state");
							String msg = json.getString("msg");
							// Only a state of exactly "0" counts as success. Any other state shows
							// the server's msg text, and the list is left untouched.
							if (!"0".equals(state_en)) {
								Toast.makeText(mContext, msg,
										Toast.LENGTH_SHORT).show();
							} else {
								// 回到详情界面，在重新加载一次
								// 将信息列表清空
								Toast.makeText(mContext, "删除成功",
										Toast.LENGTH_SHORT).show();
								((LlqzRdystDetailActivity) mContext).commentlist
										.clear();
								((LlqzRdystDetailActivity) mContext).startNumber = 1;
								((LlqzRdystDetailActivity) mContext).getComment();
							}
						} catch (JSONException e) {
							// A malformed body is only printed; the user gets no message and the
							// list stays as it was.
							e.printStackTrace();
						}
					}
				});
	}

	static class ViewHolder {
		private TextView tv_name;
		private TextView tv_comment;
		private ImageView iv_delete;
	}
}
