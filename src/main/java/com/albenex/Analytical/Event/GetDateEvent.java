/*
 * Requests the server date by running a Task for the GetSysDate method of the System control, with
 * a String return type. A progress window stays up during the request, and the response goes to
 * the optional callback.
 */
package com.albenex.Analytical.Event;

import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.core.ICallBack;
import com.albenex.core.MessageWindow;
import com.albenex.core.Response;
import com.albenex.core.Task;

public class GetDateEvent extends EventBase {
	public GetDateEvent(IAnalyzer _analyzer, IFuncCallback _callback) {
		super();
		this.analyzer = _analyzer;
		this.callback = _callback;
	}

	@Override
	public void Exec(Object sender, String event) {
		// 从服务器获取系统日期
		Task task = new Task(analyzer.getContext());
		task.ControlName = "System";
		task.MethodName = "GetSysDate";
		task.ReturnType = String.class;
		MessageWindow mw = new MessageWindow();
		mw.Progress(analyzer.getContext(), "系统提示", "正在获取");
		// Giving the task this window's handler lets the running task drive the progress window.
		task.setProgressHandler(mw.getHandler());
		// The callback gets the response's error flag and message unchanged. It is registered
		// before Run so it is already in place when the reply arrives.
		task.RegistCallBack(new ICallBack() {
			@Override
			public void RequestCallBack(Response response) {
				if (callback != null) {
					callback.eventCallback(response.IsError, response.Message);
				}
			}
		});
		task.Run();
	}
}
