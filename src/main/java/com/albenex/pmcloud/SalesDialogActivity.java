/*
 * Edits one product's sales price and quantity, received as a serializable extra. IsAdd chooses
 * add or modify mode. Saving writes the report through YootStorage, and in modify mode a delete
 * button removes the report by product ID. Both actions return RESULT_OK carrying result
 * "updateList".
 */
package com.albenex.pmcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albenex.Analytical.YootStorage;
import com.albenex.core.MessageWindow;
import com.albenex.entity.ProductEntity;

/**填写或修改一个产品的销售单价和数量
 */
public class SalesDialogActivity extends Activity {
	private ProductEntity product;
	private boolean isAdd;
	private EditText salesPrice;
	private EditText salesAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_dialog);
		product = (ProductEntity) getIntent().getSerializableExtra("product");
		// Defaults to add mode when the IsAdd extra is absent.
		isAdd = getIntent().getBooleanExtra("IsAdd", true);
		setTitle(isAdd ? "录入销量" : "修改销量");

		((TextView) findViewById(R.id.productName)).setText(product.getName());
		salesPrice = (EditText) findViewById(R.id.salesPrice);
		salesAmount = (EditText) findViewById(R.id.salesAmount);
		salesPrice.setText(String.valueOf(product.getSalesPrice()));
		salesAmount.setText(String.valueOf(product.getSalesAmount()));

		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String price = salesPrice.getText().toString().trim();
				String amount = salesAmount.getText().toString().trim();
				// Only blank fields are rejected here, after trimming, and nothing is saved in
				// that case.
				if (price.equals("") || amount.equals("")) {
					MessageWindow.ShowTip(SalesDialogActivity.this, "请填写单价和数量");
					return;
				}
				product.setSalesPrice(Float.parseFloat(price));
				product.setSalesAmount(Integer.parseInt(amount));
				// isAdd is passed through, so storage can tell a new report from a changed one.
				new YootStorage(null).SaveProductPeport(product, SalesDialogActivity.this, isAdd);
				close();
			}
		});

		// Only an existing report can be deleted, so the button is shown and wired only in modify
		// mode.
		if (!isAdd) {
			View btnDelete = findViewById(R.id.btnDelete);
			btnDelete.setVisibility(View.VISIBLE);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new YootStorage(null).DeleteProductReport(product.getID(), SalesDialogActivity.this);
					close();
				}
			});
		}
	}

	//通知上一页刷新列表
	private void close() {
		Intent intent = new Intent();
		intent.putExtra("result", "updateList");
		// The starter reads the "result" extra to decide to refresh its list.
		setResult(RESULT_OK, intent);
		finish();
	}
}
