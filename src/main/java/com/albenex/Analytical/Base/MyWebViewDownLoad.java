/*
 * Hands each download link a web page offers to whatever app the system picks for viewing that
 * address, rather than downloading it inside the WebView.
 */
package com.albenex.Analytical.Base;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.albenex.core.MyApplication;

/**网页中的下载链接交给系统打开
 */
public class MyWebViewDownLoad implements DownloadListener {
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The new-task flag is required because the activity is started from the application
		// context, which has no task of its own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getContext().startActivity(intent);
	}
}
