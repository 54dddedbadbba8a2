/*
 * Builds a URL from the event's parameter text with YootAnalyzer.BuildUrl and hands it to
 * TaskClass.execTask using the analyzer's context.
 */
package com.albenex.Analytical.Event;

import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.Analytical.YootAnalyzer;
import com.albenex.core.Common;
import com.albenex.pmcloud.TaskClass;

public class ExecTaskEvent extends EventBase {

	public ExecTaskEvent(IAnalyzer _analyzer, IFuncCallback _callback) {
		super();
		this.analyzer = _analyzer;
		this.callback = _callback;
	}

	@Override
	public void Exec(Object sender, String event) {
		String p = Common.getParamContent(event);
		// BuildUrl also receives the sender and the analyzer, so the result can depend on the
		// control that fired the event. No callback is invoked afterwards.
		p = YootAnalyzer.BuildUrl(p,analyzer,sender);
		
		TaskClass task = new TaskClass(analyzer.getContext());
		task.execTask(p);
	}
}
