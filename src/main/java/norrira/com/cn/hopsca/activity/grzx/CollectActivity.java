/*
 * Favourites menu with three rows; open attaches to each row a click that starts its screen
 * through OpenActivity.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.os.Bundle;
import android.view.View;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

/**
 * 我的收藏：收藏的店铺、收藏的商品、我的发帖
 */
public class CollectActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_collect);
		SetTopBarTitle("我的收藏");
		open(R.id.ll_dpsc, DpCollectActivity.class);
		open(R.id.ll_spsc, SpCollectActivity.class);
		open(R.id.ll_wdft, FtRecodeActivity.class);
	}

	/**
	 * Each call captures its own cls, so every row keeps its own target screen.
	 */
	private void open(int id, final Class<?> cls) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(cls);
			}
		});
	}
}
