/*
 * Shows the signed-in user's mall orders as a paged, pull-to-refresh list, filtered by one of four
 * order states picked with tab buttons. Each network call (session sync login, sync register,
 * order list, pay, cancel, confirm receipt) runs on its own new thread and posts a message code to
 * handler1. On the UI thread, handler1 hides the loading dialog and chooses the next step. The
 * shared FlowConsts.sessionsult gates every request: with a non-empty sid the list is fetched
 * directly, otherwise getlogin obtains one first. The paging fields pageIndex, bool and type,
 * together with mListItems, are shared by the worker threads and the handler and are reset
 * together before a fresh fetch.
 */
package norrira.com.cn.hopsca.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.login.LoginActivity;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.jazzylistview.JazzyListView;
import norrira.com.cn.net.NorriRaAjaxResult;

import com.example.sampledemo.view.PullToRefreshBase;
import com.example.sampledemo.view.PullToRefreshListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class MallOrderListActivity extends ActivityFrame {
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private EditText ed_title;
	private FinalBitmap finalBitmap;
	private MallListAdapter mallListAdapter;
	private Button btn_pay, btn_ship, btn_shipped,btn_finished;
	private ImageView v_pay, v_ship, v_shipped, v_finished;
	/**
	 * Message codes posted to handler1: 01 list parsed, 02 failure, 04 an order action finished,
	 * 12 login succeeded, 13 login error code 6, 14 register finished; 03 and 05 are handled only
	 * by hiding the loading dialog.
	 */
	private static final int MESSAGETYPE_01 = 0x1;
	private static final int MESSAGETYPE_02 = 0x2;
	private static final int MESSAGETYPE_03 = 0x3;
	private static final int MESSAGETYPE_04 = 0x4;
	private static final int MESSAGETYPE_05 = 0x5;

	private static final int MESSAGETYPE_12 = 0x12;
	private static final int MESSAGETYPE_13 = 0x13;
	private static final int MESSAGETYPE_14 = 0x14;
	/**
	 * Each row is a one-entry map under the key "MallOrderDataList". The adapter holds this same
	 * list instance, so clearing or appending here is what it shows after notifyDataSetChanged.
	 */
	private LinkedList<HashMap<String, MallOrderDataList>> mListItems = new LinkedList<HashMap<String, MallOrderDataList>>();
	/**
	 * Written by getinfo's worker thread just before it posts MESSAGETYPE_01, and read by the
	 * handler for that message.
	 */
	private MallOrderResult orderListResult;
	private JazzyListView listview;
	/**
	 * One-based page number sent as pagination.page; pageSize goes out as pagination.count.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * 0 means a fresh load (the list is rebuilt and a new adapter is set); 1 means a further page
	 * is appended to the current list.
	 */
	private int bool = 0;
	/**
	 * Order-state filter sent as "type". The tab buttons set it to await_pay, await_ship, shipped
	 * or finished.
	 */
	private String type = "await_pay";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.mall_order_list);
		AppendTitleBody1();
		SetTopBarTitle("全部列表");
		initView();
		v_pay.setVisibility(View.VISIBLE);
		v_ship.setVisibility(View.GONE);
		v_shipped.setVisibility(View.GONE);
		v_finished.setVisibility(View.GONE);
		type = "await_pay";

		// An empty stored "uid" value is taken to mean no user is stored.
		if (!SharepreferenceUtil.getDate(MallOrderListActivity.this,
				"uid", "hoadmin").equals("")) {
			if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
				getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
			} else {
				getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,
						"uid", "hoadmin"));
			}
		} else {
			showCrouton("未登录");
		}

	}

	/**
	 * Must run before onCreate touches the tab indicators, or those fields would still be null.
	 */
	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		ed_title = this.SetTopEdit();
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		mListView = mPullRefreshListView.getRefreshableView();
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_ship = (Button) findViewById(R.id.btn_ship);
		btn_shipped = (Button) findViewById(R.id.btn_shipped);
		btn_finished = (Button) findViewById(R.id.btn_finished);

		v_pay = (ImageView) findViewById(R.id.v_pay);
		v_ship = (ImageView) findViewById(R.id.v_ship);
		v_shipped = (ImageView) findViewById(R.id.v_shipped);
		v_finished = (ImageView) findViewById(R.id.v_finished);

	}

	/**
	 * getRefreshType 1 (pull down) restarts at page 1 in fresh mode, and 2 (pull up) asks for the
	 * next page in append mode. Example: on page 2, a pull-up sends page 3; if that request fails,
	 * MESSAGETYPE_02 steps pageIndex back to 2.
	 */
	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh() {
			int pullState = mPullRefreshListView.getRefreshType();
			// 1：下拉刷新，2：上拉加载更多
			if (pullState == 1) {
				pageIndex = 1;
				bool = 0;
				mListItems.clear();
			}
			if (pullState == 2) {
				pageIndex++;
				bool = 1;
			}
			getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
		}
	};

	/**
	 * 订单类型切换按钮事件
	 */
	private void initListener() {
		// Each tab shows only its own indicator, then resets paging, clears the rows, sets its
		// type and refetches. Without a sid it calls getlogin instead. initListener runs on every
		// successful load, and setOnClickListener replaces the previous listener rather than
		// adding another.
		btn_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				v_pay.setVisibility(View.VISIBLE);
				v_ship.setVisibility(View.GONE);
				v_shipped.setVisibility(View.GONE);
				v_finished.setVisibility(View.GONE);
				if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
					pageIndex = 1;
					bool = 0;
					mListItems.clear();
					type = "await_pay";
					getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				} else {
					getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,
							"uid", "hoadmin"));
				}
			}
		});
		btn_ship.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				v_pay.setVisibility(View.GONE);
				v_ship.setVisibility(View.VISIBLE);
				v_shipped.setVisibility(View.GONE);
				v_finished.setVisibility(View.GONE);
	
				if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
					pageIndex = 1;
					bool = 0;
					mListItems.clear();
					type = "await_ship";
					getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				} else {
					getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,
							"uid", "hoadmin"));
				}

			}
		});
		btn_shipped.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				v_pay.setVisibility(View.GONE);
				v_ship.setVisibility(View.GONE);
				v_shipped.setVisibility(View.VISIBLE);
				v_finished.setVisibility(View.GONE);
			
				if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
					pageIndex = 1;
					bool = 0;
					mListItems.clear();
					type = "shipped";
					getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				} else {
					getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,
							"uid", "hoadmin"));
				}

			}
		});
		btn_finished.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				v_pay.setVisibility(View.GONE);
				v_ship.setVisibility(View.GONE);
				v_shipped.setVisibility(View.GONE);
				v_finished.setVisibility(View.VISIBLE);
				
				if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
					pageIndex = 1;
					bool = 0;
					mListItems.clear();
					type = "finished";
					getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				} else {
					getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,
							"uid", "hoadmin"));
				}
			}
		});
	}

	/**
	 * Replaces the list with a new empty instance; an adapter built earlier keeps its reference to
	 * the old instance.
	 */
	public void getnewmListItems() {
		mListItems = new LinkedList<HashMap<String, MallOrderDataList>>();
	}

	/**
	 * Holds the sid and uid parsed on the synlogin worker thread until MESSAGETYPE_12 copies them
	 * into the shared session on the UI thread.
	 */
	private MallSessionResult sess = new MallSessionResult();

	/**
	 * Posts the uid and a fixed key to /user/synlogin. succeed 1 stores the returned session and
	 * posts 12. succeed 0 with error_code 6 posts 13. Any other succeed value, and a JSONException
	 * while reading the reply, post 02.
	 */
	public void getlogin(final String uid) {

		LoadingDailog.showLoading(MallOrderListActivity.this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The request body is a single json= field whose value is JSON assembled by string
				// concatenation.
				String url = "json={\"uid\":\"" + uid + "\",\"key\":\"SYNC_KEY_PLACEHOLDER\"}";
				String result = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/user/synlogin", url);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/user/synlogin" + url);
				System.out.println(result);
				try {
					JSONObject js = new JSONObject(result);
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

						sess.setSid(js.getJSONObject("data").getJSONObject("session").getString("sid"));
						sess.setUid(js.getJSONObject("data").getJSONObject("session").getString("uid"));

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
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_02;
					handler1.sendMessage(msg_listData);

				}

			}
		}).start();
	}

	/**
	 * Posts uid, name and password to /user/synregister and always answers with MESSAGETYPE_14,
	 * with arg1 carrying whether the reply reported success. The handler passes a fresh random
	 * UUID as the password.
	 */
	public void getresgit(final String uid, final String name, final String password) throws JSONException {

		LoadingDailog.showLoading(MallOrderListActivity.this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "json={\"uid\":\"" + uid + "\",\"name\":\"" + name + "\",\"password\":\"" + password
						+ "\"}";
				String result = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/user/synregister", url);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/user/synregister");
				System.out.println(result);

				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_14;
				// A plain substring test: a reply written as "succeed": 1, with a space, yields
				// arg1 0.
				msg_listData.arg1 = result.contains("\"succeed\":1") ? 1 : 0;
				handler1.sendMessage(msg_listData);

			}
		}).start();
	}

	/**
	 * pageIndex, pageSize and type are read when the worker thread builds the body, not when
	 * getinfo is called. For page 1 of await_pay the body is
	 * json={"session":{...},"pagination":{"page":"1","count":"10"},"type":"await_pay"}. The reply
	 * is parsed with GSON into MallOrderResult: a null result or any exception posts 02, otherwise
	 * 01.
	 */
	public void getinfo(final String uid, final String sid) {

		LoadingDailog.showLoading(MallOrderListActivity.this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "json={\"session\":{\"uid\":\"" + uid + "\",\"sid\":\"" + sid
						+ "\"},\"pagination\":{\"page\":\"" + pageIndex + "\",\"count\":\"" + pageSize
						+ "\"},\"type\":\"" + type + "\"}";
				String result = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/order/list", url);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/order/list" + url);
				System.out.println(result);
				try {
					NorriRaAjaxResult ar = new NorriRaAjaxResult(result);
					orderListResult = ar.read(MallOrderResult.class, NorriRaAjaxResult.ParseType.GSON);

					Message msg_listData = new Message();
					msg_listData.what = orderListResult == null ? MESSAGETYPE_02 : MESSAGETYPE_01;
					handler1.sendMessage(msg_listData);
				} catch (Exception e) {
					e.printStackTrace();
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_02;
					handler1.sendMessage(msg_listData);
				}

			}
		}).start();
	}

	/**
	 * Wraps each order in a single-key map and appends it to mListItems, then returns that same
	 * list. Both branches append at the tail, since add and addLast do the same on a LinkedList.
	 * An empty input leaves the list unchanged.
	 */
	private LinkedList<HashMap<String, MallOrderDataList>> getData(List<MallOrderDataList> listdata) {
		for (int i = 0; i < listdata.size(); i++) {
			HashMap<String, MallOrderDataList> map1 = new HashMap<String, MallOrderDataList>();
			map1.put("MallOrderDataList", listdata.get(i));
			if (bool == 0) {

				mListItems.add(map1);
			} else if (bool == 1) {
				mListItems.addLast(map1);
			}
		}
		return mListItems;
	}

	/**
	 * Binds the shared row list to mall_order_item views, using a ViewHolder so each recycled row
	 * is searched for its views only once.
	 */
	class MallListAdapter extends BaseAdapter {
		private Activity activity;
		private LinkedList<HashMap<String, MallOrderDataList>> linkedList;
		private LayoutInflater inflater;
		String url = FlowConsts.SERVICE + "store/images/";

		public MallListAdapter(Activity context, LinkedList<HashMap<String, MallOrderDataList>> mallDataList) {
			activity = context;
			inflater = LayoutInflater.from(activity);
			linkedList = mallDataList;
		}

		@Override
		public int getCount() {
			return linkedList.size();
		}

		@Override
		public Object getItem(int position) {
			return linkedList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when given. Every branch below sets the visibility of all three
		 * action buttons and replaces their listeners, because a recycled row still carries the
		 * state of the order it last showed.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mall_order_item, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_stat = (TextView) convertView.findViewById(R.id.tv_stat);
				viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				viewHolder.tv_quxiao = (TextView) convertView.findViewById(R.id.tv_quxiao);
				viewHolder.tv_fukuan = (TextView) convertView.findViewById(R.id.tv_fukuan);
				viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
				viewHolder.tv_shouhuo = (TextView) convertView.findViewById(R.id.tv_shouhuo);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final MallOrderDataList m = linkedList.get(position).get("MallOrderDataList");
			viewHolder.tv_name.setText(m.getOrder_info().getSubject());
			String status = m.getOrder_status();

			// Order status is matched by substring in a fixed order, and the first match wins:
			// paid, then cancelled, then awaiting receipt. Any other text falls to the unpaid
			// branch, which uses the RAD color and shows the cancel and pay buttons.
			if (status.indexOf("已付款") != -1) {
				viewHolder.tv_stat.setText("已付款");
				viewHolder.tv_stat.setTextColor(getResources().getColor(R.color.black));
				viewHolder.tv_quxiao.setVisibility(View.GONE);
				viewHolder.tv_fukuan.setVisibility(View.GONE);
				viewHolder.tv_shouhuo.setVisibility(View.GONE);
				// Empty listeners overwrite any cancel or pay action left on a recycled row from
				// an unpaid order.
				viewHolder.tv_fukuan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

					}
				});
				viewHolder.tv_quxiao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

					}
				});
			} else if (status.indexOf("已取消") != -1) {
				viewHolder.tv_stat.setText("已取消");
				viewHolder.tv_stat.setTextColor(getResources().getColor(R.color.black));
				viewHolder.tv_quxiao.setVisibility(View.GONE);
				viewHolder.tv_fukuan.setVisibility(View.GONE);
				viewHolder.tv_shouhuo.setVisibility(View.GONE);
				viewHolder.tv_fukuan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

					}
				});
				viewHolder.tv_quxiao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

					}
				});
			} else if (status.indexOf("待收货") != -1) {
				viewHolder.tv_stat.setText("待收货");
				viewHolder.tv_stat.setTextColor(getResources().getColor(R.color.black));
				viewHolder.tv_quxiao.setVisibility(View.GONE);
				viewHolder.tv_fukuan.setVisibility(View.GONE);
				viewHolder.tv_shouhuo.setVisibility(View.VISIBLE);
				viewHolder.tv_fukuan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

					}
				});
				viewHolder.tv_quxiao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

					}
				});
				// Confirming receipt needs a non-empty session sid. On success affirmReceived
				// posts 04, which reloads page 1.
				viewHolder.tv_shouhuo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
							affirmReceived(
									FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid(),
									m.getOrder_id() + "");
						} else {
							showCrouton("数据异常");
						}
					}
				});
			} else {
				viewHolder.tv_stat.setText("未付款");
				viewHolder.tv_stat.setTextColor(getResources().getColor(R.color.RAD));
				viewHolder.tv_quxiao.setVisibility(View.VISIBLE);
				viewHolder.tv_fukuan.setVisibility(View.VISIBLE);
				viewHolder.tv_shouhuo.setVisibility(View.GONE);
				viewHolder.tv_fukuan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Opens the payment screen with the total fee and order id. Whatever that
						// screen returns, onActivityResult reloads the list.
						Intent intent = new Intent(MallOrderListActivity.this, MallPayActivity.class);
						intent.putExtra("money", m.getTotal_fee());
						intent.putExtra("id", m.getOrder_id());
						startActivityForResult(intent, 10004);
					}
				});
				viewHolder.tv_quxiao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
							// Cancels through deleteOrder (/order/cancel), which then triggers the
							// same page-1 reload through MESSAGETYPE_04.
							deleteOrder(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid(),
									m.getOrder_id() + "");
						} else {
							showCrouton("数据异常");
						}
					}
				});
			}
			viewHolder.tv_no.setText(m.getOrder_sn());
			viewHolder.tv_price.setText("总价：￥" + m.getTotal_fee());
			// Splits the order time on spaces and keeps the first token only if there are at least
			// two parts, and the second only if there are at least three. Example: "A B" shows "A
			// ", "A B C" shows "A B ", and a single token shows an empty string.
			String[] data = (m.getOrder_time()).split(" ");
			String s = "";

			if (data.length > 1) {
				s += data[0] + " ";
			}
			if (data.length > 2) {
				s += data[1] + " ";
			}
			viewHolder.tv_time.setText(s);
			// Only the first goods item's small image is shown; with an empty goods list the image
			// view is not touched.
			if (m.getGoods_list().size() > 0) {
				finalBitmap.display(viewHolder.iv_photo,
						(m.getGoods_list().get(0)).getImg().getSmall() );
			}
			// Tapping a row opens the order detail screen with the order object as an extra, so
			// MallOrderDataList must be Serializable or Parcelable for putExtra to accept it.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(MallOrderListActivity.this, MallOrderInfoActivity.class);
					intent.putExtra("MallOrderDataList", m);
					startActivityForResult(intent, 1);
				}
			});

			return convertView;
		}

		class ViewHolder {

			private TextView tv_name, tv_stat, tv_time, tv_price, tv_no;
			private TextView tv_quxiao, tv_fukuan, tv_shouhuo;
			private ImageView iv_photo;
		}
	}

	/**
	 * Posts to /order/pay and always answers with MESSAGETYPE_04 without reading the reply, so the
	 * list reloads whether or not the call succeeded.
	 */
	public void payOrder(final String uid, final String sid, final String id) {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "json={\"session\":{\"uid\":\"" + uid + "\",\"sid\":\"" + sid + "\"},\"order_id\":\"" + id
						+ "\"}";
				String result = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/order/pay", url);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/order/pay" + url);
				System.out.println(result);
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_04;
				handler1.sendMessage(msg_listData);

			}
		}).start();
	}

	/**
	 * Same request shape as payOrder, sent to /order/cancel. The reply is only printed, and 04
	 * triggers the reload.
	 */
	public void deleteOrder(final String uid, final String sid, final String id) {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "json={\"session\":{\"uid\":\"" + uid + "\",\"sid\":\"" + sid + "\"},\"order_id\":\"" + id
						+ "\"}";
				String result = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/order/cancel", url);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/order/cancel" + url);
				System.out.println(result);

				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_04;
				handler1.sendMessage(msg_listData);

			}
		}).start();
	}

	/**
	 * Same request shape, sent to /order/affirmReceived. The result is not inspected before the
	 * reload.
	 */
	public void affirmReceived(final String uid, final String sid, final String id) {
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "json={\"session\":{\"uid\":\"" + uid + "\",\"sid\":\"" + sid + "\"},\"order_id\":\"" + id
						+ "\"}";
				String result = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/order/affirmReceived",
						url);
				System.out.println(FlowConsts.MALLSERVICE + "?url=/order/affirmReceived" + url);
				System.out.println(result);
				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_04;
				handler1.sendMessage(msg_listData);

			}
		}).start();
	}

	/**
	 * Created with the no-argument constructor while the activity is built, so it runs on the main
	 * thread's looper. All UI and list changes from the workers happen here.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A fresh load clears the rows, builds a new adapter over them and attaches the
			// refresh listener. An append adds to the existing adapter's list, which exists
			// because bool 1 is only set by that refresh listener. Either way the refresh
			// indicator is then stopped.
			case MESSAGETYPE_01:
				LoadingDailog.hideLoading();
				initListener();
				if (bool == 0) {
					mListItems.clear();
					mallListAdapter = new MallListAdapter(MallOrderListActivity.this,
							getData(orderListResult.getData()));
					mListView.setAdapter(mallListAdapter);
					mPullRefreshListView.setOnRefreshListener(mOnrefreshListener);
				} else if (bool == 1) {
					getData(orderListResult.getData());
				}
				mallListAdapter.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();
				break;
			// Undoes the page increment of a failed load-more so the next pull-up asks for the
			// same page again. Example: 3 becomes 2.
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				if (bool == 1 && pageIndex > 1) {
					pageIndex--;
				}
				mPullRefreshListView.onRefreshComplete();
				break;
			case MESSAGETYPE_03:
				LoadingDailog.hideLoading();

				break;
			// After pay, cancel or confirm, reloads page 1 of the current type, or logs in first
			// if no sid is held.
			case MESSAGETYPE_04:
				LoadingDailog.hideLoading();
				if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())  ) {
					pageIndex = 1;
					bool = 0;
					mListItems.clear();
					getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				} else {
					getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,
							"uid", "hoadmin"));

				}
				break;

			case MESSAGETYPE_05:
				LoadingDailog.hideLoading();
				break;

			// Copies the login result into the shared session and then fetches the list with it.
			case MESSAGETYPE_12:
				LoadingDailog.hideLoading();
				FlowConsts.sessionsult.setSid( sess.getSid());
				FlowConsts.sessionsult.setUid(sess.getUid());
				getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
				break;

			// Error code 6 leads to a sync register if both a stored uid and a stored
			// "remember_account" exist; otherwise the activity closes.
			case MESSAGETYPE_13:
				LoadingDailog.hideLoading();
				if (!SharepreferenceUtil.getDate(MallOrderListActivity.this,
						"uid", "hoadmin").equals("")
						&& !SharepreferenceUtil.getDate(MallOrderListActivity.this,
								"remember_account", "hoadmin").equals("")) {
					try {
						getresgit(
								SharepreferenceUtil.getDate(MallOrderListActivity.this,
										"uid", "hoadmin"),
								SharepreferenceUtil.getDate(MallOrderListActivity.this,
										"remember_account", "hoadmin"),
								UUID.randomUUID().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					finish();
				}

				break;
			// After register: with no stored uid, the login screen opens with request code 1008.
			// With a sid held, the list is fetched. If the register succeeded, login is retried;
			// otherwise an error message is shown.
			case MESSAGETYPE_14:
				LoadingDailog.hideLoading();
				if (!SharepreferenceUtil.getDate(MallOrderListActivity.this,
						"uid", "hoadmin").equals("")) {
					if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
						getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
					} else if (msg.arg1 == 1) {
						getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this, "uid", "hoadmin"));
					} else {
						showCrouton("数据异常");
					}

				} else {
					OpenActivityForResult(LoginActivity.class, 1008);
				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (!SharepreferenceUtil.getDate(MallOrderListActivity.this,
				"uid", "hoadmin").equals("")) {
			pageIndex = 1;
			bool = 0;
			if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
				getinfo(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
			} else {
				getlogin(SharepreferenceUtil.getDate(MallOrderListActivity.this,
						"uid", "hoadmin"));
			}
		} else {
			showCrouton("未登录");
		}

	}

}
