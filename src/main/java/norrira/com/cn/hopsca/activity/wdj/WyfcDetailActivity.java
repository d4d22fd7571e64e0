/*
 * Shows one WyfcInfo passed in the intent under "wyfcinfo". Its subject and content are rendered
 * as HTML, and its picture is loaded only when the URL contains ".jpg" or "png". Tapping the
 * picture opens AutoImageShower with the URL under "bimg". The "type" extra picks the title: "1"
 * or "2", with other values leaving it unset; a missing "type" or "wyfcinfo" extra throws
 * NullPointerException.
 */
package norrira.com.cn.hopsca.activity.wdj;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;
import norrira.com.cn.hopsca.bean.WyfcInfo;
import norrira.com.cn.hopsca.imagescan.activity.AutoImageShower;

import net.tsz.afinal.FinalBitmap;

public class WyfcDetailActivity extends ActivityFrame {
	private FinalBitmap finalBitmap;
	private TextView tv_name;
	private TextView tv_content;
	private ImageView iv_pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppendMainBody(R.layout.zhxq_wdj_wyfc_detail);
		AppendTitleBody1();
		initView();
		initData();
	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_content = (TextView) findViewById(R.id.tv_content);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
	}

	private void initData() {
		final WyfcInfo wyfcInfo = (WyfcInfo) getIntent().getSerializableExtra(
				"wyfcinfo");
		String type = getIntent().getStringExtra("type");
		if (type.equals("1")) {
			SetTopBarTitle(getResources().getString(R.string.zhxq_wdj_wycf_detail));
		} else if (type.equals("2")) {
			SetTopBarTitle(getResources().getString(R.string.zhxq_wdj_ywxz_detail));
		}
		tv_name.setText(Html.fromHtml(wyfcInfo.getSubject()));
		tv_content.setText(Html.fromHtml(wyfcInfo.getContent()));
		// The test is a plain substring match, so a URL is accepted wherever ".jpg" or "png"
		// appears in it.
		if (wyfcInfo.getPicurl() != null) {
			if (wyfcInfo.getPicurl().contains(".jpg")
					|| wyfcInfo.getPicurl().contains("png")) {
				finalBitmap.display(iv_pic, wyfcInfo.getPicurl());
			}
		}

		// The tap handler is set whether or not a picture was loaded, and it passes getPicurl() as
		// is.
		iv_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WyfcDetailActivity.this,
						AutoImageShower.class);
				intent.putExtra("bimg", wyfcInfo.getPicurl());
				startActivity(intent);
			}
		});
	}

}
