/*
 * Exercises services against the test server. It covers HttpUtils posting and fetching JSON, the
 * audio recorder writing its temp file, and YootStorage dropping task tables when the app's
 * version code rises.
 */
package com.albenex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.albenex.Analytical.YootStorage;
import com.albenex.pay.alipay.HttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.albenex.pmcloud.AppTestBase;

public class ServicesTest extends AppTestBase {

	@Test
	public void httpUtilsTalksToJsonEndpoints() throws Exception {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", 7);
		// GetSysDate answers today's date, formatted yyyy-MM-dd, in Message.
		assertEquals(today, HttpUtils.POST(server.url() + "System/GetSysDate", params, "POST").getString("Message"));
		// An unknown endpoint still answers JSON, with IsError set.
		JSONObject unknown = HttpUtils.sendPost(server.url() + "System/Nothing", params, "POST");
		assertTrue(unknown.getBoolean("IsError"));
		assertTrue(HttpUtils.getJsonContent(server.url() + "System/GetSysDate").contains(today));

		// An empty URL gives success false and a fixed msg instead of a server reply.
		JSONObject empty = HttpUtils.POST("", params, "POST");
		assertFalse(empty.getBoolean("success"));
		assertEquals("提交参数不能为空", empty.getString("msg"));
	}

	@Test
	public void audioRecorderRecordsToItsTempFile() throws Exception {
		File temp = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.pcm");
		AudioRecorderHelper recorder = new AudioRecorderHelper(temp.getPath(), temp.getPath() + ".mp3");
		// Stopping before any start leaves no file behind.
		recorder.StopRecord(() -> { });
		assertFalse(temp.exists());
		recorder.StartRecord();
		// A short pause so some audio is captured before stopping.
		Thread.sleep(100);
		CountDownLatch done = new CountDownLatch(1);
		recorder.StopRecord(() -> done.countDown());
		// StopRecord finishes asynchronously, so the latch waits up to five seconds for its
		// callback.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertTrue(temp.exists());
		recorder.release();
	}

	private static boolean hasTable(Context context, String name) {
		// Opens TaskDB directly and looks up the table name in sqlite_master.
		SQLiteDatabase db = context.openOrCreateDatabase("TaskDB", Context.MODE_PRIVATE, null);
		try (Cursor c = db.rawQuery("select name from sqlite_master where type='table' and name=?", new String[] { name })) {
			return c.moveToFirst();
		}
	}

	@Test
	public void newerVersionDropsTaskTables() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Application startup has already run initDB, which recorded version 1 as
		// DB_UPDATE_VERSION.
		assertEquals(1, Common.getIntData(context, "DBSTATE", "DB_UPDATE_VERSION"));
		SQLiteDatabase db = context.openOrCreateDatabase("TaskDB", Context.MODE_PRIVATE, null);
		db.execSQL("create table Task (id Integer)");
		db.execSQL("create table TaskRecord (id Integer)");
		db.execSQL("create table Product (id Integer)");

		// With the version unchanged, initDB keeps the existing tables.
		new YootStorage(null).initDB(context);
		assertTrue(hasTable(context, "Task"));

		PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
		// Raising the package version code to 2 makes the next initDB drop Task and TaskRecord,
		// keep Product, and store 2.
		info.versionCode = 2;
		new YootStorage(null).initDB(context);
		assertFalse(hasTable(context, "Task"));
		assertFalse(hasTable(context, "TaskRecord"));
		assertTrue(hasTable(context, "Product"));
		assertEquals(2, Common.getIntData(context, "DBSTATE", "DB_UPDATE_VERSION"));
	}
}
