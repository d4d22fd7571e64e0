/*
 * On create, posts the saved account to the alarm query endpoint, parses the XML reply into
 * AlarmInfoResult and shows one text row per alarm. Loading is shown from onStart until either
 * callback runs. A network failure, or a state other than Y, only shows a notice and sets no
 * adapter, so the empty view stays visible.
 */
package norrira.com.cn.hopsca.activity.jjaf;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.monitor.AlarmInfo;
import norrira.com.cn.hopsca.bean.monitor.AlarmInfoResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

/**
 * 报警记录：账号下所有摄像机的报警，每条一行
 */
public class JjafAlarmActivity extends ActivityFrame {
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.jjaf_list);
		SetTopBarTitle("报警记录");
		list = (ListView) findViewById(R.id.jjaf_list);
		// Shown while the list has no adapter or no rows, which covers both failed and empty
		// queries.
		list.setEmptyView(findViewById(R.id.jjaf_list_empty));
		String account = SharepreferenceUtil.getDate(this, "remember_account", "hoadmin");
		HttpHelper.getInstances(this).send(FlowConsts.cell_monitor_queryalarm_all,
				HttpHelper.initParams(this, new String[][] { { "account", account } }), NorriRaAjaxHttp.HttpWayMode.POST,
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
						showCrouton("网络不给力");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						hideLoading();
						AlarmInfoResult result = response.read(AlarmInfoResult.class, NorriRaAjaxResult.ParseType.XML);
						// Only a state of exactly Y counts as success; anything else, including
						// null, shows the server's errorinfo.
						if (!"Y".equals(result.getState())) {
							showCrouton(result.getErrorinfo());
							return;
						}
						List<String> rows = new ArrayList<String>();
						for (AlarmInfo alarm : result.getParambuf()) {
							// Each row is alarm time, device name and alarm type, joined by two
							// spaces.
							rows.add(alarm.getAlarmtime() + "  " + alarm.getDevname() + "  " + alarm.getAlarmtype());
						}
						// A new adapter replaces any earlier one; an empty alarm list still gets
						// an adapter, and the empty view then shows.
						list.setAdapter(new ArrayAdapter<String>(JjafAlarmActivity.this, android.R.layout.simple_list_item_1, rows));
					}
				});
	}
}
