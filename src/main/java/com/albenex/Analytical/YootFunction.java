/*
 * Dispatches a function-call string such as "save()" or "alert(...)" to the event class named
 * before its first parenthesis, compared case-insensitively. Each call makes a new event object
 * and passes it the sender and the whole string, so argument parsing is left to that event. Null,
 * empty or unknown names do nothing.
 */
package com.albenex.Analytical;

import com.albenex.Analytical.Event.AlertEvent;
import com.albenex.Analytical.Event.ClosePage;
import com.albenex.Analytical.Event.ConfirmEvent;
import com.albenex.Analytical.Event.DeleteTaskEvent;
import com.albenex.Analytical.Event.ExecTaskEvent;
import com.albenex.Analytical.Event.GetDateEvent;
import com.albenex.Analytical.Event.GetDateTimeEvent;
import com.albenex.Analytical.Event.GetPhotoEvent;
import com.albenex.Analytical.Event.GetQRCodeEvent;
import com.albenex.Analytical.Event.LoadWebPageEvent;
import com.albenex.Analytical.Event.SaveEvent;
import com.albenex.Analytical.Event.ShowPageEvent;
import com.albenex.Analytical.Event.SubmitEvent;
import com.albenex.Analytical.Event.SyncEvent;
import com.albenex.Analytical.Event.TipEvent;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.ICameraRun;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.Analytical.Interface.IQRScanRun;

/***
 * 函数调用
 *
 */
public class YootFunction {
	IAnalyzer analyzer;
	/**
	 * May be null; BuildUrl creates this class with a null callback.
	 */
	IFuncCallback callback;
	public YootFunction(IAnalyzer _analyzer,IFuncCallback _callback){
		analyzer=_analyzer;
		callback=_callback;
	}
	
	public void Exec(Object sender,String event){
		if(event==null || event.equals(""))return;
		
		String EventName=getEventName(event);
		
		switch (EventName.toLowerCase()) {
		case "submit":
			new SubmitEvent(analyzer,callback).Exec(sender, event);
			break;
		case "sync":
			// Unlike the other events, SyncEvent gets no callback.
			new SyncEvent(analyzer).Exec(sender, event);
			break;
		case "save":
			new SaveEvent(analyzer,callback).Exec(sender, event);
			break;
		case "getdatetime":
			new GetDateTimeEvent(analyzer,callback).Exec(sender, event);
			break;
		case "getdate":
			new GetDateEvent(analyzer,callback).Exec(sender, event);
			break;
		case "tip":
			new TipEvent(analyzer,callback).Exec(sender, event);
			break;
		case "alert":
			new AlertEvent(analyzer,callback).Exec(sender, event);
			break;
		case "confirm":
			new ConfirmEvent(analyzer,callback).Exec(sender, event);
			break;
		case "closepage":
			new ClosePage(analyzer,callback).Exec(sender, event);
			break;
		case "loadwebpage":
			new LoadWebPageEvent(analyzer,callback).Exec(sender, event);
			break;
		case "getphoto":
			// getphoto and getqrcode cast the analyzer's context, so it must implement ICameraRun
			// or IQRScanRun respectively.
			new GetPhotoEvent(analyzer,callback,(ICameraRun)analyzer.getContext()).Exec(sender, event);
			break;
		case "deletetask":
			new DeleteTaskEvent(analyzer,callback).Exec(sender, event);
			break;
		case "showpage":
			new ShowPageEvent(analyzer, callback).Exec(sender, event);
			break;
		case "exectask":
			new ExecTaskEvent(analyzer, callback).Exec(sender, event);
			break;
		case "getqrcode":
			new GetQRCodeEvent(analyzer,callback,(IQRScanRun)analyzer.getContext()).Exec(sender, event);
			break;
		}
	}
	
	/***
	 * 获取事件名称
	 * @param event
	 * @return
	 */
	private String getEventName(String event){
		// "alert(hi)" gives "alert" and a string without "(" is returned whole; nothing is
		// trimmed, so " save()" matches no case.
		return event.indexOf("(")<0 ? event : event.substring(0, event.indexOf("("));
	}
}
