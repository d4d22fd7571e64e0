/*
 * Displays the shareContent extra and offers three buttons. The WeChat and QQ buttons each create
 * their SDK object and show a notice when that app is not installed. The SMS button opens a
 * message composer prefilled with the text.
 */
package norrira.com.cn.hopsca.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 分享：extra shareContent，可发到微信、QQ或短信
 */
public class ShareUrlActivity extends ActivityFrame {
	private String shareContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_share_url);
		SetTopBarTitle("分享");
		// Shown as-is, and reused as the SMS body below.
		shareContent = getIntent().getStringExtra("shareContent");
		((TextView) findViewById(R.id.tv_share_content)).setText(shareContent);
		findViewById(R.id.btn_share_wx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh API object is created on each click, just for the installed check.
				if (!WXAPIFactory.createWXAPI(ShareUrlActivity.this, "YOUR_WX_APP_ID", false).isWXAppInstalled()) {
					showCrouton("您还没有安装微信");
				}
			}
		});
		findViewById(R.id.btn_share_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Tencent.createInstance("YOUR_QQ_APP_ID", ShareUrlActivity.this).isQQInstalled(ShareUrlActivity.this)) {
					showCrouton("您还没有安装QQ");
				}
			}
		});
		findViewById(R.id.btn_share_sms).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An smsto: URI with no number lets the user pick the recipient; sms_body is the
				// extra that SMS apps read as prefilled text.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				intent.putExtra("sms_body", shareContent);
				startActivity(intent);
			}
		});
	}
}
