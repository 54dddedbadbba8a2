/*
 * Called when a control's event has finished, with an error flag and an error message.
 */
package com.albenex.Analytical.Interface;

/**控件事件完毕后回调函数
 */
public interface IEventCallback {
	public void eventCallback(boolean IsError, String errorMessage);
}
