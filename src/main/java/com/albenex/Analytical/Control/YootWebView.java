/*
 * Embeds a web page as a control. create configures a WebView with custom clients, a download
 * listener and a JavaScript bridge, enables JavaScript and storage, then loads the "url"
 * attribute. exec runs "reload" and "loadurl" commands against that same WebView, so create must
 * run before exec. The control holds no value: Save and setValue do nothing, and getValue returns
 * an empty string.
 */
package com.albenex.Analytical.Control;

import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Base.EventJavaScriptInterface;
import com.albenex.Analytical.Base.MyChromeClient;
import com.albenex.Analytical.Base.MyWebViewClient;
import com.albenex.Analytical.Base.MyWebViewDownLoad;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.Analytical.YootAnalyzer;
import com.albenex.core.Common;
import com.albenex.core.Task;

import org.w3c.dom.Node;

public class YootWebView extends BaseControl {
	private WebView wv;

	public YootWebView(IAnalyzer _analyzer, Node _parser) {
		parser = _parser;
		hasValue = false;
		analyzer = _analyzer;
		super.init();
	}

	@Override
	public void exec(YootSelfCall call, IFuncCallback callback) {
		String target = call.Attributes.get("target");

		// ok records whether the command was recognised and had a usable URL. The callback
		// receives its negation as the first argument, so true reports failure.
		boolean ok = true;
		switch (getFuncName(target)) {
		case "reload":
			wv.reload();
			break;

		case "loadurl":
			String url = Common.getParamContent(target);

			// The URL is checked again after BuildUrl because the built result can itself be null
			// or empty.
			if (url != null && !url.equals("")) {
				url = YootAnalyzer.BuildUrl(url, analyzer, this);
			}
			if (url != null && !url.equals("")) {
				// Absolute http or https URLs (case-insensitive) load as they are; anything else
				// is taken relative to Task.GetDataUrl, so "page.html" becomes Task.GetDataUrl +
				// "page.html".
				if (url.toLowerCase().indexOf("http://") == 0 || url.toLowerCase().indexOf("https://") == 0) {
					wv.loadUrl(url);
				} else {
					wv.loadUrl(Task.GetDataUrl + url);
				}
			} else {
				ok = false;
			}
			break;
		// Unknown commands leave the WebView untouched but still report failure to the callback.
		default:
			ok = false;
			break;
		}

		if (callback != null) {
			callback.eventCallback(!ok, "");
		}
	}

	@Override
	public View create() {
		wv = new WebView(analyzer.getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		lp.gravity = Gravity.CENTER;

		wv.setLayoutParams(lp);

		initControl(wv);

		MyWebViewClient webViewClient = new MyWebViewClient(false, analyzer.getContext());
		webViewClient.analyzer = analyzer;
		wv.setWebViewClient(webViewClient);
		wv.setWebChromeClient(new MyChromeClient());
		wv.setDownloadListener(new MyWebViewDownLoad());
		// Page scripts can reach the bridge object as the global "event".
		wv.addJavascriptInterface(new EventJavaScriptInterface(analyzer.getContext()), "event");

		WebSettings webSettings = wv.getSettings();
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);

		// With no "url" attribute, url stays "" and the WebView loads Task.GetDataUrl itself.
		String url = "";
		if (Attributes.get("url") != null && !Attributes.get("url").equals("")) {
			url = Attributes.get("url");
			url = YootAnalyzer.BuildUrl(url, analyzer, this);
		}
		if (url.toLowerCase().indexOf("http://") == 0 || url.toLowerCase().indexOf("https://") == 0) {
			wv.loadUrl(url);
		} else {
			wv.loadUrl(Task.GetDataUrl + url);
		}
		return wv;
	}

	public void Load() {

	}

	@Override
	public void Save() {
	}

	@Override
	public String getValue() {
		return "";
	}

	@Override
	public void setValue(String value) {
	}

	@Override
	public void addEvent(YootEvent event) {
	}
}
