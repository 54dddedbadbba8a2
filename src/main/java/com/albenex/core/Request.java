/*
 * Holds the method and controller names, the form parameters and a cache flag for one server call.
 * Task fills it in, and Requestor encodes Parameters as the POST body.
 */
package com.albenex.core;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Request {
	/**
	 * Comma-joined parameter keys in insertion order; e.g. adding a and then b gives a,b.
	 */
	private String Keys="";
	public String MethodName;
	public String ControlName;
	public List<NameValuePair> Parameters=new ArrayList<NameValuePair>();
	public Boolean EnableCache=false;
	
	public  void addParametes(String Key,String value)
	{
		// Duplicate keys are kept as separate pairs, so both are sent in the form body.
		Parameters.add(new BasicNameValuePair(Key,value));
		if(!Keys.equals(""))
			Keys+=",";
		Keys+=Key;
	}
	
	private  void resetMethodName()
	{
		MethodName=String.format("%s(%s)", MethodName,Keys);
	}

	
	public String getMethodName() {
		return MethodName;
	}
	public void setMethodName(String value) {
		MethodName=value;
	}
	public String getControlName() {
		return ControlName;
	}
	public void setControlName(String value) {
		ControlName=value;
	}
	public List<NameValuePair> getParameters() {
		return Parameters;
	}
	public void setParameters(List<NameValuePair> value) {
		Parameters=value;
	}
	public Boolean getEnableCache() {
		return EnableCache;
	}
	public void setEnableCache(Boolean value) {
		EnableCache=value;
	}
}
