/*
 * Resolves a task call key to a task list and starts the right screen for it. execTask uses the
 * local copy when the DataStorage flag Task_<key> equals the logged-in user's ID; otherwise it
 * asks the server. An empty local copy also falls back to the server. Both paths fill taskList,
 * which runTask then dispatches.
 */
package com.albenex.pmcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.YootAnalyzer;
import com.albenex.Analytical.YootStorage;
import com.albenex.core.Common;
import com.albenex.core.ICallBack;
import com.albenex.core.MessageWindow;
import com.albenex.core.Response;
import com.albenex.core.Task;
import com.albenex.entity.TaskEntity;
import com.albenex.entity.UserLoginInfo;

import java.util.ArrayList;

public class TaskClass{
	ArrayList<TaskEntity> taskList = new ArrayList<TaskEntity>(); 
	private Context context = null;

	public TaskClass(Context _context){
		context = _context;		
	}

	public void execTask(String key){
		// The key is lower-cased so that the flag, the local lookup and the server request all use
		// one spelling.
		final String lowerKey =key.toLowerCase();	
		if(Common.getIntData(context, "DataStorage","Task_"+lowerKey)==UserLoginInfo.userinfo.getID()){//本地获取
			if(getDataFromLocal(lowerKey)){//本地有数据
				//很据返回数据执行操作
				runTask();
			}
		}else{
			getDataFromServer(lowerKey);
		}
	}
	
	/**
	 * Returns true only when local storage holds tasks. Otherwise it clears the flag to 0 and
	 * starts a server fetch, whose callback calls runTask itself.
	 */
	private  boolean getDataFromLocal(String key){
		boolean r=false;
		taskList= new YootStorage(null).getTask(context,key);
		if(taskList!=null && taskList.size()>0){
			r=true;
		}else{
			Common.saveIntData(context, "DataStorage","Task_"+key,0);
			getDataFromServer(key);
		}
		return r;
	}

	private void getDataFromServer(final String key) {
		Task task = new Task(context);
		task.SetParameter("id", UserLoginInfo.userinfo.getID(), false);
		task.SetParameter("key", key, false);
		task.ControlName = "Task/Home";
		task.MethodName = "GetMyTask";
		task.ReturnType = TaskEntity.class;

		MessageWindow message = new MessageWindow();
		task.ProgressHandler = message.getHandler();
		message.Progress(context,"系统提示", "正在获取任务.");

		// 注册回调函数
		task.RegistCallBack(new ICallBack() {
			@Override
			public void RequestCallBack(Response response) {
				if (response.IsError) {
					MessageWindow.Alert(context,response.Message);
				} else {
					//绑定到表格
					taskList = (ArrayList<TaskEntity>) response.Data;
					if(taskList.size()>0){
						//保存本地
						new YootStorage(null).SaveTask(taskList,context);

						// The flag is set to the user's ID only when the first task is marked
						// offline, so later calls for this key read local storage.
						if(taskList.get(0).getOffLine()){
							Common.saveIntData(context, "DataStorage","Task_"+key,UserLoginInfo.userinfo.getID());
						}
					}

					runTask();		//执行任务
				}
			}
		});
		task.Run();
	}
	
	private void runTask(){
		if(taskList!=null && taskList.size()>0){				
			//很据返回数据执行操作
			if(taskList.get(0).getType().equals("ListContent") || taskList.size()>1){
				   Intent intent = new Intent(context, TaskActivity.class);// 创建Intent
				   Bundle mBundle = new Bundle();
				   mBundle.putString("callKey",taskList.get(0).getCallKey().toLowerCase());	
				   intent.putExtras(mBundle);
				   context.startActivity(intent);// 跳转						
			}else{				
				//很据返回数据执行操作
				TaskEntity task = taskList.get(0);
				if(task.getCallKey().toLowerCase().equals("salesreport")){
					// This path casts context to Activity, so a single salesreport task needs an
					// Activity context here.
					Intent intent = new Intent(context, SalesActivity.class);// 创建Intent
					Bundle mBundle = new Bundle();
					mBundle.putInt("ID",taskList.get(0).getID());	
					intent.putExtras(mBundle);
					((Activity) context).startActivityForResult(intent, 0);// 跳转						
				}else{//没有模块标志的情况下默认运行
					IAnalyzer analyzer=new YootAnalyzer(context);
					String content = task.getContent();
					// An empty task body is reported with a tip instead of being passed to the
					// analyzer.
					if(content.equals("")){
						MessageWindow.ShowTip(context,"任务体为空,无法执行");
					}else{
						  analyzer.start(content,task.getID());
					}
				}	
			}
		}else{
			MessageWindow.ShowTip(context,"没有获取到任务");
		}
	}
}
