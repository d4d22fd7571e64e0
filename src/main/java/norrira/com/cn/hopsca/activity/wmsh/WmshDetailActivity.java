/*
 * Shows the detail screen for one entry, taken from one of three static lists
 * (WmshContentActivity, DpCollectActivity or SpCollectActivity). The "lable" extra picks the list
 * and the "position" extra is the index into it. onCreate resolves the entry, binds the views and
 * wires the listeners, then fills the views from the entry and loads its comments over HTTP. Like,
 * dislike and collect requests post to the server; on success they raise the on-screen counter by
 * one and write the new text back into the same static list entry, so the list screen shows it
 * too. The phone row opens a confirmation sheet whose onClick(int) callback dials the shown
 * number, and a successful return from the add-comment screen reloads the comments.
 */
package norrira.com.cn.hopsca.activity.wmsh;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.grzx.DpCollectActivity;
import norrira.com.cn.hopsca.activity.grzx.SpCollectActivity;
import norrira.com.cn.hopsca.activity.main.ShareUrlActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.DescribeInfoResult;
import norrira.com.cn.hopsca.bean.WmshCommentInfo;
import norrira.com.cn.hopsca.bean.WmshCommentInfoResult;
import norrira.com.cn.hopsca.bean.WmshInfo;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnActionSheetSelected so the phone confirmation sheet can report the chosen button
 * back through onClick(int).
 */
public class WmshDetailActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{
	private LinearLayout ll_right_operation;
	private TextView tv_right_operation; 
	private FinalBitmap finalBitmap;
	private ImageView iv_banner;
	/**
	 * Clickable rows for like, dislike, discussion, collect, phone and address; each row's
	 * listener is set in initListener.
	 */
	private LinearLayout ll_good,ll_nogood,ll_tl,ll_collect,ll_phone,ll_address;
	private TextView tv_good,tv_nogood,tv_tl,tv_collect,tv_content_detail,tv_type,tv_ts,tv_rj,tv_xz,tv_fw,tv_phone,tv_address,tv_comment_num,
	                 tv_nickname,tv_comment_time,tv_comment,tv_more_comment;
	private ImageView img_good,img_nogood,img_yyzz;
	/**
	 * Each of the five star slots has three images (full, empty, half). setRating shows exactly
	 * one of the three per slot for the first comment's rating.
	 */
	private ImageView iv_full1,iv_empty1,iv_half_full1,iv_full2,iv_empty2,iv_half_full2,
	iv_full3,iv_empty3 ,iv_half_full3 ,iv_full4,iv_empty4 ,iv_half_full4 ,iv_full5,iv_empty5,iv_half_full5;
	/**
	 * Same three-image-per-slot layout as above, with the _xj suffix; setRating_xj drives it from
	 * the entry's own "start" value.
	 */
	private ImageView iv_full1_xj,iv_empty1_xj,iv_half_full1_xj,iv_full2_xj,iv_empty2_xj,iv_half_full2_xj,
	iv_full3_xj,iv_empty3_xj ,iv_half_full3_xj ,iv_full4_xj,iv_empty4_xj ,iv_half_full4_xj ,iv_full5_xj,iv_empty5_xj,iv_half_full5_xj;
	private LinearLayout ll_more_comment,ll_comment;            
	/**
	 * An empty value selects WmshContentActivity.wmshlist, "店铺收藏" selects
	 * DpCollectActivity.wmshlist and "商铺收藏" selects SpCollectActivity.wmshlist. Any other value
	 * leaves wmshInfo null. The same rule is used again when counters are written back.
	 */
	private String lable = "";
	private String typeName = "";
	/**
	 * Stays -1 when the caller gives no position. It is reused as the index for write-backs and
	 * forwarded to the comment screens.
	 */
	private int position = -1;
	/**
	 * The entry being shown. When it is null, initData does nothing and the like, dislike and
	 * collect actions return at once.
	 */
	private WmshInfo wmshInfo;
	/**
	 * Starts as an empty list and is replaced by the server's list in getWmComment. The "more
	 * comments" row forwards it.
	 */
	private List<WmshCommentInfo> commentlist = new ArrayList<WmshCommentInfo>();
	/**
	 * Set from the server total in getWmComment, or to "" when the total is missing. It is
	 * forwarded to WmshCommentActivity.
	 */
	private String totalNumber = "0";
	/**
	 * Built in initData; it stays "" if no entry was resolved, and the share screen then receives
	 * empty text.
	 */
	String shareContent = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wmsh_detail);
		// Runs before receiveIntentData because that method sets the top bar title, which this
		// title body presumably holds.
		AppendTitleBody17();
		receiveIntentData();
		// initView must run before initListener and initData, since both use the bound view
		// fields; initData also needs wmshInfo from receiveIntentData.
		initView();
		initListener();
		initData();
	}
	
	/**
	 * 接收意图带入的数据
	 */
	private void receiveIntentData() {
		// Keeps the "" default when the extra is absent, so the later equals calls on lable never
		// see null.
		if(getIntent().getStringExtra("lable") != null){
			lable = getIntent().getStringExtra("lable");
		}
		// The lookup runs only when a position extra was passed; otherwise wmshInfo stays null and
		// the title is left untouched.
		if (getIntent().getIntExtra("position", -1) != -1) {
			if(lable.equals("")){
				// Only an empty list is skipped here; the position must be a valid index into
				// whichever list the label selects.
				if(WmshContentActivity.wmshlist.size() > 0){
					wmshInfo = WmshContentActivity.wmshlist.get(getIntent().getIntExtra("position", -1));
				}

			}else if(lable.equals("店铺收藏")){
				if(DpCollectActivity.wmshlist.size() > 0){
					wmshInfo = DpCollectActivity.wmshlist.get(getIntent().getIntExtra("position", -1));
				}
			}else if(lable.equals("商铺收藏")){
				if(SpCollectActivity.wmshlist.size() > 0){
					wmshInfo = SpCollectActivity.wmshlist.get(getIntent().getIntExtra("position", -1));
				}
			}
			// Stored even when no entry was resolved, for example with an unknown label, because
			// the discussion and comment screens receive it as well.
			position = getIntent().getIntExtra("position", -1);
			if(wmshInfo != null){
				// The title falls back to an empty string when nothing was resolved.
				SetTopBarTitle(wmshInfo.getCname());
			}
			else{
				SetTopBarTitle("");
			}
		
		}
		if(getIntent().getStringExtra("typeName") != null){
			typeName = getIntent().getStringExtra("typeName");
		}
	}
	private void initView() {
		ll_right_operation = (LinearLayout)findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView)findViewById(R.id.tv_right_operation);
		// Labels the top-right operation as share; its click is handled in initListener.
		tv_right_operation.setText(getResources().getString(R.string.zhxq_share));
		// Image loader used by initData to load the banner and licence pictures from their URLs.
		finalBitmap = FinalBitmap.create(this);
		iv_banner = (ImageView)findViewById(R.id.iv_banner);
		ll_good = (LinearLayout)findViewById(R.id.ll_good);
		ll_nogood = (LinearLayout)findViewById(R.id.ll_nogood);
		ll_tl = (LinearLayout)findViewById(R.id.ll_tl);
		ll_collect = (LinearLayout)findViewById(R.id.ll_collect);
		ll_phone = (LinearLayout)findViewById(R.id.ll_phone);
		ll_address = (LinearLayout)findViewById(R.id.ll_address);
		tv_good = (TextView)findViewById(R.id.tv_good);
		tv_nogood= (TextView)findViewById(R.id.tv_nogood);
		tv_tl= (TextView)findViewById(R.id.tv_tl);
		tv_collect = (TextView)findViewById(R.id.tv_collect);
		tv_content_detail = (TextView)findViewById(R.id.tv_content_detail);
		tv_type = (TextView)findViewById(R.id.tv_type);
		tv_ts = (TextView)findViewById(R.id.tv_ts);
		tv_rj = (TextView)findViewById(R.id.tv_rj);
		tv_xz = (TextView)findViewById(R.id.tv_xz);
		tv_fw = (TextView)findViewById(R.id.tv_fw);
		tv_phone = (TextView)findViewById(R.id.tv_phone); 
		tv_address = (TextView)findViewById(R.id.tv_address);
		tv_comment_num = (TextView)findViewById(R.id.tv_comment_num);
		tv_nickname = (TextView)findViewById(R.id.tv_nickname);
		tv_comment_time = (TextView)findViewById(R.id.tv_comment_time);
		tv_comment = (TextView)findViewById(R.id.tv_comment);
		tv_more_comment = (TextView)findViewById(R.id.tv_more_comment);
		ll_more_comment = (LinearLayout)findViewById(R.id.ll_more_comment);
		ll_comment = (LinearLayout)findViewById(R.id.ll_comment);
		img_good = (ImageView)findViewById(R.id.img_good);
		img_nogood = (ImageView)findViewById(R.id.img_nogood);
		img_yyzz = (ImageView)findViewById(R.id.img_yyzz);
		// Stars for the first comment's rating; only setRating changes their visibility.
		iv_full1 = (ImageView)findViewById(R.id.iv_full1);
		iv_empty1 = (ImageView)findViewById(R.id.iv_empty1);
		iv_half_full1 = (ImageView)findViewById(R.id.iv_half_full1);
		iv_full2 = (ImageView)findViewById(R.id.iv_full2);
		iv_empty2 = (ImageView)findViewById(R.id.iv_empty2);
		iv_half_full2 = (ImageView)findViewById(R.id.iv_half_full2);
		iv_full3 = (ImageView)findViewById(R.id.iv_full3);
		iv_empty3 = (ImageView)findViewById(R.id.iv_empty3);
		iv_half_full3 = (ImageView)findViewById(R.id.iv_half_full3);
		iv_full4 = (ImageView)findViewById(R.id.iv_full4);
		iv_empty4 = (ImageView)findViewById(R.id.iv_empty4);
		iv_half_full4 = (ImageView)findViewById(R.id.iv_half_full4);
		iv_full5 = (ImageView)findViewById(R.id.iv_full5);
		iv_empty5 = (ImageView)findViewById(R.id.iv_empty5);
		iv_half_full5 = (ImageView)findViewById(R.id.iv_half_full5);
		// Stars for the entry's own rating; only setRating_xj changes their visibility.
		iv_full1_xj = (ImageView)findViewById(R.id.iv_full1_xj);
		iv_empty1_xj = (ImageView)findViewById(R.id.iv_empty1_xj);
		iv_half_full1_xj = (ImageView)findViewById(R.id.iv_half_full1_xj);
		iv_full2_xj = (ImageView)findViewById(R.id.iv_full2_xj);
		iv_empty2_xj = (ImageView)findViewById(R.id.iv_empty2_xj);
		iv_half_full2_xj = (ImageView)findViewById(R.id.iv_half_full2_xj);
		iv_full3_xj = (ImageView)findViewById(R.id.iv_full3_xj);
		iv_empty3_xj = (ImageView)findViewById(R.id.iv_empty3_xj);
		iv_half_full3_xj = (ImageView)findViewById(R.id.iv_half_full3_xj);
		iv_full4_xj = (ImageView)findViewById(R.id.iv_full4_xj);
		iv_empty4_xj = (ImageView)findViewById(R.id.iv_empty4_xj);
		iv_half_full4_xj = (ImageView)findViewById(R.id.iv_half_full4_xj);
		iv_full5_xj = (ImageView)findViewById(R.id.iv_full5_xj);
		iv_empty5_xj = (ImageView)findViewById(R.id.iv_empty5_xj);
		iv_half_full5_xj = (ImageView)findViewById(R.id.iv_half_full5_xj);
	}

	private void initListener() {
		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WmshDetailActivity.this,ShareUrlActivity.class);
				// Passes whatever initData built, which is "" when no entry was resolved.
				intent.putExtra("shareContent", shareContent);
				startActivity(intent);
				
			}
		});
		
		ll_good.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Type "1" is the like request; supportAndAgainst also uses this code to decide
				// which counter to raise.
				supportAndAgainst("1");
				
			}
		});
		
		ll_nogood.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Type "2" is the dislike request, which raises the dislike counter on success.
				supportAndAgainst("2");
				
			}
		});
		
		ll_tl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WmshDetailActivity.this,WmshAddCommentActivity.class);
				// Position and label let the add-comment screen find the same entry in the same
				// static list.
				intent.putExtra("position", position);
				intent.putExtra("lable", lable);
				// Request code 1 is matched in onActivityResult to reload the comments after a new
				// one is added.
				startActivityForResult(intent, 1);
				
			}
		});
		
		ll_collect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				collect();
				
			}
		});
		
		ll_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The final argument 1 is the button code this sheet sends back; onClick(int)
				// dials only for that code.
				AlertDialogPopupWindow.showSheet(WmshDetailActivity.this, WmshDetailActivity.this, "是否拨出电话", 1);
				
			}
		});
		
		ll_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WmshDetailActivity.this,WmshAddressMapActivity.class);
				// Passes the whole entry to the map screen; it is null if nothing was resolved.
				intent.putExtra("wmshInfo", wmshInfo);
				startActivity(intent);
				
			}
		});
		
		ll_more_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WmshDetailActivity.this,WmshCommentActivity.class);
				// The cast selects the Serializable overload of putExtra. The list is either the
				// initial empty ArrayList or the one stored by the last getWmComment.
				intent.putExtra("commentinfolist", (Serializable)commentlist);
				// The comment screen gets the server total as a string, which may be "" or "0"
				// when no total has arrived yet.
				intent.putExtra("totalNumber", totalNumber);
				intent.putExtra("position", position);
				intent.putExtra("lable", lable);
				startActivity(intent);
				
			}
		});
	}
	

	/**
	 * Dials the number directly with the CALL action instead of opening a dialer; on Android this
	 * needs the CALL_PHONE permission.
	 */
	private void call(String phone) {
		  Intent dial = new Intent();  
		  dial.setAction("android.intent.action.CALL");  
		  dial.setData(Uri.parse("tel://"+phone));  
		  startActivity(dial); 
	}
	/**
	 * Fills every view from the resolved entry and then starts the comment fetch. It does nothing
	 * when wmshInfo is null.
	 */
	private void initData() {
		if(wmshInfo != null){
			// Combines the entry's cname with a share URL read from preferences under "shareurl".
			shareContent  = "豪管家“"+wmshInfo.getCname()+"”欢迎您，现在就加入豪管家，你也可以让生活不止方便一点点！下载请点："+SharepreferenceUtil.getDate(this,"shareurl","hoadmin");
			// Images load only when the URL is non-null and not blank; otherwise the view keeps
			// its layout default.
			if(wmshInfo.getPicurl() != null && !wmshInfo.getPicurl().trim().equals("")){
				finalBitmap.display(iv_banner, wmshInfo.getPicurl());
			}
			if(wmshInfo.getLicPicUrl() != null && !wmshInfo.getLicPicUrl().trim().equals("")){
				finalBitmap.display(img_yyzz, wmshInfo.getLicPicUrl());
			}
			// Counters are shown as the entry's strings. The like, dislike and collect handlers
			// later parse this text back as integers to raise it.
			tv_good.setText(wmshInfo.getZan());
			tv_nogood.setText(wmshInfo.getCai());
			// This first value comes from the entry's contentnum; getWmComment overwrites it with
			// the server total once comments arrive.
			tv_tl.setText(wmshInfo.getContentnum());
			tv_collect.setText(wmshInfo.getCollectnum());
			tv_content_detail.setText(wmshInfo.getMemo1());
			tv_ts.setText(wmshInfo.getMemo2());
			tv_fw.setText(wmshInfo.getGOS());
			tv_xz.setText(wmshInfo.getNatureName());
			tv_rj.setText(wmshInfo.getPrice());
			tv_type.setText(wmshInfo.getTypename());
			tv_phone.setText(wmshInfo.getPhone());
			tv_address.setText(wmshInfo.getAddr());
			// A null or blank "start" becomes 0, which falls into setRating_xj's all-empty branch.
			// A non-numeric value makes parseFloat throw NumberFormatException.
			if(wmshInfo.getStart() != null && !wmshInfo.getStart().trim().equals("")){
				setRating_xj(Float.parseFloat(wmshInfo.getStart()));
			} else{
				setRating_xj(0.0f);
			}
			// Runs only with a resolved entry, because the request needs its cid.
			getWmComment();
		}
	}
	/**
	 * 设置星级
	 * @param level
	 */
	private void setRating_xj(float level) {
		if(level == 0.5){
			iv_full1_xj.setVisibility(View.GONE);
			iv_full2_xj.setVisibility(View.GONE);
			iv_full3_xj.setVisibility(View.GONE);
			iv_full4_xj.setVisibility(View.GONE);
			iv_full5_xj.setVisibility(View.GONE);
			iv_empty1_xj.setVisibility(View.GONE);
			iv_empty2_xj.setVisibility(View.VISIBLE);
			iv_empty3_xj.setVisibility(View.VISIBLE);
			iv_empty4_xj.setVisibility(View.VISIBLE);
			iv_empty5_xj.setVisibility(View.VISIBLE);
			iv_half_full1_xj.setVisibility(View.VISIBLE);
			iv_half_full2_xj.setVisibility(View.GONE);
			iv_half_full3_xj.setVisibility(View.GONE);
			iv_half_full4_xj.setVisibility(View.GONE);
			iv_half_full5_xj.setVisibility(View.GONE);
		}else if(level == 1) {
			iv_full1_xj.setVisibility(View.VISIBLE);
			iv_full2_xj.setVisibility(View.GONE);
			iv_full3_xj.setVisibility(View.GONE);
			iv_full4_xj.setVisibility(View.GONE);
			iv_full5_xj.setVisibility(View.GONE);
			iv_empty1_xj.setVisibility(View.GONE);
			iv_empty2_xj.setVisibility(View.VISIBLE);
			iv_empty3_xj.setVisibility(View.VISIBLE);
			iv_empty4_xj.setVisibility(View.VISIBLE);
			iv_empty5_xj.setVisibility(View.VISIBLE);
			iv_half_full1_xj.setVisibility(View.GONE);
			iv_half_full2_xj.setVisibility(View.GONE);
			iv_half_full3_xj.setVisibility(View.GONE);
			iv_half_full4_xj.setVisibility(View.GONE);
			iv_half_full5_xj.setVisibility(View.GONE);
			
		} else if(level == 1.5){
			iv_full1_xj.setVisibility(View.VISIBLE);
			iv_full2_xj.setVisibility(View.GONE);
			iv_full3_xj.setVisibility(View.GONE);
			iv_full4_xj.setVisibility(View.GONE);
			iv_full5_xj.setVisibility(View.GONE);
			iv_empty1_xj.setVisibility(View.GONE);
			iv_empty2_xj.setVisibility(View.GONE);
			iv_empty3_xj.setVisibility(View.VISIBLE);
			iv_empty4_xj.setVisibility(View.VISIBLE);
			iv_empty5_xj.setVisibility(View.VISIBLE);
			iv_half_full1_xj.setVisibility(View.GONE);
			iv_half_full2_xj.setVisibility(View.VISIBLE);
			iv_half_full3_xj.setVisibility(View.GONE);
			iv_half_full4_xj.setVisibility(View.GONE);
			iv_half_full5_xj.setVisibility(View.GONE);
		} else if(level == 2){
			iv_full1_xj.setVisibility(View.VISIBLE);
			iv_full2_xj.setVisibility(View.VISIBLE);
			iv_full3_xj.setVisibility(View.GONE);
			iv_full4_xj.setVisibility(View.GONE);
			iv_full5_xj.setVisibility(View.GONE);
			iv_empty1_xj.setVisibility(View.GONE);
			iv_empty2_xj.setVisibility(View.GONE);
			iv_empty3_xj.setVisibility(View.VISIBLE);
			iv_empty4_xj.setVisibility(View.VISIBLE);
			iv_empty5_xj.setVisibility(View.VISIBLE);
			iv_half_full1_xj.setVisibility(View.GONE);
			iv_half_full2_xj.setVisibility(View.GONE);
			iv_half_full3_xj.setVisibility(View.GONE);
			iv_half_full4_xj.setVisibility(View.GONE);
			iv_half_full5_xj.setVisibility(View.GONE);
		} else if(level == 2.5){
			iv_full1_xj.setVisibility(View.VISIBLE);
			iv_full2_xj.setVisibility(View.VISIBLE);
			iv_full3_xj.setVisibility(View.GONE);
			iv_full4_xj.setVisibility(View.GONE);
			iv_full5_xj.setVisibility(View.GONE);
			iv_empty1_xj.setVisibility(View.GONE);
			iv_empty2_xj.setVisibility(View.GONE);
			iv_empty3_xj.setVisibility(View.GONE);
			iv_empty4_xj.setVisibility(View.VISIBLE);
			iv_empty5_xj.setVisibility(View.VISIBLE);
			iv_half_full1_xj.setVisibility(View.GONE);
			iv_half_full2_xj.setVisibility(View.GONE);
			iv_half_full3_xj.setVisibility(View.VISIBLE);
			iv_half_full4_xj.setVisibility(View.GONE);
			iv_half_full5_xj.setVisibility(View.GONE);
		} else if(level == 3){
			iv_full1_xj.setVisibility(View.VISIBLE);
			iv_full2_xj.setVisibility(View.VISIBLE);
			iv_full3_xj.setVisibility(View.VISIBLE);  
			iv_full4_xj.setVisibility(View.GONE);
			iv_full5_xj.setVisibility(View.GONE);
			iv_empty1_xj.setVisibility(View.GONE);
			iv_empty2_xj.setVisibility(View.GONE);
			iv_empty3_xj.setVisibility(View.GONE);
			iv_empty4_xj.setVisibility(View.VISIBLE);
			iv_empty5_xj.setVisibility(View.VISIBLE);
			iv_half_full1_xj.setVisibility(View.GONE);
			iv_half_full2_xj.setVisibility(View.GONE);
			iv_half_full3_xj.setVisibility(View.GONE);
			iv_half_full4_xj.setVisibility(View.GONE);
			iv_half_full5_xj.setVisibility(View.GONE);
		} else if(level == 3.5){
			iv_full1_xj.setVisibility(View.VISIBLE);
			iv_full2_xj.setVisibility(View.VISIBLE);
			iv_full3_xj.setVisibility(View.VISIBLE);  
			iv_full4_xj.setVisibility(View.GONE);
			iv_full5_xj.setVisibility(View.GONE);
			iv_empty1_xj.setVisibility(View.GONE);
			iv_empty2_xj.setVisibility(View.GONE);
			iv_empty3_xj.setVisibility(View.GONE);
			iv_empty4_xj.setVisibility(View.GONE);
			iv_empty5_xj.setVisibility(View.VISIBLE);
			iv_half_full1_xj.setVisibility(View.GONE);
			iv_half_full2_xj.setVisibility(View.GONE);
			iv_half_full3_xj.setVisibility(View.GONE);
			iv_half_full4_xj.setVisibility(View.VISIBLE);
			iv_half_full5_xj.setVisibility(View.GONE);
		} else if(level == 4){
			iv_full1_xj.setVisibility(View.VISIBLE);
			iv_full2_xj.setVisibility(View.VISIBLE);
			iv_full3_xj.setVisibility(View.VISIBLE);  
			iv_full4_xj.setVisibility(View.VISIBLE);
			iv_full5_xj.setVisibility(View.GONE);
			iv_empty1_xj.setVisibility(View.GONE);
			iv_empty2_xj.setVisibility(View.GONE);
			iv_empty3_xj.setVisibility(View.GONE);
			iv_empty4_xj.setVisibility(View.GONE);
			iv_empty5_xj.setVisibility(View.VISIBLE);
			iv_half_full1_xj.setVisibility(View.GONE);
			iv_half_full2_xj.setVisibility(View.GONE);
			iv_half_full3_xj.setVisibility(View.GONE);
			iv_half_full4_xj.setVisibility(View.GONE);
			iv_half_full5_xj.setVisibility(View.GONE);
		} else if(level == 4.5){
			iv_full1_xj.setVisibility(View.VISIBLE);
			iv_full2_xj.setVisibility(View.VISIBLE);
			iv_full3_xj.setVisibility(View.VISIBLE);  
			iv_full4_xj.setVisibility(View.VISIBLE);
			iv_full5_xj.setVisibility(View.GONE);
			iv_empty1_xj.setVisibility(View.GONE);
			iv_empty2_xj.setVisibility(View.GONE);
			iv_empty3_xj.setVisibility(View.GONE);
			iv_empty4_xj.setVisibility(View.GONE);
			iv_empty5_xj.setVisibility(View.GONE);
			iv_half_full1_xj.setVisibility(View.GONE);
			iv_half_full2_xj.setVisibility(View.GONE);
			iv_half_full3_xj.setVisibility(View.GONE);
			iv_half_full4_xj.setVisibility(View.GONE);
			iv_half_full5_xj.setVisibility(View.VISIBLE);
		}else if(level == 5){
			iv_full1_xj.setVisibility(View.VISIBLE);
			iv_full2_xj.setVisibility(View.VISIBLE);
			iv_full3_xj.setVisibility(View.VISIBLE);  
			iv_full4_xj.setVisibility(View.VISIBLE);
			iv_full5_xj.setVisibility(View.VISIBLE);
			iv_empty1_xj.setVisibility(View.GONE);
			iv_empty2_xj.setVisibility(View.GONE);
			iv_empty3_xj.setVisibility(View.GONE);
			iv_empty4_xj.setVisibility(View.GONE);
			iv_empty5_xj.setVisibility(View.GONE);
			iv_half_full1_xj.setVisibility(View.GONE);
			iv_half_full2_xj.setVisibility(View.GONE);
			iv_half_full3_xj.setVisibility(View.GONE);
			iv_half_full4_xj.setVisibility(View.GONE);
			iv_half_full5_xj.setVisibility(View.GONE);
		} else{
			iv_full1_xj.setVisibility(View.GONE);
			iv_full2_xj.setVisibility(View.GONE);
			iv_full3_xj.setVisibility(View.GONE);
			iv_full4_xj.setVisibility(View.GONE);
			iv_full5_xj.setVisibility(View.GONE);
			iv_empty1_xj.setVisibility(View.VISIBLE);
			iv_empty2_xj.setVisibility(View.VISIBLE);
			iv_empty3_xj.setVisibility(View.VISIBLE);
			iv_empty4_xj.setVisibility(View.VISIBLE);
			iv_empty5_xj.setVisibility(View.VISIBLE);
			iv_half_full1_xj.setVisibility(View.GONE);
			iv_half_full2_xj.setVisibility(View.GONE);
			iv_half_full3_xj.setVisibility(View.GONE);
			iv_half_full4_xj.setVisibility(View.GONE);
			iv_half_full5_xj.setVisibility(View.GONE);
		} 
	
	}
	/**
	 * 设置点评星级
	 * @param level
	 */
	private void setRating(float level) {
		if(level == 0.5){
			iv_full1.setVisibility(View.GONE);
			iv_full2.setVisibility(View.GONE);
			iv_full3.setVisibility(View.GONE);
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.VISIBLE);
			iv_empty3.setVisibility(View.VISIBLE);
			iv_empty4.setVisibility(View.VISIBLE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.VISIBLE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		}else if(level == 1) {
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.GONE);
			iv_full3.setVisibility(View.GONE);
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.VISIBLE);
			iv_empty3.setVisibility(View.VISIBLE);
			iv_empty4.setVisibility(View.VISIBLE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
			
		} else if(level == 1.5){
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.GONE);
			iv_full3.setVisibility(View.GONE);
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.VISIBLE);
			iv_empty4.setVisibility(View.VISIBLE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.VISIBLE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		} else if(level == 2){
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.VISIBLE);
			iv_full3.setVisibility(View.GONE);
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.VISIBLE);
			iv_empty4.setVisibility(View.VISIBLE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		} else if(level == 2.5){
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.VISIBLE);
			iv_full3.setVisibility(View.GONE);
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.GONE);
			iv_empty4.setVisibility(View.VISIBLE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.VISIBLE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		} else if(level == 3){
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.VISIBLE);
			iv_full3.setVisibility(View.VISIBLE);  
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.GONE);
			iv_empty4.setVisibility(View.VISIBLE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		} else if(level == 3.5){
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.VISIBLE);
			iv_full3.setVisibility(View.VISIBLE);  
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.GONE);
			iv_empty4.setVisibility(View.GONE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.VISIBLE);
			iv_half_full5.setVisibility(View.GONE);
		} else if(level == 4){
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.VISIBLE);
			iv_full3.setVisibility(View.VISIBLE);  
			iv_full4.setVisibility(View.VISIBLE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.GONE);
			iv_empty4.setVisibility(View.GONE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		} else if(level == 4.5){
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.VISIBLE);
			iv_full3.setVisibility(View.VISIBLE);  
			iv_full4.setVisibility(View.VISIBLE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.GONE);
			iv_empty4.setVisibility(View.GONE);
			iv_empty5.setVisibility(View.GONE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.VISIBLE);
		}else if(level == 5){
			iv_full1.setVisibility(View.VISIBLE);
			iv_full2.setVisibility(View.VISIBLE);
			iv_full3.setVisibility(View.VISIBLE);  
			iv_full4.setVisibility(View.VISIBLE);
			iv_full5.setVisibility(View.VISIBLE);
			iv_empty1.setVisibility(View.GONE);
			iv_empty2.setVisibility(View.GONE);
			iv_empty3.setVisibility(View.GONE);
			iv_empty4.setVisibility(View.GONE);
			iv_empty5.setVisibility(View.GONE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		} else{
			iv_full1.setVisibility(View.GONE);
			iv_full2.setVisibility(View.GONE);
			iv_full3.setVisibility(View.GONE);
			iv_full4.setVisibility(View.GONE);
			iv_full5.setVisibility(View.GONE);
			iv_empty1.setVisibility(View.VISIBLE);
			iv_empty2.setVisibility(View.VISIBLE);
			iv_empty3.setVisibility(View.VISIBLE);
			iv_empty4.setVisibility(View.VISIBLE);
			iv_empty5.setVisibility(View.VISIBLE);
			iv_half_full1.setVisibility(View.GONE);
			iv_half_full2.setVisibility(View.GONE);
			iv_half_full3.setVisibility(View.GONE);
			iv_half_full4.setVisibility(View.GONE);
			iv_half_full5.setVisibility(View.GONE);
		} 
	
	}
	/**
	 * Posts the user's uid from preferences and the entry's cid to the comment endpoint. On
	 * success it refreshes commentlist, totalNumber, the comment count labels and the single
	 * comment preview row. It is called from initData and again after a comment is added.
	 */
	private void getWmComment(){
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_sellout_getpinglun,HttpHelper.initParams(this, new String[][] {
				{ "uid",SharepreferenceUtil.getDate(this, "uid", "hoadmin") },
				{ "cid", wmshInfo.getCid() } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					// The start and failure callbacks only defer to the base callback, so this
					// fetch shows no loading dialog and no error of its own.
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						// The body is parsed with Gson into WmshCommentInfoResult. A state of "0"
						// means success; any other state shows the server message.
						WmshCommentInfoResult commentinforesult = ajaxResult.read(WmshCommentInfoResult.class,NorriRaAjaxResult.ParseType.GSON);
						if (!"0".equals(commentinforesult.getState())) {
							showCrouton(commentinforesult.getMsg());
						} else {
							if(commentinforesult != null){
								// Replaces the list reference, so the comment screen opened later
								// receives the server's list rather than the initial empty one.
								commentlist = commentinforesult.getInfo();
								// A null, blank or literal "null" total counts as absent. In that
								// case totalNumber becomes "" while both labels show 0.
								if(commentinforesult.getTotalnum() != null && !commentinforesult.getTotalnum().trim().equals("null") && !commentinforesult.getTotalnum().trim().equals("")){
									totalNumber = commentinforesult.getTotalnum();
									// For example, a total of "12" shows "点评（共12）条" and sets the
									// discussion counter to 12, replacing the contentnum value
									// from initData.
									tv_comment_num.setText("点评（共"+commentinforesult.getTotalnum()+"）条");
									tv_tl.setText(commentinforesult.getTotalnum()+"");
								} else{
									totalNumber = "";
									tv_comment_num.setText("点评（共0）条");
									tv_tl.setText("0");
								}
								// Only the first comment is previewed, and its "start" value
								// drives setRating. An empty list hides the whole preview row.
								if(commentinforesult.getInfo().size() > 0){
									ll_comment.setVisibility(View.VISIBLE);
									tv_nickname.setText(commentinforesult.getInfo().get(0).getUname());
									// The log time passes through ContextUtil.formateTime before
									// display.
									tv_comment_time.setText(ContextUtil.formateTime(commentinforesult.getInfo().get(0).getLogtime()));
									tv_comment.setText(commentinforesult.getInfo().get(0).getContent());
									// As with the entry rating, a null or blank value shows all
									// empty stars through the 0 path.
									if(commentinforesult.getInfo().get(0).getStart() != null && !commentinforesult.getInfo().get(0).getStart().trim().equals("")){
										setRating(Float.parseFloat(commentinforesult.getInfo().get(0).getStart()));
									} else{
										setRating(0.0f);
									}
								} else{
									ll_comment.setVisibility(View.GONE);
								}
							}
						}
					}

				});
	}
	
	/**
	 *赞或踩
	 * @param type
	 */
	private void supportAndAgainst(final String type){
		if(wmshInfo == null){
			return;
		}
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_sellout_zan,HttpHelper.initParams(this, new String[][] {
				{ "uid",SharepreferenceUtil.getDate(this, "uid", "hoadmin") },
				{ "cid",wmshInfo.getCid() },
				{ "type",type}}),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog opened here is closed in both onFailure and
						// onSuccess, so every completed request dismisses it.
						LoadingDailog.showLoading(WmshDetailActivity.this, "提交中...");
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
							// Unlike getWmComment, this response is read as a plain JSONObject. A
							// missing "state" or "msg" key throws JSONException, which the catch
							// below prints, leaving the counters unchanged.
							JSONObject json = new JSONObject(ajaxResult.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							if(!"0".equals(state)){
								showCrouton(msg);
							} else{
								if(type.equals("1")){
									showCrouton("赞");
									// The counter is raised locally instead of being fetched
									// again; for example "7" becomes "8". A blank counter skips
									// both the increment and the write-back.
									if(!tv_good.getText().toString().trim().equals("")){
										tv_good.setText((Integer.parseInt(tv_good.getText().toString().trim())+1)+"");
										// Writes the new text into the same list entry that
										// receiveIntentData read, chosen by the same label rule
										// and the stored position, so the list screen shows the
										// new count.
										if(lable.equals("")){
												if(WmshContentActivity.wmshlist.size() > 0){
													WmshContentActivity.wmshlist.get(position).setZan(tv_good.getText().toString());
												}
										}else if(lable.equals("店铺收藏")){
												if(DpCollectActivity.wmshlist.size() > 0){
													DpCollectActivity.wmshlist.get(position).setZan(tv_good.getText().toString());
												}
										}else if(lable.equals("商铺收藏")){
												if(SpCollectActivity.wmshlist.size() > 0){
													SpCollectActivity.wmshlist.get(position).setZan(tv_good.getText().toString());
												}
										}
									}
								} else if(type.equals("2")){
									showCrouton("踩");
									// Same blank-counter guard as for likes, applied to the
									// dislike count.
									if(!tv_nogood.getText().toString().trim().equals("")){
										tv_nogood.setText((Integer.parseInt(tv_nogood.getText().toString().trim())+1)+"");
										// Dislike write-back follows the same label-to-list rule,
										// updating the entry's cai value.
										if(lable.equals("")){
											if(WmshContentActivity.wmshlist.size() > 0){
												WmshContentActivity.wmshlist.get(position).setCai(tv_nogood.getText().toString());
											}
									}else if(lable.equals("店铺收藏")){
											if(DpCollectActivity.wmshlist.size() > 0){
												DpCollectActivity.wmshlist.get(position).setCai(tv_nogood.getText().toString());
											}
									}else if(lable.equals("商铺收藏")){
											if(SpCollectActivity.wmshlist.size() > 0){
												SpCollectActivity.wmshlist.get(position).setCai(tv_nogood.getText().toString());
											}
									}
									}
								}
							}
							
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	
	/**
	 *收藏
	 */
	private void collect(){
		if(wmshInfo == null){
			return;
		}
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_sellout_collect,HttpHelper.initParams(this, new String[][] {
				{ "uid",SharepreferenceUtil.getDate(this, "uid", "hoadmin") },
				{ "cid",wmshInfo.getCid() }}),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						// Shown on start and hidden in both the failure and success callbacks,
						// matching supportAndAgainst.
						LoadingDailog.showLoading(WmshDetailActivity.this, "提交中...");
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
							JSONObject json = new JSONObject(ajaxResult.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							if(!"0".equals(state)){
								showCrouton(msg);
							} else{
								showCrouton("收藏成功");
								// A blank collect counter skips the increment and the write-back,
								// as in the like handler; for example "3" becomes "4".
								if(!tv_collect.getText().toString().trim().equals("")){
									tv_collect.setText((Integer.parseInt(tv_collect.getText().toString().trim())+1)+"");
									// Uses the same label-to-list choice and stored position as
									// receiveIntentData, so the collected count reaches the list
									// it came from.
									if(lable.equals("")){
                                            if(WmshContentActivity.wmshlist.size() > 0){
                                            	WmshContentActivity.wmshlist.get(position).setCollectnum(tv_collect.getText().toString());
                                            }
									}else if(lable.equals("店铺收藏")){
                                            if(DpCollectActivity.wmshlist.size() > 0){
                                            	DpCollectActivity.wmshlist.get(position).setCollectnum(tv_collect.getText().toString());
                                            }
									}else if(lable.equals("商铺收藏")){
                                            if(SpCollectActivity.wmshlist.size() > 0){
                                            	SpCollectActivity.wmshlist.get(position).setCollectnum(tv_collect.getText().toString());
                                            }
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 *点击电话数
	 * @param cid
	 */
	private void clickWmPhone(String cid){
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_dialsellout,HttpHelper.initParams(this, new String[][] {
				{ "cid",cid},
				{ "uid",SharepreferenceUtil.getDate(this, "uid", "hoadmin") },
				}),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						// Parsed with Gson into DescribeInfoResult; only its state and message are
						// read.
						DescribeInfoResult describeInfoResult = ajaxResult.read(DescribeInfoResult.class,NorriRaAjaxResult.ParseType.GSON);
						if (!"0".equals(describeInfoResult.getState())) {
							showCrouton(describeInfoResult.getMsg());
						}
					}
				});
	}
	
	
	
	/**
	 * Reloads the comments only for request code 1, sent by the discussion row, and only when the
	 * add-comment screen ends with RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode ==RESULT_OK && requestCode == 1){
			// Reloading refreshes the count labels, the discussion counter and the preview row in
			// one pass.
			getWmComment();
		}
	}

	@Override
	public void onClick(int whichButton) {
		if (whichButton == 1) {
			// Dials the trimmed text of the phone view, so the number shown on screen is the
			// number called.
			call(tv_phone.getText().toString().trim());
		}
	}
}
