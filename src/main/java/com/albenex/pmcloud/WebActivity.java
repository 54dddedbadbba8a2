/*
 * Shows the WebURL extra, or Task.GetDataUrl when no URL is given, in a WebView with JavaScript
 * and DOM storage enabled. The page gets the app's own clients, download handler and a JavaScript
 * bridge. Results from activities started here feed back into the page: code 106 runs the returned
 * script and code 100 reloads.
 */
package com.albenex.pmcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.albenex.Analytical.Base.EventJavaScriptInterface;
import com.albenex.Analytical.Base.MyChromeClient;
import com.albenex.Analytical.Base.MyWebViewClient;
import com.albenex.Analytical.Base.MyWebViewDownLoad;
import com.albenex.core.Task;

public class WebActivity extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		webView = (WebView) findViewById(R.id.webView);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.setWebViewClient(new MyWebViewClient(true, this));
		webView.setWebChromeClient(new MyChromeClient());
		webView.setDownloadListener(new MyWebViewDownLoad());
		// Page scripts reach this object under the name "event".
		webView.addJavascriptInterface(new EventJavaScriptInterface(this), "event");

		String url = getIntent().getStringExtra("WebURL");
		webView.loadUrl(url == null ? Task.GetDataUrl : url);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 106 && data != null) {// 执行返回的js
			// The data extra is run as script in the current page. RulesTest shows a
			// closepage(js:...) button returning such script in the data extra.
			webView.loadUrl("javascript:" + data.getStringExtra("data"));
		} else if (resultCode == 100) {// 刷新页面
			webView.reload();
		}
	}
}
