/*
 * Shows a paged list of comments for one goods item and opens the comment-writing screen from the
 * top bar's right button. onCreate reads the goods id from the intent and, when a "uid" value is
 * stored, calls getlist. getlist posts a page request from a background thread, stores the parsed
 * CommentsListResult in a field and then messages handler1 on the main thread. handler1 either
 * rebuilds the adapter over mListItems or appends to it, and attaches the pull-to-refresh listener
 * only after a first-page load. The shared state pageIndex, bool and mListItems is set by
 * onRefresh before each request and read back by the handler.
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
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.bean.Comments;
import norrira.com.cn.hopsca.bean.CommentsListResult;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxResult;

import com.example.sampledemo.view.PullToRefreshBase;
import com.example.sampledemo.view.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城评论列表
 */
public class MallInfoPingActivity extends ActivityFrame {

	private TextView tx_wu;
	/**
	 * Load mode read by getData and handler1: 0 means the next result replaces the rows, 1 means
	 * it is appended. onRefresh sets it before each request.
	 */
	private int bool = 0;
	/**
	 * Rows for the adapter, each a single-entry map under the key "Comments". The adapter reads
	 * this same list object, so changes show after notifyDataSetChanged.
	 */
	private LinkedList<HashMap<String, Comments>> mListItems = new LinkedList<HashMap<String, Comments>>();
	/* 列表控件 */
	private PullToRefreshListView mPullRefreshListView;
	/* 列表控件 */
	private ListView mListView;
	private MallListAdapter mallListAdapter;
	/**
	 * Written by getlist's worker thread and read by handler1 only after the message that thread
	 * sends afterwards has arrived.
	 */
	private CommentsListResult commentsListResult;
	private TextView txRight;
	private String id;

	// 消息类型
	private static final int MESSAGETYPE_01 = 0x01;
	private static final int MESSAGETYPE_02 = 0x02;
	private static final int MESSAGETYPE_03 = 0x03;
	private static final int MESSAGETYPE_12 = 0x12;
	private static final int MESSAGETYPE_13 = 0x13;
	private static final int MESSAGETYPE_14 = 0x14;

	/**
	 * Pull type 1 restarts at page 1 in replace mode and clears the rows; type 2 asks for the next
	 * page in append mode. Example: with pages 1 and 2 shown, pulling up requests page 3, and
	 * pulling down requests page 1 again. Any other type reloads with the state unchanged.
	 */
	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh() {
			int pullState = mPullRefreshListView.getRefreshType();
			if (pullState == 1) {
				pageIndex = 1;
				bool = 0;
				mListItems.clear();
			}
			if (pullState == 2) {
				pageIndex++;
				bool = 1;
			}
			getlist();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.mall_pinglist);
		AppendTitleBody1();
		SetTopBarTitle("商品评价");
		initView();
		initData();
		initListener();
		// The list is requested only when a non-empty "uid" is stored and the intent carries an
		// "id". Otherwise nothing loads, and no refresh listener gets attached, because only
		// handler1 attaches it.
		if (!SharepreferenceUtil.getDate(MallInfoPingActivity.this, "uid",
				"hoadmin").equals("")) {
			if (getIntent().getStringExtra("id") != null) {
				id = getIntent().getStringExtra("id");
				getlist();
			}
		}

	}

	private void initView() {
		tx_wu = (TextView) findViewById(R.id.tx_wu);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);

		mListView = mPullRefreshListView.getRefreshableView();
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText("评价");

	}

	private void initListener() {
		// 点击评论，转至评论页面
		txRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MallInfoPingActivity.this,
						MallInfoPlActivity.class);
				intent.putExtra("id", id);
				// Opens the comment screen for the same goods id with request code 2.
				startActivityForResult(intent, 2);
			}
		});

	}

	private void initData() {
	}

	public void getnewmListItems() {
		// Replaces the list reference. An adapter built earlier keeps reading the list it was
		// given, so rows added to the new list are not shown until a new adapter is built.
		mListItems = new LinkedList<HashMap<String, Comments>>();
	}

	/**
	 * 获取评论列表
	 */
	public void getlist() {
		LoadingDailog.showLoading(MallInfoPingActivity.this, "加载中");
		// The request runs off the main thread, and its result reaches the views only through
		// handler1, which also hides the loading dialog shown above.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 向服务器传送数据
				String data = buildListRequest();
				String url = FlowConsts.MALLSERVICE + "?url=/comments/list";
				String result = HTTP.PostURLConnection(url, data);

				System.out.println(url + data);
				System.out.println(result);

				NorriRaAjaxResult ajaxResult = new NorriRaAjaxResult(result);
				commentsListResult = ajaxResult.read(CommentsListResult.class,
						NorriRaAjaxResult.ParseType.GSON);

				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_01;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}

	private String buildListRequest() {
		try {
			JSONObject pagination = new JSONObject();
			// Page and count are sent as strings. Example: pageIndex 2 and pageSize 10 give a
			// pagination object with page "2" and count "10", nested next to goods_id, then
			// URL-encoded after "json=".
			pagination.put("page", String.valueOf(pageIndex));
			pagination.put("count", String.valueOf(pageSize));
			JSONObject params = new JSONObject();
			params.put("goods_id", id);
			params.put("pagination", pagination);
			return "json=" + URLEncoder.encode(params.toString(), "UTF-8");
		} catch (JSONException e) {
			// Both checked exceptions become unchecked ones thrown out of the worker's run, so no
			// message reaches handler1 in that case.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Current 1-based page and rows per page. onRefresh changes pageIndex; pageSize stays 10.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;

	/**
	 * Adapter over the list passed to its constructor. With mListItems passed in, rows appended
	 * later appear after notifyDataSetChanged.
	 */
	class MallListAdapter extends BaseAdapter {

		class ViewHolder {
			private TextView tx_name;
			private TextView tx_content;
			private TextView tx_time;
		}

		String url = FlowConsts.SERVICE + "store/images/";
		private Activity activity;
		private LayoutInflater inflater;
		private LinkedList<HashMap<String, Comments>> linkedList;

		public MallListAdapter(Activity a, LinkedList<HashMap<String, Comments>> ll) {
			activity = a;
			inflater = LayoutInflater.from(a);
			this.linkedList = ll;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row only when no recycled view is offered. A recycled row brings its
			// ViewHolder back through the tag, so findViewById is not repeated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.mall_ping_item, null);
				viewHolder.tx_name=(TextView) convertView.findViewById(R.id.tx_name);
				viewHolder.tx_content=(TextView) convertView.findViewById(R.id.tx_content);
				viewHolder.tx_time=(TextView) convertView.findViewById(R.id.tx_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 数据绑定
			HashMap<String, Comments> hashMap = linkedList.get(position);
			// Each row map holds its comment under "Comments", the key getData uses.
			Comments mallCommentsContent = hashMap.get("Comments");
			viewHolder.tx_name.setText(mallCommentsContent.getAuthor());
			viewHolder.tx_content.setText(mallCommentsContent.getContent());
			viewHolder.tx_time.setText(mallCommentsContent.getCreate());
			return convertView;
		}

	}

	// 添加数据
	private LinkedList<HashMap<String, Comments>> getData(List<Comments> list) {
		for (int i = 0; i < list.size(); i++) {
			Comments newsinfos = list.get(i);
			HashMap<String, Comments> map = new HashMap<String, Comments>();
			map.put("Comments", newsinfos);
			if (bool == 0) {
				mListItems.add(map);
			} else if (bool == 1) {
				mListItems.addLast(map);
			}
		}
		return mListItems;
	}

	/**
	 * handler 消息类
	 */
	private Handler handler1 = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// The only message type getlist sends.
			case MESSAGETYPE_01:
				LoadingDailog.hideLoading();
				initListener();
				// First page: clear leftovers, rebuild the adapter over mListItems and attach the
				// refresh listener, which is why refreshing works only after one load. Later
				// pages: append to the list the current adapter already reads.
				if (bool == 0) {
					mListItems.clear();
					mallListAdapter = new MallListAdapter(MallInfoPingActivity.this, getData(commentsListResult.getData()));
					mListView.setAdapter(mallListAdapter);
					mPullRefreshListView.setOnRefreshListener(mOnrefreshListener);
				} else if(bool == 1){
					getData(commentsListResult.getData());
				}
				mallListAdapter.notifyDataSetChanged();
				// Ends the pull animation in either mode.
				mPullRefreshListView.onRefreshComplete();
				break;
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				break;
			case MESSAGETYPE_03:
				LoadingDailog.hideLoading();
				break;
			case MESSAGETYPE_12:
				break;
			case MESSAGETYPE_13:
				break;
			case MESSAGETYPE_14:
				break;
			default:
				break;
			}
		};
	};

}
