/*
 * Shows the locally stored sales report for one task, lets the user edit entries and sends the
 * whole report to the server. onCreate reads the task ID and fills the list, then wires two
 * handlers: a row click opens SalesDialogActivity for that product, and the report button leads
 * through confirmations to Submit. fillData and the row click handler share productList, whose
 * order matches the rows. When the server accepts the report, the local task and product cache
 * marker are cleared and the caller gets a TaskFinish result.
 */
package com.albenex.pmcloud;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.albenex.Analytical.YootStorage;
import com.albenex.core.ICallBack;
import com.albenex.core.MessageWindow;
import com.albenex.core.Response;
import com.albenex.core.Task;
import com.albenex.entity.ProductEntity;
import com.albenex.entity.TaskEntity;
import com.albenex.entity.UserLoginInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SalesReportActivity extends Activity {
	private ListView reportListView;
	private int taskID;
	/**
	 * fillData replaces this list each time it runs, and row positions index into it, so the list
	 * and the adapter must always be rebuilt together.
	 */
	private ArrayList<ProductEntity> productList =new ArrayList<ProductEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sales_report);
		// The launching intent must carry an int extra "ID". It names the task whose report Submit
		// sends and whose local copy is deleted on success.
		taskID = getIntent().getExtras().getInt("ID");
		reportListView=(ListView)findViewById(R.id.SalesReportList);	
		fillData();
		//编辑事件出发
		reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The clicked product is passed for editing, with IsAdd false marking it as an
				// existing entry. Request code 0 is what onActivityResult checks before reloading.
				Intent intent = new Intent(SalesReportActivity.this,SalesDialogActivity.class);// 创建Intent
				Bundle mBundle = new Bundle();

				mBundle.putSerializable("product", productList.get(position));	
				mBundle.putBoolean("IsAdd", false);
				intent.putExtras(mBundle);
				
				startActivityForResult(intent, 0);// 跳转						
			}
		});
		
		Button btnSendReport=(Button)findViewById(R.id.btnReportSelect);
		btnSendReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageWindow.Confirm(SalesReportActivity.this, "确定要上报数据吗?上报后的数据将不能修改", new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// An empty report can still be sent, but only after a second confirmation,
						// because submitting also ends the task. Cancel on either dialog does
						// nothing.
						if(productList.size()<=0){
							MessageWindow.Confirm(SalesReportActivity.this, "上报单中没有数据,是否上报结束任务",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Submit();
									}
								}
							, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
								}
							});
						}else{
							Submit();
						}
					}
				}
				, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
					}
				});
			}
		});
	}
	
	/**
	 * Sends the user ID, task ID and the full productList to SaveSalesReport while a progress
	 * window is shown. The callback below runs when the Response arrives.
	 */
	private void Submit(){
		// 上报服务器
		Task task = new Task(this);
		task.SetParameter("id", UserLoginInfo.userinfo.getID(), false);
		task.SetParameter("TaskID", taskID, false);
		task.SetParameter("Report", productList, false);
		task.ControlName = "Project/Home";
		task.MethodName = "SaveSalesReport";
		task.ReturnType = TaskEntity.class;

		MessageWindow message = new MessageWindow();
		task.ProgressHandler = message.getHandler();
		message.Progress(this,"系统提示", "正在上报销量.");

		// 注册回调函数
		task.RegistCallBack(new ICallBack() {
			@Override
			public void RequestCallBack(Response response) {
				// The server message is shown whether or not the call failed. On error the
				// activity stays open, so the user can submit again.
				MessageWindow.Alert(SalesReportActivity.this,response.Message);
				if(!response.IsError){
					new YootStorage(null).deleteTask(taskID,SalesReportActivity.this);//清除任务
					//清空分类产品缓存
					
					SharedPreferences sharedPreferences = SalesReportActivity.this.getSharedPreferences(
							"DataStorage", Context.MODE_PRIVATE);
					
					SharedPreferences.Editor edit = sharedPreferences.edit();
					// Resets the ProductLocalData marker in the DataStorage preferences to 0 once
					// the task has been removed.
					edit.putInt("ProductLocalData",0);
					edit.commit();
					
					//回传关闭任务
					Intent intent=new Intent();
					// setResult is called before finish() because a result set after finishing
					// would not reach the caller.
					intent.putExtra("result", "TaskFinish");
					setResult(Activity.RESULT_OK, intent);					
					//退出提示
					MessageWindow.ShowTip(SalesReportActivity.this,"上报成功");
					finish();
				}
			}
		});
		task.Run();		
	}

	protected void fillData() {
		// Reloads the report and builds one map per entry in the same order as productList, so a
		// row position equals its list index. Price, amount, unique key and storage get text
		// labels before display.
		productList=new YootStorage(null).GetProductPeport(this);
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < productList.size(); i++) {
			ProductEntity en = productList.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			
			map.put("ActivityID", en.getActivityID());
			map.put("ProductID", en.getProductID());
            map.put("Code", en.getCode());
			map.put("Name", en.getName());
			map.put("Price", "单价:" + en.getSalesPrice()); // 实际销售单价
			map.put("Amount", "数量:" + en.getSalesAmount()); // 实际销售数量
			map.put("UniqueKey", "唯一码:" + en.getUniqueKey());
			map.put("Storage", "库存:" + en.getStorage());
			list.add(map);
		}

		ListAdapter adapter = new SimpleAdapter(
                this, 
                list, 
                R.layout.layout_sales_report_list,
				new String[] { "Name", "Price","Amount","UniqueKey","Storage"},
				new int[] {R.id.title,R.id.reportPrice,R.id.reportAmount,R.id.code,R.id.Storage });
		reportListView.setAdapter(adapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list reloads only when the request-code-0 dialog returns an Intent whose result is
		// updateList. A dialog that returns no data is ignored.
		if(requestCode == 0 && data!=null){
			String result = data.getStringExtra("result");
			if(result.equals("updateList")){//刷新列表
				fillData();	
			}
		}
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_sales_report, menu);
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
