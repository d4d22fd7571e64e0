/*
 * On create, queries whether the service is on; each checkbox tap then posts the enable or the
 * disable endpoint with the saved uid and gid. Replies are JSON, where a state of 0 means success.
 * open holds the last confirmed state, and showState keeps the checkbox and the label in step with
 * it after every reply.
 */
package norrira.com.cn.hopsca.activity.paxb;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平安小保：查询是否已开通（zhxq_HLPAXB），开通（zhxq_paxb）或关闭（zhxq_update_paxb）
 */
public class PaxbActivity extends ActivityFrame {
	private TextView tv_state;
	private CheckBox cb_paxb;
	/**
	 * The last state the server confirmed; failures restore the checkbox to it.
	 */
	private boolean open;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_paxb);
		AppendTitleBody1();
		SetTopBarTitle("平安小保");
		tv_state = (TextView) findViewById(R.id.tv_state);
		cb_paxb = (CheckBox) findViewById(R.id.cb_paxb);
		cb_paxb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkbox has already toggled when onClick runs, so checked means the user
				// asked to enable.
				send(cb_paxb.isChecked() ? FlowConsts.zhxq_paxb : FlowConsts.zhxq_update_paxb);
			}
		});
		// The first request is the status query; the tap handler never sends it.
		send(FlowConsts.zhxq_HLPAXB);
	}

	private void send(final String url) {
		HttpHelper.getInstances(this).send(url,
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") },
						{ "gid", SharepreferenceUtil.getDate(this, "gid", "hoadmin") } }),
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
						// Reverts the checkbox's immediate toggle to the last confirmed state.
						showState(open);
						showCrouton(getResources().getString(R.string.app_net_error));
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						hideLoading();
						try {
							JSONObject json = new JSONObject(ajaxResult.getResult());
							// A state other than 0 keeps the old state and shows the server's msg.
							if (!"0".equals(json.getString("state"))) {
								showState(open);
								showCrouton(json.getString("msg"));
							} else if (url.equals(FlowConsts.zhxq_HLPAXB)) {
								// For the query, a status of Y means enabled; a missing status
								// reads as "" and so as not enabled.
								showState("Y".equals(json.optString("status")));
							} else {
								// For enable or disable, success confirms what the checkbox now
								// shows.
								showState(cb_paxb.isChecked());
								showCrouton(json.getString("msg"));
							}
						} catch (JSONException e) {
							// Also reached when state or msg is missing, since getString throws
							// for absent keys.
							showState(open);
							showCrouton(getResources().getString(R.string.app_net_error));
						}
					}
				});
	}

	private void showState(boolean state) {
		// Every reply path calls this, so open and the views agree after each request.
		open = state;
		cb_paxb.setChecked(open);
		tv_state.setText(open ? "平安小保已开通" : "平安小保未开通");
	}
}
