/*
 * Shows one picture, whose address comes from the intent extra "bimg", inside the page frame under
 * a title bar. FinalBitmap loads it into an AutoImage that switches its scaling when tapped.
 */
package norrira.com.cn.hopsca.imagescan.activity;

import android.os.Bundle;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.imagescan.view.AutoImage;
import norrira.com.cn.hopsca.util.ContextUtil;

import net.tsz.afinal.FinalBitmap;

/**
 * 查看大图：extra bimg 为图片地址
 */
public class AutoImageShower extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.app_imageshow);
		AppendTitleBody1();
		SetTopBarTitle("查看图片");
		AutoImage tv_big = (AutoImage) findViewById(R.id.tv_big);
		tv_big.setImageConfig();
		tv_big.setmActivity(this);
		// The screen width and height in pixels are passed to FinalBitmap as the size to load the
		// picture at.
		FinalBitmap.create(this).display(tv_big, getIntent().getStringExtra("bimg"), ContextUtil.getWidth(this), ContextUtil.getHeith(this));
	}
}
