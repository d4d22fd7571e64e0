/*
 * Builds a shop home screen: a category grid, a list of featured goods with add-to-cart buttons,
 * and an auto-rotating banner of two local images. onCreate starts a background category fetch,
 * and each network result is posted to handler1, which chains the next step on the main thread:
 * categories build the grid and trigger the goods fetch, and goods build the list and banner, then
 * trigger a login if no session exists. Login, registration and cart calls share the same pattern:
 * a worker thread POSTs to HOST, then reports back with a message code. The login session lives in
 * FlowConsts.sessionsult and is shared with other screens.
 */
package norrira.com.cn.hopsca.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.CategoryDataResult;
import norrira.com.cn.hopsca.bean.CategoryHomeGoods;
import norrira.com.cn.hopsca.bean.CategoryHomeGoodsResult;
import norrira.com.cn.hopsca.bean.CategoryHomeResult;
import norrira.com.cn.hopsca.bean.CategoryResult;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.util.ContextUtil;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.jazzyviewpager.JazzyViewPager;
import norrira.com.cn.hopsca.widget.jazzyviewpager.MyJazzyPagerAdapter;
import norrira.com.cn.hopsca.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.net.NorriRaAjaxResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own scroll-view touch listener and as the callback for the login prompt sheet.
 */
public class MallActivity extends ActivityFrame implements View.OnTouchListener,
		AlertDialogPopupWindow.OnActionSheetSelected {
	/**
	 * Base endpoint; each request selects its route through the url query parameter, such as
	 * /category or /cart/create.
	 */
	private static final String HOST = FlowConsts.MALLSERVICE;

	private LinearLayout dots_ll;

	private FinalBitmap finalBitmap;
	private JazzyViewPager mJazzy;

	/**
	 * Created once on the first banner setup and shut down in onDestroy, so repeated banner
	 * rebuilds never start a second timer.
	 */
	private ScheduledExecutorService scheduledExecutor;

	/**
	 * Codes for Message.what that worker threads send to handler1; each code tells handler1 what
	 * to do next.
	 */
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private static final int MESSAGETYPE_03 = 3;
	private static final int MESSAGETYPE_04 = 4;
	private static final int MESSAGETYPE_05 = 5;
	private static final int MESSAGETYPE_10 = 16;
	private static final int MESSAGETYPE_11 = 17;
	private static final int MESSAGETYPE_12 = 18;
	private static final int MESSAGETYPE_13 = 19;
	private static final int MESSAGETYPE_14 = 20;
	private static final int MESSAGETYPE_20 = 32;
	private static final int MESSAGETYPE_21 = 33;
	/**
	 * Banner pages and their indicator dots; the same index in both lists refers to the same
	 * image.
	 */
	private List<View> view_img;
	private List<View> dots;
	private EditText ed_title;
	private LinearLayout fl_lin;
	private ScrollView fl_scro;
	private LinearLayout ll_tcjl;
	private CategoryResult cresult;
	private CategoryHomeResult hresult;
	/**
	 * Fixed banner drawables; their count decides how many pages and dots initJazzViewPager
	 * creates.
	 */
	private int[] adimgs = new int[] { R.drawable.sp201508211426164920,
			R.drawable.sp201508211426167071 };
	/**
	 * Shared layout for every indicator dot: an 8dp square with 1.5dp side margins, built in
	 * initView.
	 */
	private LinearLayout.LayoutParams ll = null;
	/**
	 * Banner index written by the timer thread and by page swipes, and read on the main thread
	 * when the page is moved.
	 */
	private int currentItem = 0;

	/**
	 * Holds the sid and uid parsed on the login thread until handler1 copies them into the shared
	 * session.
	 */
	private MallSessionResult sess = new MallSessionResult();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.mall);
		AppendTitleBody21();

		// Views must be bound before gettypelist, because its result is rendered into fl_lin.
		initView();
		gettypelist();
	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_viewpager);
		mJazzy.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		dots_ll = (LinearLayout) findViewById(R.id.ll_dot);
		fl_lin = (LinearLayout) findViewById(R.id.fl_lin);

		ll = new LinearLayout.LayoutParams(ContextUtil.dip2px(this, 8),
				ContextUtil.dip2px(this, 8));

		ll.setMargins(ContextUtil.dip2px(this, 1.5f), 0,
				ContextUtil.dip2px(this, 1.5f), 0);
		fl_scro = (ScrollView) findViewById(R.id.fl_scro);
		ll_tcjl = (LinearLayout) findViewById(R.id.ll_tcjl);
		// Touching the list runs onTouch, which takes focus from the view holding it, such as the
		// search field.
		fl_scro.setOnTouchListener(this);

		ed_title = SetTopEdit();
		ed_title.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				Intent intent = new Intent(MallActivity.this,
						MallListActivity.class);

				intent.putExtra("ss", ed_title.getText().toString());
				startActivityForResult(intent, 1);

			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {
		case R.id.fl_scro:
			fl_scro.setFocusable(true);
			fl_scro.setFocusableInTouchMode(true);
			fl_scro.requestFocus();
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * Created on the main thread, so every handleMessage below runs there and may touch views;
	 * worker threads only post to it.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_01:
				LoadingDailog.hideLoading();
				initJazzViewPager();
				gettypelist();
				break;
			// Covers login failures and unparsable login replies: it only hides the spinner.
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				break;
			case MESSAGETYPE_03:
				LoadingDailog.hideLoading();
				break;
			// Goods data is ready: render the list and banner, then log in with the stored uid
			// unless a session already exists.
			case MESSAGETYPE_04:
				LoadingDailog.hideLoading();
				splist();
				initJazzViewPager();
				Log.d("gzf",SharepreferenceUtil.getDate(MallActivity.this,
						"uid", "hoadmin") + "gzf123");
				if (!SharepreferenceUtil.getDate(MallActivity.this, "uid",
						"hoadmin").equals("")) {

					try {
						// A session counts as present when sid is non-null and uid is not the
						// empty string.
						if (FlowConsts.sessionsult.getSid() != null
								&& !"".equals(FlowConsts.sessionsult.getUid())) {

						} else {
							getlogin(SharepreferenceUtil.getDate(
									MallActivity.this, "uid", "hoadmin"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				break;
			// Categories are ready: draw the grid, then fetch the goods, which leads to
			// MESSAGETYPE_04.
			case MESSAGETYPE_05:
				LoadingDailog.hideLoading();
				gettopictype();

				getsplist();
				break;
			case MESSAGETYPE_11:

				LoadingDailog.hideLoading();
				break;
			// Publishes the session from the login thread to the shared session object, so other
			// screens can use it.
			case MESSAGETYPE_12:
				LoadingDailog.hideLoading();
				FlowConsts.sessionsult.setSid(sess.getSid());
				FlowConsts.sessionsult.setUid(sess.getUid());
				break;
			// Login reported error code 6; with both a stored uid and account, try to register the
			// account, otherwise ask the user to log in.
			case MESSAGETYPE_13:
				LoadingDailog.hideLoading();
				if (!SharepreferenceUtil.getDate(MallActivity.this, "uid",
						"hoadmin").equals("")
						&& !SharepreferenceUtil.getDate(MallActivity.this,
								"remember_account", "hoadmin").equals("")) {
					try {
						// The password sent is a fresh random UUID on each attempt.
						getresgit(SharepreferenceUtil.getDate(
								MallActivity.this, "uid", "hoadmin"),
								SharepreferenceUtil.getDate(MallActivity.this,
										"remember_account", "hoadmin"),
								UUID.randomUUID().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// Choosing button 1 on this sheet reaches onClick below and opens the login
					// screen.
					AlertDialogPopupWindow.showSheet(MallActivity.this,
							MallActivity.this, "您还没有登录，是否现在登录", 1);
				}
				break;
			case MESSAGETYPE_14:
				LoadingDailog.hideLoading();
				// arg1 is 1 when registration succeeded; login is then retried with the same
				// stored uid.
				if (msg.arg1 == 1) {
					try {
						getlogin(SharepreferenceUtil.getDate(MallActivity.this, "uid", "hoadmin"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					showCrouton("获取信息失败");
				}
				break;
			// Result of getAddBuy: MESSAGETYPE_20 on success, 21 on failure.
			case MESSAGETYPE_20:
				LoadingDailog.hideLoading();
				showCrouton("操作成功");

				break;
			case MESSAGETYPE_21:
				LoadingDailog.hideLoading();
				showCrouton("操作失败");

				break;
			}
		}

	};

	/**
	 * Shows the spinner, then on a worker thread posts the uid to /user/synlogin and reports the
	 * result to handler1 as MESSAGETYPE_12, 13 or 02.
	 */
	public void getlogin(final String uid) throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String str;
				String params;
				// The body is one form field, json, holding a hand-built JSON string; the uid is
				// inserted without escaping.
				params = "json={\"uid\":\"" + uid + "\",\"key\":\"adsad\"}";
				str = HTTP.PostURLConnection(HOST
						+ "?url=/user/synlogin", params);
				System.out.println(HOST + "?url=/user/synlogin"
						+ params);
				Log.d("gzf", HOST + "?url=/user/synlogin"
						+ params);
				System.out.println(str);
				Log.d("gzf", str);
				JSONObject js;
				try {
					js = new JSONObject(str);
					// A status of succeed 0 is a failure; error code 6 goes to the
					// register-or-prompt path, and any other code goes to 02.
					if (js.getJSONObject("status").getInt("succeed") == 0) {
						if (js.getJSONObject("status").getInt("error_code") == 6) {
							Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_13;
							handler1.sendMessage(msg_listData);
						} else {
							Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_02;
							handler1.sendMessage(msg_listData);
						}

					} else if (js.getJSONObject("status").getInt("succeed") == 1) {
						// On success, sid and uid are taken from data.session; a missing key
						// throws and lands in the catch below.
						sess.setSid(js.getJSONObject("data")
								.getJSONObject("session").getString("sid"));
						sess.setUid(js.getJSONObject("data")
								.getJSONObject("session").getString("uid"));

						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_12;
						handler1.sendMessage(msg_listData);

					} else {
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						handler1.sendMessage(msg_listData);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Any parse failure still sends 02, so the spinner shown by getlogin is always
					// hidden.
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_02;
					handler1.sendMessage(msg_listData);
				}

			}
		}).start();
	}

	/**
	 * Registers uid, account name and password through /user/synregister, then reports
	 * MESSAGETYPE_14 with the outcome in arg1.
	 */
	public void getresgit(final String uid, final String name,
			final String password) throws JSONException {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String str;
				String params;
				params = "json={\"uid\":\"" + uid + "\",\"name\":\"" + name
						+ "\",\"password\":\"" + password + "\"}";
				str = HTTP.PostURLConnection(HOST
						+ "?url=/user/synregister", params);
				// params carry the password, so only the URL is logged
				System.out.println(HOST + "?url=/user/synregister");
				System.out.println(str);
				Log.d("gzf", HOST + "?url=/user/synregister");
				Log.d("gzf", str);
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_14;
				// Success is judged by the raw reply containing the exact text "succeed":1; the
				// reply is not parsed as JSON.
				msg_listData.arg1 = str.contains("\"succeed\":1") ? 1 : 0;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	/**
	 * Fetches the home goods grouped by category into hresult, then always sends MESSAGETYPE_04,
	 * because no failure path is checked.
	 */
	private void getsplist() {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String str;
				String params;
				params = "";
				str = HTTP.PostURLConnection(HOST
						+ "?url=/home/category", "");
				System.out.println(HOST + "?url=/home/category"
						+ params);
				System.out.println(str);
				NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
				hresult = ar.read(CategoryHomeResult.class,
						NorriRaAjaxResult.ParseType.GSON);

				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_04;
				handler1.sendMessage(msg_listData);
			}
		}).start();

	}

	/**
	 * Appends one row per goods item to ll_tcjl, category by category; it does nothing if hresult
	 * has no data.
	 */
	public void splist() {
		if (hresult.getData().size() > 0) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for (int i = 0; i < hresult.getData().size(); i++) {
				// Copies of the loop indexes for the click handler below, which looks the goods up
				// again in hresult when clicked.
				final int x =i;
				for (int j = 0; j < hresult.getData().get(i).getGoods().size(); j++) {
					final int y = j;
					View v = inflater.inflate(R.layout.mall_sp_item, null);
					final CategoryHomeGoods m = hresult.getData().get(i)
							.getGoods().get(j);
					ImageView iv_photo = (ImageView) v
							.findViewById(R.id.iv_photo);
					LinearLayout ll_add = (LinearLayout) v
							.findViewById(R.id.ll_add);
					TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
					TextView tv_title = (TextView) v
							.findViewById(R.id.tv_title);
					TextView tv_price = (TextView) v
							.findViewById(R.id.tv_price);
					TextView tv_num = (TextView) v.findViewById(R.id.tv_num);

					tv_name.setText(m.getName());
					tv_title.setText("");

					// Price is shown as the yuan sign followed by shop_price exactly as received.
					tv_price.setText("￥" + m.getShop_price());

					// The small image loads asynchronously through FinalBitmap.
					finalBitmap.display(iv_photo, m.getImg().getSmall());
					ll_add.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							try {
								// With a session, one unit of this goods item is added to the
								// cart; without one, the app logs in with the stored uid or
								// prompts, and the user must tap again afterwards.
								if (FlowConsts.sessionsult.getSid() != null
										&& !"".equals(FlowConsts.sessionsult
												.getUid())) {
									getAddBuy(FlowConsts.sessionsult.getUid(),
											FlowConsts.sessionsult.getSid(),
											m.getId(), "1");
								} else {
									if (!SharepreferenceUtil.getDate(
											MallActivity.this, "uid", "hoadmin")
											.equals("")) {

										try {
											getlogin(SharepreferenceUtil
													.getDate(MallActivity.this,
															"uid", "hoadmin"));
										} catch (JSONException e) {
											e.printStackTrace();
										}

									} else {
										AlertDialogPopupWindow.showSheet(
												MallActivity.this,
												MallActivity.this, "您还没有登录，是否现在登录",
												1);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
					// Tapping anywhere else on the row opens the goods detail for that item's id.
					v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							Intent intent = new Intent(MallActivity.this,
									MallInfoActivity.class);
							intent.putExtra("id", hresult.getData().get(x)
									.getGoods().get(y).getId());
							startActivityForResult(intent, 1);

						}
					});
					ll_tcjl.addView(v);
				}
			}
		}
	}

	/**
	 * Fetches all categories on a worker thread, removes some by id, stores the rest both here and
	 * in FlowConsts.cresult, then sends MESSAGETYPE_05.
	 */
	private void gettypelist() {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String str;
				String params;
				params = "";
				str = HTTP.PostURLConnection(HOST + "?url=/category",
						"");
				System.out.println(HOST + "?url=/category" + params);
				System.out.println(str);
				NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
				cresult = ar.read(CategoryResult.class,
						NorriRaAjaxResult.ParseType.GSON);

				List<CategoryDataResult> list = new ArrayList<CategoryDataResult>();

				for (int i = 0; i < cresult.getData().size(); i++) {
					// Drops categories whose id is 72, 73 or 74; every id must parse as an int.
					if (Integer.parseInt(cresult.getData().get(i).getId()) != 72
							&& Integer
									.parseInt(cresult.getData().get(i).getId()) != 73
							&& Integer
									.parseInt(cresult.getData().get(i).getId()) != 74) {
						list.add(cresult.getData().get(i));
					}
				}
				// Replaces the data with the filtered list, so the grid and other screens reading
				// FlowConsts.cresult see only the kept categories.
				cresult.setData(list);
				FlowConsts.cresult = cresult;
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_05;
				handler1.sendMessage(msg_listData);
			}
		}).start();

	}

	/**
	 * Lays out categories four per row in zhxq_mall_type_item, filling slots ll_1 to ll_4 in
	 * order. Each slot opens the goods list with that category's id under "ptID".
	 */
	private void gettopictype() {

		if (cresult.getData().size() > 0) {

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The loop index also advances inside the body for each extra slot. For example, with
			// 6 categories, row one takes 0 to 3 and row two takes 4 and 5; slots not reached keep
			// the layout's own visibility.
			for (int i = 0; i < cresult.getData().size(); i++) {
				final CategoryDataResult t = cresult.getData().get(i);
				View v = inflater.inflate(R.layout.zhxq_mall_type_item, null);
				if (i < cresult.getData().size()) {
					LinearLayout ll_1 = (LinearLayout) v.findViewById(R.id.ll_1);
					ImageView iv_1 = (ImageView) v.findViewById(R.id.iv_1);
					TextView tx_1 = (TextView) v.findViewById(R.id.tx_1);
					ll_1.setVisibility(View.VISIBLE);

					setbig(iv_1, t.getName());

					tx_1.setText(t.getName());
					ll_1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							Intent intent = new Intent(MallActivity.this,
									MallListActivity.class);
							intent.putExtra("ptID", t.getId());
							startActivityForResult(intent, 1);

						}
					});
					i++;
					if (i < cresult.getData().size()) {
						final CategoryDataResult t1 = cresult.getData().get(i);
						LinearLayout ll_2 = (LinearLayout) v
								.findViewById(R.id.ll_2);
						ImageView iv_2 = (ImageView) v.findViewById(R.id.iv_2);
						TextView tx_2 = (TextView) v.findViewById(R.id.tx_2);
						ll_2.setVisibility(View.VISIBLE);
						tx_2.setText(t1.getName());

						setbig(iv_2, t1.getName());

						ll_2.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								Intent intent = new Intent(MallActivity.this,
										MallListActivity.class);
								intent.putExtra("ptID", t1.getId());
								startActivityForResult(intent, 1);

							}
						});
						i++;
						if (i < cresult.getData().size()) {
							final CategoryDataResult t2 = cresult.getData()
									.get(i);
							LinearLayout ll_3 = (LinearLayout) v
									.findViewById(R.id.ll_3);
							ImageView iv_3 = (ImageView) v
									.findViewById(R.id.iv_3);
							TextView tx_3 = (TextView) v.findViewById(R.id.tx_3);
							ll_3.setVisibility(View.VISIBLE);

							setbig(iv_3, t2.getName());

							tx_3.setText(t2.getName());
							ll_3.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									Intent intent = new Intent(
											MallActivity.this,
											MallListActivity.class);
									intent.putExtra("ptID", t2.getId());
									startActivityForResult(intent, 1);

								}
							});

							i++;
							if (i < cresult.getData().size()) {

								final CategoryDataResult t3 = cresult.getData()
										.get(i);
								LinearLayout ll_4 = (LinearLayout) v
										.findViewById(R.id.ll_4);
								ImageView iv_4 = (ImageView) v
										.findViewById(R.id.iv_4);
								TextView tx_4 = (TextView) v
										.findViewById(R.id.tx_4);
								ll_4.setVisibility(View.VISIBLE);

								setbig(iv_4, t3.getName());

								tx_4.setText(t3.getName());
								ll_4.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View view) {
										Intent intent = new Intent(
												MallActivity.this,
												MallListActivity.class);
										intent.putExtra("ptID", t3.getId());
										startActivityForResult(intent, 1);

									}
								});
							}
						}
					}
					// Each row is added once, after up to four slots are filled.
					fl_lin.addView(v);
				}
			}

		}

	}

	/**
	 * Picks a slot icon by exact category name; any other name leaves the view's background
	 * unchanged.
	 */
	public void setbig(ImageView view, String name) {
		if ("生鲜蔬果".equals(name)) {
			view.setBackgroundResource(R.drawable.item_sxsg);
		} else if ("五谷杂粮".equals(name)) {
			view.setBackgroundResource(R.drawable.item_lymf);
		} else if ("欢乐亲子".equals(name)) {
			view.setBackgroundResource(R.drawable.item_tlgh);
		} else if ("尊享礼包".equals(name)) {
			view.setBackgroundResource(R.drawable.item_zsnb);
		}
	}

	/**
	 * Adds num units of productID to the cart through /cart/create, using the session uid and sid,
	 * and reports the result as MESSAGETYPE_20 or 21.
	 */
	public void getAddBuy(final String uid, final String sid,
			final String productID, final String num) throws JSONException {

		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {

				String str;
				String params;
				params = "json={\"session\":{\"uid\":\"" + uid + "\",\"sid\":\""
						+ sid + "\"},\"goods_id\":\"" + productID
						+ "\",\"number\":\"" + num + "\"}";
				str = HTTP.PostURLConnection(HOST
						+ "?url=/cart/create", params);
				System.out.println(HOST + "?url=/cart/create" + params);
				System.out.println(str);
				Message msg_listData = new Message();

				// HTTP.isSucceed decides between the success and failure messages.
				msg_listData.what = HTTP.isSucceed(str) ? MESSAGETYPE_20 : MESSAGETYPE_21;
				handler1.sendMessage(msg_listData);

			}
		}).start();
	}

	/**
	 * Rebuilds the banner pages and dots from adimgs, and on the first call only, starts the
	 * auto-advance timer.
	 */
	private void initJazzViewPager() {
		if (dots_ll != null) {
			// Clearing the old dots first lets this method run again without doubling the
			// indicator.
			dots_ll.removeAllViews();
		}

		view_img = new ArrayList<View>();
		dots = new ArrayList<View>();
		for (int i = 0; i < adimgs.length; i++) {

			View view = getLayoutInflater().inflate(R.layout.main_ad_item, null);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			img.setBackgroundResource(adimgs[i]);
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			view_img.add(view);

			// Only the first dot starts highlighted, to match page 0 being shown first.
			if (i == 0) {
				ImageView dot = new ImageView(this);
				dot.setLayoutParams(ll);
				dot.setBackgroundResource(R.drawable.app_dot_focused);
				dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0,
						ContextUtil.dip2px(this, 1.5f), 0);
				dots_ll.addView(dot);
				dots.add(dot);
			} else {
				ImageView dot = new ImageView(this);
				dot.setLayoutParams(ll);
				dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0,
						ContextUtil.dip2px(this, 1.5f), 0);
				dot.setBackgroundResource(R.drawable.app_dot_normal);
				dots_ll.addView(dot);
				dots.add(dot);

			}
		}

		if (view_img.size() > 0) {
			mJazzy.setAdapter(new MyJazzyPagerAdapter(view_img, mJazzy));
			mJazzy.setCurrentItem(0);
		}

		// Page changes keep currentItem and the highlighted dot in step with what is shown.
		mJazzy.setOnPageChangeListener(new MyJazzyViewPager());

		if (scheduledExecutor == null) {

			scheduledExecutor = Executors.newSingleThreadScheduledExecutor();

			// First advance after 3 seconds, then one every 5 seconds, on the executor's own
			// thread.
			scheduledExecutor.scheduleAtFixedRate(new ViewpagerTask(), 3, 5,
					TimeUnit.SECONDS);
		}

	}

	/**
	 * Runs on the timer thread. It only computes the next index, and hands the page change to
	 * handler, which runs on the main thread.
	 */
	class ViewpagerTask implements Runnable {
		@Override
		public void run() {
			synchronized (mJazzy) {
				// Wraps around the page count; with two images the index goes 0, 1, 0, 1.
				currentItem = (currentItem + 1) % view_img.size();

				handler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (scheduledExecutor != null) {
			// Stops the timer so it no longer posts page changes once the activity is gone.
			scheduledExecutor.shutdown();
		}
	}

	/**
	 * Applies the index chosen by ViewpagerTask on the main thread, where ViewPager may be
	 * changed.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			mJazzy.setCurrentItem(currentItem);
		}

	};

	/**
	 * 自定义viewPage的滑动监听器
	 */
	public class MyJazzyViewPager implements ViewPager.OnPageChangeListener {

		/**
		 * Last highlighted dot, so only that dot is reset when the page changes.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {

			System.out.println("路口图片位置------>" + position);
			mJazzy.setCurrentItem(position);
			// Copying the swiped position into currentItem makes the next automatic advance
			// continue from the page the user chose.
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.app_dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.app_dot_focused);
			oldPosition = position;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (FlowConsts.sessionsult.getSid() != null
					&& !"".equals(FlowConsts.sessionsult.getUid())) {

			} else {
				getlogin(SharepreferenceUtil.getDate(MallActivity.this, "uid",
						"hoadmin"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(int whichButton) {

		switch (whichButton) {
		case 1:
			OpenActivityForResult(LoginActivity.class, 1);
			break;

		default:
			break;
		}
	}

}
