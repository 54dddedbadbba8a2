/*
 * Saves every control that holds a value, then writes the memory named by the event's parameter to
 * YootStorage, and reports to the optional callback.
 */
package com.albenex.Analytical.Event;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Base.YootControl;
import com.albenex.Analytical.Entity.MemoryBoard;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.Analytical.YootStorage;
import com.albenex.core.Common;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 保存临时数据
 */
public class SaveEvent extends EventBase {

	public SaveEvent(IAnalyzer _analyzer, IFuncCallback _callback) {
		super();
		this.analyzer = _analyzer;
		this.callback = _callback;
	}

	@Override
	public void Exec(Object sender, String event) {
		String p = Common.getParamContent(event);
		HashMap<String, YootControl> hmControl = analyzer.getControlList();
		// Each entry is cast to BaseControl, so every control in the analyzer's list must be one.
		// Null entries and controls without a value are skipped.
		Iterator<String> iter = hmControl.keySet().iterator();
		while (iter.hasNext()) {
			BaseControl bc = (BaseControl) hmControl.get(iter.next());
			if (bc != null && bc.hasValue) {
				bc.Save();
			}
		}

		YootStorage storage = new YootStorage(analyzer);
		// A null or empty parameter falls back to MemoryBoard.MASTER_MEMORY. The storage write
		// happens only after all the control saves above.
		if(p == null || p.isEmpty()){
			p = MemoryBoard.MASTER_MEMORY;
		}
		storage.saveMemory(p);
		
		if(callback != null){
			callback.eventCallback(false, "");
		}
	}
}
