/*
 * Lets a page register a listener that receives an integer result when the page closes.
 */
package com.albenex.Analytical.Interface;

/**页面关闭后返回
 */
public interface ICloseCallback{
	public void setOnCloseCallback(OnCloseCallback callback);
	public interface OnCloseCallback{
		public void callback(int result);
	}
}
