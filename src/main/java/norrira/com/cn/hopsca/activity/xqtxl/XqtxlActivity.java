/*
 * Shows the service phone numbers for the user's stored gid, grouped by call type. getTelbook()
 * requests the book once from onCreate. On state "0" it walks each category and its numbers and
 * calls addRow() for each number, so rows land in ll_list in server order. Each category's label
 * appears only on its first number, and tapping a row opens the dialer.
 */
package norrira.com.cn.hopsca.activity.xqtxl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.XqtxlInfo;
import norrira.com.cn.hopsca.bean.XqtxlInfoResult;
import norrira.com.cn.hopsca.bean.XqtxlInfoType;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

/**
 * 服务电话：本小区的常用电话，按类别列出，点一行拨号
 */
public class XqtxlActivity extends ActivityFrame {
	private LinearLayout ll_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_xqtxl);
		AppendTitleBody1();
		SetTopBarTitle("服务电话");
		ll_list = (LinearLayout) findViewById(R.id.ll_list);
		getTelbook();
	}

	private void getTelbook() {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_gettelbook,
				HttpHelper.initParams(this, new String[][] { { "gid", SharepreferenceUtil.getDate(this, "gid", "hoadmin") } }),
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
						showCrouton(getResources().getString(R.string.app_net_error));
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						hideLoading();
						XqtxlInfoResult result = ajaxResult.read(XqtxlInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
						if (result == null || !"0".equals(result.getState())) {
							showCrouton(result == null ? getResources().getString(R.string.app_net_error) : result.getMsg());
							return;
						}
						for (XqtxlInfoType type : result.getInfo()) {
							for (int i = 0; i < type.getData().size(); i++) {
								// Passing the call type only for index 0 gives one heading per
								// category. A category with three numbers yields one labelled row
								// followed by two unlabelled ones, and an empty category adds
								// nothing.
								addRow(i == 0 ? type.getCalltype() : null, type.getData().get(i));
							}
						}
					}
				});
	}

	private void addRow(String calltype, final XqtxlInfo info) {
		// Inflating against the parent without attaching gives the row the parent's layout params;
		// addView at the end attaches it.
		View row = getLayoutInflater().inflate(R.layout.zhxq_xqtxl_item, ll_list, false);
		TextView tv_type = (TextView) row.findViewById(R.id.tv_type);
		// A null calltype hides the heading, so the row sits directly under the previous one.
		tv_type.setVisibility(calltype == null ? View.GONE : View.VISIBLE);
		tv_type.setText(calltype);
		((TextView) row.findViewById(R.id.tv_name)).setText(info.getName());
		((TextView) row.findViewById(R.id.tv_phone)).setText(info.getPhone());
		row.findViewById(R.id.ll_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills the number into the dialer; the user still has to place
				// the call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.getPhone())));
			}
		});
		ll_list.addView(row);
	}
}
