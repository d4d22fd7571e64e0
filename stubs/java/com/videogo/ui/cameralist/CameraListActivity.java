/*
 * Stand-in for the EZVIZ (videogo) SDK's camera list screen, which no registry serves: the EZVIZ
 * cloud is not on this machine, so the screen says so and lists no camera.
 */
package com.videogo.ui.cameralist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CameraListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("萤石摄像机：萤石云不在本机，没有可显示的设备");
		setContentView(text);
	}
}
