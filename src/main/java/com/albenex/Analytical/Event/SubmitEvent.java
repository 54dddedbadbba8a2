/*
 * Submits the page's data. Exec runs save(), gathers the ValueEntity list, then uploads photo
 * files on a worker thread that reports back through myHandler. The handler closes the progress
 * window and either shows an upload error or posts the list as a ContentEntity to the URL built
 * from the stored function text. The function and valueList fields carry state from Exec to the
 * handler, so calling Exec again before the first run finishes overwrites them.
 */
package com.albenex.Analytical.Event;

import android.os.Handler;
import android.os.Message;

import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Entity.ContentEntity;
import com.albenex.Analytical.Entity.ValueEntity;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.Analytical.YootAnalyzer;
import com.albenex.Analytical.YootFunction;
import com.albenex.core.Common;
import com.albenex.core.ICallBack;
import com.albenex.core.MessageWindow;
import com.albenex.core.Response;
import com.albenex.core.Task;
import com.albenex.core.uploader.BaseUploader;
import com.albenex.entity.UserLoginInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 提交任务
 */
public class SubmitEvent extends EventBase {

	private Handler myHandler;
	public SubmitEvent(IAnalyzer _analyzer, IFuncCallback _callback) {
		super();
		// This handler is created in the constructor, and it reads messageWindow, function and
		// valueList only when a message arrives, after Exec has set them.
		this.myHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// 0: 照片上传失败; 1: 照片处理完成，提交数据
				if(msg.what == 0){
					// With what 0, the progress window closes and an error tip is shown. No
					// request is sent and the callback is not called.
					messageWindow.ProgressEnd();
					MessageWindow.ShowTip(analyzer.getContext(), "照片上传过程中发生错误，请重试");
				}else if(msg.what == 1){
					messageWindow.ProgressEnd();
					// function is the string passed to the latest Exec. By now valueList holds
					// server paths in place of uploaded local files.
					String p = Common.getParamContent(function);
					p = YootAnalyzer.BuildUrl(p,analyzer,this);
					
					Task task = new Task(analyzer.getContext());
					task.RequestUrl = p;
					
					MessageWindow mw = new MessageWindow();
					mw.Progress(analyzer.getContext(), "系统提示", "正在发送请求");
					task.setProgressHandler(mw.getHandler());
					// The body carries the analyzer's task ID, the logged-in user's ID and the
					// value list.
					ContentEntity ce = new ContentEntity();
					ce.setTaskID(analyzer.getTaskID());
					ce.setUserID(UserLoginInfo.userinfo.getID());
					ce.setList(valueList);
					task.SetParameter("ContentEntity", ce,false);
					task.RegistCallBack(new ICallBack() {
						@Override
						public void RequestCallBack(Response response) {
							// On error, an empty message shows a generic request-error tip;
							// otherwise the server's own message is shown. Either way the callback
							// is skipped.
							if (response.IsError) {
								if (response.Message.equals("")) {
									MessageWindow.ShowTip(analyzer.getContext(),
											"请求错误");
								} else {
									MessageWindow.ShowTip(analyzer.getContext(),
											response.Message);
								}
							} else {
								// Only a successful response reaches the callback, which receives
								// its message text.
								if (callback != null) {
									callback.eventCallback(false, response.Message);
								}
							}
						}
					});
					task.Run();
				}
			}
			
		};
		this.analyzer = _analyzer;
		this.callback = _callback;
		// Created here and reused: uploadPhoto opens it, and both handler branches close it.
		messageWindow = new MessageWindow();
	}

	/**
	 * When false, the upload loop is skipped and what 1 is sent at once, so photo values stay as
	 * local paths.
	 */
	public Boolean canUploadPhoto = true;

	private MessageWindow messageWindow;
	private ArrayList<ValueEntity> valueList;
	private String function;
	@Override
	public void Exec(Object sender, String _function) {
		function = _function;
		
		// The save() function runs through YootFunction before buildVar gathers the values.
		YootFunction yf = new YootFunction(analyzer, null);
		yf.Exec(sender, "save()");

		// The list comes from EventBase's buildVar and is kept in a field for the handler.
		valueList = buildVar();

		uploadPhoto(valueList);
	}

	private void uploadPhoto(final ArrayList<ValueEntity> list) {
		messageWindow.Progress(analyzer.getContext(), "系统提示", "正在准备数据...");
		// Uploads run off the main thread; results return only through myHandler messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (canUploadPhoto) {
					for (int i = 0; i < list.size(); i++) {
						// The type match ignores case. A photo value is a semicolon-separated list
						// of file paths.
						if (list.get(i).getType().toLowerCase().equals("photo")) {
							ValueEntity ve = list.get(i);
							if (ve.getValue()!=null&&!ve.getValue().equals("")){
								String serverPath = "";
								String values[] = ve.getValue().split(";");
								for(int j=0;j<values.length;j++){
									String filePath = values[j];
									File file = new File(filePath);
									// A path whose file exists is replaced by the uploader's
									// result, and a missing file keeps its original path. An empty
									// or "null" result sends what 0 and returns, so what 1 is
									// never sent.
									if (file.exists()) {
										filePath = new BaseUploader()
												.uploadFile(file);
										if (filePath.equals("")||filePath.equals("null")) {
											myHandler.sendEmptyMessage(0);
											return;
										}
									}
									// Empty segments are dropped. For example, "a.jpg;;b.jpg",
									// with a.jpg uploaded as s/a and b.jpg missing, becomes
									// "s/a;b.jpg".
									if(!filePath.equals("")){
										if(!serverPath.equals("")){
											serverPath += ";";
										}
										serverPath += filePath;
									}
								}
								// This rewrites the entity held in valueList itself, so the
								// handler sends the rewritten paths.
								ve.setValue(serverPath);
							}
						}
					}
				}
				// Reached after every entry is processed without an upload failure.
				myHandler.sendEmptyMessage(1);
			}
		}).start();

		
	}
}
