/*
 * Lists the user's repair reports through RepairAdapter and opens InfoActivity for a tapped one,
 * passing the whole PropertyResult. The adapter is built once over the repairs list, which each
 * load clears and refills in place before calling notifyDataSetChanged. The list is fetched in
 * onCreate and again whenever InfoActivity returns, whatever its result.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.adapter.RepairAdapter;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.PropertyListResult;
import norrira.com.cn.hopsca.bean.PropertyResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的申报：我的报修，点击查看详情和进度
 */
public class SbRecodeActivity extends ActivityFrame {
	/**
	 * Handed to RepairAdapter at creation; this code only changes it in place and then notifies
	 * the adapter.
	 */
	private List<PropertyResult> repairs = new ArrayList<PropertyResult>();
	private RepairAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_ftcollect);
		SetTopBarTitle("我的申报");
		adapter = new RepairAdapter(this, repairs);
		// The layout's ListView uses the android.R.id.list id.
		ListView listview = (ListView) findViewById(android.R.id.list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SbRecodeActivity.this, InfoActivity.class);
				// This putExtra overload needs PropertyResult to be Serializable or Parcelable.
				intent.putExtra("propertyResult", repairs.get(position));
				// Request code 1 is not checked on return; any result triggers a reload.
				startActivityForResult(intent, 1);
			}
		});
		getRepairs();
	}

	private void getRepairs() {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_GetUserRepair,
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						PropertyListResult result = response.read(PropertyListResult.class, NorriRaAjaxResult.ParseType.GSON);
						// This endpoint reports status in ret and retMsg rather than state and
						// msg.
						if (result == null || !"Y".equals(result.getRet())) {
							showCrouton(result == null ? "获取报修记录失败！" : result.getRetMsg());
							return;
						}
						// Cleared only after a good answer, so a failure keeps the last list
						// shown.
						repairs.clear();
						repairs.addAll(result.getInfo());
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						showCrouton(getResources().getString(R.string.app_net_error));
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getRepairs();
	}
}
