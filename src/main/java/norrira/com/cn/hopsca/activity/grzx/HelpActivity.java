/*
 * Shows a server-supplied list of help topics and opens the tapped topic's URL in
 * MyWebViewActivity. onCreate builds the screen, finds the list view, attaches the click listener,
 * installs an adapter holding an empty list, then posts the help request. The request callback
 * swaps the adapter's list: the server list when the reply state is "Y", and an empty list
 * otherwise or on failure. The parsed reply is kept in helpInfoResult, which the click listener
 * also reads.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.Help;
import norrira.com.cn.hopsca.bean.HelpInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.widget.jazzylistview.JazzyListView;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:使用帮助
 * 
 */
public class HelpActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {
	private JazzyListView listviewggqyjk;
	private HelpAdapter adapter;
	/**
	 * Last parsed server reply. The click listener reads the tapped row's URL from its info list,
	 * so positions line up with the adapter only when this same list was handed to it.
	 */
	private HelpInfoResult helpInfoResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_jjaf_ggyqjk);
		SetTopBarTitle("使用帮助");
		// initView must run first, since both initListener and initData use the list view it looks
		// up.
		initView();
		initListener();
		initData();
	}

	private void initView() {

		listviewggqyjk = (JazzyListView) findViewById(R.id.listviewggqyjk);
	}

	private void initListener() {
		listviewggqyjk.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				Intent intent=new Intent(HelpActivity.this,MyWebViewActivity.class);
				// Looks up the row by position in the parsed reply rather than in the adapter, and
				// passes its help URL under the "url" extra key.
				intent.putExtra("url", helpInfoResult.getInfo().get(position).getHelpUrl());
				startActivity(intent);
			}
		});
	}

	private void initData() {
		// Starts with an empty list so getCount returns 0 until the reply arrives, instead of
		// dereferencing a null list.
		adapter = new HelpAdapter(HelpActivity.this, new ArrayList<Help>());
		listviewggqyjk.setAdapter(adapter);
		getpublicVideoList();

	}

	/**
	 * 获取数据
	 */
	private void getpublicVideoList() {
		// Posts the help request with no extra parameters, since an empty String[0][] array goes
		// to HttpHelper.initParams.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_GetHelp, HttpHelper.initParams(this, new String[0][]), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult arg0) {
						helpInfoResult = arg0.read(HelpInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						// A state of "Y" marks success. Because the comparison is called on the
						// literal, a null state falls into the else branch instead of throwing.
						if ("Y".equals(helpInfoResult.getState())) {
							adapter.setInfo(helpInfoResult.getInfo());
						} else {
							showCrouton(helpInfoResult.getMsg());
							ArrayList<Help> list=new ArrayList<Help>();
							// Empties the list so no earlier rows stay on screen next to the
							// message.
							adapter.setInfo(list);
						}

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// On network failure the list is emptied and this method shows no message
						// of its own.
						ArrayList<Help> list=new ArrayList<Help>();
						adapter.setInfo(list);
					}
				});

	}

	@Override
	public void onClick(int whichButton) {

	}

	class HelpAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<Help> info = null;
		LayoutInflater inflater;

		public HelpAdapter(Context mContext, ArrayList<Help> list) {
			this.context = mContext;
			this.info = list;
			inflater = LayoutInflater.from(context);
		}

		public List<Help> getInfo() {
			return info;
		}

		/**
		 * Replaces the list reference rather than copying it, so the adapter shows the caller's
		 * list.
		 */
		public void setInfo(ArrayList<Help> info) {
			this.info = info;
			// Makes the list view ask for getCount and getView again against the new data.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return info.size();
		}

		@Override
		public Object getItem(int position) {
			return info.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Inflates a row and caches its TextView in a ViewHolder tag only for new rows.
			// Recycled rows reuse that holder and skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.zhxq_grzx_help_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_roadname = (TextView) convertView.findViewById(R.id.tv_roadname);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Rows show only the help name; the URL is used only by the click listener.
			viewHolder.tv_roadname.setText(info.get(position).getHelpName());

			return convertView;
		}

		class ViewHolder {
			private TextView tv_roadname;
		}

	}

}
