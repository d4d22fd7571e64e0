/*
 * Shows an about page with a fixed title and the app's version name, read from PackageManager for
 * its own package. Only initView does any work; receiveIntentData, initListener and initData have
 * empty bodies.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

public class YihomeActivity extends ActivityFrame{
	private TextView tx_banben;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx_yihome);
		AppendTitleBody1();
		SetTopBarTitle("关于豪管家");
		receiveIntentData();
		initView();
		initListener();
	}
	private void receiveIntentData() {

	}
	private void initListener() {

	}

	private void initView() {
		tx_banben = (TextView) findViewById(R.id.tx_banben);
		PackageManager pm = null;
		PackageInfo pi = null;
		try {
			pm = this.getPackageManager();
			// Flag 0 asks for the basic PackageInfo. If the package is not found, the stack trace
			// is printed and the version text is left as the layout set it.
			pi = pm.getPackageInfo(this.getPackageName(), 0);
			String versionName = pi.versionName;
			int versionCode = pi.versionCode;
			// Only versionName is shown; versionCode is read but not displayed.
			tx_banben.setText("版本："+versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initData() {

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
