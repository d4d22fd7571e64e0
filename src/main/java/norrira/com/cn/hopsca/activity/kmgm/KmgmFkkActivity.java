/*
 * Shows the lock name, visitor code, expiry and QR image from the serialized KmgmYqfkInfo extra.
 * The share button sends those same details as text to ShareUrlActivity.
 */
package norrira.com.cn.hopsca.activity.kmgm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.activity.main.ShareUrlActivity;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.KmgmYqfkInfo;

import net.tsz.afinal.FinalBitmap;

/**
 * 访客凭证：门锁、二维码、访客密码和有效期，可分享给访客；返回结果码1，开门页面刷新门锁
 */
public class KmgmFkkActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_kmgm_fkk);
		AppendTitleBody1();
		SetTopBarTitle("访客凭证");
		// Result code 1 is set up front, so the caller receives it however the user leaves this
		// screen.
		setResult(1);

		// Required extra; every field shown below is read from it.
		final KmgmYqfkInfo info = (KmgmYqfkInfo) getIntent().getSerializableExtra("KmgmYqfkInfo");
		((TextView) findViewById(R.id.tv_fkk_lockname)).setText(info.getLockname());
		((TextView) findViewById(R.id.tv_fkk_code)).setText("访客密码：" + info.getCode());
		((TextView) findViewById(R.id.tv_fkk_endtime)).setText("有效期至：" + info.getEndtime());
		// FinalBitmap fetches the image at imgurl and puts it into the view.
		FinalBitmap.create(this).display(findViewById(R.id.img_fkk), info.getImgurl());
		findViewById(R.id.btn_fkk_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KmgmFkkActivity.this, ShareUrlActivity.class);
				// The share text repeats the displayed fields and adds the QR image URL instead of
				// the image itself.
				intent.putExtra("shareContent", "访客凭证：" + info.getLockname() + "，访客密码" + info.getCode() + "，有效期至"
						+ info.getEndtime() + "。二维码：" + info.getImgurl());
				startActivity(intent);
			}
		});
	}
}
