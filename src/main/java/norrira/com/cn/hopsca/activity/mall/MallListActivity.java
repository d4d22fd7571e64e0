/*
 * Builds a search request from the ss keyword extra or the ptID category extra and posts it on a
 * background thread through HTTP.PostURLConnection. The reply is parsed with GSON into
 * CategoryListResult. The UI-thread method show() then fills a two-line list of name and price. It
 * also keeps the goods list, so a tap can open MallInfoActivity with that item's goods_id.
 */
package norrira.com.cn.hopsca.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.CategoryHomeGoods1;
import norrira.com.cn.hopsca.bean.CategoryListResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品列表：extra ss 按关键字搜索，或 ptID 按分类
 */
public class MallListActivity extends ActivityFrame {
	private ListView listview;
	/**
	 * Replaced by show(); row positions match this list, which the click listener depends on.
	 */
	private List<CategoryHomeGoods1> goods = new ArrayList<CategoryHomeGoods1>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_list);
		AppendTitleBody1();
		SetTopBarTitle("商品列表");
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MallListActivity.this, MallInfoActivity.class);
				// position indexes goods, which holds because the adapter rows are built from the
				// same list in the same order.
				intent.putExtra("id", goods.get(position).getGoods_id());
				startActivity(intent);
			}
		});
		getlist();
	}

	private void getlist() {
		// Dismissed on the UI thread once the request finishes, whatever the outcome.
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays "" if building or sending the request throws, so the parsing below still
				// runs.
				String str = "";
				try {
					JSONObject filter = new JSONObject();
					// Missing extras become empty strings, so a keyword search sends an empty
					// category and the reverse.
					filter.put("keywords", getIntent().getStringExtra("ss") == null ? "" : getIntent().getStringExtra("ss"));
					filter.put("category_id", getIntent().getStringExtra("ptID") == null ? "" : getIntent().getStringExtra("ptID"));
					JSONObject pagination = new JSONObject();
					pagination.put("page", "1");
					// Only the first page of up to 100 items is requested.
					pagination.put("count", "100");
					JSONObject params = new JSONObject();
					params.put("filter", filter);
					params.put("pagination", pagination);
					// The JSON is URL-encoded because HTTP sends it as a form field named json.
					str = HTTP.PostURLConnection(FlowConsts.MALLSERVICE + "?url=/search",
							"json=" + URLEncoder.encode(params.toString(), "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Parsed on the worker thread; show() treats a null result as a failure.
				final CategoryListResult result = new NorriRaAjaxResult(str).read(CategoryListResult.class,
						NorriRaAjaxResult.ParseType.GSON);
				// Views may only be touched on the UI thread, so the dismissal and show() are
				// posted there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoadingDailog.hideLoading();
						show(result);
					}
				});
			}
		}).start();
	}

	private void show(CategoryListResult result) {
		if (result == null) {
			showCrouton("获取商品失败");
			return;
		}
		// goods is replaced before the rows are built, so clicks index the new data.
		goods = result.getData();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (CategoryHomeGoods1 g : goods) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", g.getName());
			// The price is shown with a yuan sign in front, so 12.00 becomes ￥12.00.
			row.put("price", "￥" + g.getShop_price());
			rows.add(row);
		}
		listview.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[] { "name",
				"price" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		// An empty result still sets an empty adapter, then adds a notice.
		if (goods.isEmpty()) {
			showCrouton("暂无商品");
		}
	}
}
