/*
 * Shows the click records for one event, fetched from the server by event id. onCreate reads the
 * id from the launching intent and binds an adapter to the static list pllist. It then clears that
 * list and posts one request. The success callback appends the parsed records to the same list and
 * tells the adapter to redraw, so the list is the only data store the adapter and the request
 * share. Returning from another activity repeats the clear-and-request cycle.
 */
package norrira.com.cn.hopsca.activity.rmht;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.adapter.LlqzHdzjlUserAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.HdzjlUser;
import norrira.com.cn.hopsca.bean.HdzjlUserResult;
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
 * 
 * 类描述：活动点击记录页面
 */
public class LlqzHdzjlUserActivity extends ActivityFrame implements XListView.IXListViewListener,AlertDialogPopupWindow.OnActionSheetSelected {

	private int startNumber = 1;
	private XListView listview;
	/**
	 * Public static, so the list outlives any single instance of this activity; each load clears
	 * it first, otherwise records from an earlier load would stay ahead of the new ones.
	 */
	public static List<HdzjlUser> pllist = new ArrayList<HdzjlUser>();
	private LlqzHdzjlUserAdapter adapter;
	
	
	// 链接跳转的请求码
	private final int ADD_RMHT_REQUEST = 1;
	private LinearLayout ll_right_operation;
	private String type = "";
	/**
	 * Event id sent as EventCallId; it stays "0" when the intent carries no "eid" extra.
	 */
	private String eid = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_llqz);
		
		AppendTitleBody1();
		SetTopBarTitle("活动详情");
		// receiveIntentData and initView must come before initData, because the request reads eid
		// and its callback uses listview and adapter.
		receiveIntentData();
		initView();
		initListener();
		initData();
	}

	/**
	 * 数据传递
	 */
	private void receiveIntentData() {
		if(getIntent().getStringExtra("eid")!=null){
			eid = getIntent().getStringExtra("eid");
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		listview = (XListView) findViewById(R.id.listview);
		// Both pull gestures are switched off, so the list holds just the single full load.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this);
		adapter = new LlqzHdzjlUserAdapter(LlqzHdzjlUserActivity.this, pllist);
		listview.setAdapter(adapter);
	}

	/**
	 * 初始化按钮监听
	 */
	private void initListener() {
		
		
	}


	
	
	/**
	 * 下载数据
	 */
	private void initData() {
		showLoading("玩命加载中...");
		pllist.clear();
		GetUserEventCallReplyList();
	}




	/**
	 * 获取活动点击记录接口
	 */
	private void GetUserEventCallReplyList() {
		/**
		 * 0	请求接口	LoginKey 	是	String	用户令牌 		
			1	请求接口	EventCallId  	是	U32	活动ID
		 */
		
		HttpHelper.getInstances(this).send(FlowConsts.sp_zhxq_GetUserEventCallReg, 
				HttpHelper.initParams(LlqzHdzjlUserActivity.this,new String[][]{
						{"EventCallId", eid+""}
				}), 
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

			
					/*请求开始前的操作*/
					@Override
					public void onStart() {
						super.onStart();
					};
					
					@Override
					public void onFailure(Throwable t, String errMsg) {
						super.onFailure(t, errMsg);
						// Both loading indicators are hidden because either may be showing:
						// showLoading from initData or onActivityResult, or LoadingDailog from the
						// result-code branches.
						hideLoading();
						LoadingDailog.hideLoading();
					}
					
					@Override
					public void onSuccess(NorriRaAjaxResult arg0) {
						hideLoading();
						LoadingDailog.hideLoading();
						if(listview.getVisibility()==View.GONE){
							listview.setVisibility(View.VISIBLE);
						}
						// Parses the body with Gson into HdzjlUserResult; a null result ends the
						// callback quietly and leaves the list as cleared.
						HdzjlUserResult result = arg0.read(HdzjlUserResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (result == null) {
							return;
						}
						// result has been checked for null before its state is read.
						if ("Y".equals(result.getState())) {
							if (result != null) {
								// Appends rather than replaces, relying on the clear done before
								// the request was sent.
								pllist.addAll(result.getInfo());
								System.out.println("rmhtlist------>" + pllist.size());
								refreshXListview();
							}
						}else{
							// Any state other than "Y" shows the server's message and leaves the
							// list unchanged.
							showCrouton(result.getMsg());
						}
						
					}
				});
	}

	/**
	 * 新的热门话题刷新列表
	 */
	private void refreshXListview() {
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		showLoading("玩命加载中...");
		// Runs on every return, whatever the request or result code; with RESULT_OK and request
		// code 1 or 2, the branch below clears and requests a second time.
		pllist.clear();
		GetUserEventCallReplyList();
		if (resultCode == RESULT_OK) {

			if (requestCode == ADD_RMHT_REQUEST) {
				startNumber = 1;
				pllist.clear();
				System.out.println("清除rmhtlist----->" + pllist.size());
				LoadingDailog.showLoading(LlqzHdzjlUserActivity.this, "玩命加载中...");
				GetUserEventCallReplyList();

			} else if (requestCode == 2) {
				startNumber = 1;
				pllist.clear();
				LoadingDailog.showLoading(LlqzHdzjlUserActivity.this, "玩命加载中...");
				GetUserEventCallReplyList();
			}

		}
	}

	@Override
	public void onClick(int whichButton) {

	}

}
