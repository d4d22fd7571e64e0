/*
 * Shows a paged list of event records split across three tabs, numbered 1 to 3, which share one
 * list and one adapter. onCreate builds the views, wires the listeners and loads page 1 of tab 1.
 * Tab buttons and the list's refresh callback go through getTzzxInfo, which replaces the list with
 * the first page. Scrolling to the end goes through getTzzxInfoOnLoadMore, which appends the next
 * page. Both POST uid, gid, the page number, a page size of 10 and the tab type to the same
 * endpoint, keep a loading flag and a page counter for each tab, and drop replies for a tab that
 * is no longer current.
 */
package norrira.com.cn.hopsca.activity.rmht;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.adapter.HdzjlAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.HdzjlInfo;
import norrira.com.cn.hopsca.bean.HdzjlInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.hopsca.widget.xlistview.XListView;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class LlqzHdzjlActivity extends ActivityFrame  implements AlertDialogPopupWindow.OnActionSheetSelected{
	/**
	 * Backing rows for the adapter. The same instance is handed to HdzjlAdapter and is never
	 * reassigned, so it is cleared or appended in place and then notifyDataSetChanged is called.
	 */
	private	List<HdzjlInfo> list = new ArrayList<HdzjlInfo>();
	private HdzjlAdapter adapter;
	private FinalBitmap finalBitmap;
	private XListView listview;
	private TextView txRight;
	
	private TextView btn_zxhd,btn_wbmd,btn_wfqd;
	
	private String msg;
	/**
	 * In-flight flags for each tab, set in onStart and cleared in the callbacks. While a tab's
	 * flag is true, neither loader sends a new request for that tab.
	 */
	private boolean zxhd_Loading=false,wbmd_Loading=false,wfqd_Loading=false;
	/**
	 * Last page shown for each tab. A first-page load resets it to 1, and load-more advances it
	 * only after a non-empty page arrives, so a failed or empty load-more asks for the same page
	 * next time.
	 */
	private int zxhd_pageid = 1,wbmd_pageid = 1,wfqd_pageid = 1;
	/**
	 * Set in onDestroy so that success callbacks arriving later leave the views alone.
	 */
	private boolean isDestroy = false;
	/**
	 * Id of the last tapped tab button, -1 until the first tap. So the first tap on the tab-1
	 * button reloads tab 1 even though initData already loaded it.
	 */
	private int selectId=-1;
	
	private int tz_type =1;//1最新活动 2我报名的活动 3我发起的活动
	/**
	 * The order matters: initView finds the list before initAdapter configures it, and
	 * initListener needs txRight, which initAdapter creates, before initData starts the first
	 * request.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_llqz_hdzjl);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_llqz_hdzjl));
		initView();
		initAdapter();
		initListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	private void initAdapter(){
		txRight=SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText("发起");
        txRight.setTextSize(12);
        
        adapter=new HdzjlAdapter(this, list);
		listview.setDivider(null);
		listview.setDividerHeight(0);
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(true);
		listview.setAdapter(adapter);
	} 
	private void initView() {
		finalBitmap = FinalBitmap.create(this); 
		btn_zxhd = (TextView) findViewById(R.id.btn_zxhd);
		btn_wbmd = (TextView) findViewById(R.id.btn_wbmd);
		btn_wfqd = (TextView) findViewById(R.id.btn_wfqd);
		listview = (XListView) findViewById(R.id.listview);
	}
	/**
	 * Returns true only when a uid is stored and gid is neither blank nor the literal text "null".
	 * Otherwise it shows a sheet with code 3 when the login is missing or code 2 when the group is
	 * missing.
	 */
	private boolean getlogin(){
		boolean isLogin=false;
		//判断是否登录
		if (SharepreferenceUtil.getDate(this, "uid","hoadmin").equals(""))
		{
			// 提示登录
			AlertDialogPopupWindow.showSheet(this, this,
					"您还没有登录，是否现在登录",3);

		}else if ((SharepreferenceUtil
				.getDate(this, "gid","hoadmin").trim().equals("")||SharepreferenceUtil
				.getDate(this, "gid","hoadmin").trim().equals("null")))
		{
			// 提示加入
			AlertDialogPopupWindow.showSheet(this, this,
					"您现在还没有加入您所在的小区，是否现在加入",2);

		}else {
			isLogin = true;
		}
		return isLogin;
	}
	
	private void initListener() {
		listview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getTzzxInfo(tz_type);
			}
			

			@Override
			public void onLoadMore() {
				getTzzxInfoOnLoadMore(); 
			}
		});
		
		txRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LlqzHdzjlActivity.this, LlqzHdzjlAddActivity.class);
				startActivity(intent);
			}
		});
		
		btn_zxhd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A repeat tap on the tab that is already selected only repaints the buttons and
				// sends no request.
				if(selectId!=R.id.btn_zxhd){
					getTzzxInfo(1);
				}
				selectId = arg0.getId();
				btn_zxhd.setBackgroundResource(R.drawable.zhxq_tzzx_wdtz_2);
				btn_wbmd.setBackgroundResource(R.color.transparent);
				btn_wfqd.setBackgroundResource(R.color.transparent);
			}
		});
		btn_wbmd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(selectId!=R.id.btn_wbmd){
					getTzzxInfo(2);
				}
				selectId = arg0.getId();
				btn_zxhd.setBackgroundResource(R.color.transparent);
				btn_wbmd.setBackgroundResource(R.drawable.zhxq_tzzx_wdtz_2);
				btn_wfqd.setBackgroundResource(R.color.transparent);
			}
		});
		btn_wfqd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(selectId!=R.id.btn_wfqd){
					getTzzxInfo(3);
				}
				selectId = arg0.getId();
				btn_zxhd.setBackgroundResource(R.color.transparent);
				btn_wbmd.setBackgroundResource(R.color.transparent);
				btn_wfqd.setBackgroundResource(R.drawable.zhxq_tzzx_wdtz_2);
			}
		});
	} 

	private void initData() {
		btn_zxhd.setBackgroundResource(R.drawable.zhxq_tzzx_wdtz_2);
		btn_wbmd.setBackgroundResource(R.color.transparent);
		btn_wfqd.setBackgroundResource(R.color.transparent);
		
		getTzzxInfo(1);
	}
	/**
	 * Any type other than 1 or 2 maps to the third tab's flag.
	 */
	public void setLoading(int tz_type, boolean b) {
		if(tz_type==1){
			this.zxhd_Loading=b;
		}else if(tz_type==2){
			this.wbmd_Loading=b;
		}else {
			this.wfqd_Loading=b;
		}
	}
	/**
	 * The instance tz_type is switched before sending, so a reply for a previously selected tab
	 * fails the match in onSuccess. The final local copy keeps the type this request belongs to.
	 */
	private void getTzzxInfo(int type) {
		this.tz_type = type;
		final int tz_type = type;
		// Skips sending when the target tab already has a request in flight; in that case only the
		// loading dialog is shown again.
		if (!(zxhd_Loading&&this.tz_type == 1) &&!(wbmd_Loading&&this.tz_type == 2) &&!(wfqd_Loading&&this.tz_type == 3)) {
			// zxhd_pageid is reset here for every type, before the branch below resets the
			// selected tab's own counter.
			zxhd_pageid = 1;int pageid = zxhd_pageid;
			if(this.tz_type ==1){
				btn_zxhd.setBackgroundResource(R.drawable.zhxq_tzzx_wdtz_2);
				btn_wbmd.setBackgroundResource(R.color.transparent);
				btn_wfqd.setBackgroundResource(R.color.transparent);
				zxhd_pageid = 1;pageid = zxhd_pageid;
			}else if(this.tz_type==2){
				btn_zxhd.setBackgroundResource(R.color.transparent);
				btn_wbmd.setBackgroundResource(R.drawable.zhxq_tzzx_wdtz_2);
				btn_wfqd.setBackgroundResource(R.color.transparent);
				wbmd_pageid = 1;pageid = wbmd_pageid;
			}else if(this.tz_type==3){
				btn_zxhd.setBackgroundResource(R.color.transparent);
				btn_wbmd.setBackgroundResource(R.color.transparent);
				btn_wfqd.setBackgroundResource(R.drawable.zhxq_tzzx_wdtz_2);
				wfqd_pageid = 1;pageid = wfqd_pageid;
			}
			// The page number is always 1 here, and the type sent is the newly selected tab.
			NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this, new String[][]{
					{"uid", SharepreferenceUtil.getDate(this, "uid","hoadmin")},
					{"gid", SharepreferenceUtil.getDate(this, "gid","hoadmin")},
					{"CurrentPage", String.valueOf(pageid)},
					{"PageSize", "10"},
					{"type", String.valueOf(this.tz_type)}
					});
			HttpHelper.getInstances(this).send(FlowConsts.zhxq_GetUserEventCall, norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
				@Override
				public void onStart() {
					super.onStart();
					// The callbacks use the type this request was sent for, so the flag they set
					// or clear belongs to that tab.
					setLoading(tz_type,true);
					LoadingDailog.showLoading(LlqzHdzjlActivity.this, "请求中");
				}	
				@Override
				public void onSuccess(NorriRaAjaxResult ajaxResult) {
					LoadingDailog.hideLoading();
					setLoading(tz_type,false);
					// Drops the reply when the activity is gone or the user has moved to another
					// tab since sending. For example, send for tab 2, switch to tab 3, and the
					// tab-2 rows are never shown.
					if (!isDestroy && tz_type == LlqzHdzjlActivity.this.tz_type) {
						msg = "没有更多最新活动！";
						if(tz_type==1){
							msg = "没有更多最新活动！";
						}else if(tz_type==2){
							msg = "没有更多我报名的活动！";
						}else
						if(tz_type==3){
							msg = "没有更多我发起的活动！";
						}else{
							msg = "没有更多最新活动！";
						}
						if (ajaxResult == null) {
							showCrouton(msg);
							return;
						}
						HdzjlInfoResult result = ajaxResult.read(HdzjlInfoResult.class,NorriRaAjaxResult.ParseType.GSON);
						if (result == null) {
							showCrouton(msg);
							return;
						}
						String state = result.getState();
						if (TextUtils.isEmpty(state)) {
							showCrouton(msg);
							return;
						}
						// Only state "0" counts as success. Any other state shows the server's msg
						// when it has one, else the default for the tab.
						if (!state.equalsIgnoreCase("0")) {
							if (!TextUtils.isEmpty(result.getMsg())) {
								msg = result.getMsg();
							}
							showCrouton(msg);
							return;
						}
						final List<HdzjlInfo> infos =result.getInfo();
						// An empty first page still falls through to list.clear(), so rows from
						// the previous tab are removed rather than left under the new tab.
						if (infos == null || infos.size() <= 0 || infos.get(0) == null) {
							if(tz_type==1){
								msg = "没有更多最新活动！";
							}else if(tz_type==2){
								msg = "没有更多我报名的活动！";
							}else
							if(tz_type==3){
								msg = "没有更多我发起的活动！";
							}else{
								msg = "没有更多最新活动！";
							}
							showCrouton(msg);
						}
						
						// Replaces rather than appends, because this path always loads page 1.
						list.clear();
						if (infos != null) {
							list.addAll(infos);
						}
						adapter.notifyDataSetChanged();
					}
				}
				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					if(TextUtils.isEmpty(strMsg)){
						msg = "没有更多公开通知！";
						if(tz_type==1){
							msg = "没有更多最新活动！";
						}else if(tz_type==2){
							msg = "没有更多我报名的活动！";
						}else
						if(tz_type==3){
							msg = "没有更多我发起的活动！";
						}else{
							msg = "没有更多最新活动！";
						}
					}
					LoadingDailog.hideLoading();
					showCrouton(TextUtils.isEmpty(strMsg) ? msg : strMsg);
					setLoading(tz_type,false);
				}
			});
		} else {
			LoadingDailog.showLoading(this, "请求中");
		}
	}

	/**
	 * Appends the next page of the current tab. No dialog is shown, and nothing happens when that
	 * tab already has a request in flight.
	 */
	private void getTzzxInfoOnLoadMore() {
		final int tz_type = this.tz_type;
		if (!(zxhd_Loading&&this.tz_type == 1) &&!(wbmd_Loading&&this.tz_type == 2) &&!(wfqd_Loading&&this.tz_type == 3)) {
			// Starts at 0 and stays 0 only for a type outside 1 to 3.
			int pageid = 0;
			if(this.tz_type ==1){
				pageid = zxhd_pageid+1;
			}else if(this.tz_type==2){
				pageid = wbmd_pageid+1;
			}else if(this.tz_type==3){
				pageid = wfqd_pageid+1;
			}
			// Example: with wbmd_pageid at 1 on tab 2, pid is 2, and wbmd_pageid becomes 2 only if
			// page 2 comes back with rows.
			final int pid = pageid;
			NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this, new String[][]{
					{"uid", SharepreferenceUtil.getDate(this, "uid","hoadmin")},
					{"gid", SharepreferenceUtil.getDate(this, "gid","hoadmin")},
					{"CurrentPage", String.valueOf(pid)},
					{"PageSize", "10"},
					{"type", String.valueOf(this.tz_type)}
					});
			HttpHelper.getInstances(this).send(FlowConsts.zhxq_GetUserEventCall, norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
				@Override
				public void onStart() {
					super.onStart();
					setLoading(tz_type,true);
				}
				@Override
				public void onSuccess(NorriRaAjaxResult ajaxResult) {
					LoadingDailog.hideLoading();
					setLoading(tz_type,false);
					if (!isDestroy) {
						// Stops the list's header and footer before the tab check, so they stop
						// even when the reply is discarded.
						stopLoadMore();
						if (tz_type != LlqzHdzjlActivity.this.tz_type) {
							return;
						}
						if (ajaxResult == null) {
							return;
						}
						HdzjlInfoResult result = ajaxResult.read(HdzjlInfoResult.class,NorriRaAjaxResult.ParseType.GSON);
						if (result == null) {
							return;
						}
						String state = result.getState();
						if (TextUtils.isEmpty(state)) {
							return;
						}
						// A non-zero state keeps the server msg for later but shows nothing.
						if (!state.equalsIgnoreCase("0")) {
							if (!TextUtils.isEmpty(result.getMsg())) {
								msg = result.getMsg();
							}
							return;
						}
						final List<HdzjlInfo> infos =result.getInfo();
						if (infos == null || infos.size() <= 0 || infos.get(0) == null) {
							// msg here is whatever an earlier request or a non-zero state left
							// behind, so the notice may name another tab.
							showCrouton(msg);
							return;
						}
						if(tz_type==1){
							zxhd_pageid    = pid;
						}else if(tz_type==2){
							wbmd_pageid    = pid;
						}else if(tz_type==3){
							wfqd_pageid    = pid;
						}
						// Appends after the page counter is committed, keeping the counter in step
						// with the rows on screen.
						list.addAll(infos);
						adapter.notifyDataSetChanged();
					}
				}
				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					if(TextUtils.isEmpty(strMsg)){
						msg = "没有更多公开通知！";
						if(tz_type==1){
							msg = "没有更多个人通知！";
						}
					}
					stopLoadMore();
					setLoading(tz_type,false);
					showCrouton(TextUtils.isEmpty(strMsg) ? msg : strMsg);
				}
			});
		}
	}

	/**
	 * Ends both the refresh and load-more animations and stamps the header time. It is called
	 * after every load-more reply.
	 */
	private void stopLoadMore() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	@Override
	public void onClick(int whichButton) {
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//=======================android push start==========================
	private void setTag(){
		String user_id = SharepreferenceUtil.getDate(LlqzHdzjlActivity.this, "remember_account","hoadmin");
		String gunitid = SharepreferenceUtil.getDate(LlqzHdzjlActivity.this, "gid","hoadmin");
		String tadd  = user_id;
		if(!ContextUtil.getTag(LlqzHdzjlActivity.this).equalsIgnoreCase(tadd)){
			delTag();
		}
		//保存新的tag
		ContextUtil.saveTag(LlqzHdzjlActivity.this, tadd);
		List<String> tags2 = ContextUtil.getTags(LlqzHdzjlActivity.this);
		if (tags2.size() > 0){
			LogMgr.showLog("tags.get(0)---------save----------->" + tags2.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(LlqzHdzjlActivity.this));
		}
	}
	/**
	 * Removes the locally stored tags from the push service; nothing is sent when none are stored.
	 */
	private void delTag(){
		List<String> tags1 = ContextUtil.getTags(LlqzHdzjlActivity.this);
		if (tags1.size() > 0){
			LogMgr.showLog("tags.get(0)----------del---------->" + tags1.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(LlqzHdzjlActivity.this));
		}
	}
	//=======================android push end==========================

}
