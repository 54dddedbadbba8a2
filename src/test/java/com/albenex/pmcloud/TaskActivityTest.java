/*
 * Robolectric tests for TaskActivity. Tasks are saved through YootStorage, and the activity is
 * then opened with a "callKey" extra. The tests check that its TaskList shows only the stored
 * tasks for that key, with the right row text, and which screen a tapped row starts. The second
 * test checks the empty view, and that the list reloads after the form it opened closes.
 */
package com.albenex.pmcloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albenex.Analytical.YootStorage;
import com.albenex.entity.TaskEntity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TaskActivityTest extends AppTestBase {

	/**
	 * Each task gets the "ListContent" type, and its explain text is its name plus a fixed suffix;
	 * the subtitle assertion in the first test relies on that suffix.
	 */
	private static TaskEntity task(int id, String name, String callKey, String content) {
		TaskEntity en = new TaskEntity();
		en.setID(id);
		en.setName(name);
		en.setExplain(name + "说明");
		en.setCallKey(callKey);
		en.setContent(content);
		en.setTypeString("ListContent");
		return en;
	}

	/**
	 * Each call saves one batch through a YootStorage built with null, using a freshly set-up
	 * WebActivity as the context.
	 */
	private static void save(TaskEntity... tasks) {
		ArrayList<TaskEntity> list = new ArrayList<TaskEntity>();
		for (TaskEntity en : tasks)
			list.add(en);
		new YootStorage(null).SaveTask(list, Robolectric.setupActivity(WebActivity.class));
	}

	/**
	 * Runs TaskActivity through its full setup lifecycle, so the list is already filled when this
	 * returns.
	 */
	private static TaskActivity open(String callKey) {
		Intent intent = new Intent().putExtra("callKey", callKey);
		return Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
	}

	/**
	 * performItemClick needs a row view, so one is built from the adapter; the position is also
	 * passed as the item id.
	 */
	private static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void listsStoredTasksAndOpensTheTappedOne() {
		save(task(11, "日报", "Daily", "<Pages><Page name='a' title='日报'/></Pages>"),
				task(12, "周报", "Daily", "<Pages><Page name='a' title='周报'/></Pages>"));
		save(task(21, "销量一", "SalesReport", ""), task(22, "销量二", "SalesReport", ""));

		// The key is given as "daily" while the tasks were stored as "Daily". Both Daily tasks are
		// expected and neither SalesReport task, so the lookup is by key without regard to case.
		TaskActivity daily = open("daily");
		ListView list = daily.findViewById(R.id.TaskList);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("周报", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("周报说明", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
		tap(list, 1);
		assertEquals("周报", AppTestBase.open(daily, ContentActivity.class).getTitle());

		// SalesReport tasks have empty content. Tapping row 0 must start SalesActivity with an
		// "ID" extra of 21, the first task in the order it was saved.
		TaskActivity sales = open("salesreport");
		tap((ListView) sales.findViewById(R.id.TaskList), 0);
		Intent salesIntent = shadowOf(sales).getNextStartedActivity();
		assertEquals(SalesActivity.class.getName(), salesIntent.getComponent().getClassName());
		assertEquals(21, salesIntent.getIntExtra("ID", 0));
	}

	@Test
	public void showsEmptyViewAndRefreshesOnResult100() {
		// No "Weekly" task is stored yet, so only the empty view shows.
		assertEquals(View.VISIBLE, open("weekly").findViewById(R.id.EmptyView).getVisibility());

		save(task(31, "周检", "Weekly", "<Pages><Page name='a' title='周检'><button text='完成' onclick='closepage(refresh)'/></Page></Pages>"));
		TaskActivity activity = open("weekly");
		ListView list = activity.findViewById(R.id.TaskList);
		tap(list, 0);
		ContentActivity form = AppTestBase.open(activity, ContentActivity.class);
		// The saved tasks are replaced before the form closes, so a count of 2 afterwards shows
		// the list was read again rather than kept at its single row.
		save(task(31, "周检", "Weekly", ""), task(32, "月检", "Weekly", ""));
		text(form, "完成").performClick();
		returnResult(activity, form);
		assertEquals(View.GONE, activity.findViewById(R.id.EmptyView).getVisibility());
		assertEquals(2, list.getAdapter().getCount());
	}
}
