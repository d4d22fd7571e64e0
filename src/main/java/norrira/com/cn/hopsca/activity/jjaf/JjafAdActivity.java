/*
 * Shows a swipeable banner built from three local images and three image buttons: one opens
 * JjafActivity, one opens MyWebViewActivity on a shop page under FlowConsts.SERVICE, and one posts
 * to the zhxq_getrtsp endpoint. A successful reply opens JjafShowActivity with the first RtspInfo
 * entry. isLoading keeps a second request from starting while one is pending. isDestroy lets the
 * success callback stop once the activity has been destroyed.
 */
package norrira.com.cn.hopsca.activity.jjaf;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.adapter.AdImageAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.RtspInfo;
import norrira.com.cn.hopsca.bean.RtspInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.viewflow.CircleFlowIndicator;
import norrira.com.cn.hopsca.widget.viewflow.ViewFlow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.List;

/**
 * 监控安防
 */
public class JjafAdActivity extends ActivityFrame {

	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	private ImageView iv_jrjtaq;
	private ImageView iv_jtaqys;
	private ImageView iv_gm;
	/** 是否正在加载 */
	private boolean isLoading = false;
	/** 界面是否销毁 */
	private boolean isDestroy = false;
	

	/**
	 * Banner images in page order. AdImageAdapter receives this array, and the side buffer below
	 * is sized to its three entries.
	 */
	private int[] resId = new int[] { R.drawable.jtaq_ad_1,
			R.drawable.jtaq_ad_2,
			R.drawable.jtaq_ad_3 };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AppendMainBody must inflate the layout before initView looks up views. initView must run
		// before initListener and initAdapter, which dereference those views.
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_jjaf_ad);
		initView();
		initListener();
		initAdapter();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set so that a success reply arriving after destruction hides the loading dialog but does
		// not start an activity or show a message.
		isDestroy=true;
		if (viewFlow!=null) {
			viewFlow.destroyDrawingCache();
		}
	}

	private void initView() {
		viewFlow = (ViewFlow) findViewById(R.id.guide);
		indic = (CircleFlowIndicator) findViewById(R.id.guide_dot);
		iv_jrjtaq = (ImageView) findViewById(R.id.iv_jrjtaq);
		iv_jtaqys = (ImageView) findViewById(R.id.iv_jtaqys);
		iv_gm = (ImageView) findViewById(R.id.iv_gm);
	}

	private void initAdapter() {
		// A side buffer of 3 equals the number of entries in resId.
		viewFlow.setmSideBuffer(3);
		viewFlow.setAdapter(new AdImageAdapter(this, resId));
		viewFlow.setFlowIndicator(indic);
	}
	
	private void initListener() {
		iv_jrjtaq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenActivity(JjafActivity.class);
			}
		});
		
		iv_jtaqys.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getRtspInfo();
			}
		});
		
		iv_gm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent2=new Intent(JjafAdActivity.this,MyWebViewActivity.class);
				intent2.putExtra("url", FlowConsts.SERVICE + "shop/view_shop.htm");
				startActivity(intent2);
			}
		});
	}

	private void initData() {
		SetTopBarTitle("家庭安全");
	}
	
	/**
	 * 家庭安防安卓手机端接口
	 */
	private void getRtspInfo() {
		// While a request is pending, another tap only shows the loading dialog again and sends
		// nothing.
		if (isLoading) {
			LoadingDailog.showLoading(this, "请求中");
			return;
		}
		// A null extra-parameter array means no key/value pairs are added beyond whatever
		// initParams adds itself.
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this, null);
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_getrtsp, norriRaAjaxParams,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(JjafAdActivity.this, "请求中");
						// Cleared again in both onSuccess and onFailure, so a finished request of
						// either kind re-enables the button.
						isLoading = true;
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						// The dialog and flag are reset before the isDestroy check, so they are
						// reset even when the rest of the handling is skipped.
						LoadingDailog.hideLoading();
						isLoading = false;
						if (isDestroy) {
							return;
						}
						// Default text for a null response, an unparsable body or an empty state.
						// A non-"0" state replaces it with the server's msg when that is
						// non-empty. For example, state "1" with msg "" still shows this default.
						String msg = "获取视频地址失败！";
						if (response == null) {
							showCrouton(msg);
							return;
						}
						RtspInfoResult rtspInfoResult = response.read(
								RtspInfoResult.class,
								NorriRaAjaxResult.ParseType.GSON);
						if (rtspInfoResult == null) {
							showCrouton(msg);
							return;
						}
						String state = rtspInfoResult.getState();
						if (TextUtils.isEmpty(state)) {
							showCrouton(msg);
							return;
						}
						// Only "0", compared case-insensitively, counts as success.
						if (!state.equalsIgnoreCase("0")) {
							if (!TextUtils.isEmpty(rtspInfoResult.getMsg())) {
								msg = rtspInfoResult.getMsg();
							}
							showCrouton(msg);
							return;
						}
						List<RtspInfo> lists=rtspInfoResult.getInfo();
						// Only the first list entry is used. If its rtsp is empty, nothing is
						// opened and no message is shown.
						if (lists!=null && lists.size()>0 &&lists.get(0)!=null) {
							RtspInfo rtspInfo=lists.get(0);
							if (!TextUtils.isEmpty(rtspInfo.getRtsp())) {
								Intent intent = new Intent(JjafAdActivity.this,JjafShowActivity.class);
								intent.putExtra("rtspinfo", rtspInfo);
								startActivity(intent);
							}
						}else {
							showCrouton("暂无视频地址！");
						}
					}
					
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// Unlike onSuccess, this path does not check isDestroy before showing the
						// message.
						isLoading = false;
						if (TextUtils.isEmpty(strMsg)) {
							strMsg = "获取视频地址失败！";
						}
						LoadingDailog.hideLoading();
						showCrouton(strMsg);
					}
				});
	}
	
}
