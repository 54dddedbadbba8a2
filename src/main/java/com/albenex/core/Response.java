/*
 * Parses the server's JSON envelope into an error flag, a message, a record count and typed data.
 */
package com.albenex.core;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

public class Response {
	public enum ResponseStatus {
		/// 成功
		Success,
		/// 请求验证失败
		BadRequest,
		/// 服务端处理时发生异常
		ServiceException, 
		/// 未知问题导致请求失败
		UnknownFailure
	}

	public int RecordCount = 0;

	public boolean IsError = false;

	public ResponseStatus Status = ResponseStatus.Success;

	public Object Data = null;

	public String Message = "";

	public String DataString = "";

	@SuppressWarnings("rawtypes")
	public void Deserialize(String jsonstring, Class<?> dataType) {
		// When no type is given, payloads are parsed as String.
		if (dataType == null)
			dataType = String.class;

		DataString = jsonstring;
		try {
			JSONObject jobj = new JSONObject(DataString);
			Log.e("msg", DataString);
			// Message is copied only when it is non-empty; otherwise the default empty string
			// stays.
			if (jobj.optBoolean("IsError")) {
				IsError = true;
				if (!jobj.optString("Message").equals(""))
					Message = jobj.optString("Message");
			} else {
				if (!jobj.optString("Message").equals(""))
					Message = jobj.optString("Message");
				// 处理返回分页数据
				if (jobj.optInt("Total") != 0) {
					RecordCount = jobj.optInt("Total");
				}

				// 处理对象
				if (jobj.optJSONObject("Rows") != null) {
					// Rows is checked before Data, and objects before arrays. E.g. Total 5 with a
					// Rows array gives RecordCount 5 and an ArrayList of dataType. A Data value of
					// true or false yields a Boolean, and anything else leaves Data null.
					Data = CoreFunc.parseObject(jobj.optString("Rows"),
							dataType);
				} else if (jobj.optJSONArray("Rows") != null) {
					Data = CoreFunc.parseCollection(jobj.optString("Rows"),
							ArrayList.class, dataType);
				} else if (jobj.optJSONObject("Data") != null) {
					Data = CoreFunc.parseObject(jobj.optString("Data"),
							dataType);
				} else if (jobj.optJSONArray("Data") != null) {
					Data = CoreFunc.parseCollection(jobj.optString("Data"),
							ArrayList.class, dataType);
				} else if (jobj.optString("Data").equals("true")
						|| jobj.optString("Data").equals("false")) {
					Data = jobj.optBoolean("Data");
				} else
					Data = null;
			}

		} catch (Exception ex) {
			// Any failure, including a body that isn't JSON, marks the response as an error with a
			// fixed message instead of throwing.
			IsError = true;
			Message = "无法解析服务器数据";
			Log.e("Error", "Json \ufffd\ufffd\u02bd\ufffd\ufffd\ufffd\ufffd");
		}
	}

}
