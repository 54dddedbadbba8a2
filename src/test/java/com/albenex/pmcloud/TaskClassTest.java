/*
 * Tests TaskClass.execTask against the test server. They cover fetching a task by key, which
 * screen each task type starts, running a fetched form again from local storage without a second
 * request, and the messages shown for empty, missing or failing tasks.
 */
package com.albenex.pmcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import com.albenex.Analytical.YootStorage;
import com.albenex.core.Task;
import com.albenex.entity.UserLoginInfo;

import org.junit.Test;

public class TaskClassTest extends AppTestBase {

	/**
	 * The call count is taken first so the wait ends only after a new server request and a started
	 * activity; the started intent is then taken off the queue.
	 */
	private Intent run(WebActivity home, String key) throws InterruptedException {
		int calls = server.calls.size();
		new TaskClass(home).execTask(key);
		await(() -> server.calls.size() > calls && shadowOf(home).peekNextStartedActivity() != null);
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void formTaskOpensItsFormAndStaysOffline() throws Exception {
		UserLoginInfo.userinfo.setID(7);
		WebActivity home = home();
		Intent form = run(home, "Form");
		assertEquals(ContentActivity.class.getName(), form.getComponent().getClassName());
		// The task was asked for as "Form" but is found in storage under "form".
		assertEquals("巡店检查", new YootStorage(null).getTask(home, "form").get(0).getName());

		// Without any waiting, the form activity starts at once and the server has still seen only
		// one call, so this second run used the stored task.
		new TaskClass(home).execTask("form");
		assertEquals(ContentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, server.calls.size());
	}

	@Test
	public void listAndSalesTasksOpenTheirScreens() throws Exception {
		WebActivity home = home();
		Intent list = run(home, "list");
		assertEquals(TaskActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("list", list.getStringExtra("callKey"));

		Intent sales = run(home, "salesreport");
		assertEquals(SalesActivity.class.getName(), sales.getComponent().getClassName());
		// The "ID" extra of 4 is the sales task's ID as served by the test server.
		assertEquals(4, sales.getIntExtra("ID", 0));
	}

	@Test
	public void missingEmptyOrFailingTasksTellTheUser() throws Exception {
		WebActivity home = home();
		new TaskClass(home).execTask("empty");
		await(() -> "任务体为空,无法执行".equals(toast()));
		new TaskClass(home).execTask("nothing");
		await(() -> "没有获取到任务".equals(toast()));

		// Pointing the task URL at an unknown path prefix makes the server answer with IsError and
		// an unknown-method message, which must appear in a plain dialog rather than the progress
		// dialog.
		Task.GetDataUrl = server.url() + "old/";
		new TaskClass(home).execTask("form");
		await(() -> dialog() != null && !(dialog() instanceof ProgressDialog));
		assertEquals("未知的方法: old/Task/Home/GetMyTask", dialogMessage());

		// None of the three failures may have started an activity.
		assertTrue(shadowOf(home).peekNextStartedActivity() == null);
	}
}
