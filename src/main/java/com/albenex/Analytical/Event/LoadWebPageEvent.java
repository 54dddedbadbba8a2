/*
 * Opens WebActivity on the URL built from the event's parameter text. When that page closes, the
 * optional callback is notified through the ICloseCallback hook of the analyzer's context.
 */
package com.albenex.Analytical.Event;

import android.app.Activity;
import android.content.Intent;

import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.ICloseCallback;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.Analytical.YootAnalyzer;
import com.albenex.core.Common;
import com.albenex.core.Task;
import com.albenex.pmcloud.WebActivity;

public class LoadWebPageEvent extends EventBase {

	public LoadWebPageEvent(IAnalyzer _analyzer, IFuncCallback _callback) {
		super();
		this.analyzer = _analyzer;
		this.callback = _callback;
	}

	@Override
	public void Exec(Object sender, String event) {
		String p = Common.getParamContent(event);
		String siteUrl = YootAnalyzer.BuildUrl(p,analyzer,sender);
		Intent intent = new Intent(analyzer.getContext(), WebActivity.class);
		if (siteUrl.toLowerCase().indexOf("http://") != 0 && siteUrl.toLowerCase().indexOf("https://") != 0) {
			siteUrl = Task.GetDataUrl + siteUrl;
		}

		intent.putExtra("WebURL", siteUrl);

		((ICloseCallback) analyzer.getContext())
				.setOnCloseCallback(new ICloseCallback.OnCloseCallback() {

					@Override
					public void callback(int result) {
						if (callback != null) {
							callback.eventCallback(false, "");
						}
					}
				});

		((Activity) analyzer.getContext()).startActivityForResult(intent, 0);
	}
}
