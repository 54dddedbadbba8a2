/*
 * Exposes ShowMaxImage to page JavaScript, which shows the image at src in an enlarged view.
 */
package com.albenex.Analytical.Base;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.albenex.core.ImageLoader.ImageLoader;

public class EventJavaScriptInterface {
	  private Context context;
	  private Handler mHandler = new Handler();
	  public EventJavaScriptInterface(Context _context) {
		 this.context = _context;
	  }
	  @JavascriptInterface
	  public void ShowMaxImage( final String src) {
		  // JavaScript calls arrive on a WebView background thread. Posting to a Handler created
		  // on the constructing thread runs the UI work on that thread's looper.
		  mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					ImageLoader.ShowMaxView(src, context);
				}
			  });
			 
	  }

	}
