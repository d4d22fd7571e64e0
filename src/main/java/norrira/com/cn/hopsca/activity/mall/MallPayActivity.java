/*
 * Reuses the payment method screen for mall orders by supplying the title, the subject, the order
 * id and the result code returned after a successful payment.
 */
package norrira.com.cn.hopsca.activity.mall;

import android.os.Bundle;

import norrira.com.cn.hopsca.activity.zntc.TccJiaofeifangshiActivity;

/**
 * 订单支付：extra money 金额，id 订单号；支付成功返回 10004
 */
public class MallPayActivity extends TccJiaofeifangshiActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetTopBarTitle("订单支付");
	}

	@Override
	protected String subject() {
		// The subject embeds the order id, so id 123 gives 商城订单：123.
		return "商城订单：" + orderId();
	}

	@Override
	protected String orderId() {
		return getIntent().getStringExtra("id");
	}

	@Override
	protected int paidResultCode() {
		return 10004;
	}
}
