/*
 * Shows two tabs of camera lists: home devices fetched from the server and kept in the
 * MonitorManager singleton, and public cameras fetched into VideoPublicAdapter. onCreate builds
 * the views, wires the listeners, creates the home adapter over the manager's list, and then
 * initData registers a broadcast receiver, attaches both adapters and fetches the home list. A
 * successful home fetch loads the devices into the manager and starts device connections, whose
 * state callbacks post to the static ReflushHandler so the list redraws. Tapping an item may first
 * raise a mobile-data warning sheet; the sheet's onClick resumes the tap from the saved parent and
 * position. A home device is connected (asking for a password when needed) and opened in
 * JjafVideoActivity; a public camera's stream address is fetched and played in VideoPlayActivity.
 */
package norrira.com.cn.hopsca.activity.jjaf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.activity.csjt.VideoPlayActivity;
import norrira.com.cn.hopsca.adapter.JjafAdapter;
import norrira.com.cn.hopsca.adapter.VideoPublicAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.HttpUrlInfo;
import norrira.com.cn.hopsca.bean.HttpUrlInfoResult;
import norrira.com.cn.hopsca.bean.RtspPublicInfoResult;
import norrira.com.cn.hopsca.bean.VideoPlayInfoResult;
import norrira.com.cn.hopsca.bean.VideoPublicInfo;
import norrira.com.cn.hopsca.bean.VideoPublicInfoResult;
import norrira.com.cn.hopsca.bean.monitor.Monitor;
import norrira.com.cn.hopsca.bean.monitor.MonitorInfoResult;
import norrira.com.cn.hopsca.bus.MonitorManager;
import norrira.com.cn.hopsca.db.DbHelp;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.NetUtil;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.PwdResetDialog;
import norrira.com.cn.hopsca.widget.PwdResetDialog.DialogOnClickCallback;
import norrira.com.cn.hopsca.widget.PwdResetDialog.WaitTask;
import norrira.com.cn.hopsca.widget.fbutton.FButton;
import norrira.com.cn.hopsca.widget.jazzylistview.JazzyListView;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 家居安防
 *
 */
public class JjafActivity extends ActivityFrame  implements AlertDialogPopupWindow.OnActionSheetSelected{
  /**
   * Home-tab adapter, built in initAdapter over MonitorManager's video list; initVideoList, the
   * fetch callbacks and ReflushHandler all redraw through it.
   */
  private JjafAdapter adapter;
  private VideoPublicAdapter videoPublicAdapter;
  private Dialog dialog;
  /**
   * Becomes true after the first successful home fetch, so re-selecting the home tab only redraws
   * from the manager's list instead of asking the server again.
   */
  private boolean isHomeVideoLoad = false;
  private final int REGISTER_CODE = 3;
  
  private LinearLayout ll_right_operation;
  private TextView tv_right_operation;
  
  private FrameLayout fl_ggqyjk;
  private FButton btn_ggqyjk;
  private LinearLayout ll_ggqyjk;
  
  private RelativeLayout rl_topbar;
  private LinearLayout jtjk;
  private LinearLayout ggqyjk;
  private JazzyListView listviewjtjk;
  private JazzyListView listviewggqyjk;
  private RadioGroup rg_zone;
  private RadioButton rb_jtjk;
  private RadioButton rb_ggqyjk;
  
  /**
   * Registered in initData and unregistered in onDestroy; it turns device broadcasts into
   * ReflushHandler messages.
   */
  private NewMsgCountReceiver newMsgcountReceiver;
  
  private TextView bdlxtv;
  private TextView sdlxtv;
  private TextView ztjltv;
  private TextView bjjltv;
  
  /**
   * Footer row under the home list that carries the add-device and buy actions, built by
   * addAddVideoList.
   */
  private View footView;
	
	/**
	 * initAdapter must run before initData, because initData hands the adapter to the home list
	 * view and starts the fetch whose callbacks use it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);  
		AppendTitleBody4();
		AppendMainBody(R.layout.zhxq_jjaf);
		initView();
		initListener();
		initAdapter();
		initData();
	  }
	
	@Override
	protected void onResume() {
	 super.onResume();
	}
	
	
	@Override
	  protected void onDestroy() {
	    super.onDestroy();
	    // Pairs with the registerReceiver call in initData, so it relies on initData having run
	    // during creation.
	    unregisterReceiver(newMsgcountReceiver);
	  }
	
	private void initView(){
		ll_right_operation=(LinearLayout)findViewById(R.id.ll_right_operation);
		tv_right_operation=(TextView)findViewById(R.id.tv_right_operation);
		tv_right_operation.setText("帮助");
		
		
		ll_ggqyjk=(LinearLayout)findViewById(R.id.ll_ggqyjk);
		fl_ggqyjk=(FrameLayout)findViewById(R.id.fl_ggqyjk);
		btn_ggqyjk=(FButton)findViewById(R.id.btn_ggqyjk);
		
		jtjk=(LinearLayout)findViewById(R.id.jtjk);
		ggqyjk=(LinearLayout)findViewById(R.id.ggqyjk);
		
		rl_topbar=(RelativeLayout)findViewById(R.id.rl_topbar);
		listviewjtjk=(JazzyListView)findViewById(R.id.listviewjtjk);
		listviewggqyjk=(JazzyListView)findViewById(R.id.listviewggqyjk);
		rg_zone=(RadioGroup)findViewById(R.id.rg_zone);
		rb_jtjk=(RadioButton)findViewById(R.id.rb_jtjk);
		rb_ggqyjk=(RadioButton)findViewById(R.id.rb_ggqyjk);
		
		bdlxtv=(TextView)findViewById(R.id.bdlxtv);
		sdlxtv=(TextView)findViewById(R.id.sdlxtv);
		ztjltv=(TextView)findViewById(R.id.ztjltv);
		bjjltv=(TextView)findViewById(R.id.bjjltv);
	}
	
	private void initListener(){
		ll_right_operation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JjafActivity.this, MyWebViewActivity.class);
				// The help page address is the FlowConsts.SERVICE base plus a fixed relative path,
				// opened in the in-app web view under the "url" extra.
				intent.putExtra("url",FlowConsts.SERVICE + "zhxq/pages/help/help_jtaq.html");
				startActivity(intent);			
			}
		});
		rb_jtjk.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the home tab shows the home panel and hides the public one. The first
				// time it fetches from the server; after a successful load it passes null, which
				// redraws without replacing the manager's data.
				if(isChecked){
					jtjk.setVisibility(View.VISIBLE);
					ggqyjk.setVisibility(View.GONE);
				} 
				if(isChecked){
        if (!isHomeVideoLoad) {
                gethomeVideoList();
        }else {
        		  initVideoList(null);
        }
				}
			}
		});	
		rb_ggqyjk.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The public list is fetched again each time this tab becomes checked; nothing is
				// cached between selections.
				if (isChecked) {
					jtjk.setVisibility(View.GONE);
					ggqyjk.setVisibility(View.VISIBLE);
					getpublicVideoList();
				}
			}
		
		});
		ll_ggqyjk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(JjafGgqyjkActivity.class);
				
			}
		});
		btn_ggqyjk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(JjafGgqyjkActivity.class);				
			}
		});
		listviewggqyjk.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The parent and position are kept in fields so that onClick(2) can finish this
				// tap after the user confirms the warning sheet.
				qyjkparent=parent;
			 qyjkposition=position;
				//未勾选不再提示且网络不为WIFI的时候，给出提示
				if (!SharepreferenceUtil
						.getDate(
								JjafActivity.this,
								"is_show_netdialog"
										+ SharepreferenceUtil.getDate(
												JjafActivity.this, "uid",
												"hoadmin"), "hoadmin").equals(
						"N") && NetUtil.getNetworkState(JjafActivity.this) != 1) {
					AlertDialogPopupWindow.showSheet(JjafActivity.this,JjafActivity.this, "当前处于2G/3G网络，继续观看监控视频将消耗流量", 2, true);
				}else if(!((VideoPublicInfo) parent.getItemAtPosition(position)).getFlagOpen().equalsIgnoreCase("Y")){
					showCrouton("此路口需订购才可观看，订购流程仍在建设中，敬请期待");
				}else {
					SearchVideo(((VideoPublicInfo) parent.getItemAtPosition(position)).getPublicVideoId());
				}
				
			}
				
		});
		listviewjtjk.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
		              jtjkparent=parent;
		              jtjkpositon=position;
				//未勾选不再提示且网络不为WIFI的时候，给出提示
				if (!SharepreferenceUtil
						.getDate(
								JjafActivity.this,
								"is_show_netdialog"
										+ SharepreferenceUtil.getDate(
												JjafActivity.this, "uid",
												"hoadmin"), "hoadmin").equals(
						"N") && NetUtil.getNetworkState(JjafActivity.this) != 1) {
					// Sheet id 1 brings the user back through onClick, which calls onItemVoid with
					// the saved home parent and position.
					AlertDialogPopupWindow.showSheet(JjafActivity.this,JjafActivity.this, "当前处于2G/3G网络，继续观看监控视频将消耗流量", 1, true);
				}else {
					onItemVoid(
							(Monitor)parent.getItemAtPosition(position),
							position);
				}
				
			}
		});
		// Each of the four record links opens its screen only when getlogin passes; otherwise
		// getlogin has already shown the login or join sheet.
		bdlxtv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getlogin())
				OpenActivity(JjafVideosActivity.class);
				
			}
		});
		sdlxtv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getlogin())
				OpenActivity(JjafPjjlActivity.class);
				
			}
		});
		ztjltv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getlogin())
				OpenActivity(JjafSnapActivity.class);
				
			}
		});
		bjjltv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getlogin())
				OpenActivity(JjafAlarmActivity.class);
				
			}
		});
		
	}
	private void initData(){
		 SetTopBarTitle(getString(R.string.zhxq_jjaf));
		 reflushHandler = new ReflushHandler();
	 //接收数据更新广播
		 newMsgcountReceiver = new NewMsgCountReceiver();
		// The receiver only reacts to the "type" extra of broadcasts carrying this action string;
		// see NewMsgCountReceiver for the types it handles.
		registerReceiver(newMsgcountReceiver, new IntentFilter("norrira.com.cn.hopsca.activity.newdata"));
		videoPublicAdapter=new VideoPublicAdapter(this, new ArrayList<VideoPublicInfo>());
		listviewggqyjk.setAdapter(videoPublicAdapter);
    
        //添加"添加新的视频"界面
        footView = addAddVideoList();
        // The footer is added before setAdapter, which older ListView versions require; the footer
        // row is therefore also part of what the list shows.
        listviewjtjk.addFooterView(footView);
        listviewjtjk.setAdapter(adapter);
        jtjk.setVisibility(View.VISIBLE);
		ggqyjk.setVisibility(View.GONE);
    // The first load happens here with the home panel visible, so a later home-tab check skips the
    // fetch once isHomeVideoLoad is set.
    gethomeVideoList();
    
	}
	private void initAdapter() {
        // The adapter is given whatever list MonitorManager returns at this moment; later changes
        // reach the screen through notifyDataSetChanged.
        MonitorManager monitorManager = MonitorManager.getInstance();
        adapter = new JjafAdapter(this,
                monitorManager.getVideoList());
    }
	private void initVideoList(List<Monitor> list) {
        MonitorManager monitorManager = MonitorManager.getInstance();
        // A null list means redraw only. A non-null list is handed with the database helper to
        // initAllVideo before the adapter is notified.
        if (list!=null) {
        	monitorManager.initAllVideo(DbHelp.getInstance(this), list);
        	
        }
        LogMgr.showLog("monitorManager.getVideoList().getSize()==>"+
                        monitorManager.getVideoList().size());
        adapter.notifyDataSetChanged();
    }
	
	 /**
	  * Walks the manager's list and starts a connection for each monitor whose getState is not "Y"
	  * (ignoring case). Every state check posts message 0, which redraws only while the home tab
	  * is checked.
	  */
	 public void startMonitorThread(){
	      //监控连接
	        if (MonitorManager.getInstance().getVideoList().size() > 0) {
	            for (int i = 0; i < MonitorManager.getInstance().getVideoList().size(); i++) {
	              Monitor monitor=MonitorManager.getInstance().getVideoList().get(i);
	              if (!monitor.getState().equalsIgnoreCase("Y")) {
	                monitor.startMonitorConnect(new Monitor.MonitorStateCallBack() {

	                  @Override
	                  public void onStart() {
	                  }

	                  @Override
	                  public void onCheck(int state) {
	                    LogMgr.showLog("刷新了吗");
	              if(reflushHandler!=null)  reflushHandler.sendEmptyMessage(0);
	                    //刷新监控状态
	                  }
	                }, null);
								}
	            }
	        }
   }
	 
	 /**
	  * Starts a connection only for the first monitor whose cuid matches (ignoring case), whatever
	  * its state, and then returns. If no entry matches, nothing starts.
	  */
	 public void startMonitorThread(String cuid){
	      //监控连接
	        if (MonitorManager.getInstance().getVideoList().size() > 0) {
	            for (int i = 0; i < MonitorManager.getInstance().getVideoList().size(); i++) {
	              if(cuid.equalsIgnoreCase(MonitorManager.getInstance().getVideoList().get(i).getCuid())){
	            	 Monitor monitor=MonitorManager.getInstance().getVideoList().get(i);
			              monitor.startMonitorConnect(new Monitor.MonitorStateCallBack() {

		                  @Override
		                  public void onStart() {
		                  }

		                  @Override
		                  public void onCheck(int state) {
		                    LogMgr.showLog("刷新了吗");
		              if(reflushHandler!=null)  reflushHandler.sendEmptyMessage(0);
		                    //刷新监控状态
		                  }
		                }, null);
			              return;
	              }
	            }
	        }
  }
	 
	 public void addVideo(){
		 OpenActivity(JjafAddActivity.class);
	 }
  /**
   * 获取监控列表
   */
  private void gethomeVideoList() {
  	//先去获得用户的登陆帐号信息
  	String account = SharepreferenceUtil.getDate(this, "remember_account", "hoadmin");
  	// The device list is requested only when a remembered account exists; without one, no request,
  	// loading dialog or list change happens.
  	if(account!=null && account != ""){
          HttpHelper.getInstances(JjafActivity.this).send(
          		FlowConsts.zhxq_GetDeviceInfo,
                          HttpHelper.initParams(
                                          this,
                                          new String[][] {
                                        	  {"account",account}
                                          }),
                          HttpWayMode.POST,
                          new NetCallBack<NorriRaAjaxResult>() {

										@Override
              public void onStart() {
											LoadingDailog.showLoading(JjafActivity.this, "玩命加载中...");
                  super.onStart();
              }
										@Override
              public void onFailure(Throwable t, String strMsg) {
											LoadingDailog.hideLoading();
                  // On a network failure the home list is swapped for an empty one, so stale
                  // devices are not shown.
                  adapter.setList(new ArrayList<Monitor>());
                  adapter.notifyDataSetChanged();
                  super.onFailure(t, strMsg);
              }
              @Override
              public void onSuccess(NorriRaAjaxResult result) {
											LoadingDailog.hideLoading();
								// This response is parsed as XML, while the other requests here
								// use GSON; a state of "0" counts as success.
								MonitorInfoResult videoPublicInfoResult = result.read(MonitorInfoResult.class,ParseType.XML);
									if ("0".equals(videoPublicInfoResult.getState())) {
										isHomeVideoLoad = true;
                  List<Monitor> monitors = videoPublicInfoResult.getParambuf();
                      //加载监控列表
                  initVideoList(monitors);
                  // 添加了设备的情况下，启动指定cuid
                  if(!TextUtils.isEmpty(add_cuid))
                  startMonitorThread(add_cuid);
                  else
                  startMonitorThread();
										}else {
											// A non-zero state shows the server message and
											// empties the list, as the failure path does.
											showCrouton(videoPublicInfoResult.getMsg());
											adapter.setList(new ArrayList<Monitor>());
                                  adapter.notifyDataSetChanged();
										}
 
											
              }

          });
  	}
  

}

  /**
   * 添加添加新的视频界面
   *
   * @return
   */
  private View addAddVideoList() {
      // The footer is inflated without a parent and returned to initData, which attaches it to the
      // home list.
      View addview = LayoutInflater.from(this).inflate(R.layout.zhxq_jjaf_item_2, null);
      
      LinearLayout ll_add=(LinearLayout)addview.findViewById(R.id.ll_add);
			LinearLayout ll_buy=(LinearLayout)addview.findViewById(R.id.ll_buy);
      ll_add.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Adding a device needs login and a joined community; buying goes straight
						// to the URL request without the getlogin check.
						if(getlogin())
						addVideo();
					}
				});
      ll_buy.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						getMonitorHttpUrl();  				
					}
				});
      return addview;
  }
  
 //=============================================购买功能===============================================
  private void getMonitorHttpUrl() {
	        // When the stored value is empty, uid falls back to "-1" and gid to "0", so the
	        // request always carries both fields.
	        String uid = "-1";
	        if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
	          uid =SharepreferenceUtil.getDate(this, "uid", "hoadmin");
	        }
	        String gid = "0";
	        if (!SharepreferenceUtil.getDate(this, "gid", "hoadmin").equals("")) {
	          gid = SharepreferenceUtil.getDate(this, "gid", "hoadmin");
	    }
	          HttpHelper.getInstances(JjafActivity.this).send(FlowConsts.zhxq_geturls,
	                          HttpHelper.initParams(
	                                          this,
	                                          new String[][] { 
	                                            { "type", "1"},
	                                            { "type2","" },
	                                              { "uid", uid },
	                                              { "gid", gid } }),
	                          HttpWayMode.POST,
	                          new NetCallBack<NorriRaAjaxResult>() {
	                              @Override
	                              public void onStart() {
	                                   super.onStart();
	                                  LoadingDailog.showLoading(JjafActivity.this,
	                                          "玩命加载中...");
	                            }

	                              @Override
	                              public void onFailure(Throwable t, String strMsg) {
	                                  super.onFailure(t, strMsg);
	                                  LoadingDailog.hideLoading();
	                              }

	                              @Override
	                              public void onSuccess(NorriRaAjaxResult result) {
	                                  LoadingDailog.hideLoading();
	                                  HttpUrlInfoResult httpUrlInfoResult = result.read(
	                                          HttpUrlInfoResult.class, ParseType.GSON);
	                                  if (!"0".equals(httpUrlInfoResult.getState())) {
	                                	  showCrouton(httpUrlInfoResult.getMsg());
	                                  } else {
	                                      // A page opens only if the first info entry has a URL
	                                      // containing "http". A successful reply without one
	                                      // shows nothing, and a non-zero state shows the server
	                                      // message.
	                                      if (httpUrlInfoResult.getInfo().size() > 0 &&
	                                              httpUrlInfoResult.getInfo().get(0).getHttpurl() != null &&
	                                              httpUrlInfoResult.getInfo().get(0).getHttpurl().contains("http")) {
	                                          Intent intent = new Intent(JjafActivity.this, MyWebViewActivity.class);
	                                          intent.putExtra("url", httpUrlInfoResult.getInfo().get(0).getHttpurl());
	                                          startActivity(intent);
	                                      }
	                                  }
	                              }

	                          });
  }
  
	//=============================================公共安防监控功能===============================================
  private void getpublicVideoList() {
  SharepreferenceUtil.getDate(this, "remember_account", "hoadmin");
  // The public list request sends the stored gid and uid as they are, with no fallback values.
  String gid=SharepreferenceUtil.getDate(this, "gid", "hoadmin");
  String uid=SharepreferenceUtil.getDate(this, "uid", "hoadmin");
          HttpHelper.getInstances(JjafActivity.this).send(
          		FlowConsts.zhxq_get_pubvideolist,
                          HttpHelper.initParams(
                                          this,
                                          new String[][] {
                                        	  {"gid",gid},
                                        	  {"uid",uid}
                                          }),
                          HttpWayMode.POST,
                          new NetCallBack<NorriRaAjaxResult>() {

										@Override
              public void onStart() {
                  super.onStart();
           LoadingDailog.showLoading(JjafActivity.this,
              "玩命加载中...");
              }
										@Override
              public void onFailure(Throwable t, String strMsg) {
                  super.onFailure(t, strMsg);
                  LoadingDailog.hideLoading();
                  // On failure, and on a non-zero state below, the public adapter gets an empty
                  // list so earlier items disappear.
                  videoPublicAdapter.setInfo(new ArrayList<VideoPublicInfo>());
              }
              @Override
              public void onSuccess(NorriRaAjaxResult result) {
 							LoadingDailog.hideLoading();
 								VideoPublicInfoResult videoPublicInfoResult = result.read(VideoPublicInfoResult.class,ParseType.GSON);
                  if (!"0".equals(videoPublicInfoResult.getState())) {
                  	showCrouton(videoPublicInfoResult.getMsg());
                  	videoPublicAdapter.setInfo(new ArrayList<VideoPublicInfo>());
                  	
                  } else {
                  	videoPublicAdapter.setInfo(videoPublicInfoResult.getInfo());
                  }              
              }

          });
  }

  /**
   * 
   * @param vid
   *            视频id
   */
  public void SearchVideo(String vid) {
          // Asks for the stream address of one public camera. On success, the ad info, the RTSP
          // address and the name are copied into a VideoPlayInfoResult and passed to
          // VideoPlayActivity as the "videoplayinfo" extra.
          HttpHelper.getInstances(JjafActivity.this).send(
          		FlowConsts.zhxq_get_rtspaddr2,
                          HttpHelper.initParams(
                                          this,
                                          new String[][] {{"vid",vid}
                                          }),
                          HttpWayMode.POST,
                          new NetCallBack<NorriRaAjaxResult>() {

										@Override
              public void onStart() {
                  super.onStart();
              LoadingDailog.showLoading(JjafActivity.this,
              		"玩命加载中...");
              }
										
										@Override
              public void onFailure(Throwable t, String strMsg) {
		          super.onFailure(t, strMsg);
		          LoadingDailog.hideLoading();
              }
              @Override
              public void onSuccess(NorriRaAjaxResult result) {
                  LoadingDailog.hideLoading();
                  RtspPublicInfoResult videoPublicInfoResult = result.read(RtspPublicInfoResult.class,ParseType.GSON);
              if (!"0".equals(videoPublicInfoResult.getState())) {
             	showCrouton(videoPublicInfoResult.getMsg());
               	} else {
               		VideoPlayInfoResult videoPlayInfoResult = new VideoPlayInfoResult();
               		videoPlayInfoResult.setAdinfo(videoPublicInfoResult.getAdInfo());
               		videoPlayInfoResult.setCamerartsp(videoPublicInfoResult.getRtspaddr());
               		videoPlayInfoResult.setVideoname(videoPublicInfoResult.getName());
               		Intent intent = new Intent(JjafActivity.this, VideoPlayActivity.class);
               		intent.putExtra("videoplayinfo", videoPlayInfoResult);
               		startActivity(intent);
               	}              
              }

          });
  }
  
  /**
   * 向服务器发送打开监控的消息
   */
  public void sendMonitorStart(String cuid,String name) {
  //先去获得用户的登陆帐号信息
  String account = SharepreferenceUtil.getDate(this, "remember_account", "hoadmin");
          // Tells the server a device stream is being opened (type "1") with the account, cuid and
          // device name. The reply is not read and no loading dialog is shown.
          HttpHelper.getInstances(JjafActivity.this).send(FlowConsts.cell_monitor_streamingnotice,
                          HttpHelper.initParams(
                                          this,
                                          new String[][] {{"account",account},
                                            { "cuid",cuid},
                                              { "devname",name},
                                              { "type","1"}
                                          }),
                          HttpWayMode.POST,
                          new NetCallBack<NorriRaAjaxResult>() {
                              @Override
                              public void onStart() {
                                  super.onStart();
                              }

                              @Override
                              public void onFailure(Throwable t, String strMsg) {
                                  super.onFailure(t, strMsg);
                              }

                              @Override
                              public void onSuccess(NorriRaAjaxResult result) {
                              }

                          });
  }
  
  //=============================================监控3===============================================
  AdapterView<?> jtjkparent;
  /**
   * Parent and position of the last tapped item in each list, written by the item listeners and
   * read by onClick ids 1 and 2. The positions start at 0 and the parents are null until a tap
   * happens.
   */
  int jtjkpositon=0;
  int qyjkposition=0;
  AdapterView<?> qyjkparent;
  /**
   * 点击监控项进入视频
   *
   * @param monitor
   * @param position
   */
  public void onItemVoid(final Monitor monitor, final int position) {
      LogMgr.showLog("正在进入居家安防");


      // A device with no stored password cannot connect, so the password dialog opens first. Its
      // success callback then opens the video.
      if (TextUtils.isEmpty(monitor.getPassword())) {
          //如果密码为空
          showPasswordErrorDialog(monitor, position);

      } else {
          // A negative sid or AV index is treated as not connected, so the device is connected
          // before the video screen opens. If both are non-negative, the screen opens at once.
          if (monitor.getSid() < 0 || monitor.getAvIndex() < 0) {
              //尚未连接，先连接设备
              if (monitor.getConnectState() > 0) {
                  // When getConnectState is above 0, a loading dialog is shown up front.
                  // Cancelling it, like the one in onStart, clears the result callback registered
                  // on Monitor.
                  LoadingDailog.showLoading(this, "玩命加载中", new DialogInterface.OnCancelListener() {
                      @Override
                      public void onCancel(DialogInterface dialog) {
                          Monitor.setMonitorResultCallBack(null);
                      }
                  });
              }

              monitor.startMonitorConnect(new Monitor.MonitorResultCallBack() {
                  @Override
                  public void onStart() {
                      LoadingDailog.showLoading(JjafActivity.this, "玩命加载中", new DialogInterface.OnCancelListener() {
                          @Override
                          public void onCancel(DialogInterface dialog) {
                              Monitor.setMonitorResultCallBack(null);
                          }
                      });
                  }

                  @Override
                  public void onSuccess(int result) {
                      LoadingDailog.hideLoading();

                      Intent intent = new Intent(JjafActivity.this, JjafVideoActivity.class);
                      intent.putExtra("cuid", monitor.getCuid());
                      intent.putExtra("position", position);

                      startActivity(intent);
                      sendMonitorStart(monitor.getCuid(),monitor.getName());

                  }

                  @Override
                  public void onFailure(int errorCode) {
                      LoadingDailog.hideLoading();
                      // The code treats error -20009 as a wrong password: it shows a toast and
                      // reopens the password dialog. Any other error code only shows a
                      // connection-failed toast.
                      if (errorCode == -20009) {
                          showCrouton("设备密码错误！");
                          //密码错误
                          showPasswordErrorDialog(monitor, position);
                      } else {
                          showCrouton("设备连接失败！");
                      }
                  }
              });
          } else {
              Intent intent = new Intent(JjafActivity.this, JjafVideoActivity.class);
              intent.putExtra("cuid", monitor.getCuid());
              intent.putExtra("position", position);

              startActivity(intent);
              //设备开始打开的消息
              sendMonitorStart(monitor.getCuid(),monitor.getName());
          }
      }
  }

  /**
   * Shows PwdResetDialog for this device. Confirming shows a loading dialog whose cancel stops the
   * dialog's WaitTask. On success the monitor is saved to the database before the video screen
   * opens and the server is notified. A wrong password reopens this same dialog, so the user can
   * keep retrying until success or cancel.
   */
  private void showPasswordErrorDialog(final Monitor monitor, final int position) {
  	PwdResetDialog passwordErrorDialog=new PwdResetDialog();
  	passwordErrorDialog.showPwdResetDialog(this, position, new DialogOnClickCallback() {
				@Override
				public void onConfirm(final WaitTask waitTask) {
					/* 提交新的密码 */
                      LoadingDailog.showLoading(JjafActivity.this, "玩命加载中...", new DialogInterface.OnCancelListener() {
                          @Override
                          public void onCancel(DialogInterface dialog) {

                              waitTask.cancel(true);

                          }
                      });
				}
				@Override
				public void onCancel() {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			},new Monitor.MonitorResultCallBack() {
          @Override
          public void onStart() {
          }

          @Override
          public void onSuccess(int result) {
              LoadingDailog.hideLoading();
              Intent intent = new Intent(JjafActivity.this, JjafVideoActivity.class);
              intent.putExtra("cuid", monitor.getCuid());
              intent.putExtra("position", position);
              startActivity(intent);
              monitor.saveDBMonitor(DbHelp.getInstance(JjafActivity.this));
              sendMonitorStart(monitor.getCuid(),monitor.getName());
          }

          @Override
          public void onFailure(int errorCode) {
              LoadingDailog.hideLoading();
              if (errorCode == -20009) {
                  showCrouton("设备密码错误！");
                  //密码错误
                  showPasswordErrorDialog(monitor, position);
              } else {
                  showCrouton("设备连接失败！");
              }
          }
      });
  }
  
  @Override
	public void onClick(int id) {
	  // Handles the sheet actions: 1 resumes a home-item tap, 2 resumes a public-item tap, 3 opens
	  // community selection, 4 opens login. Any other id does nothing.
	  if(id==1){
				onItemVoid(
						(Monitor)jtjkparent.getItemAtPosition(jtjkpositon),
						jtjkpositon);
		}else if(id==2){
			// Repeats the open-flag check from the public item listener, because the warning sheet
			// was shown before that check ran.
			if(!((VideoPublicInfo) qyjkparent.getItemAtPosition(qyjkposition)).getFlagOpen().equalsIgnoreCase("Y")){
				showCrouton("此路口需订购才可观看，订购流程仍在建设中，敬请期待");
			}else {
				SearchVideo(((VideoPublicInfo) qyjkparent.getItemAtPosition(qyjkposition)).getPublicVideoId());
			}	
		}else if (id==3) {
			// Community selection starts with fixed city and district extras, under request code
			// 3.
			Intent intent = new Intent(this, SelectXqActivity.class);
			intent.putExtra("cid", "1");
			intent.putExtra("cname", "长沙市");
			intent.putExtra("aid", "1");
			intent.putExtra("aname", "天心区");
			startActivityForResult(intent, 3);	
			
		}else if (id==4) {
			// Login uses the same request code 3, so a successful login and a successful community
			// bind both end in the toast and setTag.
			OpenActivityForResult(LoginActivity.class,3);
			
		}
	}
	
  /**
   * Returns true only when a uid is stored and the gid is neither blank nor the text "null". A
   * missing uid shows the login sheet (id 4); a missing gid shows the join sheet (id 3).
   */
  private boolean getlogin(){
	if (SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
		AlertDialogPopupWindow.showSheet(this, this, "您还没有登录，是否现在登录", 4);
		return false;
	}else if (SharepreferenceUtil.getDate(this, "gid", "hoadmin").trim().equals("")
			|| SharepreferenceUtil.getDate(this, "gid", "hoadmin").trim().equals("null")) {
		AlertDialogPopupWindow.showSheet(this, this, "您现在还没有加入您所在的小区，是否现在加入", 3);
		return false;
	}else {
		return true;
	}            
              }
  @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	      super.onActivityResult(requestCode, resultCode, data);
	      // Results are acted on only with RESULT_OK. Request 2 passes OK up to the caller and
	      // closes this screen; request 3 shows the bind toast and refreshes the push tags.
	      if (resultCode == RESULT_OK) {
	          if (requestCode == 2) {
	              setResult(RESULT_OK);
	              finish();
	          }else if (requestCode == 3){
	          showCrouton("绑定小区成功！");
	          setTag();
	          }
	      }
	  }
  
	  /**
	   * The push tag is the remembered account. When the tag stored by ContextUtil differs
	   * (ignoring case), the old tags are removed from the push service first. The account is then
	   * saved, and the stored tags are set on the push service only if at least one exists.
	   */
	  private void setTag() {
	    String account = SharepreferenceUtil.getDate(this, "remember_account", "hoadmin");
	    SharepreferenceUtil.getDate(this, "gid", "hoadmin");
	    String tag = account;
	    if (!ContextUtil.getTag(this).equalsIgnoreCase(tag)) {
	      //移除原来的设置新的
	      delTag();
	    }
	    ContextUtil.saveTag(this, account);
	    List<String> tags = ContextUtil.getTags(this);
	    if (tags.size() > 0) {
	      LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
	      PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
	    }
	  }

	  //删除tag
	  private void delTag() {
	    // Removes every stored tag from the push service, and only when the stored list is
	    // non-empty.
	    List<String> tags = ContextUtil.getTags(this);
	    if (tags.size() > 0) {
	      LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
	      PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));
	    }
	  }
 
//==================================刷新相关监听=============================
	  public static  ReflushHandler reflushHandler;
	  
	  /**
	   * 接收到消息监听主要刷新监控列表
	   */
	  private class NewMsgCountReceiver extends BroadcastReceiver {
	      @Override
	      public void onReceive(Context context, Intent intent) {
	      	 LogMgr.showLog("JjafActivity onReceive");
	      	   String type=intent.getStringExtra("type");
	      	   // set_name and delete_device only redraw (message 1). add_device stores the new
	      	   // cuid and refetches the whole list (message 2), so that only this device is
	      	   // connected afterwards.
	      	   if(type.equalsIgnoreCase("set_name") || type.equalsIgnoreCase("delete_device")){
	      		 reflushHandler.sendEmptyMessage(1);
	      	   }else if(type.equalsIgnoreCase("add_device")){
	      		add_cuid=intent.getStringExtra("cuid");
	      		   reflushHandler.sendEmptyMessage(2);
	      		   
	      	   }
	      }
	  }
	  String add_cuid;
	  public class ReflushHandler extends Handler {
	      public ReflushHandler() {
	      }

	      @Override
	      public void handleMessage(Message msg) {
	          super.handleMessage(msg);
	
	          // What 0 does: from the monitor state callbacks, it redraws only while the home tab
	          // is checked. What 1 does: it redraws unconditionally. What 2 does: it reloads the
	          // list from the server, which also starts the connection for add_cuid.
	          switch (msg.what) {
	              case 0:
	                  LogMgr.showLog("刷新了2吗");
	                  if (rb_jtjk.isChecked()) {
		              	
	                      if (adapter != null) {
	                      	LogMgr.showLog("刷新了3吗");
	                          adapter.notifyDataSetChanged();
	                      }
	                  }
	                  break;
	              case 1:
	              	LogMgr.showLog("刷新了4吗");
	                  if (adapter != null){
	                  	LogMgr.showLog("刷新了5吗");
	                      adapter.notifyDataSetChanged();
	                  }
	                  break;
	              case 2:
	            	  LogMgr.showLog("刷新了6吗");
	            	  gethomeVideoList();
	                  break;
	          }
	      }
	  }
}
