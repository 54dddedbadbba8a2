/*
 * Shows the event's parameter text as a tip through MessageWindow. A null or empty parameter shows
 * nothing, and no callback is invoked in either case.
 */
package com.albenex.Analytical.Event;

import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.core.Common;
import com.albenex.core.MessageWindow;

public class TipEvent extends EventBase {

	public TipEvent(IAnalyzer _analyzer, IFuncCallback _callback) {
		super();
		this.analyzer = _analyzer;
		this.callback = _callback;
	}

	@Override
	public void Exec(Object sender, String event) {
		String p = Common.getParamContent(event);
		if (p != null && !p.equals("")) {
			MessageWindow.ShowTip(analyzer.getContext(), p);
		}
	}
}
