/*
 * Shows one list of name rows fetched by POST and reuses it for each picking step. load fills
 * parallel lists of ids and names and records which id key they hold, a row click hands the id and
 * name to onPick, and subclasses override loadList and onPick to change what is fetched and where
 * a pick leads. Here the list holds the communities of the city and area given in the extras. A
 * RESULT_OK from the next step is passed on and this screen finishes, so the whole chain closes
 * back to the first caller.
 */
package norrira.com.cn.hopsca.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.widget.LoadingDailog;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择小区：列出区域内的小区（extras cid、cname、aid、aname、operationType），
 * 选中后进入选择楼栋房号，绑定成功的RESULT_OK传回打开本页的页面
 */
public class SelectXqActivity extends ActivityFrame {
	private ArrayAdapter<String> adapter;
	/**
	 * Ids in row order, parallel to the adapter's names, so a clicked position looks up both.
	 */
	private final List<String> ids = new ArrayList<String>();
	/** 列表里现在显示的id键（gid、bid或hid） */
	protected String shownKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_select_list);
		AppendTitleBody1();
		SetTopBarTitle("选择小区");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView lv_select = (ListView) findViewById(R.id.lv_select);
		lv_select.setAdapter(adapter);
		lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onPick(ids.get(position), adapter.getItem(position));
			}
		});
		// Called last, once the adapter is attached, because the response writes into that
		// adapter.
		loadList();
	}

	protected void loadList() {
		load(FlowConsts.zhxq_getgarden, new String[][] { { "cid", getIntent().getStringExtra("cid") },
				{ "aid", getIntent().getStringExtra("aid") } }, "gid");
	}

	/** 请求列表，每行显示name，记下idKey */
	protected void load(String url, String[][] params, final String idKey) {
		HttpHelper.getInstances(this).send(url, HttpHelper.initParams(this, params), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(SelectXqActivity.this, "玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						showCrouton("网络不给力，请稍后再试！");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult arg0) {
						LoadingDailog.hideLoading();
						try {
							JSONObject json = new JSONObject(arg0.getResult());
							// Any state other than "0" shows the server's msg and keeps the
							// current rows and shownKey.
							if (!"0".equals(json.getString("state"))) {
								showCrouton(json.getString("msg"));
								return;
							}
							JSONArray info = json.getJSONArray("info");
							// Both lists are cleared together and filled in the same loop so
							// positions stay aligned; a row missing idKey or name throws into the
							// catch, leaving the rows added before it on screen.
							ids.clear();
							adapter.clear();
							shownKey = idKey;
							for (int i = 0; i < info.length(); i++) {
								ids.add(info.getJSONObject(i).getString(idKey));
								adapter.add(info.getJSONObject(i).getString("name"));
							}
							if (info.length() == 0) {
								showCrouton("暂无数据");
							}
						} catch (Exception e) {
							showCrouton("网络不给力，请稍后再试！");
						}
					}
				});
	}

	/** 选中一行 */
	protected void onPick(String id, String name) {
		// Copying the current intent carries cid, cname, aid, aname and operationType into the
		// next step.
		Intent intent = new Intent(getIntent());
		intent.setClass(this, SelectAddressActivity.class);
		intent.putExtra("gid", id);
		intent.putExtra("gname", name);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other result codes, such as a back press, leave this screen open for another pick.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
