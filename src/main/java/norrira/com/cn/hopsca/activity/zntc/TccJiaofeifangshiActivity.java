/*
 * Pays the money extra through AliPay and reports the outcome. The click handler creates an AliPay
 * with the activity's handler and forwards its finish callback into that handler. It then starts
 * payment with subject() as both name and description. handleMessage parses the result text and
 * shows its description; on a good signature it returns paidResultCode() and closes. Subclasses
 * change the subject, order id and result code by overriding the three protected methods.
 */
package norrira.com.cn.hopsca.activity.zntc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.shjf.alipay.AliPay;
import norrira.com.cn.hopsca.activity.shjf.alipay.PayResult;
import norrira.com.cn.hopsca.base.ActivityFrame;

/**
 * 缴费方式：用支付宝支付 extra money；停车充值时 extra uid 为充值的账户
 */
public class TccJiaofeifangshiActivity extends ActivityFrame {
	private TextView tx_result;

	/**
	 * Created on the main thread, so messages sent from the payment callback are handled there and
	 * may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj must be the result string; every message is treated as a payment result,
			// whatever its what code.
			PayResult result = new PayResult(msg.obj.toString());
			result.parseResult(null);
			tx_result.setText(result.getPayResultDescribe());
			if (result.isSignOk) {
				setResult(paidResultCode());
				finish();
			} else {
				showCrouton(result.getPayResultDescribe());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_jiaofeifangshi);
		AppendTitleBody1();
		SetTopBarTitle("缴费方式");
		tx_result = (TextView) findViewById(R.id.tx_result);
		((TextView) findViewById(R.id.tx_info)).setText(subject() + "\n金额：￥" + getIntent().getStringExtra("money"));
		findViewById(R.id.tx_zhifubao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AliPay alipay = new AliPay(TccJiaofeifangshiActivity.this, handler);
				alipay.setPayFinishCallBack(new AliPay.PayFinishCallBack() {
					@Override
					public void payFinish(String result, String orderId) {
						handler.obtainMessage(0, result).sendToTarget();
					}
				});
				alipay.pay(subject(), subject(), getIntent().getStringExtra("money"), orderId());
			}
		});
	}

	/** 支付的商品名称 */
	protected String subject() {
		return "停车账户充值：" + getIntent().getStringExtra("uid");
	}

	protected String orderId() {
		return "";
	}

	/** 支付成功时返回给调用方的结果码 */
	protected int paidResultCode() {
		return RESULT_OK;
	}
}
