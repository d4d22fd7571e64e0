/*
 * Shows a single image whose address comes from the "url" extra of the launching intent. afinal's
 * FinalBitmap loads that address into the screen's ImageView.
 */
package norrira.com.cn.hopsca.activity.grzx;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

import net.tsz.afinal.FinalBitmap;

public class ImageActivity extends ActivityFrame {
	private FinalBitmap finalBitmap;
	private ImageView img;
	private String url;
	private LinearLayout ll_top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wybx_img);
		AppendTitleBody1();
		SetTopBarTitle("图片详情");
		initView();
		initListener();
		// Must run after initView, which creates finalBitmap and finds img. Without a "url" extra
		// nothing is loaded, and the image view stays as the layout defines it.
		receiveIntentData();

	}

	private void receiveIntentData() {
		if (getIntent().getStringExtra("url") != null) {
			url = getIntent().getStringExtra("url");
			finalBitmap.display(img, url);
		}
	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		img = (ImageView) findViewById(R.id.img);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
	}

	private void initListener() {

	}

}
