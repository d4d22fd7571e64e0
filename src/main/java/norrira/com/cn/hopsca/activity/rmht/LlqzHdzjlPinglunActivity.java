/*
 * Shows the replies to one event, named by the "eid" extra, in an XListView backed by the static
 * pllist. initData clears that list and requests a page of ten replies. A successful reply
 * replaces the list's contents and notifies the adapter. The top-right button opens
 * LlqzHdzjlPlActivity for the same event with request code 2, and each return to this screen
 * triggers a reload.
 */
package norrira.com.cn.hopsca.activity.rmht;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.adapter.LlqzHdzjlPinglunAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.HdzjlPinglun;
import norrira.com.cn.hopsca.bean.HdzjlPinglunResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.hopsca.widget.xlistview.XListView;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：活动评论列表界面
 *
 */
public class LlqzHdzjlPinglunActivity extends ActivityFrame implements
		XListView.IXListViewListener,AlertDialogPopupWindow.OnActionSheetSelected {
	/**
	 * Static, so every instance of this screen shares one list. The adapter is built on it, so
	 * changes to it show only after notifyDataSetChanged.
	 */
	public static List<HdzjlPinglun> pllist = new ArrayList<HdzjlPinglun>();
	private LlqzHdzjlPinglunAdapter adapter;
	private XListView listview;
	// 页码
	private int startNumber = 1;
	/**
	 * Matched in onActivityResult alongside code 2.
	 */
	private final int ADD_RMHT_REQUEST = 1;
	private String type = "";
	private LinearLayout ll_right_operation;
	private String eid = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置中间内容部分
		AppendMainBody(R.layout.zhxq_llqz);
		// 设置上方标题部分
		AppendTitleBody7();
		SetTopBarTitle("活动详情");
		// eid must be read before initData, because the request sends it.
		receiveIntentData();
		initView();
		initListener();
		initData();		
	}
	
	private void receiveIntentData() {
		if (getIntent().getStringExtra("eid") != null) {
			eid = getIntent().getStringExtra("eid");
		}
	}
	
	/**
	 * 描述：初始化界面显示
	 */
	private void initView() {
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		listview = (XListView) findViewById(R.id.listview);
		// Pulling up to load is enabled and pulling down to refresh is not.
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this);
		
		adapter = new LlqzHdzjlPinglunAdapter(LlqzHdzjlPinglunActivity.this, pllist);
		listview.setAdapter(adapter);
	}
	
	/**
	 * 描述：增加监听
	 */
	private void initListener() {
		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LlqzHdzjlPinglunActivity.this, LlqzHdzjlPlActivity.class);
				intent.putExtra("eid", eid);
				// Code 2 is matched in onActivityResult; a RESULT_OK from the posting screen leads
				// to a reload from page 1.
				startActivityForResult(intent, 2);
			}
		});
	}
	
	/**
	 * 描述：初始化数据，调用接口读取返回数据
	 */
	private void initData() {
		// Clearing first means a failed request leaves an empty list rather than stale rows.
		showLoading("玩命加载中...");
		pllist.clear();
		GetUserEventCallReplyList(); 
	}
	
	/**
	 * 获取活动评论列表
	 */
	private void GetUserEventCallReplyList() {
		// Sends EventCallId, the page startNumber and a page size of 10 through initParams.
		// startNumber is only ever set to 1 in this class, so page 1 is the one requested.
		HttpHelper.getInstances(this)
		.send(FlowConsts.zhxq_GetUserEventCallReplyList,
				HttpHelper.initParams(this, new String[][] {
						{ "EventCallId", eid+"" },{"CurrentPage",startNumber+""},{"PageSize","10"}}),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// Both loading indicators are hidden because initData shows one and
						// onActivityResult may also open LoadingDailog.
						hideLoading();
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						hideLoading();
						LoadingDailog.hideLoading();
						if (listview.getVisibility()==View.GONE) {
							listview.setVisibility(View.VISIBLE);
						}
						HdzjlPinglunResult result = ajaxResult.read(HdzjlPinglunResult.class, NorriRaAjaxResult.ParseType.GSON);
						// Here state "0" means success, unlike the "Y" the posting screens check.
						// A null parse result skips both branches, so nothing is shown and the
						// list is left unchanged.
						if(result!=null && !"0".equals(result.getState())){
							showCrouton(result.getMsg());
						}else{
							if(result!=null){		
								// Clearing again before addAll lets each reply replace the list
								// instead of appending to rows from another request.
								pllist.clear();
								pllist.addAll(result.getInfo());
								System.out.println("rmhtlist------>"+pllist.size());
								refreshXListview();
							}
						}
						
					}

				});

	}
	
	/**
	 * The adapter holds pllist, so this is what makes its new contents appear.
	 */
	private void refreshXListview() {	
		//绑定数据
		adapter.notifyDataSetChanged();
	}
 
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	@Override
	public void onClick(int which) {
	}
	
	/**
	 * 启动他的activity的返回调用
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload runs on every return, whatever the result. On RESULT_OK with code 1 or 2, the
		// page is reset to 1 and another request is sent with LoadingDailog shown.
		showLoading("玩命加载中...");
		pllist.clear();
		GetUserEventCallReplyList(); 
		if (resultCode == RESULT_OK) {
			if (requestCode == ADD_RMHT_REQUEST) {
				startNumber = 1;
				pllist.clear();
				System.out.println("清除rmhtlist----->"+pllist.size());
				LoadingDailog.showLoading(LlqzHdzjlPinglunActivity.this, "玩命加载中...");
				GetUserEventCallReplyList(); 
			} else if (requestCode == 2) {
				startNumber = 1;
				pllist.clear();
				LoadingDailog.showLoading(LlqzHdzjlPinglunActivity.this, "玩命加载中...");
				GetUserEventCallReplyList(); 
			}
		}
	}
}
