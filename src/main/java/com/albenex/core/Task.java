/*
 * Describes one server call and starts it. Run resolves the URL and then hands the task to a new
 * Requestor, whose parsed result reaches callBack.
 */
package com.albenex.core;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public class Task {

	public static String GetDataUrl = "http://api.example/";
	public String Url = "";
	public String RequestUrl = "";
	public String MethodName;
	public String ControlName;
	public Class<?> ReturnType;
	public Request request;
	public Context context;
	public ICallBack callBack;
	public Handler ProgressHandler;

	public Task(Context _context) {
		this.context = _context;
		this.request = new Request();
	}

	public void Run() {

		// An explicit Url wins, then RequestUrl appended to GetDataUrl. Otherwise ControlName and
		// MethodName are trimmed, e.g. " User " and "Login" give GetDataUrl plus User/Login, so
		// both must then be non-null.
		if (Url.equals("")) {
			if (!RequestUrl.equals(""))
				Url = GetDataUrl + RequestUrl;
			else {
				request.setMethodName(MethodName.trim());
				request.setControlName(ControlName.trim());
				Url = GetDataUrl + ControlName.trim() + "/" + MethodName.trim();
			}
		}
		Requestor.instance().Execute(this);
	}

	public void SetParameter(String Key, Object value, Boolean currtnValue) {
		// value must be non-null. Objects and ArrayLists are sent as JSON, and other values as
		// their toString text.
		String jsondata = value.toString();
		if (CoreFunc.isObject(value.getClass())
				|| value.getClass() == ArrayList.class)
			jsondata = CoreFunc.toJSON(value);
		request.addParametes(Key, jsondata);
	}

	public void RegistCallBack(ICallBack callback) {
		this.callBack = callback;
	}

	public Handler getProgressHandler() {
		return ProgressHandler;
	}

	public void setProgressHandler(Handler progressHandler) {
		ProgressHandler = progressHandler;
	}

}
