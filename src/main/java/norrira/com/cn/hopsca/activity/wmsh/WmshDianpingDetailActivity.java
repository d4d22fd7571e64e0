/*
 * Runs only the base ActivityFrame creation step; it sets no layout, title or data.
 */
package norrira.com.cn.hopsca.activity.wmsh;

import android.os.Bundle;

import norrira.com.cn.hopsca.base.ActivityFrame;

public class WmshDianpingDetailActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
