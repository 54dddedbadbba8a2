/*
 * Web view client that intercepts custom link schemes and shows progress while pages load.
 * shouldOverrideUrlLoading lets javascript: links through, opens the dialer for tel: links,
 * dispatches exec:name(key) links to payment or task handlers, and opens URLs containing
 * loadwebpage(path) in a new WebActivity. Any other URL loads normally. The start, finish and
 * error callbacks open and close one MessageWindow progress dialog, but only when showProcess was
 * set.
 */
package com.albenex.Analytical.Base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.core.MessageWindow;
import com.albenex.core.Task;
import com.albenex.pay.PayClass;
import com.albenex.pmcloud.TaskClass;
import com.albenex.pmcloud.WebActivity;

import java.net.URLDecoder;

public class MyWebViewClient extends WebViewClient {
	public IAnalyzer analyzer = null;
	protected boolean _showProcess = false;
	protected Context context = null;
	protected MessageWindow messageWindow;
	public MyWebViewClient(boolean showProcess,Context _context)
	{
		_showProcess = showProcess;
		context = _context;
		messageWindow = new MessageWindow();
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		boolean overload = false;
		// Returning false lets the WebView load the URL itself.
		if(url.toLowerCase().startsWith("javascript:")){
			overload = false;

		}
		else if(url.toLowerCase().startsWith("tel:"))  //拨打电话方法
		{
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.
					parse("tel:" + url.substring(4, url.length())));
	        // context is cast to Activity here and below, so the client must be built with an
	        // Activity context or a ClassCastException follows.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        ((Activity)context).startActivity(intent);
	        overload = true;
        }
		else if(url.startsWith("exec:"))
		{
			// For example, "exec:task(a%20b)" gives exec "task" and taskKey "a%20b". A URL without
			// parentheses throws StringIndexOutOfBoundsException. The exec: check is
			// case-sensitive, unlike the tel: and javascript: checks.
			String exec = url.substring(5, url.indexOf('('));
			String taskKey = url.substring(url.indexOf('(') + 1, url.indexOf(')'));
			String deKey = "";
			try {
				// Only the task handler gets the decoded key, while the pay handlers get the raw
				// key. If decoding fails, deKey stays empty.
				deKey = URLDecoder.decode(taskKey,"utf-8");
			} catch (Exception e) {
			
			}
			
			// An unknown exec name does nothing, but the URL is still consumed.
			switch(exec.toLowerCase())
			{
			case "alipay":
				PayClass payClass = new PayClass(context);
				payClass.aliPay(taskKey);
				break;
			case "weixinpay":
				PayClass payClass2 = new PayClass(context);
				payClass2.weiXinPay(taskKey);
				break;
			case "task":
				TaskClass tClass = new TaskClass(context);
				tClass.execTask(deKey);
				break;
			}
		    overload = true;
		}
		else if(url.indexOf("loadwebpage") > 0)
		{
			// The path inside the parentheses is appended to Task.GetDataUrl. Because the check is
			// indexOf > 0, a URL that starts with loadwebpage does not match.
			String requestUrl = url.substring(url.indexOf('(') + 1, url.indexOf(')'));
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("WebURL", Task.GetDataUrl + requestUrl);
			((Activity)context).startActivity(intent);
			overload = true;
		}
		 return overload;
	
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if(_showProcess)
			messageWindow.Progress(context,"系统提示","正在加载中...");
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if(_showProcess)
			messageWindow.ProgressEnd();
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if(_showProcess)
			messageWindow.ProgressEnd();
		// Stopping the load and going back keeps the failed page from being left on screen.
		view.stopLoading();             // 停止加载  
        if(view.canGoBack())            // 判断是否退回上一级
            view.goBack();
        MessageWindow.ShowTip(context, "无法获取数据");
	
	}

    private String getErrorHtml() {  
        return "";  
    }
}
