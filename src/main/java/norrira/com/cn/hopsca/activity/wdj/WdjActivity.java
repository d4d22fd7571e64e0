/*
 * Shows a grid of tiles that open other screens, with badges for the unread-notice count and the
 * cart count. onCreate builds the layout, then initView flips the tiles in on a staggered timer;
 * when the last flip ends, the cart count is fetched and the cached notice count is shown. Many
 * tile clicks first pass getlogin, which reads the "uid" and "gid" preferences and otherwise shows
 * a prompt whose choice comes back through onClick(int). The notice count is fetched once at start
 * and cached under "tzzx_num", which onResume and the animation callback read back. The cart count
 * is fetched on a worker thread, kept in mallBuyResult and applied on the main thread through
 * handler1.
 */
package norrira.com.cn.hopsca.activity.wdj;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.dd.ListActivity;
import norrira.com.cn.hopsca.activity.grzx.YhgActivity;
import norrira.com.cn.hopsca.activity.jjaf.JjafAdActivity;
import norrira.com.cn.hopsca.activity.mall.HTTP;
import norrira.com.cn.hopsca.activity.mall.MallBuyActivity;
import norrira.com.cn.hopsca.activity.mall.MallSpBuyListResult;
import norrira.com.cn.hopsca.activity.paxb.PaxbActivity;
import norrira.com.cn.hopsca.activity.xqtxl.XqtxlActivity;
import norrira.com.cn.hopsca.activity.zbfw.Mapplication;
import norrira.com.cn.hopsca.avtc.P2PConnect;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.TzzxNumInfo;
import norrira.com.cn.hopsca.bean.TzzxNumInfoResult;
import norrira.com.cn.hopsca.bean.monitor.Monitor;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.LogMgr;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.Rotate3DAnimation;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import com.baidu.android.pushservice.PushManager;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.ui.cameralist.CameraListActivity;

import java.util.List;

/**
 * Implements the action-sheet callback so that the prompts raised by getlogin report the chosen
 * button back to onClick(int).
 */
public class WdjActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {
	
	/**
	 * Tile containers bound in initView; several are hidden until their flip animation makes them
	 * visible.
	 */
	private LinearLayout ll_jjaf,ll_wycf,ll_fwzs,ll_ybf,ll_chef,ll_paxb,ll_fwdh,ll_ywxz,ll_jyfk,ll_dd;
	
	/**
	 * Badge buttons: btn_notice_count shows the unread-notice total and btn_buy_count shows the
	 * cart count.
	 */
	private Button btn_notice_count,btn_buy_count;
	private String name="";
	/**
	 * Request code used both for the login screen and for the community selection screen;
	 * onActivityResult treats a RESULT_OK under this code as a successful community binding.
	 */
	private final int REGISTER_CODE = 3;
	
	/**
	 * Written by the worker thread in getinfo and read on the main thread by handler1, only after
	 * a message is posted for a successful parse.
	 */
	private MallSpBuyListResult mallBuyResult;
	
	/**
	 * Order matters: the layout must be attached before initView looks up views, and listeners are
	 * set before initData starts the network request that fills the badge.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wdj);//右侧区域层
		AppendTitleBody1();//标题区域层
		SetTopBarTitle(getResources().getString(R.string.zhxq_wdj));
		
		initView();
		initListener();
		initData();
	}

	/**
	 * Message "what" value that getinfo posts to handler1 once the cart list has been parsed.
	 */
	private static final int MESSAGETYPE_15 = 21;
	
	/**
	 * Binds every tile and badge, then schedules the entrance animation so that the tiles appear
	 * in two waves.
	 */
	private void initView() {
		ll_jjaf=(LinearLayout)findViewById(R.id.ll_jjaf);
		ll_wycf=(LinearLayout)findViewById(R.id.ll_wycf);
		ll_fwzs=(LinearLayout)findViewById(R.id.ll_fwzs);
		ll_fwdh=(LinearLayout)findViewById(R.id.ll_fwdh);
		ll_ywxz=(LinearLayout)findViewById(R.id.ll_ywxz);
		ll_jyfk=(LinearLayout)findViewById(R.id.ll_jyfk);
		ll_ybf=(LinearLayout)findViewById(R.id.ll_ybf);
		ll_chef=(LinearLayout)findViewById(R.id.ll_chef);
		ll_paxb = (LinearLayout) findViewById(R.id.ll_paxb);
		ll_dd=(LinearLayout)findViewById(R.id.ll_dd);
		btn_notice_count=(Button)findViewById(R.id.btn_notice_count);
		btn_buy_count=(Button)findViewById(R.id.btn_buy_count);
		
		// The Handler is created on the main thread inside onCreate, so the delayed runnable also
		// runs there. Sizes are read after 300 ms rather than at once, because views that have not
		// been laid out yet report a width and height of zero.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				// The first wave flips three tiles at the same moment: ll_jjaf, ll_paxb and
				// ll_wycf, each lasting 500 ms.
				Rotate3DAnimation rotation_tc = new Rotate3DAnimation(
						-90, 0, ll_jjaf.getWidth() / 2, ll_jjaf.getHeight() / 2,
						0.0f, false);
				rotation_tc.setDuration(500);
				// setFillAfter keeps the final transform once the animation ends, so the tile
				// stays in its end pose instead of snapping back.
				rotation_tc.setFillAfter(true);
				ll_jjaf.startAnimation(rotation_tc);
				ll_jjaf.setVisibility(View.VISIBLE);
				
				Rotate3DAnimation rotation_wxsb = new Rotate3DAnimation(
						-90, 0, ll_paxb.getWidth() / 2, ll_paxb.getHeight() / 2,
						0.0f, false);
				rotation_wxsb.setDuration(500);
				rotation_wxsb.setFillAfter(true);
				ll_paxb.startAnimation(rotation_wxsb);
				ll_paxb.setVisibility(View.VISIBLE);
				
				Rotate3DAnimation rotation_yx = new Rotate3DAnimation(
						-90, 0, ll_wycf.getWidth() / 2, ll_wycf.getHeight() / 2, 0.0f, false);
				rotation_yx.setDuration(500);
				rotation_yx.setFillAfter(true);
				ll_wycf.startAnimation(rotation_yx);
				// Only ll_wycf's animation carries a listener, so its end (about 800 ms after
				// onCreate) starts the second wave.
				ll_wycf.setVisibility(View.VISIBLE);
				// 设置动画监听
				
				rotation_yx.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					   
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						// The second wave flips ll_ywxz, ll_fwdh and ll_jyfk together, again for
						// 500 ms each.
						Rotate3DAnimation rotation_df = new Rotate3DAnimation(
								-90, 0, ll_ywxz.getWidth() / 2, ll_ywxz.getHeight() / 2, 0.0f, false);
						rotation_df.setDuration(500);
						rotation_df.setFillAfter(true);
						ll_ywxz.startAnimation(rotation_df);
						ll_ywxz.setVisibility(View.VISIBLE);
						
					
						Rotate3DAnimation rotation_dh = new Rotate3DAnimation(
								-90, 0, ll_fwdh.getWidth() / 2, ll_fwzs.getHeight() / 2, 0.0f, false);
						rotation_dh.setDuration(500);
						rotation_dh.setFillAfter(true);
						ll_fwdh.startAnimation(rotation_dh);
						ll_fwdh.setVisibility(View.VISIBLE);

						Rotate3DAnimation rotation_jyfk = new Rotate3DAnimation(
								-90, 0, ll_jyfk.getWidth() / 2, ll_jyfk.getHeight() / 2, 0.0f, false);
						rotation_jyfk.setDuration(500);
						rotation_jyfk.setFillAfter(true);
						ll_jyfk.startAnimation(rotation_jyfk);
						ll_jyfk.setVisibility(View.VISIBLE);
						// 设置动画监听
						
						rotation_jyfk.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
								
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}

							// Runs when the last tile has finished flipping; it repeats the badge
							// refresh that onResume performs, so the counts are also updated after
							// the entrance animation.
							@Override
							public void onAnimationEnd(Animation animation) {
								 // The cart request is made only when the shared session has a
								 // non-null sid and a uid that is not the empty string.
								 if(FlowConsts.sessionsult.getSid()!=null&&!"".equals(FlowConsts.sessionsult.getUid())){
							        getinfo(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
								 }
								  // The notice badge is shown only when the cached "tzzx_num" is
								  // non-empty and not "0" after trimming. For example, "0" hides
								  // the badge and "5" leads on to the delayed update below.
								  if(!SharepreferenceUtil.getDate(WdjActivity.this, "tzzx_num", "hoadmin").equals("")&&!SharepreferenceUtil.getDate(WdjActivity.this, "tzzx_num", "hoadmin").trim().equals("0")){
									  Handler handler = new Handler();
										// After a further 500 ms the cached count is written into
										// the badge; the badge stays visible only when the
										// "xq_status" preference, trimmed, equals "Y".
										handler.postDelayed(new Runnable() {
											public void run() {
												btn_notice_count.setText(SharepreferenceUtil.getDate(WdjActivity.this, "tzzx_num", "hoadmin"));
														if(!SharepreferenceUtil.getDate(WdjActivity.this, "xq_status", "hoadmin").trim().equals("Y")){
									        				    btn_notice_count.setVisibility(View.GONE);
										            		 }else{
														  if(!SharepreferenceUtil.getDate(WdjActivity.this, "xq_status", "hoadmin").trim().equals("Y")){
									        				  btn_notice_count.setVisibility(View.GONE);
									                          }else{
									        				  btn_notice_count.setVisibility(View.VISIBLE);
										            		 }
									                       }								  
											}
									  },500);
								  }else{
									  btn_notice_count.setVisibility(View.GONE);
								  }
							}
						});
					}
				});
			}
		}, 300);
		
	}



	/**
	 * Wires each tile to its destination; tiles that need an account or a community call getlogin
	 * before opening anything.
	 */
	private void initListener() {
		btn_notice_count.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			WdjActivity.this.finish();
    		}
    	});
		// Starts the purchase screen under request code 1 and then closes this screen at once.
		btn_buy_count.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			OpenActivityForResult(MallBuyActivity.class, 1);
    	    	WdjActivity.this.finish();
    		}
    	});
		ll_jjaf.setOnClickListener(new View.OnClickListener() {
			
    		@Override
    		public void onClick(View v) {
    			// FLAG_ACTIVITY_NEW_TASK starts the camera list in a new task. The push server is
    			// started right after the screen is launched.
    			Intent toIntent = new Intent(WdjActivity.this, CameraListActivity.class);
    			toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			startActivity(toIntent);
    			AndroidpnUtils.startPushServer(WdjActivity.this);
    		}
    	});
		
		ll_wycf.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// getlogin shows its own prompt when it fails, so there is nothing to do in the
    			// false case.
    			if(getlogin()){
    				Intent intent = new Intent(WdjActivity.this,WyfcActivity.class);
    				startActivity(intent);
    			}
    		}
    	});
		ll_fwzs.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			 if(getlogin()){
    					 // After the login and community checks, "xq_status" other than "Y" shows
    					 // an action sheet; otherwise a crouton message is shown.
    					 if(!SharepreferenceUtil.getDate(WdjActivity.this, "xq_status", "hoadmin").equals("Y")){
    						 AlertDialogPopupWindow.showSheet(WdjActivity.this, "您所在小区未开通此功能");
    		            }else{
    		            	showCrouton("所在小区暂未开通此功能...");
    		            }
    			 }
    		}
    	});
		ll_ybf.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// Both web tiles prepend FlowConsts.SERVICE and hand the full address to goUrl.
    			goUrl(FlowConsts.SERVICE + "HuXingDemo1/1/tour.html?from=groupmessage&isappinstalled=0");
    		}
    	});
		ll_chef.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			goUrl(FlowConsts.SERVICE + "index.php?m=Wap&c=view&a=index&tid=20847&from=singlemessage&isappinstalled=0");
    		}
    	});
		ll_paxb.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// Request code 1 ties into onActivityResult, which shows the feedback-submitted
    			// message when this screen returns RESULT_OK.
    			OpenActivityForResult(PaxbActivity.class, 1);
    		}
    	});
		ll_fwdh.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			OpenActivity(XqtxlActivity.class);
    		}
    	});
		ll_ywxz.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			if(getlogin()){
    				Intent intent = new Intent(WdjActivity.this,YzxzActivity.class);
    				// The "type" extra with value "2" is read by YzxzActivity.
    				intent.putExtra("type","2");
    				startActivity(intent);
    			}
    			
    		}
    	});
		ll_jyfk.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			if(getlogin()){
    				OpenActivityForResult(YhgActivity.class, 1);
    			}
    		}
    	});
		
		// 可视对讲、小区地图和家庭安全没有别的入口，从这里打开
		ll_dd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(ListActivity.class);
			}
		});
		findViewById(R.id.ll_xqdt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getlogin()) {
					OpenActivity(XqdtActivity.class);
				}
			}
		});
		findViewById(R.id.ll_jtaq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(JjafAdActivity.class);
			}
		});
		dhinitView();
		setbg(2);
		syOnclick(2);
		buyOnclick(1,true);
		kmgmOnclick(1,true);
		grzxOnclick(2,true);
	}

	/**
	 * Hands the address to whatever app handles ACTION_VIEW for it, normally a browser; this
	 * screen stays in the back stack.
	 */
	public void goUrl(String url)
	{
		 Uri content_url = Uri.parse(url);
		 Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
		 startActivity(intent);
	}
	/**
	 * Returns true only when "uid" is non-empty and "gid", trimmed, is neither empty nor the
	 * literal text "null". For example, uid "12" with gid "null" returns false and shows the join
	 * prompt.
	 */
	private boolean getlogin() {
        boolean flg=true;
		if(SharepreferenceUtil.getDate(WdjActivity.this, "uid", "hoadmin").equals("")){
			flg=false;
			// The 3 passed here comes back as whichButton 3 in onClick, which opens LoginActivity.
			AlertDialogPopupWindow.showSheet(WdjActivity.this, WdjActivity.this, "您还没有登录，是否现在登录", 3);
		}else{
			if(SharepreferenceUtil.getDate(WdjActivity.this, "gid", "hoadmin").trim().equals("")||SharepreferenceUtil.getDate(WdjActivity.this, "gid", "hoadmin").trim().equals("null")){
				flg=false;
				// The 2 passed here comes back as whichButton 2 in onClick, which opens the
				// community selection screen.
				AlertDialogPopupWindow.showSheet(WdjActivity.this, WdjActivity.this, "您现在还没有加入您所在的小区，是否现在加入", 2);
			}
		}
		return flg;
	}

	/**
	 * The unread-notice request is made only for a logged-in user, meaning one with a non-empty
	 * "uid" preference.
	 */
	private void initData() {
		if(!SharepreferenceUtil.getDate(WdjActivity.this, "uid", "hoadmin").equals("")){
			getTzzxNumInfo(SharepreferenceUtil.getDate(WdjActivity.this, "uid", "hoadmin"));
		}
	}
	
	//获取未读通知的条数
	private void getTzzxNumInfo(String uid) {
		
		// Sends the uid as a POST parameter; the response is parsed with Gson into
		// TzzxNumInfoResult.
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,new String[][] { { "uid", uid } });
		
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_unread, norriRaAjaxParams,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(NorriRaAjaxResult ajaxResult) {
				// Each early return below shows this default message. The only exception is a
				// non-"0" state, where the server's own message is used when one is present.
				String msg="获取未读通知数失败！";
				TzzxNumInfoResult result=ajaxResult.read(TzzxNumInfoResult.class,NorriRaAjaxResult.ParseType.GSON);
				if(result==null){
					showCrouton(msg);
					return;
				}

				String state=result.getState();
				if(TextUtils.isEmpty(state)){
					showCrouton(msg);
					return;
				}
				// A state of "0", compared without regard to case, is the only value treated as
				// success.
				if(!state.equalsIgnoreCase("0")){
					msg=(!TextUtils.isEmpty(result.getMsg())?result.getMsg():msg);
					showCrouton(msg);
					return;
				}
				List<TzzxNumInfo> infos=result.getInfo();
				if(infos==null||infos.size()<=0||infos.get(0)==null){
					showCrouton(msg);
					return;
				}
				String pri_notice=infos.get(0).getPrinotice();
				String pub_notice=infos.get(0).getPubnotice();
				
				// Empty strings count as zero, so prinotice "3" with pubnotice "" gives a total of
				// 3. That total is written to the badge and cached as "3" under "tzzx_num".
				int pri_notice_num=0;
				int pub_notice_num=0;
				if(!TextUtils.isEmpty(pri_notice)){
					pri_notice_num=Integer.parseInt(pri_notice);
				}
				if(!TextUtils.isEmpty(pub_notice)){
					pub_notice_num=Integer.parseInt(pub_notice);
				}
				btn_notice_count.setText(String.valueOf(pub_notice_num+pri_notice_num));
				// The cached value is what onResume and the animation callback read, so it lets
				// the badge survive this screen being recreated.
				SharepreferenceUtil.saveData(
						WdjActivity.this,
						new String[][] { { "tzzx_num", String.valueOf(pub_notice_num+pri_notice_num) } },
						"hoadmin");
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}
		});
	}
	/**
	 * The field's Handler is built on the main thread, so its messages run there and can touch the
	 * views. It reads the shared mallBuyResult.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_15:
				// A count of "0" sets the text but hides the badge, while "2" shows the badge with
				// the text "2".
				if(Integer.parseInt(mallBuyResult.getData().getTotal().getReal_goods_count())==0){
					btn_buy_count.setText(mallBuyResult.getData().getTotal().getReal_goods_count());
					btn_buy_count.setVisibility(View.GONE);
				}else{
					btn_buy_count.setText(mallBuyResult.getData().getTotal().getReal_goods_count());
					btn_buy_count.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
		
	};
	/**
	 * Runs the cart request on a new thread because HTTP.PostURLConnection blocks until the
	 * response arrives.
	 */
	public void getinfo(final String uid,final String sid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// The body is a single form field named json that carries the session's uid and
				// sid, built by string concatenation.
				String date = "json={\"session\":{\"uid\":\""+uid+"\",\"sid\":\""+sid+"\"}}";  
				String responce = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/cart/list", date);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/cart/list");
				System.out.println(responce);
				
				NorriRaAjaxResult ajaxResult=new NorriRaAjaxResult(responce);
				mallBuyResult=ajaxResult.read(MallSpBuyListResult.class,NorriRaAjaxResult.ParseType.GSON);
				// Only a parsed result whose status succeed equals 1 notifies handler1; any other
				// outcome leaves the badge untouched.
				if(mallBuyResult!=null&&mallBuyResult.getStatus().getSucceed()==1){
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_15;
					handler1.sendMessage(msg_listData);
				}
			}
		}).start();
	}
	/**
	 * On first start this runs before the tiles finish animating, so the cart request and the
	 * badge update happen here and again from the animation callback.
	 */
	protected void onResume() {
		super.onResume();	
		 if(FlowConsts.sessionsult.getSid()!=null&&!"".equals(FlowConsts.sessionsult.getUid())){
		        getinfo(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
			 }
		 // Same rule as the animation callback: the badge is hidden unless the cached count is
		 // non-empty and not "0", and after a 500 ms delay it is shown only when "xq_status" is
		 // "Y".
		 if(!SharepreferenceUtil.getDate(this, "tzzx_num", "hoadmin").equals("")&&!SharepreferenceUtil.getDate(this, "tzzx_num", "hoadmin").trim().equals("0")){
			  Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						btn_notice_count.setText(SharepreferenceUtil.getDate(WdjActivity.this, "tzzx_num", "hoadmin"));
								if(!SharepreferenceUtil.getDate(WdjActivity.this, "xq_status", "hoadmin").trim().equals("Y")){
	        				    btn_notice_count.setVisibility(View.GONE);
		            		 }else{
								  btn_notice_count.setVisibility(View.VISIBLE);
			            		 }								  
					}
			  },500);
		  }else{
			  btn_notice_count.setVisibility(View.GONE);
		  }
	}
	/**
	 * 页面传参的时候调用，负责参数的接收工作。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				showCrouton("您的建议反馈已提交成功，谢谢！");
			} else if (requestCode == 2) {
				// Passes success on to this screen's own caller and closes the screen.
				setResult(RESULT_OK);
				finish();
			} else if (requestCode == REGISTER_CODE) {
				// Reached after login or community selection returns RESULT_OK, and then refreshes
				// the push tags.
				showCrouton("绑定小区成功！");
				setTag();
			}
		}
	}

	/**
	 * Uses the remembered account as the push tag. When the stored tag differs, ignoring case, the
	 * old tags are removed from the push service before the new one is saved and registered.
	 */
	private void setTag() {
		String tel=SharepreferenceUtil.getDate(WdjActivity.this, "remember_account", "hoadmin");
		SharepreferenceUtil.getDate(WdjActivity.this, "gid", "hoadmin");
		String tag=tel;
		if(!ContextUtil.getTag(WdjActivity.this).equalsIgnoreCase(tag)){
			delTag();
		}
		ContextUtil.saveTag(WdjActivity.this, tag);
		List<String> tags=ContextUtil.getTags(WdjActivity.this);
		// Tags are sent to the push service only when the stored list is non-empty after saving.
		if(tags.size()>0){
			LogMgr.showLog("tags.get(0)---------save----------->"+tags.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(WdjActivity.this));
		}
	}

	private void delTag() {
		List<String> tags=ContextUtil.getTags(WdjActivity.this);
		if(tags.size()>0){
			LogMgr.showLog("tags.get(0)----------del---------->"+tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(WdjActivity.this));
		}
	}
	/**
	 * Receives the button chosen on an action sheet. 1 shuts the app down, 2 opens community
	 * selection, 3 opens login, and any other value does nothing.
	 */
	@Override
	   public void onClick(int whichButton) {
	      if(whichButton==1){
	    	  // Sets the monitor exit flag and closes the connection on a separate thread; exit is
	    	  // then called right away without waiting for that thread.
	    	  new Thread(new Runnable() {  
					
					@Override  
					public void run() {   
						Monitor.exitThread = true;
						P2PConnect.closeIOTCAndAVAPI();
					}  
				}).start();
	    	  Mapplication.getInstance().exit();
	      }else if(whichButton==2){
	    	    // Opens community selection preset with the fixed city and district extras; the
	    	    // result comes back under REGISTER_CODE.
	    	    Intent intent = new Intent(WdjActivity.this, SelectXqActivity.class);
	    	    intent.putExtra("cid", "1");
	    	    intent.putExtra("cname", "长沙市");
	    	    intent.putExtra("aid", "1");
	    	    intent.putExtra("aname", "天心区");
			    startActivityForResult(intent, REGISTER_CODE);
	      }else if(whichButton==3){
	    	  OpenActivityForResult(LoginActivity.class, REGISTER_CODE);
	      }
	   }
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back sends the user to the home screen instead of finishing this activity, and
            // returning true consumes the key. All other keys go to the default handling.
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN)) {
            	Intent setIntent = new Intent(Intent.ACTION_MAIN);   
            	setIntent.addCategory(Intent.CATEGORY_HOME);   
            	setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
            	startActivity(setIntent);  
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
    }
}
