/*
 * Shows a confirmation dialog with the event's parameter text. Whichever button is pressed is
 * reported to the optional callback as the string "true" or "false".
 */
package com.albenex.Analytical.Event;

import android.content.DialogInterface;

import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.core.Common;
import com.albenex.core.MessageWindow;

public class ConfirmEvent extends EventBase {

	public ConfirmEvent(IAnalyzer _analyzer, IFuncCallback _callback) {
		super();
		this.analyzer = _analyzer;
		this.callback = _callback;
	}

	@Override
	public void Exec(Object sender, String event) {
		String p = Common.getParamContent(event);
		// The first listener passed to MessageWindow.Confirm reports "true" and the second reports
		// "false". In both cases the error flag is false.
		MessageWindow.Confirm(analyzer.getContext(), p,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							// The result is the string "true", not a boolean, so callers compare
							// text.
							callback.eventCallback(false, "true");
						}
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.eventCallback(false, "false");
						}
					}
				});
	}
}
