/*
 * Shows one hot topic passed in through the Intent, with its author, text, up to three pictures,
 * follow count and a paged comment list, and lets the user follow, favourite or reply. onCreate
 * runs receiveIntentData, initView, initListener and initData in that order, so rmhtinfobean must
 * be set before initView reads it. Comments arrive through getComment, which appends each page to
 * commentlist and redraws the list. onLoadMore advances startNumber, and onActivityResult starts
 * again from page 1 after a reply. Successful favourite and follow calls also update the entry at
 * position in LlqzRdystActivity.list.
 */
package norrira.com.cn.hopsca.activity.rmht;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.adapter.RmhtCommentAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.RmhtCommentInfo;
import norrira.com.cn.hopsca.bean.RmhtCommentInfoResult;
import norrira.com.cn.hopsca.bean.RmhtInfo;
import norrira.com.cn.hopsca.imagescan.activity.AutoImageSlidingShower;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.CustomClipLoading;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.xlistview.XListView;
import norrira.com.cn.hopsca.widget.xlistview.XListViewFooter;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热点话题详情
 */
public class LlqzRdystDetailActivity extends ActivityFrame implements XListView.IXListViewListener {
	/**
	 * Static, so one value is shared by every instance; initView reads it, and only 4 shows the
	 * comment button in the top bar.
	 */
	public static int type=4;//4 时显示评论入口
    private FinalBitmap finalBitmap;
	 
	private ImageView iv_user_img,iv_pic1,iv_pic2,iv_pic3;
    
    private CustomClipLoading clip_loading;
    private LinearLayout ll_loading;
    
	private TextView tv_tname;//标题
	private TextView tv_ttime;//时间
	private TextView tv_tcontent;//内容

	private ImageView iv_collect;//收藏图标
	private LinearLayout ll_collect;
	
	private LinearLayout ll_gz;
	private TextView tv_num,tx_gz;
	
	/**
	 * initView and every request dereference this bean, yet receiveIntentData sets it only when
	 * the "rmhtinfobean" extra is present.
	 */
	private RmhtInfo rmhtinfobean;//列表传递bean
	private String tid="";//话题ID

	private XListView listview;
	private RmhtCommentAdapter adapter;

	private TextView tv_right_operation;//右边评论图标
	private LinearLayout ll_right_operation;//跟帖
	
	/**
	 * Page index sent as "pageid", starting at 1; onLoadMore increments it before each further
	 * request, and a reload after a reply resets it.
	 */
	public int startNumber=1;
	/**
	 * Total comment count from the last successful reply, kept as a string; onLoadMore compares it
	 * with commentlist.size() to decide whether another page remains.
	 */
	public String totalNumber="0";
	
	/**
	 * The adapter is built on this list; getComment only appends to it, so it holds every page
	 * loaded so far.
	 */
	public List<RmhtCommentInfo> commentlist=new ArrayList<RmhtCommentInfo>();
	
	/**
	 * "1" makes both initView and the favourite click treat the topic as already favourited.
	 */
	private String activityFlag="";//1-我收藏的话题
	/**
	 * Index of this topic in LlqzRdystActivity.list; while it stays -1, favourite and follow
	 * results leave that list untouched.
	 */
	private int position=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_llqz_detail);
		AppendTitleBody4();
		SetTopBarTitle(getResources().getString(R.string.zhxq_rmht));
		receiveIntentData();
		initView();  
		initListener();
		initData();
	}

	private void receiveIntentData() {
		if(getIntent().getSerializableExtra("rmhtinfobean")!=null){
			rmhtinfobean=(RmhtInfo) getIntent().getSerializableExtra("rmhtinfobean");
		}
		if(getIntent().getStringExtra("tid")!=null){
			tid=getIntent().getStringExtra("tid");
		}
		if(getIntent().getStringExtra("activityFlag")!=null){
			activityFlag=getIntent().getStringExtra("activityFlag");
		}
		
		
		// -1 is both the default and the "absent" marker, so a passed -1 leaves position at -1.
		if(getIntent().getIntExtra("position",-1)!=-1){
			position=getIntent().getIntExtra("position",-1);
		}
	}

	private void initView() {
		ll_right_operation=(LinearLayout)findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		finalBitmap=FinalBitmap.create(this);

		if(type==4){
			tv_right_operation.setText("评论");
			ll_right_operation.setVisibility(View.VISIBLE);
		}else{
			tv_right_operation.setText("");
			ll_right_operation.setVisibility(View.GONE);
		}
		
		ll_collect=(LinearLayout) findViewById(R.id.ll_collect);
		ll_gz=(LinearLayout) findViewById(R.id.ll_gz);
		iv_collect=(ImageView) findViewById(R.id.iv_collect);
		tv_tname=(TextView) findViewById(R.id.tv_tname);
		tv_ttime=(TextView) findViewById(R.id.tv_ttime);
		tv_tcontent=(TextView) findViewById(R.id.tv_tcontent);
		tv_num= (TextView) findViewById(R.id.tv_num);
		tx_gz= (TextView) findViewById(R.id.tx_gz);
		iv_user_img = (ImageView) findViewById(R.id.iv_user_img);
		iv_pic1 = (ImageView) findViewById(R.id.iv_pic1);
		iv_pic2 = (ImageView) findViewById(R.id.iv_pic2);
		iv_pic3 = (ImageView) findViewById(R.id.iv_pic3);
		
		ll_gz.setVisibility(View.VISIBLE);
		// When already following, the label is grey and gets no click listener; otherwise it is
		// orange and a tap calls addGuanzhu.
		if("Y".equals(rmhtinfobean.getFlagMyAttention())){
			tx_gz.setText("已关注");
			tx_gz.setBackgroundResource(R.color.text_view_border_grey2);
		}else{
			tx_gz.setText("关注");
			tx_gz.setBackgroundResource(R.color.text_view_border_orange);
			tx_gz.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					addGuanzhu();
				}
			});
		}
		if(rmhtinfobean.getHeadpicurl() != null) {
			finalBitmap.display(iv_user_img, rmhtinfobean.getHeadpicurl());
		} 
		if(rmhtinfobean.getSubject() != null) {
			tv_tname.setText(rmhtinfobean.getUsername());
		} 
		tv_ttime.setText(ContextUtil.formateTime(rmhtinfobean.getSubmitdate()));
		
		try {
			// Content is decoded from URL encoding as UTF-8, so for example "a%20b" is shown as "a
			// b".
			tv_tcontent.setText(URLDecoder.decode(rmhtinfobean.getContent(),"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Each picture slot is hidden when its URL is null or blank, so a topic with only picurl1
		// shows a single image.
		if(rmhtinfobean.getPicurl1()==null || rmhtinfobean.getPicurl1().trim().equals("")){
			iv_pic1.setVisibility(View.GONE);
		}else{
			iv_pic1.setVisibility(View.VISIBLE);
			finalBitmap.display(iv_pic1, rmhtinfobean.getPicurl1());
		}
		if(rmhtinfobean.getPicurl2()==null || rmhtinfobean.getPicurl2().trim().equals("")){
			iv_pic2.setVisibility(View.GONE);
		}else{
			iv_pic2.setVisibility(View.VISIBLE);
			finalBitmap.display(iv_pic2, rmhtinfobean.getPicurl2());
		}
		if(rmhtinfobean.getPicurl3()==null || rmhtinfobean.getPicurl3().trim().equals("")){
			iv_pic3.setVisibility(View.GONE);
		}else{
			iv_pic3.setVisibility(View.VISIBLE);
			finalBitmap.display(iv_pic3, rmhtinfobean.getPicurl3());
		}
		
		// The favourited icon is set when any of three checks passes, tested in this order: isno
		// is "Y", the screen was opened with activityFlag "1", or the author id equals the stored
		// uid. The favourite click handler tests the same three cases.
		if(rmhtinfobean.getIsno()!=null && rmhtinfobean.getIsno().trim().equalsIgnoreCase("Y")){
			iv_collect.setBackgroundResource(R.drawable.zhxq_llqz_iscollect_nomal);
		}else if(activityFlag.equals("1")){//我收藏的话题
			iv_collect.setBackgroundResource(R.drawable.zhxq_llqz_iscollect_nomal);
		}else if(rmhtinfobean.getUserId().equals(SharepreferenceUtil.getDate(this,"uid","hoadmin"))){//该话题是我发的话题
			iv_collect.setBackgroundResource(R.drawable.zhxq_llqz_iscollect_nomal);
		}
		
		tv_num.setVisibility(View.VISIBLE);
		tv_num.setText("已关注："+rmhtinfobean.getAttentionNum()+"人");
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		clip_loading = (CustomClipLoading) findViewById(R.id.clip_loading);
		
		listview = (XListView) findViewById(R.id.listview);
		// Only pull-up loading is turned on; onRefresh has an empty body.
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);

		listview.setXListViewListener(this);
		adapter = new RmhtCommentAdapter(this, commentlist);
		listview.setAdapter(adapter);
	}

	private void initListener() {
		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(LlqzRdystDetailActivity.this,LlqzSendCommentActivity.class);
				intent.putExtra("rmhtinfobean", rmhtinfobean);
				// The request code RESULT_FIRST_USER is what onActivityResult matches to reload
				// the comments after a reply.
				startActivityForResult(intent, Activity.RESULT_FIRST_USER);
			}
		});
		ll_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors the icon checks in initView, so addCollect runs only for a topic that is
				// not flagged, was not opened from favourites and was not written by this user.
				if(rmhtinfobean.getIsno()!=null && rmhtinfobean.getIsno().trim().equalsIgnoreCase("Y")){
					showCrouton("话题已收藏");
				}else if(activityFlag.equals("1")){//我收藏的话题
					showCrouton("话题已收藏");
				}else if(rmhtinfobean.getUserId().equals(SharepreferenceUtil.getDate(LlqzRdystDetailActivity.this,"uid","hoadmin"))){//该话题是我发的话题
					showCrouton("您不能收藏自己发的帖子");
				}else{//收藏
					addCollect();
				}
			}
		});
		
		iv_pic1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each picture opens the viewer with all three URLs and its own index as the start
				// position: 0, 1 or 2.
				Intent intent = new Intent(LlqzRdystDetailActivity.this,AutoImageSlidingShower.class);
				intent.putExtra("picurl1", rmhtinfobean.getPicurl1());
				intent.putExtra("picurl2", rmhtinfobean.getPicurl2());
				intent.putExtra("picurl3", rmhtinfobean.getPicurl3());
				intent.putExtra("position", 0);
				startActivity(intent);
			}
		});
		iv_pic2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LlqzRdystDetailActivity.this,AutoImageSlidingShower.class);
				intent.putExtra("picurl1", rmhtinfobean.getPicurl1());
				intent.putExtra("picurl2", rmhtinfobean.getPicurl2());
				intent.putExtra("picurl3", rmhtinfobean.getPicurl3());
				intent.putExtra("position", 1);
				startActivity(intent);
			}
		});
		iv_pic3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LlqzRdystDetailActivity.this,AutoImageSlidingShower.class);
				intent.putExtra("picurl1", rmhtinfobean.getPicurl1());
				intent.putExtra("picurl2", rmhtinfobean.getPicurl2());
				intent.putExtra("picurl3", rmhtinfobean.getPicurl3());
				intent.putExtra("position", 2);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		// The loading panel stays visible until getComment's callback hides it on success or on
		// failure.
		ll_loading.setVisibility(View.VISIBLE);
		getComment();
	}
	
	/**
	 * 请求网络获取评论消息
	 */
	public void getComment() {
		
		// Without a topic id no request is sent; the message is shown and commentlist stays
		// unchanged.
		if(rmhtinfobean.getTopicId()==null){
			showCrouton("获取不到评论信息，该帖子不存在，或许已被楼主删除");
			return;
		}
		
		// Asks for page startNumber at 10 items a page, so page 3 covers comments 21 to 30.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_get_replylist,HttpHelper.initParams(this, new String[][] {
				{ "tid", rmhtinfobean.getTopicId() }, {"pageid",String.valueOf(startNumber)},{"pagenum","10"}}),		 
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
					}
				
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						clip_loading.stop();
						ll_loading.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						clip_loading.stop();
						ll_loading.setVisibility(View.GONE);
						RmhtCommentInfoResult commentinforesult = ajaxResult.read(RmhtCommentInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						// State "0" means success; any other state shows the server message and
						// adds nothing.
						if (!"0".equals(commentinforesult.getState())) {
							showCrouton(commentinforesult.getMsg());
						} else {
							totalNumber=commentinforesult.getTotalnum();
							// Appends instead of replacing, so each load grows the list by one
							// page; a caller that wants a fresh list must clear it first, as
							// onActivityResult does.
							commentlist.addAll(commentinforesult.getInfo());
							System.out.println("commentlist------>"+commentlist.size());
							refreshXListview();
						}
					}
				});
	}

	/**
	 * Rebinds the adapter to the updated list, puts the footer into click mode through its static
	 * loadMode field, then stretches the list to the full height of its rows.
	 */
	private void refreshXListview(){
		adapter.setInfos(commentlist);
		listview.setAdapter(adapter);
		XListViewFooter.loadMode="click";
        setListViewHeightBasedOnChildren(listview);  
	}
	
	
	private void addCollect() {
		if(rmhtinfobean.getTopicId()==null){
			showCrouton("该帖子不存在，或许已被楼主删除");
			return;
		}
		
		// Sends the stored uid and the topic id.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_addtopic,HttpHelper.initParams(this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin")}, {"tid",rmhtinfobean.getTopicId()} }),		 
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(LlqzRdystDetailActivity.this, "收藏中...");
					}
				
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						try {
							JSONObject json=new JSONObject(ajaxResult.getResult());
							String state=json.getString("state");
							String msg=json.getString("msg");
							
							if (!"0".equals(state)) {
								showCrouton(msg);
								// State "12" also shows the server message, and then marks the
								// list entry and the icon as favourited, just as success does.
								if("12".equals(state)){
									if(position!=-1){
										// Updates the shared entry in LlqzRdystActivity.list
										// directly, so it shows the favourite without a reload.
										LlqzRdystActivity.list.get(position).setIsno("Y");
									}
									iv_collect.setBackgroundResource(R.drawable.zhxq_llqz_iscollect_nomal);
								}
							} else {
								showCrouton("收藏成功");
								if(position!=-1){
									LlqzRdystActivity.list.get(position).setIsno("Y");
								}
								iv_collect.setBackgroundResource(R.drawable.zhxq_llqz_iscollect_nomal);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	
	private void addGuanzhu() {
		if(rmhtinfobean.getTopicId()==null){
			showCrouton("该帖子不存在，或许已被楼主删除");
			return;
		}
		
		// Sends the stored uid and gid together with the topic id.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_TopicAttention,HttpHelper.initParams(this, new String[][] {
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin")},{"gid",SharepreferenceUtil.getDate(this, "gid", "hoadmin")}, {"tid",rmhtinfobean.getTopicId()} }),		 
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(LlqzRdystDetailActivity.this, "收藏中...");
					}
				
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						try {
							JSONObject json=new JSONObject(ajaxResult.getResult());
							String state=json.getString("state");
							String msg=json.getString("msg");
							
							if (!"0".equals(state)) {
								showCrouton(msg);
							} else {
								showCrouton("关注成功");
								if(position!=-1){
									LlqzRdystActivity.list.get(position).setFlagMyAttention("Y");
								}
								tx_gz.setText("已关注");
								tx_gz.setBackgroundResource(R.color.text_view_border_grey2);
								// An empty listener replaces the one that called addGuanzhu, so
								// later taps send no second follow request.
								tx_gz.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
									}
								});
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// After a 2 s delay it either reports that all data is loaded or increments startNumber
		// and requests the next page. In both cases onLoad stops the footer at once, not when the
		// response arrives.
		new Handler().postDelayed(new Runnable() {
           @Override
            public void run() {
           	// With totalNumber "25", 25 loaded items stop paging; with 20 loaded and startNumber
           	// 2, it moves to 3 and fetches again.
           	if(totalNumber!=null && totalNumber.equals(String.valueOf(commentlist.size()))){
           		showCrouton("数据已加载完");
           		onLoad();
           	}else{
           		startNumber++;
           		getComment();
           		onLoad();
           	}
            }
        }, 2000);
	}
	
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }
	
	/**
	 * Measures every row with unspecified size and adds up their heights plus one divider per gap,
	 * so the list takes the height of all its rows. For example, 3 rows of 100 px with 1 px
	 * dividers give 302 px.
	 */
	public void setListViewHeightBasedOnChildren(XListView listView) {  
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }  
  
        int totalHeight = 0;  
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0); // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }  
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
  
        listView.setLayoutParams(params);  
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Reloads only after a successful comment: the list is cleared first because getComment
    	// appends, and startNumber goes back to the first page.
    	if(resultCode==Activity.RESULT_OK && requestCode==Activity.RESULT_FIRST_USER){
    		showCrouton("评论成功");
    		commentlist.clear();
    		startNumber=1;
    		getComment();
    	}
    }
}
