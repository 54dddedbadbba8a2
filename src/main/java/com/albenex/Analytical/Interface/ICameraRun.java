package com.albenex.Analytical.Interface;

import android.graphics.Bitmap;

/**包含事件接口函数
 */
public interface ICameraRun{
	/**
	 * 调用相机
	 */
	public void Run(ICameraCallback  callback);
	
	public interface ICameraCallback{
		/**
		 * 执行完成后回调
		 * @param bitmap	图片
		 * @param Filename	文件名
		 */
		public void Callback(Bitmap bitmap,String Filename);
	}
}
