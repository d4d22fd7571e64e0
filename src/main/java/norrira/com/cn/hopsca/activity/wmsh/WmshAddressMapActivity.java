/*
 * Shows a shop's name as the title and its address as text. The shop arrives whole as the
 * serializable wmshInfo extra, so unlike the comment screens this one does not depend on any
 * static list.
 */
package norrira.com.cn.hopsca.activity.wmsh;

import android.os.Bundle;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.WmshInfo;

/**
 * 商家地址：地址和地图
 */
public class WmshAddressMapActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_wmsh_address_map);
		WmshInfo wmshInfo = (WmshInfo) getIntent().getSerializableExtra("wmshInfo");
		SetTopBarTitle(wmshInfo.getCname());
		((TextView) findViewById(R.id.tv_address)).setText("地址 ： " + wmshInfo.getAddr());
	}
}
