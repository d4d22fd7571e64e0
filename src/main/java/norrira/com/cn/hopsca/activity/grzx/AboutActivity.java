/*
 * About page: after the frame and title are set up, the version label shows the first element of
 * the array returned by ContextUtil.getAppVersionName.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.os.Bundle;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.util.ContextUtil;

/**
 * 关于：应用名称和版本
 */
public class AboutActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_yihome);
		SetTopBarTitle("关于");
		((TextView) findViewById(R.id.tx_banben)).setText("版本：" + ContextUtil.getAppVersionName(this)[0]);
	}
}
