/*
 * Renders the HTML string from the text extra in a WebView, with the title extra in the top bar;
 * the content is loaded as UTF-8 data with no base URL.
 */
package norrira.com.cn.hopsca.activity.zntc;

import android.os.Bundle;
import android.webkit.WebView;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

/**
 * 网页内容：extra title 标题，text 为 HTML
 */
public class ZntcWebActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_webview);
		SetTopBarTitle(getIntent().getStringExtra("title"));
		((WebView) findViewById(R.id.webview)).loadDataWithBaseURL(null, getIntent().getStringExtra("text"),
				"text/html", "UTF-8", null);
	}
}
