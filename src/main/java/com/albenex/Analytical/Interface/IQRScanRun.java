package com.albenex.Analytical.Interface;

/**包含事件接口函数
 */
public interface IQRScanRun {
	/**
	 * 调用扫描二维码
	 */
	public void Run(IQRScanCallback callback);
	
	public interface IQRScanCallback{
		/**
		 * 执行完成后回调
		 * @param data	条码的值
		 */
		public void Callback(String data);
	}
}
