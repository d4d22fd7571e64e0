/*
 * Shows one mall product's detail screen and runs its add-to-cart, buy-now and favourite actions
 * against the mall service. Each network call runs on a new background thread, which posts a
 * Message with a MESSAGETYPE code to messageHandler. The handler then hides the loading dialog and
 * updates views on the main thread. The product reply stored in result feeds the banner pager,
 * prices and guarantee rows, and the cart, buy-now, add-favourite and detail requests read its
 * goods id. Its arrival also triggers the favourites-list fetch that sets isCollected and rec_id.
 * Actions gated on the stored uid open LoginActivity with request code 1008 when it is empty, and
 * the product is reloaded on return.
 */
package norrira.com.cn.hopsca.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.csjt.MyWebViewActivity;
import norrira.com.cn.hopsca.activity.zntc.ZntcBangzhuActivity;
import norrira.com.cn.hopsca.activity.zntc.ZntcWebActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.AdInfo;
import norrira.com.cn.hopsca.bean.CategoryHomeGoodsImg;
import norrira.com.cn.hopsca.bean.CategoryListResult;
import norrira.com.cn.hopsca.bean.MallBuyEnd;
import norrira.com.cn.hopsca.bean.MallBuyEndList;
import norrira.com.cn.hopsca.bean.MallSpInfoResult;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.jazzyviewpager.JazzyViewPager;
import norrira.com.cn.hopsca.widget.jazzyviewpager.MyJazzyPagerAdapter;
import norrira.com.cn.net.NorriRaAjaxResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background threads write result, mallListResult and text, and they send the matching Message
 * only after that write. The main thread therefore reads each field only once its message arrives,
 * and that ordering must be kept.
 */
public class MallInfoActivity extends ActivityFrame {
	private LinearLayout ll_back;
	private TextView tx_buy, tx_addbuy, tx_del, tx_add;
	private TextView tx_info, tx_name, tx_price, tx_price1, tx_price2, tv_name;
	private TextView tx_num;
	private ImageView img_buy, iv_right_operation_sc;

	private LinearLayout ll_spcs, ll_twxq, ll_fwnr, ll_pingjia;
	private String id;

	/**
	 * Fallback banner drawables used by initJazzViewPager when adinfolist is empty, so the pager
	 * always gets at least three pages and the slideshow's modulo in ViewpagerTask never uses a
	 * zero size.
	 */
	private int[] adimgs = {R.drawable.zhxq_banner1, R.drawable.zhxq_banner2, R.drawable.zhxq_banner3};// 轮播图片

	private LinearLayout dots_ll;
	/**
	 * Shared by every indicator dot; initView sets it to an 8dp square with 1.5dp left and right
	 * margins.
	 */
	private LinearLayout.LayoutParams dotParams = null;
	private List<View> dots;
	/**
	 * Written by the page listener on the main thread and by ViewpagerTask on the executor thread;
	 * pagerHandler shows whatever value it holds.
	 */
	private int currentItem = 0;// 记录当前viewpager的页数

	/**
	 * Cleared and refilled from the product's pictures in MESSAGETYPE_05, so a reload after login
	 * replaces the pages instead of appending duplicates.
	 */
	private List<AdInfo> adinfolist = new ArrayList<AdInfo>();
	/**
	 * Created once in initJazzViewPager, then shut down and nulled in onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutor;

	private String[] titles = new String[]{"邻里友谊，家和兴业，欢迎体验豪管家小区", "青园小区", "水云间小区"};
	private String url = FlowConsts.SERVICE + "store/images/";
	private FinalBitmap finalBitmap;
	private CategoryListResult mallListResult;
	private String userID;
	/**
	 * The favourite button deletes when this is true and adds when it is false. It starts true and
	 * is only corrected when the status check (MESSAGETYPE_03) or the favourites-list reply
	 * (MESSAGETYPE_04) arrives.
	 */
	private boolean isCollected = true;

	/**
	 * Purchase quantity shown in tx_num and sent as a string with the cart and buy-now requests.
	 * The minus button stops at 0, and the plus button has no upper limit.
	 */
	private int num = 1;

	/**
	 * Favourite record id that delCollect sends. It is set only when MESSAGETYPE_04 finds the
	 * current goods in the list; otherwise it keeps its previous value.
	 */
	private String rec_id = "";// 收藏记录id
	/**
	 * Detail body from the goods/desc reply. It is written on getweb's thread before
	 * MESSAGETYPE_15 is sent, and then passed to ZntcWebActivity.
	 */
	private String text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppendMainBody(R.layout.mall_info);
		// initView must run first: initData resizes fl_ad and initListener attaches to views, and
		// both are looked up there.
		initView();
		initData();
		initListener();
		// The product is fetched only when the launching intent carries an id; the same id is
		// later passed to the reviews screen.
		if (getIntent().getStringExtra("id") != null) {
			id = getIntent().getStringExtra("id");
			getAdInfo();
		}

		// The same non-empty uid test gates the cart, buy-now and favourite actions below.
		if (!SharepreferenceUtil.getDate(this, "uid", "hoadmin").equals("")) {
			userID = SharepreferenceUtil.getDate(this, "uid", "hoadmin");

		}
	}

	private void initView() {
		// Created before any banner image is displayed through it in initJazzViewPager.
		finalBitmap = FinalBitmap.create(this);
		tx_name = (TextView) findViewById(R.id.tx_name);
		tx_price = (TextView) findViewById(R.id.tx_price);
		tx_price1 = (TextView) findViewById(R.id.tx_price1);
		tx_price2 = (TextView) findViewById(R.id.tx_price2);
		tx_info = (TextView) findViewById(R.id.tx_info);
		tx_addbuy = (TextView) findViewById(R.id.tx_addbuy); // 添加到购物车

		iv_right_operation_sc = (ImageView) findViewById(R.id.iv_right_operation_sc); // 收藏	

		tx_buy = (TextView) findViewById(R.id.tx_buy); // 立即购买
		tx_del = (TextView) findViewById(R.id.tx_del);
		tx_num = (TextView) findViewById(R.id.tx_num);
		tx_add = (TextView) findViewById(R.id.tx_add);

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_spcs = (LinearLayout) findViewById(R.id.ll_spcs);
		ll_twxq = (LinearLayout) findViewById(R.id.ll_twxq);
		ll_fwnr = (LinearLayout) findViewById(R.id.ll_fwnr);
		ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);
		img_buy = (ImageView) findViewById(R.id.img_buy); // 购物车

		//图片轮播
		fl_ad = (FrameLayout) findViewById(R.id.fl_ad);
		mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_viewpager);
		mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		dots_ll = (LinearLayout) findViewById(R.id.ll_dot);
		tv_name = (TextView) findViewById(R.id.tv_ad_title);

		// Each dot is 8dp wide and high after dip2px conversion, with 1.5dp margins on each side,
		// so neighbouring dots sit 3dp apart.
		dotParams =
				new android.widget.LinearLayout.LayoutParams(ContextUtil.dip2px(
						MallInfoActivity.this, 8), ContextUtil.dip2px(MallInfoActivity.this, 8));
		dotParams.setMargins(ContextUtil.dip2px(MallInfoActivity.this, 1.5f), 0,
				ContextUtil.dip2px(MallInfoActivity.this, 1.5f), 0);

		tx_num.setText(num + "");

	}

	private void initListener() {
		tx_addbuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// result stays null until getAdInfo's reply arrives, so a tap before then is
				// ignored.
				if (result == null) return;
				// goods_number is parsed as an int, so it must be numeric or parseInt throws. For
				// example, "0" shows the out-of-stock notice and "5" continues.
				if (Integer.parseInt(result.getData().getGoods_number()) > 0) {

					// The session uid and sid come from FlowConsts.sessionsult. When the uid is
					// empty, the login screen opens with code 1008, which onActivityResult
					// handles.
					if (!SharepreferenceUtil.getDate(MallInfoActivity.this, "uid", "hoadmin").equals("")) {

						getAddBuy (FlowConsts.sessionsult.getUid() ,FlowConsts.sessionsult.getSid(),result.getData().getId() ,num +"");
					} else {
						OpenActivityForResult(LoginActivity.class, 1008);
					}

				} else {
					showCrouton("库存不足！");
				}
			}
		});
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//购物车
		img_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MallInfoActivity.this , MallBuyActivity.class);
				// Request code 1 is not handled in onActivityResult, so returning from the cart
				// changes nothing here.
				startActivityForResult(intent, 1);
			}
		});

		//收藏
		iv_right_operation_sc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!SharepreferenceUtil.getDate(MallInfoActivity.this, "uid", "hoadmin").equals("")) {
					userID = SharepreferenceUtil.getDate(MallInfoActivity.this, "uid", "hoadmin");

					// Deleting sends rec_id and adding sends the goods id. Both replies go to
					// MESSAGETYPE_20 or MESSAGETYPE_21, and on success the favourites list is
					// re-read to refresh the icon and rec_id.
					if (isCollected) {//判断是否收藏了，收藏的话就要取消
						//取消收藏
						delCollect(FlowConsts.sessionsult.getUid() , FlowConsts.sessionsult.getSid() , rec_id);
					} else {//没有收藏的话，就是要收藏了
						addCollect(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid(),result.getData().getId());
					}
				} else {
					//跳转到登陆
					OpenActivityForResult(LoginActivity.class, 1008);
				}
			}
		});

		//立即购买
		tx_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The catch is needed only because getAddBuy1 declares JSONException.
				try {
					if (!SharepreferenceUtil.getDate(MallInfoActivity.this, "uid", "hoadmin").equals("")) {
						getAddBuy1 (FlowConsts.sessionsult.getUid() ,FlowConsts.sessionsult.getSid(),
								result.getData().getId() ,num +"");

					} else {
						OpenActivityForResult(LoginActivity.class, 1008);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		//减少数量
		tx_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Decrements only while num is above 0, so the count can reach 0 but not go
				// negative. For example, 1 becomes 0, and further taps do nothing.
				if (num > 0) {
					num = num - 1;

					tx_num.setText(num + "");
				}

			}
		});

		//增加数量
		tx_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No upper bound here; stock is checked only on add to cart, and only as
				// goods_number greater than 0, not against num.
				num = num + 1;

				tx_num.setText(num + "");
			}
		});

		//商品参数
		ll_spcs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Joins each property as "name:value" plus a newline. For example, (Color, Red)
				// and (Size, L) give "Color:Red\nSize:L\n".
				if (result.getData().getProperties().size() > 0) {
					String text = "";
					for (int i = 0; i < result.getData().getProperties().size(); i++) {
						text = text + result.getData().getProperties().get(i).getName() + ":" + result
								.getData().getProperties().get(i).getValue() + "\n";
					}

					// The text is shown in ZntcBangzhuActivity under the title extra.
					Intent intent = new Intent(MallInfoActivity.this, ZntcBangzhuActivity.class);
					intent.putExtra("title", "产品参数");
					intent.putExtra("text", text);
					startActivity(intent);
				} else {
					showCrouton("暂无产品参数");
				}

			}
		});

		//图文详情
		ll_twxq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					getweb();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		//客户评价
		ll_pingjia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MallInfoActivity.this, MallInfoPingActivity.class);
				// Reviews are keyed by the intent's id, not by result's id. Request code 1111 is
				// not handled in onActivityResult.
				intent.putExtra("id", id);
				startActivityForResult(intent, 1111);
			}
		});

	}

	private void initData() {

		// Picks the banner height by the value ContextUtil.getHeith returns. For example, 854
		// fails the 480 and 800 tests and passes 900, so the banner becomes 200dp; anything above
		// 1280 gets 300dp.
		if (ContextUtil.getHeith(MallInfoActivity.this) <= 480) {
			RelativeLayout.LayoutParams linearParams =
					(RelativeLayout.LayoutParams) fl_ad.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(MallInfoActivity.this, 160);
			fl_ad.setLayoutParams(linearParams);
		} else if (ContextUtil.getHeith(MallInfoActivity.this) <= 800) {
			RelativeLayout.LayoutParams linearParams =
					(RelativeLayout.LayoutParams) fl_ad.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(MallInfoActivity.this, 180);
			fl_ad.setLayoutParams(linearParams);
		} else if (ContextUtil.getHeith(MallInfoActivity.this) <= 900) {
			RelativeLayout.LayoutParams linearParams =
					(RelativeLayout.LayoutParams) fl_ad.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(MallInfoActivity.this, 200);
			fl_ad.setLayoutParams(linearParams);
		} else if (ContextUtil.getHeith(MallInfoActivity.this) <= 1280) {
			RelativeLayout.LayoutParams linearParams =
					(RelativeLayout.LayoutParams) fl_ad.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(MallInfoActivity.this, 250);
			fl_ad.setLayoutParams(linearParams);
		} else {
			RelativeLayout.LayoutParams linearParams =
					(RelativeLayout.LayoutParams) fl_ad.getLayoutParams();
			linearParams.height = ContextUtil.dip2px(MallInfoActivity.this, 300);
			fl_ad.setLayoutParams(linearParams);
		}

	}

	public void getweb() throws JSONException {
		// Shows the loading dialog, then fetches the product's detail body on a new thread.
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The goods id is inserted into the JSON text as-is, inside quotes.
				String param = "json={\"goods_id\":\"" + result.getData().getId() + "\"}";
				String urlsr = FlowConsts.MALLSERVICE + "?url=/goods/desc";
				String json = HTTP.PostURLConnection(urlsr, param);
				System.out.println(urlsr + param);

				System.out.println(json);
				try {

					JSONObject js = new JSONObject(json);

					JSONObject object = js.getJSONObject("status");
					// On succeed == 1, the data string is stored in text before MESSAGETYPE_15
					// opens the web screen. Any other value sends MESSAGETYPE_16, which only hides
					// the dialog. A JSONException sends no message.
					if (object.getInt("succeed") == 1) {
						text = js.getString("data");
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_15;
						messageHandler.sendMessage(msg_listData);
					} else {
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_16;
						messageHandler.sendMessage(msg_listData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/*添加到购物车请求*/
	public void getAddBuy(final String uid, final String sid, final String productID, final String num) {
		// Adds num units of the goods to the cart, then reports through messageHandler.
		LoadingDailog.showLoading(MallInfoActivity.this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The form field json carries the session uid and sid, goods_id and number, all as
				// strings. For example, a quantity of 2 is sent as "2".
				String param =
						"json={\"session\":{\"uid\":\"" + uid + "\",\"sid\":\"" + sid +
								"\"},\"goods_id\":\"" +productID + "\",\"number\":\""+num+"\"}";
				String urlsr = FlowConsts.MALLSERVICE + "?url=/cart/create";
				String json = HTTP.PostURLConnection(urlsr, param);
				// the request parameters carry the session id, so only the address is logged
				System.out.println(urlsr);

				System.out.println(json);
				Message msg_listData = new Message();
				// HTTP.isSucceed chooses between 32 (MESSAGETYPE_20: success notice plus
				// favourites refresh) and 33 (MESSAGETYPE_21: failure notice).
				msg_listData.what = HTTP.isSucceed(json) ? MESSAGETYPE_20 : MESSAGETYPE_21;
				messageHandler.sendMessage(msg_listData);
			}
		}).start();
	}

	/*立即购买请求*/
	public void getAddBuy1(final String uid, final String sid, final String productID, final String num) throws JSONException {
		// Same cart/create call as getAddBuy, but marked as an immediate purchase.
		LoadingDailog.showLoading(MallInfoActivity.this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String param =
						"json={\"session\":{\"uid\":\"" + uid + "\",\"sid\":\"" + sid +
								"\"},\"goods_id\":\"" +productID + "\",\"number\":\""+num+"\",\"is_buynow\":\"1\"}";
				String urlsr = FlowConsts.MALLSERVICE + "?url=/cart/create";
				String json = HTTP.PostURLConnection(urlsr, param);
				System.out.println(urlsr);

				System.out.println(json);
				Message msg_listData = new Message();
				// The reply is not inspected; MESSAGETYPE_22 opens checkout once the request
				// returns.
				msg_listData.what = MESSAGETYPE_22;
				messageHandler.sendMessage(msg_listData);
			}
		}).start();
	}

	/**
	 * Asks the store service for the favourite status, with the ids in the query string and an
	 * empty body. The reply's status goes in arg1 and its msg in obj for MESSAGETYPE_03.
	 */
	public void selectCollect(final String uid, final String productID) {
		LoadingDailog.showLoading(MallInfoActivity.this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
			String params = "userID=" + uid + "&productID=" + productID;
				String urlsr = FlowConsts.SERVICE + "store/StoreCollects/checkCollectStatus?" + params;
				String json = HTTP.PostURLConnection(urlsr, "");
				System.out.println(urlsr);

				System.out.println(json);
				try {
					JSONObject js = new JSONObject(json);
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_03;
					// MESSAGETYPE_03 treats 0 as not collected and any other value as collected. A
					// JSONException sends no message.
					msg_listData.arg1 = js.getInt("status");//	0:未收藏
					msg_listData.obj = js.getString("msg");
					messageHandler.sendMessage(msg_listData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Set on getAdInfo's thread and read by the listeners and the handler; it is null until the
	 * first reply.
	 */
	private MallSpInfoResult result;

	/*添加收藏请求*/
	public void addCollect(final String uid, final String sid, final String productID) {
		// Adds the current goods to favourites; the reply goes to MESSAGETYPE_20 or
		// MESSAGETYPE_21.
		LoadingDailog.showLoading(MallInfoActivity.this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {

				String param =
						"json={\"session\":{\"uid\":\"" + uid + "\",\"sid\":\"" + sid +
								"\"},\"goods_id\":\"" + productID +  "\"}";
				String urlsr = FlowConsts.MALLSERVICE + "?url=/user/collect/create";
				String json = HTTP.PostURLConnection(urlsr, param);
				System.out.println(urlsr);

				System.out.println(json);
				Message msg_listData = new Message();
				msg_listData.what = HTTP.isSucceed(json) ? MESSAGETYPE_20 : MESSAGETYPE_21;
				messageHandler.sendMessage(msg_listData);
			}
		}).start();
	}

	/*删除收藏请求*/
	public void delCollect(final String uid, final String sid, final String productID) {
		LoadingDailog.showLoading(MallInfoActivity.this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String param =
						"json={\"session\":{\"uid\":\"" + uid + "\",\"sid\":\"" + sid +
								"\"},\"rec_id\":\"" + productID +  "\"}";
				String urlsr = FlowConsts.MALLSERVICE + "?url=/user/collect/delete";
				String json = HTTP.PostURLConnection(urlsr, param);
				System.out.println(urlsr);

				System.out.println(json);
				Message msg_listData = new Message();
				msg_listData.what = HTTP.isSucceed(json) ? MESSAGETYPE_20 : MESSAGETYPE_21;
				messageHandler.sendMessage(msg_listData);
			}
		}).start();
	}

	/**
	 * Also called from onActivityResult after a login, which reloads the banner, prices and
	 * favourite state.
	 */
	private void getAdInfo() {
		//获取商品信息(显示图片和信息)
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {

				String param = "json={\"goods_id\":\"" + id + "\"}";
				String urlsr = FlowConsts.MALLSERVICE + "?url=/goods";
				String json = HTTP.PostURLConnection(urlsr, param);
				System.out.println(urlsr + param);

				System.out.println(json);
				// The reply is parsed with GSON into MallSpInfoResult, and MESSAGETYPE_05 is sent
				// whatever the parse yields.
				NorriRaAjaxResult ajaxResult = new NorriRaAjaxResult(json);
				result = ajaxResult.read(MallSpInfoResult.class,
						NorriRaAjaxResult.ParseType.GSON);
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_05;
				messageHandler.sendMessage(msg_listData);
			}
		}).start();
	}

	/**
	 * Fetches the whole favourites list as one page (page 1, up to 1000 entries). It runs after
	 * each product load and after each successful cart or favourite operation.
	 */
	public void getCollctInfo(final String uid , final String sid) throws JSONException
	{
		LoadingDailog.showLoading(MallInfoActivity.this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {

				String param = "json={\"session\":{\"uid\":\"" + uid + "\"" +
						",\"sid\":\"" + sid + "\"}," +
						"\"pagination\":{\"page\":\"" + pageIndex + "\",\"count\":\""
						+ pageSize + "\"}}";
				String urlsr = FlowConsts.MALLSERVICE + "?url=/user/collect/list";
				String json = HTTP.PostURLConnection(urlsr, param);
				System.out.println(urlsr);

				System.out.println(json);
				NorriRaAjaxResult ajaxResult = new NorriRaAjaxResult(json);
				mallListResult = ajaxResult.read(CategoryListResult.class,
						NorriRaAjaxResult.ParseType.GSON);

				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_04;
				messageHandler.sendMessage(msg_listData);
			}
		}).start();
	}

	//初始化
	private void initJazzViewPager() {

		// Rebuilds all pages and dots on every call; clearing dots_ll first keeps a reload from
		// doubling the dots.
		if (dots_ll != null) {
			dots_ll.removeAllViews();
		}

		view_img = new ArrayList<View>();

		dots = new ArrayList<View>();
		// Uses the product's pictures when there are any; otherwise it uses the three drawable
		// banners, whose taps do nothing.
		if (adinfolist.size() > 0) {
			for (int i = 0; i < adinfolist.size(); i++) {
				final View view = getLayoutInflater().inflate(R.layout.main_ad_item, null);
				final String url = adinfolist.get(i).getUrl();
				ImageView img = (ImageView) view.findViewById(R.id.img);
				img.setAdjustViewBounds(true);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				finalBitmap.display(img, adinfolist.get(i).getPicurl());

				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only a non-null url containing "http" opens MyWebViewActivity.
						if (url != null && url.contains("http")) {
							Intent intent = new Intent(MallInfoActivity.this, MyWebViewActivity.class);
							intent.putExtra("url", url);
							startActivity(intent);
						}
					}
				});
				view_img.add(view);

				// The first dot starts focused and the rest start normal, which matches page 0 and
				// the listener's starting oldPosition of 0.
				if (i == 0) {
					ImageView dot = new ImageView(MallInfoActivity.this);
					dot.setLayoutParams(dotParams);
					dot.setBackgroundResource(R.drawable.app_dot_focused);
					dot.setPadding(ContextUtil.dip2px(MallInfoActivity.this, 1.5f), 0,
							ContextUtil.dip2px(MallInfoActivity.this, 1.5f), 0);
					dots_ll.addView(dot);
					dots.add(dot);
				} else {
					ImageView dot = new ImageView(MallInfoActivity.this);
					dot.setLayoutParams(dotParams);
					dot.setPadding(ContextUtil.dip2px(MallInfoActivity.this, 1.5f), 0,
							ContextUtil.dip2px(MallInfoActivity.this, 1.5f), 0);
					dot.setBackgroundResource(R.drawable.app_dot_normal);
					dots_ll.addView(dot);
					dots.add(dot);
				}
			}
		} else {
			for (int i = 0; i < adimgs.length; i++) {
				final View view = getLayoutInflater().inflate(R.layout.main_ad_item, null);
				ImageView img = (ImageView) view.findViewById(R.id.img);
				img.setBackgroundResource(adimgs[i]);
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				view_img.add(view);

				if (i == 0) {
					ImageView dot = new ImageView(MallInfoActivity.this);
					dot.setLayoutParams(dotParams);
					dot.setBackgroundResource(R.drawable.app_dot_focused);
					dot.setPadding(ContextUtil.dip2px(MallInfoActivity.this, 1.5f), 0,
							ContextUtil.dip2px(MallInfoActivity.this, 1.5f), 0);
					dots_ll.addView(dot);
					dots.add(dot);
				} else {
					ImageView dot = new ImageView(MallInfoActivity.this);
					dot.setLayoutParams(dotParams);
					dot.setPadding(ContextUtil.dip2px(MallInfoActivity.this, 1.5f), 0,
							ContextUtil.dip2px(MallInfoActivity.this, 1.5f), 0);
					dot.setBackgroundResource(R.drawable.app_dot_normal);
					dots_ll.addView(dot);
					dots.add(dot);
				}
			}
		}

		if (view_img.size() > 0) {
			mJazzy.setAdapter(new MyJazzyPagerAdapter(view_img, mJazzy));
			mJazzy.setCurrentItem(0);
		}

		// A new listener is set on each call, so its oldPosition resets to 0 along with the
		// rebuilt dots.
		mJazzy.setOnPageChangeListener(new MyJazzyViewPager());

		// The timer starts only once: the first advance comes after 3 seconds, then one every 5
		// seconds. Later reloads reuse it instead of starting a second timer.
		if (scheduledExecutor == null) {
			scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutor.scheduleAtFixedRate(new ViewpagerTask(), 3, 5, TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onDestroy() {
		if (scheduledExecutor != null) {
			// shutdownNow stops further advances, and clearing pagerHandler drops any page switch
			// already queued, so neither touches the pager after destroy.
			scheduledExecutor.shutdownNow();
			scheduledExecutor = null;
		}
		pagerHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the login request code is handled, and the product is reloaded only when a uid is
		// now stored.
		if (requestCode == 1008) {
			if (!SharepreferenceUtil.getDate(MallInfoActivity.this, "uid", "hoadmin").equals("")) {
				getAdInfo();
			}
		}
	}

	/**
	 * Keeps the indicator dots in step with the visible page.
	 */
	public class MyJazzyViewPager implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			System.out.println("路口图片位置------>" + position);
			mJazzy.setCurrentItem(position);
			currentItem = position;

			// Moves the highlight from the previous dot to the new one. It needs one dot per page,
			// which initJazzViewPager keeps by adding a dot for each page.
			dots.get(oldPosition).setBackgroundResource(R.drawable.app_dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.app_dot_focused);

			oldPosition = position;
		}
	}

	class ViewpagerTask implements Runnable {
		@Override
		public void run() {
			synchronized (mJazzy) {
				// Wraps around the page count. For example, with 3 pages, currentItem 2 becomes
				// (2+1)%3 = 0, the first page.
				currentItem = (currentItem + 1) % view_img.size();
				pagerHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Built on the main thread, so setCurrentItem runs there; it is the only path by which the
	 * executor's change reaches the pager.
	 */
	private Handler pagerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			mJazzy.setCurrentItem(currentItem);// 切换当前显示的图片
		}
	};

	private List<View> view_img;
	private FrameLayout fl_ad;

	private JazzyViewPager mJazzy;
	/**
	 * These are case labels in messageHandler and must stay distinct. The names do not match the
	 * values; for example, MESSAGETYPE_15 is 21 and MESSAGETYPE_20 is 32.
	 */
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private static final int MESSAGETYPE_03 = 3;
	private static final int MESSAGETYPE_04 = 4;

	private static final int MESSAGETYPE_05 = 5;
	private static final int MESSAGETYPE_15 = 21;
	private static final int MESSAGETYPE_16 = 22;
	private static final int MESSAGETYPE_20 = 32;
	private static final int MESSAGETYPE_21 = 33;
	private static final int MESSAGETYPE_22 = 34;
	/**
	 * getCollctInfo requests page 1 with count 1000, and MESSAGETYPE_04 searches only that page.
	 */
	private int pageIndex = 1;
	private int pageSize = 1000;
	/**
	 * Receives every background reply on the main thread; each case hides the loading dialog
	 * before touching views.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case MESSAGETYPE_01:
					LoadingDailog.hideLoading();

					break;
				case MESSAGETYPE_02:
					LoadingDailog.hideLoading();
					break;
				case MESSAGETYPE_03://判断是否收藏状态
					LoadingDailog.hideLoading();
					if (msg.arg1 == 0) {
						//未收藏
						isCollected = false;
						iv_right_operation_sc.setImageResource(R.drawable.zhxq_top_wcx);
					} else {
						//收藏了
						isCollected = true;
						iv_right_operation_sc.setImageResource(R.drawable.zhxq_top_cx);
					}

					break;
				// First marks the goods as not collected, then scans the list; the first entry
				// whose goods_id equals result's id sets isCollected and rec_id and stops the
				// scan.
				case MESSAGETYPE_04:
					LoadingDailog.hideLoading();
					isCollected = false;
					iv_right_operation_sc.setImageResource(R.drawable.zhxq_top_wcx);
					for (int i = 0; i < mallListResult.getData().size(); i++) {
						if ((result.getData().getId()).equals
								(mallListResult.getData().get(i).getGoods_id())) {
							//如果收藏列表中有当前的id，则表示收藏了
							isCollected = true;
							rec_id = mallListResult.getData().get(i).getRec_id();
							iv_right_operation_sc.setImageResource(R.drawable.zhxq_top_cx);
							break;
						}
					}
					break;
				// Fills the banner from the thumbnails, then the name and prices, then starts the
				// favourites fetch and rebuilds the guarantee rows.
				case MESSAGETYPE_05:
					LoadingDailog.hideLoading();
					adinfolist.clear();
					for (int i = 0; i < result.getData().getPictures().size(); i++) {
						AdInfo adinfo = new AdInfo();
						adinfo.setPicurl(result.getData().getPictures().get(i).getThumb());
						adinfolist.add(adinfo);
					}
					initJazzViewPager();

					tx_name.setText(result.getData().getGoods_name());
					tx_price.setText("￥" + result.getData().getShop_price());
					tx_price1.setText("￥" + result.getData().getMarket_price());
					// Savings are the market price minus the shop price. For example, "99.00"
					// minus "79.50" is 19.5, and the "######0.00" pattern formats it as "19.50".
					double d = Double.parseDouble(result.getData().getMarket_price()) -
							Double.parseDouble(result.getData().getShop_price());
					DecimalFormat dff = new DecimalFormat("######0.00");
					tx_price2.setText("￥" + (dff.format(d)));

					try {
						getCollctInfo(FlowConsts.sessionsult.getUid() ,FlowConsts.sessionsult.getSid());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					LayoutInflater layoutInflater =
							(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

					// Existing rows are removed first so a reload does not duplicate the guarantee
					// list.
					ll_fwnr.removeAllViews();
					for (int i = 0; i < result.getData().getGoods_guar().size(); i++) {
						View view = layoutInflater.inflate(R.layout.zhxq_mall_item, null);
						TextView tx = (TextView) view.findViewById(R.id.cljc_tx);
						tx.setText(result.getData().getGoods_guar().get(i).getGura_name());
						ll_fwnr.addView(view);
					}
					break;
				case MESSAGETYPE_15://跳转到文章
					LoadingDailog.hideLoading();
					Intent intent = new Intent(MallInfoActivity.this, ZntcWebActivity.class);
					intent.putExtra("title", "图文详情");
					intent.putExtra("text", text);
					startActivity(intent);
					break;
				case MESSAGETYPE_16:
					LoadingDailog.hideLoading();

					break;
				// After a successful cart or favourite operation, the favourites list is re-read
				// to refresh the icon and rec_id.
				case MESSAGETYPE_20:
					LoadingDailog.hideLoading();

					showCrouton("操作成功");
					try {
						getCollctInfo(FlowConsts.sessionsult.getUid() , FlowConsts.sessionsult.getSid());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case MESSAGETYPE_21:
					LoadingDailog.hideLoading();
					showCrouton("操作失败");
					break;
				case MESSAGETYPE_22:
					LoadingDailog.hideLoading();

					// Builds a one-item order carrying the quantity, name, shop price, small image
					// and goods id, then opens MallEndActivity with start "0".
					Intent intent1 = new Intent(MallInfoActivity.this, MallEndActivity.class);
					MallBuyEndList buyEndList = new MallBuyEndList();
					List<MallBuyEnd> info = new ArrayList<MallBuyEnd>();
					MallSpBuyListItem buyListItem = new MallSpBuyListItem();
					buyListItem.setGoods_number(num + "");
					buyListItem.setGoods_name(result.getData().getGoods_name());
					buyListItem.setGoods_price(result.getData().getShop_price());
					CategoryHomeGoodsImg categoryHomeImg = new CategoryHomeGoodsImg();
					categoryHomeImg.setSmall(result.getData().getImg().getSmall());
					buyListItem.setImg(categoryHomeImg);
					buyListItem.setGoods_id(result.getData().getId());

					MallBuyEnd mallBuyEnd = new MallBuyEnd();
					// The quantity round-trips through the string that getGoods_number returns,
					// which was set from num above.
					mallBuyEnd.setNum(Integer.parseInt(buyListItem.getGoods_number()));
					mallBuyEnd.setStats("1");
					mallBuyEnd.setMallBuyResult(buyListItem);

					info.add(mallBuyEnd);

					buyEndList.setInfo(info);
					intent1.putExtra("MallBuyEndList", buyEndList);
					intent1.putExtra("start", "0");
					MallInfoActivity.this.startActivity(intent1);
					break;
			}
		}
	};

}
