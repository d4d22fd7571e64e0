/*
 * Shows a titled block of plain text; the caller passes both as the title and text extras, and the
 * screen does nothing else.
 */
package norrira.com.cn.hopsca.activity.zntc;

import android.os.Bundle;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

/**
 * 说明文字：extra title 标题，text 内容
 */
public class ZntcBangzhuActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_bangzhu);
		AppendTitleBody1();
		SetTopBarTitle(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tx_text)).setText(getIntent().getStringExtra("text"));
	}
}
