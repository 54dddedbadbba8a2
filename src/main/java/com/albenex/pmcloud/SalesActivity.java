/*
 * Lists products for sales entry on one task. Local storage is used when its stored owner value
 * matches the logged-in user and it returns rows; otherwise the Project/Home GetProductList call
 * runs, and its result is saved locally and read back. Typing in the search box re-runs the local
 * query. Tapping a row opens SalesDialogActivity in add mode. The report button opens
 * SalesReportActivity, and when that returns TaskFinish this activity finishes with result 100.
 */
package com.albenex.pmcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.albenex.Analytical.YootStorage;
import com.albenex.core.Common;
import com.albenex.core.ICallBack;
import com.albenex.core.MessageWindow;
import com.albenex.core.Response;
import com.albenex.core.Task;
import com.albenex.entity.ProductEntity;
import com.albenex.entity.UserLoginInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**销量录入：选择产品填写销量
 */
public class SalesActivity extends Activity {
	private static final int REQUEST_REPORT = 1;
	private int taskID;
	private ListView productListView;
	/**
	 * Holds exactly the rows currently shown, so a click position maps to the right product.
	 * fillData replaces it each time the list is refilled.
	 */
	private ArrayList<ProductEntity> productList = new ArrayList<ProductEntity>();
	private YootStorage storage = new YootStorage(null);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sales);
		// Expects the starter to pass the task's ID as an int extra.
		taskID = getIntent().getExtras().getInt("ID");
		productListView = (ListView) findViewById(R.id.productList);

		productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SalesActivity.this, SalesDialogActivity.class);
				intent.putExtra("product", productList.get(position));
				intent.putExtra("IsAdd", true);
				// Started with request code 0, which onActivityResult does not act on.
				startActivityForResult(intent, 0);
			}
		});

		((EditText) findViewById(R.id.searchText)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit re-runs the local query with the full current text and rebuilds the
				// adapter.
				fillData(storage.GetProductList(SalesActivity.this, s.toString()));
			}
		});

		findViewById(R.id.btnReport).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SalesActivity.this, SalesReportActivity.class);
				intent.putExtra("ID", taskID);
				startActivityForResult(intent, REQUEST_REPORT);
			}
		});

		loadProducts();
	}

	//本地有产品数据时用本地的，否则从服务器获取
	private void loadProducts() {
		// The stored ProductLocalData value must equal the current user's ID. getIntData gives 0
		// when nothing was ever saved.
		if (Common.getIntData(this, "DataStorage", "ProductLocalData") == UserLoginInfo.userinfo.getID()) {
			ArrayList<ProductEntity> list = storage.GetProductList(this, "");
			// An empty local result falls through to the server request below.
			if (list.size() > 0) {
				fillData(list);
				return;
			}
		}
		Task task = new Task(this);
		task.SetParameter("id", UserLoginInfo.userinfo.getID(), false);
		task.SetParameter("TaskID", taskID, false);
		task.ControlName = "Project/Home";
		task.MethodName = "GetProductList";
		task.ReturnType = ProductEntity.class;

		MessageWindow message = new MessageWindow();
		task.ProgressHandler = message.getHandler();
		message.Progress(this, "系统提示", "正在获取产品数据.");

		task.RegistCallBack(new ICallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void RequestCallBack(Response response) {
				if (response.IsError) {
					MessageWindow.Alert(SalesActivity.this, response.Message);
				} else {
					// The cast depends on ReturnType being ProductEntity and on the server sending
					// a Rows array. RulesTest shows that Response turns such an array into an
					// ArrayList of entities.
					storage.SaveProduct((ArrayList<ProductEntity>) response.Data, SalesActivity.this);
					// The list is read back from storage rather than taken from the response, so
					// it comes from the same source the search box filters.
					fillData(storage.GetProductList(SalesActivity.this, ""));
				}
			}
		});
		task.Run();
	}

	private void fillData(ArrayList<ProductEntity> list) {
		productList = list;
		// Each row maps Name to the title view, and a combined code-and-unit-price line to the
		// subtitle view.
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		for (ProductEntity en : list) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("Name", en.getName());
			map.put("Info", "编码:" + en.getCode() + "  单价:" + en.getSalesPrice());
			rows.add(map);
		}
		productListView.setAdapter(new SimpleAdapter(this, rows, R.layout.list_templete_one_cell,
				new String[] { "Name", "Info" }, new int[] { R.id.title, R.id.subtitle }));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_REPORT && data != null && "TaskFinish".equals(data.getStringExtra("result"))) {
			// Result code 100 is the code on which WebActivity reloads its page.
			setResult(100);
			finish();
		}
	}
}
