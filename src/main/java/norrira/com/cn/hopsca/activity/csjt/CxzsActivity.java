/*
 * Travel helper screen: sets up the frame body and title, then wires the mileage button to open
 * LchgActivity through OpenActivity.
 */
package norrira.com.cn.hopsca.activity.csjt;

import android.os.Bundle;
import android.view.View;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.cxwy.LchgActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;

/**
 * 出行助手
 */
public class CxzsActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_cxzs);
		AppendTitleBody1();
		SetTopBarTitle("出行助手");
		// 里程耗时
		findViewById(R.id.btn_lchg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(LchgActivity.class);
			}
		});
	}
}
