package com.albenex.Analytical.Event;

import android.content.Context;

import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Interface.IAnalyzer;

/**
 * Can be built from either an analyzer or a plain Context; each constructor fills only its own
 * field, so the other stays null.
 */
public class GetTaskListEvent extends EventBase {

	private Context context;

	public GetTaskListEvent(IAnalyzer _analyzer) {
		super();
		this.analyzer = _analyzer;
	}
	
	public GetTaskListEvent(Context _context) {
		super();
		this.context = _context;
	}

	@Override
	public void Exec(Object sender, String event) {
		
	}
}
