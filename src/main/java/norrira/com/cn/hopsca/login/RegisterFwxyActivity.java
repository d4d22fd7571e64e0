/*
 * Shows the service agreement layout inside the page frame under its title bar, with no other
 * behaviour.
 */
package norrira.com.cn.hopsca.login;

import android.os.Bundle;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

/**
 * 服务协议
 */
public class RegisterFwxyActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_register_fwxy);
		AppendTitleBody1();
		SetTopBarTitle("服务协议");
	}
}
