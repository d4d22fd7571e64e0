/*
 * Loads the list of types from the server once, when the activity is created, and shows it in an
 * animated list. Tapping a row opens WmshContentActivity with that type and categoid "0". The
 * request appends its results to the list that was handed to the adapter, and then the adapter is
 * told to redraw.
 */
package norrira.com.cn.hopsca.activity.wmsh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.adapter.JpsjTypeAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.JpsjTypeInfo;
import norrira.com.cn.hopsca.bean.JpsjTypeInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.widget.jazzylistview.JazzyListView;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WmshTypeActivity extends ActivityFrame {

	private JazzyListView listview;
	/**
	 * Filled only by getWmType; the adapter and the click handler read it by position.
	 */
	private List<JpsjTypeInfo> wmshtypelist = new ArrayList<JpsjTypeInfo>();// 经济实惠类型列表
	private JpsjTypeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wmsh_type);
		AppendTitleBody1();
		SetTopBarTitle("精选商家");
		initView();
		initListener();
		getWmType();
	}

	private void initView() {
		listview = (JazzyListView) findViewById(android.R.id.list);
		listview.setTransitionEffect(14);
		adapter = new JpsjTypeAdapter(WmshTypeActivity.this, wmshtypelist);
		listview.setAdapter(adapter);
	}

	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(WmshTypeActivity.this, WmshContentActivity.class);
				// Sent as a Serializable under "typeinfobean"; WmshContentActivity reads it for
				// its title and its request type id.
				intent.putExtra("typeinfobean", (Serializable) wmshtypelist.get(position));
				intent.putExtra("categoid", "0");
				startActivity(intent);
			}
		});
	}

	/**
	 * 玩命团购 获取物美实惠类型
	 */
	private void getWmType() {
		// The only parameter is categoid "0". The loading indicator is shown in onStart and hidden
		// on both failure and success.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_sellout_list, HttpHelper.initParams(this, new String[][] { { "categoid", "0" } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						showLoading("玩命加载中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult js) {
						hideLoading();
						JpsjTypeInfoResult typeinforesult = js.read(JpsjTypeInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						// A state other than "0" shows the server message and leaves the list
						// empty.
						if (!"0".equals(typeinforesult.getState())) {
							showCrouton(typeinforesult.getMsg());
						} else {
							// Appended, so the adapter's data grows from the first reply.
							wmshtypelist.addAll(typeinforesult.getInfo());
							refreshListView();
						}
					}
				});
	}

	private void refreshListView() {
		adapter.notifyDataSetChanged();
	}
}
