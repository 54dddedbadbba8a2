/*
 * Asks the analyzer to show the activity named by the event's parameter text, using the analyzer's
 * own context.
 */
package com.albenex.Analytical.Event;

import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.core.Common;

public class ShowPageEvent extends EventBase {

	public ShowPageEvent(IAnalyzer _analyzer, IFuncCallback _callback) {
		super();
		this.analyzer = _analyzer;
		this.callback = _callback;
	}

	@Override
	public void Exec(Object sender, String event) {
		analyzer.ShowActivity(analyzer.getContext(), Common.getParamContent(event));

	}
}
