/*
 * Called when an upload finishes, with a numeric result code and a message.
 */
package com.albenex.core;

public interface UploadCallback {
	// 上传完成回调方法
	public void OnUploadComplet(int code, String msg);
}
