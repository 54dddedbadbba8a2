/*
 * Lists the locally stored tasks that share one call key and runs the task the user picks.
 * onCreate reads callKey from the intent and fills the list from YootStorage. A row click either
 * opens SalesActivity for sales-report tasks or hands the task content and ID to YootAnalyzer.
 * taskList backs the adapter, so row positions index into it. A child that returns result code 100
 * triggers a reload.
 */
package com.albenex.pmcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.YootAnalyzer;
import com.albenex.Analytical.YootStorage;
import com.albenex.core.ICallBack;
import com.albenex.core.MessageWindow;
import com.albenex.core.Response;
import com.albenex.core.Task;
import com.albenex.entity.TaskEntity;
import com.albenex.entity.UserLoginInfo;

import java.util.ArrayList;

public class TaskActivity extends Activity {
	private TextView EmptyView;
	private ListView TaskListView;
	/**
	 * When the intent has no callKey this stays null, getDataFromLocal loads nothing and the list
	 * is not filled.
	 */
	private String CallKey="";
	private ArrayList<TaskEntity> taskList = new ArrayList<TaskEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_task);

		EmptyView=(TextView)findViewById(R.id.EmptyView);
		TaskListView=(ListView)findViewById(R.id.TaskList);
		
		CallKey=getIntent().getStringExtra("callKey");

		//初始化 数据
		GetData();

		TaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				TaskEntity en=taskList.get(position);
				// Call keys are compared in lower case, so any casing of salesreport opens
				// SalesActivity with the task ID as int extra "ID". Every other key runs the task
				// content through YootAnalyzer.
				if(en.getCallKey().toLowerCase().equals("salesreport")){
					Intent intent = new Intent(TaskActivity.this,SalesActivity.class);// 创建Intent
					Bundle mBundle = new Bundle();
					mBundle.putInt("ID",en.getID());	
					intent.putExtras(mBundle);
					startActivityForResult(intent, 0);// 跳转						
				}else{
					IAnalyzer analyzer=new YootAnalyzer(TaskActivity.this);
					analyzer.start(en.getContent(),en.getID());
				}
			}
		});
	}

	//获取数据
	private void GetData() {
		// onCreate and onActivityResult both reload through this method, which reads local
		// storage.
		getDataFromLocal();
	}

	private void getDataFromLocal(){
		if(CallKey!=null && !CallKey.equals("")){
			taskList= new YootStorage(null).getTask(this,CallKey);
			fillListView();
		}
	}

	/**
	 * Requests the user's tasks from Task/Home GetMyTask without a key. On success it replaces
	 * taskList with the returned data and rebinds the list; on error it shows the server message.
	 */
	private void getDataFromServer() {
		Task task = new Task(this);
		task.SetParameter("id", UserLoginInfo.userinfo.getID(), false);
		task.ControlName = "Task/Home";
		task.MethodName = "GetMyTask";
		task.ReturnType = TaskEntity.class;

		MessageWindow message = new MessageWindow();
		task.ProgressHandler = message.getHandler();
		message.Progress(this,"系统提示", "正在获取任务.");

		// 注册回调函数
		task.RegistCallBack(new ICallBack() {
			@Override
			public void RequestCallBack(Response response) {
				if (response.IsError) {
					MessageWindow.Alert(TaskActivity.this,response.Message);
				} else {
					//绑定到表格
					taskList = (ArrayList<TaskEntity>) response.Data;
					fillListView();			
				}
			}
		});
		task.Run();		
	}

	//绑定列表
	private void fillListView(){
		// An empty list shows EmptyView instead of rows. The adapter is rebuilt each time because
		// taskList may be a new object.
		if(taskList.size() == 0){
			EmptyView.setVisibility(View.VISIBLE);
		}else{
			EmptyView.setVisibility(View.GONE);			
		}
		AdapterTask adapter=new AdapterTask(TaskActivity.this, taskList);
		TaskListView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100 reloads. The request code is not checked, so any child that returns
		// 100 refreshes the list.
		if(resultCode == 100){
			//刷新数据
			GetData();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_task, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
