/*
 * Shows the event's parameter text in an alert dialog through MessageWindow, then reports to the
 * optional callback.
 */
package com.albenex.Analytical.Event;

import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.core.Common;
import com.albenex.core.MessageWindow;

public class AlertEvent extends EventBase {

	public AlertEvent(IAnalyzer _analyzer, IFuncCallback _callback) {
		super();
		this.analyzer = _analyzer;
		this.callback = _callback;
	}

	@Override
	public void Exec(Object sender, String event) {
		String p = Common.getParamContent(event);
		MessageWindow.Alert(analyzer.getContext(), p);
		// The callback gets false and an empty string as soon as MessageWindow.Alert returns.
		if (callback != null) {
			callback.eventCallback(false, "");
		}
	}
}
