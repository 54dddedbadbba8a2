/*
 * Closes the current activity through the analyzer, choosing a result code from the event's
 * parameter text. The match ignores case, and anything unmatched, including a null or empty
 * parameter, falls through to code 102.
 */
package com.albenex.Analytical.Event;

import android.content.Intent;

import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.core.Common;

public class ClosePage extends EventBase {

	public ClosePage(IAnalyzer _analyzer, IFuncCallback _callback) {
		super();
		this.analyzer = _analyzer;
		this.callback = _callback;
	}

	@Override
	public void Exec(Object sender, String event) {
		String p = Common.getParamContent(event);
		if (p != null && !p.equals("")) {
			// Per the inline comments, 101 means cancel, 100 means refresh and 106 means run
			// script. Each of these branches returns early, so the default close at the end never
			// runs after them.
			if (p.toLowerCase().equals("cancel")) {// 取消关闭
				analyzer.CloseCurrActivity(101, null);
				return;
			} else if (p.toLowerCase().equals("refresh")) {// 刷新关闭
				analyzer.CloseCurrActivity(100, null);
				return;
			} else if (p.toLowerCase().startsWith("js:")) {// 执行js
				// The text goes through EventBase's buildVar before the first three characters are
				// cut off. For example, "JS:reload()" matches the lowercase test and sends
				// "reload()" as the "data" extra, provided buildVar keeps the prefix.
				p = buildVar(p);
				Intent intent = new Intent();
				intent.putExtra("data", p.substring("js:".length(), p.length()));
				analyzer.CloseCurrActivity(106, intent);
				return;
			}
		}
		analyzer.CloseCurrActivity(102, null);
	}

}
