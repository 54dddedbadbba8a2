/*
 * Walks the sales report flow. A salesreport task opens SalesActivity, which lists products
 * fetched from the server and also stores them through YootStorage. Tapping a product opens
 * SalesDialogActivity, where the price and amount go into the local report. SalesReportActivity
 * edits, deletes and submits that report. Results pass back as activity results, so each started
 * activity is closed with returnResult or has its result intent checked.
 */
package com.albenex.pmcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albenex.Analytical.YootStorage;
import com.albenex.entity.ProductEntity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SalesTest extends AppTestBase {

	/**
	 * execTask starts SalesActivity asynchronously, so the helper waits for the started intent
	 * before opening it.
	 */
	private static SalesActivity sales(WebActivity home) throws InterruptedException {
		new TaskClass(home).execTask("salesreport");
		await(() -> shadowOf(home).peekNextStartedActivity() != null);
		return open(home, SalesActivity.class);
	}

	/**
	 * Clicks the row built for position, passing position as both the position and the id, then
	 * opens the dialog activity the click starts.
	 */
	private static SalesDialogActivity tap(Activity from, ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return open(from, SalesDialogActivity.class);
	}

	@Test
	public void productsAreFetchedSearchedAndEnteredIntoTheReport() throws Exception {
		SalesActivity sales = sales(home());
		ListView products = sales.findViewById(R.id.productList);
		await(() -> products.getAdapter() != null);
		assertEquals(3, products.getAdapter().getCount());
		// The three fetched products are also stored locally.
		assertEquals(3, new YootStorage(null).GetProductList(sales, "").size());

		((EditText) sales.findViewById(R.id.searchText)).setText("茶");
		// Typing 茶 filters the adapter at once, down to one product.
		assertEquals(1, products.getAdapter().getCount());
		SalesDialogActivity entry = tap(sales, products, 0);
		assertEquals("绿茶", ((TextView) entry.findViewById(R.id.productName)).getText().toString());
		((EditText) entry.findViewById(R.id.salesAmount)).setText("");
		entry.findViewById(R.id.btnSave).performClick();
		assertEquals("请填写单价和数量", toast());
		((EditText) entry.findViewById(R.id.salesPrice)).setText("3.2");
		((EditText) entry.findViewById(R.id.salesAmount)).setText("6");
		entry.findViewById(R.id.btnSave).performClick();
		assertTrue(entry.isFinishing());
		// A valid save finishes with result updateList and adds one report line: code P102, price
		// 3.2, amount 6.
		assertEquals("updateList", shadowOf(entry).getResultIntent().getStringExtra("result"));

		ArrayList<ProductEntity> report = new YootStorage(null).GetProductPeport(sales);
		assertEquals(1, report.size());
		assertEquals("P102", report.get(0).getCode());
		assertEquals(3.2f, report.get(0).getSalesPrice(), 0.001);
		assertEquals(6, report.get(0).getSalesAmount());
	}

	@Test
	public void reportIsEditedDeletedAndSubmitted() throws Exception {
		WebActivity home = home();
		SalesActivity sales = sales(home);
		await(() -> ((ListView) sales.findViewById(R.id.productList)).getAdapter() != null);
		YootStorage storage = new YootStorage(null);
		// Puts every fetched product into the report, so it starts with three lines.
		for (ProductEntity en : storage.GetProductList(sales, ""))
			storage.SaveProductPeport(en, sales, true);

		sales.findViewById(R.id.btnReport).performClick();
		SalesReportActivity report = open(sales, SalesReportActivity.class);
		ListView rows = report.findViewById(R.id.SalesReportList);
		assertEquals(3, rows.getAdapter().getCount());
		SalesDialogActivity edit = tap(report, rows, 0);
		((EditText) edit.findViewById(R.id.salesAmount)).setText("9");
		edit.findViewById(R.id.btnSave).performClick();
		// returnResult hands the dialog's result to the report, which refreshes its rows, so
		// amount 9 shows as 数量:9.
		returnResult(report, edit);
		TextView amount = rows.getAdapter().getView(0, null, rows).findViewById(R.id.reportAmount);
		assertEquals("数量:9", amount.getText().toString());
		SalesDialogActivity delete = tap(report, rows, 1);
		delete.findViewById(R.id.btnDelete).performClick();
		returnResult(report, delete);
		assertEquals(2, rows.getAdapter().getCount());

		report.findViewById(R.id.btnReportSelect).performClick();
		answer(YES);
		// After YES, the two remaining lines are posted and the report finishes. The salesreport
		// task is removed, and the summary dialog counts the lines for task 4.
		await(() -> !server.reports.isEmpty() && report.isFinishing());
		assertEquals(2, server.reports.get(0).size());
		assertEquals(9, server.reports.get(0).get(0).getAsJsonObject().get("SalesAmount").getAsInt());
		assertEquals("上报成功", toast());
		assertEquals("任务4已上报2条销量", dialogMessage());
		assertEquals(0, storage.getTask(home, "salesreport").size());
		// Delivering the report's result to SalesActivity makes it finish with code 100.
		returnResult(sales, report);
		assertTrue(sales.isFinishing());
		assertEquals(100, shadowOf(sales).getResultCode());
	}

	@Test
	public void emptyReportAsksBeforeSubmitting() throws Exception {
		// For an empty report, submitting asks a second question before posting an empty list, so
		// two YES answers are needed.
		new YootStorage(null).CreateProductReport(home());
		SalesReportActivity report = Robolectric.buildActivity(SalesReportActivity.class,
				new Intent().putExtra("ID", 4)).setup().get();
		report.findViewById(R.id.btnReportSelect).performClick();
		answer(YES);
		assertEquals("上报单中没有数据,是否上报结束任务", dialogMessage());
		answer(YES);
		await(() -> report.isFinishing());
		assertEquals(0, server.reports.get(0).size());
	}
}
