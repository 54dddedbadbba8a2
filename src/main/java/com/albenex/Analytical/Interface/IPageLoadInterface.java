package com.albenex.Analytical.Interface;

/**包含事件接口函数
 */
public interface IPageLoadInterface {
	
	/**
	 * 页面加载事件
	 */
	public void PageLoad();
	
}
