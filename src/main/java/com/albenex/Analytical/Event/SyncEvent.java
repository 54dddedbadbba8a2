/*
 * Holds the analyzer passed at construction and overrides Exec with the sender and event string
 * that every EventBase event takes.
 */
package com.albenex.Analytical.Event;

import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Interface.IAnalyzer;

public class SyncEvent extends EventBase {

	public SyncEvent(IAnalyzer _analyzer) {
		super();
		this.analyzer = _analyzer;
	}

	@Override
	public void Exec(Object sender, String event) {
	}
}
