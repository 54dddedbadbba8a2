/*
 * Deletes the task whose ID the analyzer currently holds from YootStorage, then reports false and
 * an empty string to the optional callback.
 */
package com.albenex.Analytical.Event;

import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.Analytical.YootStorage;

public class DeleteTaskEvent extends EventBase {

	public DeleteTaskEvent(IAnalyzer _analyzer, IFuncCallback _callback) {
		super();
		this.analyzer = _analyzer;
		this.callback = _callback;
	}

	@Override
	public void Exec(Object sender, String event) {
		// The event string is ignored here; only the analyzer's task ID and context decide what is
		// deleted.
		YootStorage storage = new YootStorage(analyzer);
		storage.deleteTask(analyzer.getTaskID(), analyzer.getContext());

		if (callback != null) {
			callback.eventCallback(false, "");
		}
	}
}
