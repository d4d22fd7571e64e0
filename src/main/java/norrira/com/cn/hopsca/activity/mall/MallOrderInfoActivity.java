/*
 * Formats the serialized MallOrderDataList extra into one text block: order number, status and
 * time, then one line per item, then the total.
 */
package norrira.com.cn.hopsca.activity.mall;

import android.os.Bundle;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

/**
 * 订单详情：extra MallOrderDataList
 */
public class MallOrderInfoActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_bangzhu);
		AppendTitleBody1();
		SetTopBarTitle("订单详情");
		// Required extra; a missing one leaves m null.
		MallOrderDataList m = (MallOrderDataList) getIntent().getSerializableExtra("MallOrderDataList");
		StringBuilder text = new StringBuilder();
		text.append("订单号：").append(m.getOrder_sn()).append("\n状态：").append(m.getOrder_status())
				.append("\n下单时间：").append(m.getOrder_time()).append("\n\n");
		// Each item line reads name ￥price xcount, such as "Tea  ￥5.00 x2"; the total printed
		// afterwards is the server's total_fee, not a sum of these lines.
		for (MallSpBuyListItem g : m.getGoods_list()) {
			text.append(g.getGoods_name()).append("  ￥").append(g.getGoods_price()).append(" x")
					.append(g.getGoods_number()).append("\n");
		}
		text.append("\n总价：￥").append(m.getTotal_fee());
		((TextView) findViewById(R.id.tx_text)).setText(text);
	}
}
