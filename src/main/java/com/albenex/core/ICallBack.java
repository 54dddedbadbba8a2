/*
 * Receives the parsed Response after a Task's HTTP request returns a body that isn't an HTML page.
 */
package com.albenex.core;

public interface ICallBack {
	public void RequestCallBack(Response response);
}
