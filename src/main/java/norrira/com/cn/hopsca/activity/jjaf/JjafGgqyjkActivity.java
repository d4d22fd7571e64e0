/*
 * Shows a list of public-area camera feeds and plays the one the user taps. initData posts the
 * stored gid and uid to the list endpoint and fills the adapter. A tap may first raise a
 * data-usage warning sheet, then checks the item's open flag, and SearchVideo fetches the stream
 * address and starts VideoPlayActivity. The tapped row is saved in qyjkparent and qyjkposition so
 * the sheet callback onClick can resume it. The query sheet in the top bar opens four related
 * screens, but only after getlogin confirms a stored uid and gid.
 */
package norrira.com.cn.hopsca.activity.jjaf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.VideoPlayActivity;
import norrira.com.cn.hopsca.adapter.VideoPublicAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.RtspPublicInfoResult;
import norrira.com.cn.hopsca.bean.VideoPlayInfoResult;
import norrira.com.cn.hopsca.bean.VideoPublicInfo;
import norrira.com.cn.hopsca.bean.VideoPublicInfoResult;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.NetUtil;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.QuerySheet;
import norrira.com.cn.hopsca.widget.jazzylistview.JazzyListView;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;

/**
 * 公共区域监控
 */
public class JjafGgqyjkActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {
    private RelativeLayout rl_topbar;
    private ImageView iv_query;
    private LinearLayout ll_query;
    private JazzyListView listviewggqyjk;//公共区域监控列表
    private VideoPublicAdapter videoPublicAdapter;
    /**
     * Row list and index of the last tapped item; onClick reads them for button 1, and qyjkparent
     * stays null until a row has been tapped.
     */
    AdapterView<?> qyjkparent;
    int qyjkposition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar and body layout must be appended before initView, because findViewById
        // only finds views already attached.
        AppendTitleBody16();
        AppendMainBody(R.layout.zhxq_jjaf_ggyqjk);
        SetTopBarTitle(getString(R.string.zhxq_jjaf_ggqyjk));
        // Views are looked up before listeners are bound, and data is loaded last, once the list
        // exists to receive the adapter.
        initView();
        initListener();
        initData();
    }
 
    private void initView() {
    	ll_query=(LinearLayout)findViewById(R.id.ll_query);
        iv_query=(ImageView)findViewById(R.id.iv_query);
    	rl_topbar=(RelativeLayout)findViewById(R.id.rl_topbar);
    	listviewggqyjk=(JazzyListView)findViewById(R.id.listviewggqyjk);
    }

    private void initListener() {
    	listviewggqyjk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				qyjkparent=parent;
				qyjkposition=position;
				// The preference key is "is_show_netdialog" joined with the stored uid, so each
				// user keeps a separate choice; for uid "42" the key read is
				// "is_show_netdialog42".
				String is_show_netdialog = SharepreferenceUtil.getDate(JjafGgqyjkActivity.this, "is_show_netdialog"+SharepreferenceUtil.getDate(JjafGgqyjkActivity.this, "uid", "hoadmin"), "hoadmin");
				// The warning is skipped when the preference is "N" or the network state is
				// exactly 1; any other state raises the sheet and defers playback to onClick.
				if(!is_show_netdialog.equals("N") && NetUtil.getNetworkState(JjafGgqyjkActivity.this)!=1){
					AlertDialogPopupWindow.showSheet(JjafGgqyjkActivity.this,JjafGgqyjkActivity.this,"当前处于2G/3G网络，继续观看监控视频将消耗流量",1,true);
				}else{
					// Only an open flag equal to "Y", ignoring case, allows playback; any other
					// value shows the ordering notice instead.
					if (!((VideoPublicInfo) parent.getItemAtPosition(position)).getFlagOpen().equalsIgnoreCase("Y")) {
						 showCrouton("此路口需订购才可观看，订购流程仍在建设中，敬请期待");
					 } else {
					     SearchVideo(((VideoPublicInfo) parent.getItemAtPosition(position)).getPublicVideoId());
				     }
				}
			}
		});
    	ll_query.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				// The sheet is anchored to the top bar, and buttons 1 to 4 open their screens only
 				// when getlogin returns true; other numbers do nothing.
 				PopupWindow popupWindow=QuerySheet.showSheet(JjafGgqyjkActivity.this, rl_topbar, new QuerySheet.OnActionSheetSelected() {
 					@Override
 					public void onClick(int whichButton) {
 						if(getlogin()){
						if (whichButton == 1) {
							OpenActivity(JjafVideosActivity.class);
						} else if (whichButton == 2) {
							OpenActivity(JjafPjjlActivity.class);
						}else if (whichButton == 3) {
							OpenActivity(JjafSnapActivity.class);
						}else if (whichButton == 4) {
							OpenActivity(JjafAlarmActivity.class);
						}	
 						}
 						}},null);
 		        // Dismissing the sheet restores the normal query icon, undoing the highlight set
 		        // just below.
 		        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						iv_query.setImageDrawable(getResources().getDrawable(R.drawable.compose_querybutton_background));
					}
				});
 		        // The icon is highlighted only if showSheet left the popup visible.
 		        if(popupWindow.isShowing()){
 		        	iv_query.setImageDrawable(getResources().getDrawable(R.drawable.compose_querybutton_background_highlighted));
 		        }else{
 		        	iv_query.setImageDrawable(getResources().getDrawable(R.drawable.compose_querybutton_background));
 		        }
 			}
 		});
    }

    private void initData() {
    	// The adapter starts with an empty list so the ListView has an adapter before the
    	// asynchronous request returns.
    	videoPublicAdapter=new VideoPublicAdapter(this, new ArrayList<VideoPublicInfo>());
    	listviewggqyjk.setAdapter(videoPublicAdapter);
    	getpublicVideoList();
    }
    
    //公共视频监控列表查询 
    private void getpublicVideoList() {
 		   String account = SharepreferenceUtil.getDate(this, "remember_account", "hoadmin");
 		   String gid = SharepreferenceUtil.getDate(this, "gid", "hoadmin");
 		   String uid = SharepreferenceUtil.getDate(this, "uid", "hoadmin");
 		   // A loading indicator covers the request from onStart until onFailure or onSuccess
 		   // hides it.
 		   HttpHelper.getInstances(this).send(FlowConsts.zhxq_get_pubvideolist,
 				   HttpHelper.initParams(this, new String[][] {{"gid",gid},{"uid",uid}}),
 				   NorriRaAjaxHttp.HttpWayMode.POST,
 				   new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
 		        @Override
 		        public void onStart() {
 		            super.onStart();
 		            showLoading("玩命加载中...");
 		        }
 		        @Override
 		        public void onFailure(Throwable t, String strMsg) {
 		        	super.onFailure(t, strMsg);
 		            hideLoading();
 		            // On a network failure the list is cleared rather than left with stale rows.
 		            videoPublicAdapter.setInfo(new ArrayList<VideoPublicInfo>());
 		        }
 		        @Override
 		        public void onSuccess(NorriRaAjaxResult result) {
 		            hideLoading();
 		            VideoPublicInfoResult videoPublicInfoResult = result.read(VideoPublicInfoResult.class,NorriRaAjaxResult.ParseType.GSON);
 		    		// State "0" means success; any other state, including a null one, shows the
 		    		// server message and empties the list.
 		    		if(!"0".equals(videoPublicInfoResult.getState())){
 		    			showCrouton(videoPublicInfoResult.getMsg());
 		    			videoPublicAdapter.setInfo(new ArrayList<VideoPublicInfo>());
 		    		}else{
 		    			videoPublicAdapter.setInfo(videoPublicInfoResult.getInfo());
 		    		}
 		        }
 		    });
 	}
    
	/**
	 * Posts the camera id, and on state "0" copies the ad info, RTSP address and name into a
	 * VideoPlayInfoResult passed under the "videoplayinfo" extra; other states only show the
	 * server message.
	 */
	public void SearchVideo(String vid) {
		   HttpHelper.getInstances(this).send(FlowConsts.zhxq_get_rtspaddr2,
				   HttpHelper.initParams(this, new String[][] {{"vid",vid}}),
				   NorriRaAjaxHttp.HttpWayMode.POST,
				   new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
		        @Override
		        public void onStart() {
		            super.onStart();
		            // The static LoadingDailog is used here instead of showLoading, so it is
		            // hidden through the same class in both callbacks.
		            LoadingDailog.showLoading(JjafGgqyjkActivity.this,"玩命加载中...");
		        }
		        @Override
		        public void onFailure(Throwable t, String strMsg) {
		        	super.onFailure(t, strMsg);
		            LoadingDailog.hideLoading();
		        }
		        @Override
		        public void onSuccess(NorriRaAjaxResult result) {
		            LoadingDailog.hideLoading();
		            RtspPublicInfoResult videoPublicInfoResult = result.read(RtspPublicInfoResult.class,NorriRaAjaxResult.ParseType.GSON);
		    		if(!"0".equals(videoPublicInfoResult.getState())){
		    			showCrouton(videoPublicInfoResult.getMsg());
		    		}else{
		    			VideoPlayInfoResult videoPlayInfoResult=new VideoPlayInfoResult();
		    			videoPlayInfoResult.setAdinfo(videoPublicInfoResult.getAdInfo());
		    			videoPlayInfoResult.setCamerartsp(videoPublicInfoResult.getRtspaddr());
		    			videoPlayInfoResult.setVideoname(videoPublicInfoResult.getName());
						Intent intent = new Intent(JjafGgqyjkActivity.this, VideoPlayActivity.class);
						intent.putExtra("videoplayinfo", videoPlayInfoResult);
						startActivity(intent);
		    		}
		        }
		    });
	}
	
	/**
	 * Returns true only when uid is non-empty and gid, after trimming, is neither empty nor the
	 * text "null"; otherwise it raises a login sheet (4) or a join-community sheet (3).
	 */
	private boolean getlogin(){
		boolean islogin=false;
		if(SharepreferenceUtil.getDate(JjafGgqyjkActivity.this, "uid", "hoadmin").equals("")){
 			AlertDialogPopupWindow.showSheet(this,this, "您还没有登录，是否现在登录", 4);
 		}else{
 			if(SharepreferenceUtil.getDate(JjafGgqyjkActivity.this, "gid", "hoadmin").trim().equals("") 
 					|| SharepreferenceUtil.getDate(JjafGgqyjkActivity.this, "gid", "hoadmin").trim().equals("null")){
 				AlertDialogPopupWindow.showSheet(this,this, "您现在还没有加入您所在的小区，是否现在加入", 3);
 			}else{
 				islogin=true;
 			} 
 		}
		return islogin;
	}

	@Override
	public void onClick(int whichButton){
		if(whichButton == 1){
			// Repeats the open-flag check from the item click, using the row saved before the
			// warning sheet was shown.
			if (!((VideoPublicInfo) qyjkparent.getItemAtPosition(qyjkposition)).getFlagOpen().equalsIgnoreCase("Y")) {
				 showCrouton("此路口需订购才可观看，订购流程仍在建设中，敬请期待");
			 } else {
			     SearchVideo(((VideoPublicInfo) qyjkparent.getItemAtPosition(qyjkposition)).getPublicVideoId());
		     }
		}else if (whichButton == 3) {  
			// Community selection opens with fixed city and district ids and names as its starting
			// values.
			Intent intent = new Intent(this, SelectXqActivity.class);
			intent.putExtra("cid", "1");
			intent.putExtra("cname", "长沙市");
			intent.putExtra("aid", "1");
			intent.putExtra("aname", "天心区");
			startActivityForResult(intent, REGISTER_CODE);
		}else if (whichButton == 4) {
			OpenActivityForResult(LoginActivity.class, REGISTER_CODE);
		}
	}
	
	/**
	 * Request code used for both the community-selection and login screens.
	 */
	private final int REGISTER_CODE = 3;
}
