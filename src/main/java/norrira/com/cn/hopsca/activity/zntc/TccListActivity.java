/*
 * Shows the parking account balance and links to recharge, spending records, vehicles and
 * invoices. onCreate wires the four buttons to this activity's onClick and loads the balance once.
 * Only recharge is opened for a result. onActivityResult reloads the balance for any request or
 * result code, so returning from any screen started for a result refreshes it.
 */
package norrira.com.cn.hopsca.activity.zntc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.ZntcBalanceResult;
import norrira.com.cn.hopsca.net.FlowConsts;
import norrira.com.cn.hopsca.net.HttpHelper;
import norrira.com.cn.hopsca.util.SharepreferenceUtil;
import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;

import java.text.DecimalFormat;

/**
 * 智能停车：账户余额，以及充值、消费记录、车辆管理、开发票
 */
public class TccListActivity extends ActivityFrame implements View.OnClickListener {
	private TextView tx_balance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_tcc_list);
		AppendTitleBody1();
		SetTopBarTitle("智能停车");
		tx_balance = (TextView) findViewById(R.id.tx_balance);
		findViewById(R.id.tx_recharge).setOnClickListener(this);
		findViewById(R.id.tx_xfjl).setOnClickListener(this);
		findViewById(R.id.tx_clgl).setOnClickListener(this);
		findViewById(R.id.tx_fapiao).setOnClickListener(this);
		getBalance();
	}

	@Override
	public void onClick(View v) {
		// Each of the four ids opens one screen; clicks from any other view fall through and do
		// nothing.
		switch (v.getId()) {
		case R.id.tx_recharge:
			// Request code 2 is not checked on return; any result triggers a balance reload.
			OpenActivityForResult(ZntcRechargeActivity.class, 2);
			break;
		case R.id.tx_xfjl:
			OpenActivity(ZntcXfjlActivity.class);
			break;
		case R.id.tx_clgl:
			OpenActivity(ZntcClglActivity.class);
			break;
		case R.id.tx_fapiao:
			OpenActivity(TccFapiaoActivity.class);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getBalance();
	}

	private void getBalance() {
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_park_getBalance,
				HttpHelper.initParams(this, new String[][] { { "uid", SharepreferenceUtil.getDate(this, "uid", "hoadmin") } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						ZntcBalanceResult result = ajaxResult.read(ZntcBalanceResult.class, NorriRaAjaxResult.ParseType.GSON);
						// Balance success is state "Y". The server value is in hundredths, so
						// "1234" shows as 12.34 and "5" as 0.05, since the pattern keeps at least
						// one integer digit and exactly two decimals.
						if (result != null && "Y".equals(result.getState())) {
							tx_balance.setText("账户余额：￥"
									+ new DecimalFormat("######0.00").format(Double.parseDouble(result.getBalance()) / 100));
						} else {
							showCrouton(result == null ? "获取余额失败" : result.getMsg());
						}
					}
				});
	}
}
