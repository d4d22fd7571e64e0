/*
 * Shows the user's notices and serves as the hub for the neighbourhood pages. onCreate binds five
 * entry views to their activities, builds a two-line adapter over the list field, then calls
 * getNotice() once to fill it. Tapping a row calls openNotice(), which shows the notice in a
 * dialog and, only for unread ones, asks the server to mark it read. On success the same TzzxInfo
 * object held in the list is flagged and the adapter refreshed, so that row turns gray. The list
 * is the adapter's backing store, so it is changed in place and never replaced.
 */
package norrira.com.cn.hopsca.activity.tzzx;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.rmht.LlqzHdzjlActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystAddActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystGdAddActivity;
import norrira.com.cn.hopsca.activity.rmht.LlqzRdystYbInfoActivity;
import norrira.com.cn.hopsca.adapter.TwoLineAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.TzzxInfo;
import norrira.com.cn.hopsca.bean.TzzxInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业通知：用户的通知列表，打开一条即设为已读；邻里圈各页面的入口
 */
public class TzzxActivity extends ActivityFrame {
	/**
	 * Backing list handed to the adapter; assigning a new list here would detach it from the
	 * ListView, hence final.
	 */
	private final List<TzzxInfo> list = new ArrayList<TzzxInfo>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_tzzx);
		AppendTitleBody1();
		SetTopBarTitle("物业通知");
		entry(R.id.tv_rdyst, LlqzRdystActivity.class);
		entry(R.id.tv_hdzjl, LlqzHdzjlActivity.class);
		entry(R.id.tv_rdyst_add, LlqzRdystAddActivity.class);
		entry(R.id.tv_rdyst_gd_add, LlqzRdystGdAddActivity.class);
		entry(R.id.tv_rdyst_yb_info, LlqzRdystYbInfoActivity.class);
		adapter = new TwoLineAdapter<TzzxInfo>(this, list) {
			@Override
			protected String text1(TzzxInfo info) {
				return info.getTitle();
			}

			@Override
			protected String text2(TzzxInfo info) {
				return info.getSendTime();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The colour is set on every bind because rows are recycled, and a reused view
				// would otherwise keep the previous item's colour. Titles flagged "Y" are gray;
				// any other flag value, including null, gives orange.
				convertView = super.getView(position, convertView, parent);
				((TextView) convertView.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(
						"Y".equals(list.get(position).getFlagRead()) ? R.color.gray : R.color.text_view_border_orange));
				return convertView;
			}
		};
		ListView lv_notice = (ListView) findViewById(R.id.lv_notice);
		lv_notice.setAdapter(adapter);
		lv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openNotice(list.get(position));
			}
		});
		getNotice();
	}

	/**
	 * Binds a view id so that a tap opens the given activity class.
	 */
	private void entry(int id, final Class<?> cls) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(cls);
			}
		});
	}

	private void getNotice() {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_GetUserNotic,
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						showLoading();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						hideLoading();
						showCrouton(getResources().getString(R.string.app_net_error));
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						hideLoading();
						TzzxInfoResult result = ajaxResult.read(TzzxInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						// Success is state "0". An empty info list only shows a prompt and leaves
						// any earlier rows in place; a non-empty one replaces the whole list.
						if (result == null || !"0".equals(result.getState())) {
							showCrouton(result == null ? "获取通知失败！" : result.getMsg());
						} else if (result.getInfo().isEmpty()) {
							showCrouton("暂无通知");
						} else {
							list.clear();
							list.addAll(result.getInfo());
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	private void openNotice(final TzzxInfo info) {
		// The dialog opens before the read check, so a notice that is already read can be reopened
		// without sending a request.
		new AlertDialog.Builder(this).setTitle(info.getTitle()).setMessage(info.getContent()).setPositiveButton("确定", null).show();
		if ("Y".equals(info.getFlagRead())) {
			return;
		}
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_SetReadUserNotic, HttpHelper.initParams(this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") }, { "NoticeId", info.getNoticeId() } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						try {
							// The response is parsed by hand, and only state "0" updates the local
							// flag, so a failed mark-read leaves the row orange and the next tap
							// tries again. A body with no state field throws JSONException, which
							// is only printed.
							if ("0".equals(new JSONObject(ajaxResult.getResult()).getString("state"))) {
								info.setFlagRead("Y");
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
