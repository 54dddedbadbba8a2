/*
 * Holds the upload endpoint, built at construction by appending file/UploadFileApp to
 * Task.GetDataUrl, and lets callers replace it.
 */
package com.albenex.core.uploader;

import com.albenex.core.Task;

public class Uploader {

	private String requestUrl = "";

	public Uploader(){
		requestUrl = Task.GetDataUrl + "file/UploadFileApp";
	}
	//获取上传请求的路径
	public String getRequestUrl() {
		return requestUrl;
	}
	//修改上传请求路径
	public void setRequestUrl(String value) {
		requestUrl = value;
	}


}
