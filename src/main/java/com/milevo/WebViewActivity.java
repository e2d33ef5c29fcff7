/*
 * Shows one web page: onCreate inflates the layout and loads into its WebView the address that the
 * starting intent carries under the "url" extra.
 */
package com.milevo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 网页界面：显示intent中"url"传入的地址
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		WebView webView = (WebView) findViewById(R.id.wv_web);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
