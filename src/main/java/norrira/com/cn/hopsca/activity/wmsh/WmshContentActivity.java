/*
 * Shows one type's items in a list, fetched from the server ten per page and appended to a public
 * static list that the adapter is built on. onCreate reads the intent extras before building the
 * view, because both the request and the item click use the received type. initData clears the
 * shared list and asks for page 1. Pull-up loading waits two seconds, then either reports that all
 * items are loaded or asks for the next page. support() posts a like and raises the item's local
 * count.
 */
package norrira.com.cn.hopsca.activity.wmsh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.adapter.WmshContentAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.DescribeInfoResult;
import norrira.com.cn.hopsca.bean.JpsjTypeInfo;
import norrira.com.cn.hopsca.bean.WmshInfo;
import norrira.com.cn.hopsca.bean.WmshInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.hopsca.widget.xlistview.XListView;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WmshContentActivity extends ActivityFrame implements XListView.IXListViewListener {

	private XListView listview;
	/**
	 * Static, so it outlives this activity; initData clears it so a newly opened screen starts
	 * empty, and each loaded page is appended to it.
	 */
	public static List<WmshInfo> wmshlist = new ArrayList<WmshInfo>();// 玩命抢购信息列表
	private WmshContentAdapter adapter;
	// 分页
	private int startNumber = 1;
	/**
	 * Server's total item count kept as text; onLoadMore compares it with the list size written as
	 * a string.
	 */
	private String totalNumber = "0";
	private JpsjTypeInfo typeinfo;
	/**
	 * Stays "0" when the intent carries no categoid extra.
	 */
	private String categoid = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wmsh_content);
		AppendTitleBody1();
		// Must run before initView and initData, since getWm and the click listener read typeinfo
		// and categoid.
		receiveIntentData();
		initView();
		initListener();
		initData();
	}

	private void receiveIntentData() {
		if (getIntent().getSerializableExtra("typeinfobean") != null) {
			typeinfo = (JpsjTypeInfo) getIntent().getSerializableExtra("typeinfobean");
			if (typeinfo != null) {
				SetTopBarTitle(typeinfo.getSelloutname());
			} else {
				SetTopBarTitle("");
			}
		}
		if (getIntent().getStringExtra("categoid") != null) {
			categoid = getIntent().getStringExtra("categoid");
		}
	}

	private void initView() {
		listview = (XListView) findViewById(R.id.listview);
		listview.setPullLoadEnable(true);
		// Only pull-up paging is used; onRefresh does nothing.
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this);
		adapter = new WmshContentAdapter(WmshContentActivity.this, wmshlist);
		listview.setAdapter(adapter);
	}

	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(WmshContentActivity.this, WmshDetailActivity.class);
				// The clicked row position is reduced by one before being passed on, so row 1
				// becomes item 0.
				intent.putExtra("position", position - 1);
				intent.putExtra("typeName", typeinfo.getSelloutname());
				startActivity(intent);
			}
		});
	}

	private void initData() {
		showLoading("玩命加载中...");
		wmshlist.clear();
		getWm();
	}

	/**
	 * 获取玩命数据
	 */
	private void getWm() {
		// Posts uid from preferences (default "hoadmin"), the type id, the current page, a page
		// size of 10 and categoid.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_get_sellout,
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") },
						{ "typeid", typeinfo.getSelloutid() }, { "pageid", startNumber + "" }, { "pagenum", "10" }, { "categoid", categoid } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult js) {
						hideLoading();
						if (listview.getVisibility() == View.GONE) {
							listview.setVisibility(View.VISIBLE);
						}
						WmshInfoResult wmshinforesult = js.read(WmshInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						// A state of "0" means success; any other state toasts the server message
						// and leaves the list as it was.
						if (!"0".equals(wmshinforesult.getState())) {
							Toast.makeText(WmshContentActivity.this, wmshinforesult.getMsg(), Toast.LENGTH_SHORT).show();
						} else {
							// Appends rather than replaces, so pages accumulate; totalnum is
							// refreshed on every page.
							wmshlist.addAll(wmshinforesult.getInfo());
							totalNumber = wmshinforesult.getTotalnum();
							refreshListView();
						}
					}
				});
	}

	/**
	 * 点赞
	 * 
	 * @param cid
	 */
	public void support(String cid, final int position) {
		// Posts a like of type "1" for cid; on success the count of the item at position is raised
		// locally.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_sellout_zan,
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") }, { "cid", cid }, { "type", "1" } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(WmshContentActivity.this, "提交中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult js) {
						LoadingDailog.hideLoading();
						JSONObject json;
						try {
							json = new JSONObject(js.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							if (!"0".equals(state)) {
								showCrouton(msg);
							} else {
								showCrouton("赞");
								// A blank count is left unchanged.
								if (!wmshlist.get(position).getZan().trim().equals("")) {
									// For example "4" is parsed to 4, plus 1 gives 5, stored back
									// as "5".
									String supportNum = Integer.parseInt(wmshlist.get(position).getZan().trim()) + 1 + "";
									wmshlist.get(position).setZan(supportNum);

								}
							}
						} catch (JSONException e) {
							// A malformed reply is only printed; the count is not changed.
							e.printStackTrace();
						}
					}
				});
	}

	private void refreshListView() {
		adapter.setInfos(wmshlist);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// For example, with totalNumber "20" and 20 items loaded, paging stops; with 10
				// loaded, page 2 is requested. A null total always requests the next page.
				if (totalNumber != null && totalNumber.equals(wmshlist.size() + "")) {
					showCrouton("数据已加载完");
					onLoad();
				} else {
					startNumber++;
					getWm();
					// Called right after sending the request, so the footer stops before the reply
					// arrives.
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
	 * 点击玩命团购部分需要的数据
	 */
	private void clickWmtj(String cid) {
		// Sends cid and uid; only a non-"0" state is reported, and a successful reply is otherwise
		// ignored.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_gosellout,
				HttpHelper.initParams(this, new String[][] { { "cid", cid }, { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult js) {
						DescribeInfoResult describeInfoResult = js.read(DescribeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (!"0".equals(describeInfoResult.getState())) {
							showCrouton(describeInfoResult.getMsg());
						}
					}
				});
	}

}
