/*
 * Uploads one file as a multipart POST to the URL from getRequestUrl. It reads the reply through
 * Response and returns the reply's Message as the path the server stored.
 */
package com.albenex.core.uploader;

import android.util.Log;

import com.albenex.core.Response;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BaseUploader extends Uploader {

	/**上传文件，返回服务器保存的路径，失败时返回""
	 */
	public String uploadFile(File file) {
		try {
			HttpPost post = new HttpPost(getRequestUrl());
			// The file is sent under the form field name "file".
			post.setEntity(MultipartEntityBuilder.create().addBinaryBody("file", file).build());
			HttpResponse httpResponse = new DefaultHttpClient().execute(post);
			Response response = new Response();
			response.Deserialize(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"), String.class);
			// An error flag in the reply and any exception, whether from the network or from
			// parsing, both end in an empty string.
			return response.IsError ? "" : response.Message;
		} catch (Exception ex) {
			Log.e("upload", ex.toString());
			return "";
		}
	}
}
