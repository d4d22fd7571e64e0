/*
 * Overrides the pick hook: the chosen id becomes the gid of a new CityXqInfo and the name becomes
 * its name. The page then finishes with RESULT_OK.
 */
package norrira.com.cn.hopsca.login;

import android.content.Intent;

import norrira.com.cn.hopsca.bean.CityXqInfo;

/**
 * 注册时选择小区：选中的小区作为extra "xq"（CityXqInfo）返回
 */
public class SelectCityXqActivity extends SelectXqActivity {

	@Override
	protected void onPick(String id, String name) {
		CityXqInfo xq = new CityXqInfo();
		xq.setGid(id);
		xq.setName(name);
		setResult(RESULT_OK, new Intent().putExtra("xq", xq));
		finish();
	}
}
