/*
 * Pages through WyfcInfo items for a given type and gid into an XListView, 10 per page. initData
 * shows a loading dialog and fetches page startNumber. Each response with state "0" stores
 * totalnum, appends its items and notifies WyfcAdapter, which shares wyfclist. A pull-up waits two
 * seconds, then either reports that everything is loaded or increments startNumber and fetches the
 * next page. startActivity(int, Class) hands the chosen item and the type to another activity.
 */
package norrira.com.cn.hopsca.activity.wdj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.adapter.WyfcAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.WyfcInfo;
import norrira.com.cn.hopsca.bean.WyfcInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.xlistview.XListView;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;
import java.util.List;

public class YzxzActivity extends ActivityFrame implements XListView.IXListViewListener{
	private XListView listview;
	private WyfcAdapter adapter;
	
	private List<WyfcInfo> wyfclist = new ArrayList<WyfcInfo>();
	private int startNumber = 1;
	/**
	 * The server's total, kept as text and compared with the list size as a string; it starts at
	 * "0".
	 */
	private String totalNumber ="0";
	/**
	 * Stays empty when no "type" extra is given; then no title is set and an empty type is sent.
	 */
	private String type ="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppendMainBody(R.layout.zhxq_wdj_wyfc);
		AppendTitleBody1();
		receiveIntentData();
		initView();
		initData();
	}

	private void receiveIntentData() {
		if (getIntent().getStringExtra("type") != null) {
			type = getIntent().getStringExtra("type");
			if(type.equals("1")){
				SetTopBarTitle(getResources().getString(R.string.zhxq_wdj_wycf));
			}else if(type.equals("2")){
				SetTopBarTitle(getResources().getString(R.string.zhxq_wdj_ywxz));
			}
		}
	}

	private void initView() {
		listview = (XListView) findViewById(R.id.listview);
		// Only pull-up loading is enabled, which is why onRefresh can stay empty.
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this);
		adapter = new WyfcAdapter(this, wyfclist);
		listview.setAdapter(adapter);
	}

	private void initData() {
		showLoading("玩命加载中...");
		getWyfc();

	}

	private void getWyfc() {
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_wy_fengcai,
						HttpHelper.initParams(this, new String[][] { 
								{"type",type},
								{ "gid", SharepreferenceUtil.getDate(this, "gid","hoadmin") },
								{"pageid",String.valueOf(startNumber)},
								{"pagenum","10"}}),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								hideLoading();
								showCrouton(getResources().getString(
										R.string.app_net_error));
							}

							@Override
							public void onSuccess(NorriRaAjaxResult result) {
								hideLoading();
								// Shows the list if the layout started it as GONE.
								if(listview.getVisibility() == View.GONE){
							     listview.setVisibility(View.VISIBLE);
								}
								WyfcInfoResult wyfcInfoResult = result.read(
										WyfcInfoResult.class,
										NorriRaAjaxResult.ParseType.GSON);
								// 后台返回值判断
								if (!"0".equals(wyfcInfoResult.getState())) {
									showCrouton(wyfcInfoResult.getMsg());
								} else {
								    if (wyfcInfoResult != null) {
								    	// Pages are appended in arrival order, so the adapter
								    	// shows every page fetched so far.
								    	totalNumber = wyfcInfoResult.getTotalnum();
								    	wyfclist.addAll(wyfcInfoResult.getInfo());
										System.out.println("wyfclist------>"
												+ wyfclist.size());
										refreshXListview();
									}
								}
							}
						});
	}
	private void refreshXListview() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * position must be a valid index into wyfclist; the extras use the same "wyfcinfo" and "type"
	 * keys that WyfcDetailActivity reads.
	 */
	public void startActivity(int position, Class<?> cls) {
		Intent intent = new Intent(YzxzActivity.this, cls);
		intent.putExtra("wyfcinfo",
				wyfclist.get(position));
		intent.putExtra("type",type);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// 延迟加载
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Trace: with totalnum "23", after pages 1 to 3 the list holds 23 items and
				// matches, so no request is sent; with 20 items, startNumber goes from 2 to 3 and
				// page 3 is requested.
				if (totalNumber!=null&&totalNumber.equals(String.valueOf(wyfclist.size()))) {
					showCrouton("数据已加载完");
					onLoad();
				}else {
					startNumber++;
					getWyfc();
				   // onLoad runs right after the request is sent, so the footer stops before the
				   // new page arrives.
				   onLoad();
				}	
			}
		}, 2000);
	}
	
	/**
	 * Stops both the refresh and load-more indicators and sets the refresh-time label.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}
}
