/*
 * Shows a screen of nearby-service tiles and runs a keyword nearby search around the current
 * location when one is tapped. onCreate sets the layout, registers this activity as the search
 * listener, flips the fixed tiles into view in two waves, and, if a uid is stored, fetches server
 * categories that are filtered and laid out three per row. Each tap stores a title and keyword in
 * fields and calls poiSearchByKeytype, and the reply in onGetPoiResult puts the hits into the
 * static poiinfolist and opens ZbfwPoiInfoActivity. Server categories not marked "Y" for the map
 * search go through isLogin, which may open login or show an action sheet whose button comes back
 * through onClick(int).
 */
package norrira.com.cn.hopsca.activity.zbfw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.wmsh.WmshContentActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.JpsjTypeInfo;
import norrira.com.cn.hopsca.bean.WmshTypeInfo;
import norrira.com.cn.hopsca.bean.WmshTypeInfoResult;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.login.SelectXqActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.Rotate3DAnimation;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Implements the POI and suggestion search listeners and the action-sheet callback, so all search
 * replies and sheet button presses arrive on this same instance.
 */
public class ZbfwMore1Activity extends ActivityFrame implements
        OnGetPoiSearchResultListener,OnGetSuggestionResultListener,AlertDialogPopupWindow.OnActionSheetSelected{

	
	/**
	 * Static, so the list outlives this activity; it is replaced on each successful search, and
	 * only the title, keyword and activityFlag travel in the Intent.
	 */
	public static List<PoiInfo> poiinfolist = new ArrayList<PoiInfo>();

	/**
	 * Created in initView and used to load each server category's picture URL into its tile image.
	 */
	FinalBitmap finalBitmap;
	/*动画*/
	private LinearLayout ll_view,ll_jiaotong,ll_food,ll_bank,ll_supermarket,ll_yiliao,ll_yule,ll_movie,ll_congwu,
	ll_bxgs,ll_jypx,ll_jd;
	private ImageView iv_banner;
	/**
	 * Request code used for both the community-selection screen and the login screen started from
	 * onClick(int).
	 */
	private final int REGISTER_CODE = 3;	
	/**
	 * Server categories after screenTypelist has removed entries with id "7"; it is cleared and
	 * refilled on each successful reply.
	 */
	private List<WmshTypeInfo> wmshtypelist = new ArrayList<WmshTypeInfo>();
	/*百度地图*/
	private PoiSearch mPoiSearch = null;
	private SuggestionSearch mSuggestionSearch = null;
	/**
	 * Set by every tap just before a search and read back in onGetPoiResult; there is one pair, so
	 * a second tap before the first reply arrives overwrites it and the reply is labelled with the
	 * latest values.
	 */
	private String keyword = "",title="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be attached before initView, or every findViewById there would return
		// null.
		AppendMainBody(R.layout.zhxq_zbfw_more1);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_zbfw));
		// Must run before any tile can be tapped, because every click handler ends in
		// mPoiSearch.searchNearby.
		initPoiSearch();
		initView();
		initListener();
		// Without a stored uid the server request is skipped and only the fixed tiles from the
		// layout are shown.
		if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin")
				.equals("")) {
			gettopictype();
		}
	}
	
	
	/**
	 * Registers this activity as listener, so nearby search replies come back through
	 * onGetPoiResult and onGetPoiDetailResult.
	 */
	private void initPoiSearch(){
		// 初始化搜索模块，注册搜索事件监听
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		// 初始化建议搜索模块，注册建议搜索事件监听
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
	}
	

	/**
	 * Looks up the twelve fixed tiles, then schedules their flip-in animation.
	 */
	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		ll_view = (LinearLayout)findViewById(R.id.ll_view);
		iv_banner = (ImageView)findViewById(R.id.iv_banner);
		ll_jiaotong = (LinearLayout)findViewById(R.id.ll_jiaotong);
		ll_food = (LinearLayout)findViewById(R.id.ll_food);
		ll_bank = (LinearLayout)findViewById(R.id.ll_bank);
		ll_supermarket = (LinearLayout)findViewById(R.id.ll_supermarket);
		ll_yiliao = (LinearLayout)findViewById(R.id.ll_yiliao);
		ll_yule = (LinearLayout)findViewById(R.id.ll_yule);
		ll_movie = (LinearLayout)findViewById(R.id.ll_movie);
		ll_congwu = (LinearLayout)findViewById(R.id.ll_congwu);
		ll_bank = (LinearLayout)findViewById(R.id.ll_bank);
		ll_bxgs =(LinearLayout) findViewById(R.id.ll_bxgs);
		ll_jypx = (LinearLayout) findViewById(R.id.ll_jypx);
		ll_jd = (LinearLayout)findViewById(R.id.ll_jd);
		
		
		// The Handler is created on the main thread, so the Runnable runs there and can touch
		// views.
		final Handler handler = new Handler();
		// Flips six tiles at once (movie, insurance, hotel, medical, bank, pet); the pet tile's
		// listener then flips the remaining five, so the second wave starts about 500 ms after the
		// first.
		final Runnable rt = new Runnable() {
			@Override
			public void run() {
				// Integer division before widening to float, so an odd width loses the half pixel:
				// width 241 gives centerX 120.0, not 120.5.
				float centerX = ll_movie.getWidth() / 2;
				float centerY = ll_movie.getHeight() / 2;

				// Built with -90 and 0 as its first two arguments and the tile's centre as pivot,
				// so the tile turns into place about its middle.
				Rotate3DAnimation rotation1 = new Rotate3DAnimation(-90, 0,
						centerX, centerY, 0, false);
				rotation1.setDuration(500);
				// Keeps the end state of the transform after the 500 ms run, so the tile stays at
				// its final angle.
				rotation1.setFillAfter(true);
				ll_movie.startAnimation(rotation1);
				ll_movie.setVisibility(View.VISIBLE);

				float centerXbxgs = ll_bxgs.getWidth() / 2;
				float centerYbxgs = ll_bxgs.getHeight() / 2;
				Rotate3DAnimation rotation1bxgs = new Rotate3DAnimation(-90, 0,
						centerXbxgs, centerYbxgs, 0, false);
				rotation1bxgs.setDuration(500);
				rotation1bxgs.setFillAfter(true);
				
				ll_bxgs.startAnimation(rotation1bxgs);
				ll_bxgs.setVisibility(View.VISIBLE);
				
				float centerXjd = ll_jd.getWidth() / 2;
				float centerYjd = ll_jd.getHeight() / 2;
				Rotate3DAnimation rotation1jd = new Rotate3DAnimation(-90, 0,
						centerXjd, centerYjd, 0, false);
				rotation1jd.setDuration(500);
				rotation1jd.setFillAfter(true);
				
				ll_jd.startAnimation(rotation1jd);
				ll_jd.setVisibility(View.VISIBLE);
				
				float centerXyl = ll_yiliao.getWidth() / 2;
				float centerYyl = ll_yiliao.getHeight() / 2;
				Rotate3DAnimation rotation1yl = new Rotate3DAnimation(-90, 0,
						centerXyl, centerYyl, 0, false);
				rotation1yl.setDuration(500);
				rotation1yl.setFillAfter(true);
				
				ll_yiliao.startAnimation(rotation1yl);
				ll_yiliao.setVisibility(View.VISIBLE);
				
				float centerXbank = ll_bank.getWidth() / 2;
				float centerYbank = ll_bank.getHeight() / 2;
				Rotate3DAnimation rotation1bank = new Rotate3DAnimation(-90, 0,
						centerXbank, centerYbank, 0, false);
				rotation1bank.setDuration(500);
				rotation1bank.setFillAfter(true);
				
				ll_bank.startAnimation(rotation1bank);
				ll_bank.setVisibility(View.VISIBLE);

				float centerXcongwu = ll_congwu.getWidth() / 2;
				float centerYcongwu = ll_congwu.getHeight() / 2;
				Rotate3DAnimation rotation1congwu = new Rotate3DAnimation(-90, 0,
						centerXcongwu, centerYcongwu, 0, false);
				rotation1congwu.setDuration(500);
				rotation1congwu.setFillAfter(true);

				ll_congwu.startAnimation(rotation1congwu);
				ll_congwu.setVisibility(View.VISIBLE);
				
				// Only the pet tile's animation gets an accelerating interpolator and a listener;
				// the other first-wave tiles run with the default timing.
				rotation1congwu
						.setInterpolator(new AccelerateInterpolator());
				
				// 宠物动画结束后再翻转其余几项
				rotation1congwu
						.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation arg0) {
							}

							@Override
							public void onAnimationRepeat(Animation arg0) {
							}

							// Fires once, when the 500 ms pet animation finishes, and starts
							// supermarket, food, entertainment, education and transport together.
							@Override
							public void onAnimationEnd(Animation arg0) {
								// Sizes are read again here because this runs later than the first
								// wave; the same width/2 rounding applies.
								float centerXsc = ll_supermarket.getWidth() / 2;
								float centerYsc = ll_supermarket.getHeight() / 2;
								Rotate3DAnimation rotation1sc = new Rotate3DAnimation(-90, 0,
										centerXsc, centerYsc, 0, false);
								rotation1sc.setDuration(500);
								rotation1sc.setFillAfter(true);
								
								ll_supermarket.startAnimation(rotation1sc);
								ll_supermarket.setVisibility(View.VISIBLE);
								
								
								float centerXfood = ll_food.getWidth() / 2;
								float centerYfood = ll_food.getHeight() / 2;
								Rotate3DAnimation rotation1food = new Rotate3DAnimation(-90, 0,
										centerXfood, centerYfood, 0, false);
								rotation1food.setDuration(500);
								rotation1food.setFillAfter(true);
								
								ll_food.startAnimation(rotation1food);
								ll_food.setVisibility(View.VISIBLE);
								
								float centerXyule = ll_yule.getWidth() / 2;
								float centerYyule = ll_yule.getHeight() / 2;
								Rotate3DAnimation rotation1yule = new Rotate3DAnimation(-90, 0,
										centerXyule, centerYyule, 0, false);
								rotation1yule.setDuration(500);
								rotation1yule.setFillAfter(true);
								
								ll_yule.startAnimation(rotation1yule);
								ll_yule.setVisibility(View.VISIBLE);
								
								float centerXjypx= ll_jypx.getWidth() / 2;
								float centerYjypx = ll_jypx.getHeight() / 2;
								Rotate3DAnimation rotation1jypx = new Rotate3DAnimation(-90, 0,
										centerXjypx, centerYjypx, 0, false);
								rotation1jypx.setDuration(500);
								rotation1jypx.setFillAfter(true);
								
								ll_jypx.startAnimation(rotation1jypx);
								ll_jypx.setVisibility(View.VISIBLE);
								
								float centerXjt = ll_jiaotong.getWidth() / 2;
								float centerYjt = ll_jiaotong.getHeight() / 2;
								Rotate3DAnimation rotation1jt = new Rotate3DAnimation(-90, 0,
										centerXjt, centerYjt, 0, false);
								rotation1jt.setDuration(500);
								rotation1jt.setFillAfter(true);
								
								ll_jiaotong.startAnimation(rotation1jt);
								ll_jiaotong.setVisibility(View.VISIBLE);
							}
						});
			}
		};
		// The 300 ms delay gives layout time to assign sizes; a view not yet measured reports
		// width 0, which would put the pivot at its top-left corner.
		handler.postDelayed(rt, 300);
	}


	/**
	 * Every handler follows the same steps: show the loading dialog, set title and keyword, then
	 * search. The dialog is hidden only when a search reply arrives.
	 */
	private void initListener() {
		ll_jiaotong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this,
						"玩命加载中...");
				// title is the label passed on to the result screen; keyword is also passed on,
				// and the same text is sent as the search term.
				title = "交通";
				keyword = "交通";
				poiSearchByKeytype("交通");
			}
		});
		
		ll_food.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this,
						"玩命加载中...");
				title = "餐饮";
				keyword = "餐饮";
				poiSearchByKeytype("餐饮");

			}
		});
		
		ll_bank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this,
						"玩命加载中...");
				title = "银行";
				keyword = "银行";
				poiSearchByKeytype("银行");
			}
		});
		
		ll_supermarket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this,
						"玩命加载中...");
				title = "超市";
				keyword = "超市";
				poiSearchByKeytype("超市");
			}
		});
		
		ll_yiliao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this,
						"玩命加载中...");
				title = "医疗";
				keyword = "医疗";
				poiSearchByKeytype("医疗");
			}
		});
		
		ll_yule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this,
						"玩命加载中...");
				title = "娱乐";
				keyword = "娱乐";
				poiSearchByKeytype("娱乐");
			}
		});
		
		ll_movie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this,
						"玩命加载中...");
				title = "电影院";
				keyword = "电影院";
				poiSearchByKeytype("电影院");
			}
		});
		
		ll_congwu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this,
						"玩命加载中...");
				title = "宠物";
				keyword = "宠物";
				poiSearchByKeytype("宠物");
			}
		});
		
		ll_bxgs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this,
						"玩命加载中...");
				title = "保险公司";
				keyword = "保险公司";
				poiSearchByKeytype("保险公司");
			}
		});
		
		ll_jypx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this,
						"玩命加载中...");
				title = "教育培训";
				keyword = "教育培训";
				poiSearchByKeytype("教育培训");
			}
		});
		
		// In this one tile the title and the search term differ: the label is the longer text and
		// the search uses the shorter keyword.
		ll_jd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDailog.showLoading(ZbfwMore1Activity.this,
						"玩命加载中...");
				title = "酒店预订";
				keyword = "酒店";
				poiSearchByKeytype("酒店");
			}
		});
	}

	

	/**
	 * 获取服务分类列表，每行最多三项
	 * */
	private void gettopictype() {
		// POSTs the stored uid with categoid "2" and, on success, builds rows of category tiles
		// inside ll_view.
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_sellout_list,
				HttpHelper
						.initParams(
								this,
								new String[][] {
										{ "uid",
												SharepreferenceUtil.getDate(
														this, "uid",
														"hoadmin") },
										{ "categoid", "2" } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					// The loading dialog shown here is hidden on both failure and success, so
					// every reply that reaches these callbacks closes it.
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(ZbfwMore1Activity.this,
								"加载中...");
					}

					@Override
					public void onFailure(Throwable t, String str) {
						super.onFailure(t, str);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						// The body is parsed with GSON into WmshTypeInfoResult; a state of "0"
						// counts as success and any other value shows the server's message
						// instead.
						WmshTypeInfoResult typeinforesult = response.read(
								WmshTypeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (!"0".equals(typeinforesult.getState())) {
							showCrouton(typeinforesult.getMsg());
						} else {

							wmshtypelist.clear();
							wmshtypelist.addAll(
									typeinforesult.getInfo());
							
							// Filtering must happen before the rows are built, so removed
							// categories never get a tile or a click handler.
							screenTypelist();
							
							if (wmshtypelist.size() > 0) {
								final LayoutInflater inflater = (LayoutInflater) ZbfwMore1Activity.this
										.getSystemService(LAYOUT_INFLATER_SERVICE);
								// Each pass fills one inflated row with up to three categories,
								// advancing i inside the body twice; the loop's own i++ then moves
								// to the first item of the next row. With 7 categories the rows
								// hold indices 0-2, 3-5 and 6, so the last row shows only its
								// first slot.
								for (int i = 0; i < wmshtypelist.size(); i++) {
									final WmshTypeInfo t = wmshtypelist.get(i);
									
									// Inflated with a null parent, so the row gets its layout
									// parameters only when addView attaches it below.
									final View v = inflater.inflate(
											R.layout.zhxq_zbfw_type_item,
											null);
									
									if (i < wmshtypelist.size()) {
										LinearLayout ll_1 = (LinearLayout) v
												.findViewById(R.id.ll_1);
										ImageView iv_1 = (ImageView) v
												.findViewById(R.id.iv_1);
										TextView tx_1 = (TextView) v
												.findViewById(R.id.tx_1);
										ll_1.setVisibility(View.VISIBLE);
										finalBitmap.display(iv_1, t.getPicUrl());
										tx_1.setText(t.getSelloutname());
									
										// t is final and local to this pass, so each tile's
										// handler keeps its own category even though i keeps
										// changing.
										ll_1.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// Three outcomes per tile: id "15" reopens this same
												// activity; flagBaidu "Y" runs the nearby search
												// using the category name as both title and keyword;
												// anything else needs isLogin to return true before
												// WmshContentActivity opens.
												if("15".equals(t.getSelloutid())){
													OpenActivity(ZbfwMore1Activity.class);
												}else{
													if("Y".equals(t.getFlagBaidu())){
														LoadingDailog.showLoading(ZbfwMore1Activity.this, "玩命加载中...");
														title = t.getSelloutname();
														keyword = t.getSelloutname();
														poiSearchByKeytype(t.getSelloutname());
													}else{
														if (isLogin()) {
															// JpsjTypeInfo carries only the id and name;
															// putExtra accepts it, so it must be Serializable or
															// Parcelable. The extra categoid is "1", while the
															// list request sent "2".
															JpsjTypeInfo j = new JpsjTypeInfo();
															j.setSelloutid(t.getSelloutid());
															j.setSelloutname(t
																	.getSelloutname());
															Intent intent = new Intent(
																	ZbfwMore1Activity.this,
																	WmshContentActivity.class);
															intent.putExtra(
																	"typeinfobean",
																	j);
															intent.putExtra(
																	"categoid", "1");
															startActivity(intent);
														}
													}
												}
											}
										});
							
										// Moves to the second slot of the same row; the third slot
										// is filled the same way after the next increment.
										i++;
										if (i < wmshtypelist.size()) {
											final WmshTypeInfo t1 = wmshtypelist.get(i);
											LinearLayout ll_2 = (LinearLayout) v
													.findViewById(R.id.ll_2);
											ImageView iv_2 = (ImageView) v
													.findViewById(R.id.iv_2);
											TextView tx_2 = (TextView) v
													.findViewById(R.id.tx_2);
											ll_2.setVisibility(View.VISIBLE);
											finalBitmap.display(iv_2,
													t1.getPicUrl());
											tx_2.setText(t1.getSelloutname());
											
											ll_2.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													if("15".equals(t1.getSelloutid())){
														OpenActivity(ZbfwMore1Activity.class);
													}else{
														if("Y".equals(t1.getFlagBaidu())){
															LoadingDailog.showLoading(ZbfwMore1Activity.this, "玩命加载中...");
															title = t1.getSelloutname();
															keyword = t1.getSelloutname();
															poiSearchByKeytype(t1.getSelloutname());
														}else{
															if (isLogin()) {
																JpsjTypeInfo j = new JpsjTypeInfo();
																j.setSelloutid(t1.getSelloutid());
																j.setSelloutname(t1
																		.getSelloutname());
																Intent intent = new Intent(
																		ZbfwMore1Activity.this,
																		WmshContentActivity.class);
																intent.putExtra(
																		"typeinfobean",
																		j);
																intent.putExtra(
																		"categoid", "1");
																startActivity(intent);
															}
														}
													}
												}
											});
											
											i++;
											if (i < wmshtypelist.size()) {
												final WmshTypeInfo t2 = wmshtypelist.get(i);
												LinearLayout ll_3 = (LinearLayout) v
														.findViewById(R.id.ll_3);
												ImageView iv_3 = (ImageView) v
														.findViewById(R.id.iv_3);
												TextView tx_3 = (TextView) v
														.findViewById(R.id.tx_3);
												ll_3.setVisibility(View.VISIBLE);
												finalBitmap.display(iv_3,
														t2.getPicUrl());
												tx_3.setText(t2.getSelloutname());
												
												ll_3.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														if("15".equals(t2.getSelloutid())){
															OpenActivity(ZbfwMore1Activity.class);
														}else{
															if("Y".equals(t2.getFlagBaidu())){
																LoadingDailog.showLoading(ZbfwMore1Activity.this, "玩命加载中...");
																title = t2.getSelloutname();
																keyword = t2.getSelloutname();
																poiSearchByKeytype(t2.getSelloutname());
															}else{
																if (isLogin()) {
																	JpsjTypeInfo j = new JpsjTypeInfo();
																	j.setSelloutid(t2.getSelloutid());
																	j.setSelloutname(t2
																			.getSelloutname());
																	Intent intent = new Intent(
																			ZbfwMore1Activity.this,
																			WmshContentActivity.class);
																	intent.putExtra(
																			"typeinfobean",
																			j);
																	intent.putExtra(
																			"categoid", "1");
																	startActivity(intent);
																}
															}
														}
													}
												});
											}
										}
										// The row is added once, after all its slots are set,
										// whether it holds one, two or three categories.
										ll_view.addView(v);
									}
								}
							} else {
								// Reached when the server returned no categories or when every
								// returned one had id "7".
								showCrouton("暂无数据");
							}
						}
					}
				});
	}
	/*筛选不要的*/
	private void screenTypelist(){
		// Removes every entry whose id is "7". After a removal i is decremented so the element
		// that shifted into that index is checked too: ids [7,7,3] become [7,3] at i=0, then [3]
		// at i=0 again, then 3 is kept.
		for(int i=0; i<wmshtypelist.size(); i++){
			 if("7".equals(wmshtypelist.get(i).getSelloutid())){
				wmshtypelist.remove(i);
				i--;
			 }
		}
	}
	
	/*发送请求获取兴趣点*/
	private void poiSearchByKeytype(String keyword){

		// The centre comes from LocationCurrentPoint's latitude and longitude, read at the moment
		// of the tap.
		LatLng latlng = new LatLng(LocationCurrentPoint.latitude,
				LocationCurrentPoint.longitude);
			// The parameter shadows the keyword field; callers set the field beforehand so the
			// reply handler can pass the same text on.
			PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption()
					.keyword(keyword).location(latlng).radius(3000);
			// Returns at once; the result arrives later through the listener registered in
			// initPoiSearch.
			mPoiSearch.searchNearby(poiNearbySearchOption);
	
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Both search objects are destroyed before super.onDestroy; the null checks cover a create
	 * that failed before initPoiSearch ran.
	 */
	@Override
	protected void onDestroy() {
		// 释放搜索模块
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		// 释放搜索地址联想模块
		if (mSuggestionSearch != null) {
			mSuggestionSearch.destroy();
		}
		super.onDestroy();
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}




	@Override
	public void onGetSuggestionResult(SuggestionResult arg0) {
		
	}


	/**
	 * 获取具体POI
	 * */
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Hides the dialog first, so it closes whether or not the detail lookup found anything.
		LoadingDailog.hideLoading();
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(ZbfwMore1Activity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(
					ZbfwMore1Activity.this,
					result.getName() + ": " + result.getAddress(),
					Toast.LENGTH_SHORT).show();
		}
	
	}

	/**
	 * 获取poi信息列表
	 * */
	@Override
	public void onGetPoiResult(PoiResult result) {
		// The dialog is hidden before any branch, so even error codes that none of the branches
		// below handle leave no spinner behind.
		LoadingDailog.hideLoading();
		// A null result and RESULT_NOT_FOUND both end here with a short toast and no navigation.
		if (result == null|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(ZbfwMore1Activity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			poiinfolist.clear();
	    	// The static field is pointed at the SDK's list of hits for the next screen to read.
	    	poiinfolist = result.getAllPoi();

			// activityFlag "2", title and keyword are the only values passed in the Intent; the
			// hits themselves stay in poiinfolist.
			Intent intent = new Intent(this, ZbfwPoiInfoActivity.class);
			intent.putExtra("activityFlag", "2");
			intent.putExtra("title", title);
			intent.putExtra("keyword", keyword);
			startActivity(intent);
		}  else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			// Joins the suggested city names, each followed by a comma: cities A and B give the
			// text 在A,B,找到结果, shown as a long toast.
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(ZbfwMore1Activity.this, strInfo, Toast.LENGTH_LONG)
					.show();
		}

		}
	
	
	
	/**
	 * Returns true only when a uid and a gid are both stored and neither is empty or the text
	 * "null". A missing gid shows the community-join sheet; a missing uid opens LoginActivity for
	 * result with request 1008. Both of those cases return false.
	 */
	private boolean isLogin() {
		boolean islogin =false;
		// The empty check compares the uid untrimmed, while the "null" check trims it first.
		if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin")
				.equals("")&&!SharepreferenceUtil.getDate(this, "uid", "hoadmin")
				.trim().equals("null")) {
			if(!SharepreferenceUtil.getDate(this, "gid", "hoadmin").trim().equals("")&&!SharepreferenceUtil
					.getDate(this, "gid", "hoadmin").trim().equals("null")){
				islogin = true;
			}else{
				// The sheet reports the pressed button through onClick(int) below, with this
				// activity as the listener.
				AlertDialogPopupWindow.showSheet(this,this,"您现在还没有加入您所在的小区，是否现在加入", 2);
			}
		} else {
			OpenActivityForResult(LoginActivity.class,1008);
		}
		return islogin;
	}


	/**
	 * Receives the action-sheet button: 2 opens community selection and 3 opens login, both with
	 * REGISTER_CODE; any other value does nothing.
	 */
	@Override
	public void onClick(int whichButton) {
		if (whichButton == 2) {
			// The city and district ids and names are fixed values passed as the starting
			// selection for SelectXqActivity.
			Intent intent = new Intent(this, SelectXqActivity.class);
			intent.putExtra("cid", "1");
			intent.putExtra("cname", "长沙市");
			intent.putExtra("aid", "1");
			intent.putExtra("aname", "天心区");
			startActivityForResult(intent, REGISTER_CODE);
		} else if (whichButton == 3) {
			OpenActivityForResult(LoginActivity.class, REGISTER_CODE);
		}
	}
}
