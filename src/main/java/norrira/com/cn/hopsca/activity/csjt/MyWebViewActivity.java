/*
 * Shows the web page named by the "url" extra in a WebView with JavaScript enabled, under an empty
 * title.
 */
package norrira.com.cn.hopsca.activity.csjt;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import norrira.com.cn.hopsca.activity.R;
import norrira.com.cn.hopsca.base.ActivityFrame;

/**
 * 网页：extra url
 */
public class MyWebViewActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_webview);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an outside browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		SetTopBarTitle("");
		// With no url extra the WebView stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
