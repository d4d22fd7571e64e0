/*
 * Shows the user's repair requests and starts new ones. onCreate fills the category spinner from
 * TYPES, binds a RepairAdapter to the repairs list and loads it with getRepairs(). The report
 * button hands the chosen category and the free text to WybxConfirmActivity with request code 1.
 * When that screen returns RESULT_OK the list is fetched again, so a new request appears without
 * reopening the page.
 */
package norrira.com.cn.hopsca.activity.wybx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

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
 * 物业报修：我的报修记录；选择类别后填写报修单
 */
public class WxsbActivity extends ActivityFrame {

	// 报修类别，与报修单的类别一致
	private static final String[] TYPES = new String[] { "用水故障", "燃气故障",
			"用电故障", "家电维修", "电子产品", "搬家", "干洗裁剪", "管道疏通", "急开锁", "家具维修",
			"房屋修缮", "有线电视", "其他维修申报" };

	private Spinner sp_type;

	private EditText et_content;

	/**
	 * Backing list of the adapter; it is refreshed in place so the adapter keeps seeing it.
	 */
	private List<PropertyResult> repairs = new ArrayList<PropertyResult>();

	private RepairAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wxsb);
		AppendTitleBody1();
		SetTopBarTitle("物业报修");

		sp_type = (Spinner) findViewById(R.id.sp_type);
		et_content = (EditText) findViewById(R.id.et_content);
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, R.layout.zhxq_wybx_show, TYPES);
		typeAdapter.setDropDownViewResource(R.layout.zhxq_wybx_item);
		sp_type.setAdapter(typeAdapter);
		adapter = new RepairAdapter(this, repairs);
		((ListView) findViewById(R.id.lv_wxsb)).setAdapter(adapter);

		findViewById(R.id.btn_bx).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WxsbActivity.this, WybxConfirmActivity.class);
				// A Spinner with a non-empty adapter selects its first entry by default, so this
				// is always one of the TYPES entries.
				intent.putExtra("wxsbType", sp_type.getSelectedItem().toString());
				intent.putExtra("othercontent", et_content.getText().toString());
				startActivityForResult(intent, 1);
			}
		});
		getRepairs();
	}

	/**
	 * 我的报修记录
	 */
	private void getRepairs() {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_GetUserRepair,
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						PropertyListResult result = ajaxResult.read(PropertyListResult.class, NorriRaAjaxResult.ParseType.GSON);
						// This endpoint signals success with ret "Y" and puts its message in
						// retMsg, unlike the state "0" used by the other requests.
						if (result == null || !"Y".equals(result.getRet())) {
							showCrouton(result == null ? "获取报修记录失败！" : result.getRetMsg());
							return;
						}
						// Clearing first makes each reload replace the records rather than append
						// to them.
						repairs.clear();
						repairs.addAll(result.getInfo());
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						showCrouton("网络不给力，请稍后再试！");
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as backing out of the form, leaves the current list unchanged.
		if (resultCode == RESULT_OK) {
			getRepairs();
		}
	}
}
