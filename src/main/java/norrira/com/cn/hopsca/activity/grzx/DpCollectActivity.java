/*
 * Lists the shops the user has favourited and opens WmshDetailActivity for a tapped row. Each
 * onResume posts the uid and a category to the favourites endpoint; on state "0" the shared list
 * is refilled and a fresh SimpleAdapter is built from it. lable, categoid and list are overridable
 * hooks, so a subclass can reuse the screen for another category and list. The detail screen is
 * passed only the label and the row position, not the item itself.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.wmsh.WmshDetailActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.WmshInfo;
import norrira.com.cn.hopsca.bean.WmshInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺收藏：我收藏的精选商家，点一行看商家详情
 */
public class DpCollectActivity extends ActivityFrame {
	/**
	 * Public and static so other screens can read the loaded entries by position; each successful
	 * load replaces its contents.
	 */
	public static List<WmshInfo> wmshlist = new ArrayList<WmshInfo>();
	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_wmsh_list);
		SetTopBarTitle(lable());
		listview = (ListView) findViewById(R.id.listview);
		// The empty view shows while the list has no rows, including before the first response.
		listview.setEmptyView(findViewById(R.id.tv_empty));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(DpCollectActivity.this, WmshDetailActivity.class);
				intent.putExtra("lable", lable());
				// position indexes list(), and matches it because the adapter rows are built from
				// that list in the same order.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume keeps the list current after coming back from the detail
		// screen.
		getCollect();
	}

	/** 列表名，也是商家详情用来选列表的 lable */
	protected String lable() {
		return "店铺收藏";
	}

	/** 商家所属的分类：0 精选商家，1 周边服务 */
	protected String categoid() {
		return "0";
	}

	protected List<WmshInfo> list() {
		return wmshlist;
	}

	private void getCollect() {
		// uid falls back to a fixed default when none is stored in preferences.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_sellout_collect,
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") }, { "categoid", categoid() } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						showLoading("玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						hideLoading();
						showCrouton("网络不给力，请稍后再试");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult js) {
						hideLoading();
						WmshInfoResult result = js.read(WmshInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						// Null means the body could not be read as WmshInfoResult; the list keeps
						// its previous contents.
						if (result == null) {
							showCrouton("网络不给力，请稍后再试");
							return;
						}
						// Only state "0" counts as success here, unlike the "Y" checked by other
						// screens in this package.
						if (!"0".equals(result.getState())) {
							showCrouton(result.getMsg());
							return;
						}
						// Cleared and refilled in place, so the static list object itself stays
						// the same for anyone holding it.
						list().clear();
						list().addAll(result.getInfo());
						List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
						for (WmshInfo info : list()) {
							Map<String, String> row = new HashMap<String, String>();
							row.put("name", info.getCname());
							row.put("addr", "地址 ： " + info.getAddr());
							rows.add(row);
						}
						// A new adapter on each load; name goes to text1 and the prefixed address
						// to text2.
						listview.setAdapter(new SimpleAdapter(DpCollectActivity.this, rows, android.R.layout.simple_list_item_2, new String[] { "name", "addr" },
								new int[] { android.R.id.text1, android.R.id.text2 }));
					}
				});
	}
}
