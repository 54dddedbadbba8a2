/*
 * Sends one Task as an HTTP POST on a background thread and delivers the outcome on the thread
 * that created the Requestor. Execute stores the task and builds the HttpPost. The worker thread
 * attaches the form parameters, runs the request and posts a message with arg1 101 and the body,
 * or 102 and an error text. myHandle then closes any progress dialog. It either parses the body
 * into a Response for the task's callback or shows a toast.
 */
package com.albenex.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Requestor {

	HttpPost request;
	private Task task;
	private static Requestor _instance;

	// 处理消息类
	class myHandle extends Handler {

		public myHandle() {

		}

		public myHandle(Looper l) {
			super(l);
		}

		// 重写消息处理方法
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for success and failure alike, so the progress dialog closes in both cases.
			if (task.ProgressHandler != null) {
				task.ProgressHandler.sendEmptyMessage(100);
			}
			
			switch (msg.arg1) {
			case 101:

				String DataString = msg.getData().getString("DataString");
				// A body containing an HTML doctype is taken as a server error page, so only a
				// toast is shown and the callback isn't called.
				if (DataString.indexOf("<!DOCTYPE") > -1) {
					Toast.makeText(task.context, "服务器数据错误",Toast.LENGTH_SHORT).show();
				} else {
					RequestComplate(DataString);
				}

				break;
			// Connection and other failures also end with only a toast, and the callback is not
			// invoked.
			case 102:
				Toast.makeText(task.context,
						msg.getData().getString("errMsg"), Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread constructing this Requestor, so
	 * that thread needs one.
	 */
	private myHandle handler = new myHandle();

	public void Execute(Task task) {
		request = new HttpPost(task.Url);
		Log.w("1", task.Url);
		this.task = task;
		// 创建一个新线程
		new Thread(new Runnable() {

			@Override
			public void run() {

				BeforRequest();
				// 创建默认的HttpClient
				DefaultHttpClient client = new DefaultHttpClient();
				try {
					// 执行提交请求
					HttpResponse response = client.execute(request);

					String res = EntityUtils.toString(response.getEntity());
					// 将消息发回UI线程
					// 处理完成发送时才通过Bundle进行打包，object不需要改变
					Message msg = new Message();
					// 初始化对象
					Bundle b = new Bundle(); // 存放数据
					b.putString("DataString", res);
					msg.setData(b);
					msg.arg1 = 101;
					handler.sendMessage(msg);

				} catch (HttpHostConnectException ex) {
					Message msg = new Message();
					// 初始化对象
					Bundle b = new Bundle(); // 存放数据
					b.putString("errMsg", "无法连接到服务器");
					msg.setData(b);
					msg.arg1 = 102;
					handler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = new Message();
					// 初始化对象
					Bundle b = new Bundle(); // 存放数据
					b.putString("errMsg", "获取服务器数据错误");
					msg.setData(b);
					msg.arg1 = 102;
					handler.sendMessage(msg);
				} finally {
					// Runs on every path, releasing the connections of the client created for this
					// request.
					client.getConnectionManager().shutdown();
				}
			}

		}).start();

	}

	private void RequestComplate(String DataString) {
		Response response = new Response();
		response.Deserialize(DataString, task.ReturnType);

		if (response.Status == Response.ResponseStatus.ServiceException)
			Log.e("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", task.MethodName + ":\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\u0774\ufffd\ufffd\ufffd");
		if (task.callBack != null) {
			task.callBack.RequestCallBack(response);
		}

	}

	private void BeforRequest() {

		try {
			HttpEntity entity = null;// 代表消息实体
			// 把请求参数封装到entity实体对象中
			if (task.request.Parameters.size() > 0) {
				entity = new UrlEncodedFormEntity(task.request.Parameters,
						"UTF-8");
				request.setEntity(entity);
			}
		} catch (Exception ex) {
			Log.e("error", ex.toString());
		}

	}

	/**
	 * Returns a new Requestor on each call, so each Task gets its own HttpPost, handler and task
	 * field.
	 */
	public static Requestor instance() {
		return new Requestor();
	}
}
