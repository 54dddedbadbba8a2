/*
 * Called by an external function after each of its steps, with an error flag and a message.
 */
package com.albenex.Analytical.Interface;

/**外接函数每步都回调一次
 */
public interface IFuncCallback {
	public void eventCallback(boolean IsError, String Message);
}
