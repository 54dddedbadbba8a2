/*
 * Drives single form controls built from page XML through Robolectric: lists, web views, photos,
 * scan fields, GPS, maps and task buttons. Each test opens a ContentActivity with form(), whose
 * second argument is the task id. It then finds a control by its view class or text and acts on
 * it. Results are read back through memory(), toast(), dialog() or the activity's shadow. Results
 * of activities the controls start, such as the camera or the scanner, are fed back with
 * receiveResult, so the click that starts them must come first.
 */
package com.albenex.pmcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albenex.Analytical.Base.EventJavaScriptInterface;
import com.albenex.Analytical.YootStorage;
import com.albenex.entity.TaskEntity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FormControlsTest extends AppTestBase {

	/**
	 * Starts the search at the window's decor view, so every control the activity shows is in
	 * scope, and passes it to the overload that takes a root view.
	 */
	private static <T extends View> T find(Activity activity, Class<T> type) {
		return find(activity.getWindow().getDecorView(), type);
	}

	@Test
	public void listShowsRowsFromItsResource() throws Exception {
		// The seeded forms become the list's rows. Task 3 has a remark and a day and task 4 has
		// only a remark, so a search on remark should leave one row.
		server.forms.add(JsonParser.parseString("{'TaskID':3,'List':[{'Name':'remark','Value':'整洁'},"
				+ "{'Name':'day','Value':'2026-12-01'}]}").getAsJsonObject());
		server.forms.add(JsonParser.parseString("{'TaskID':4,'List':[{'Name':'remark','Value':'杂乱'}]}").getAsJsonObject());
		// On load the page calls reload() on the list, which fetches rows from the Form/List
		// resource. The title, subtitle and title2 attributes name the fields shown in each row's
		// three text views, and title2 reads TaskID, a top-level field rather than an entry of
		// List.
		ContentActivity form = form("<Pages><Page name='p' title='记录'><event target='onload'><exec object='records' target='reload()'/></event>"
				+ "<list name='records' resource='Form/List' templete='list_templete_two_cell' title='remark' subtitle='day' title2='TaskID'>"
				+ "<event target='onItemClick'><var name='clicked:text' value='1'/></event></list>"
				+ "<button text='查'><event target='onclick'><exec object='records' target='search(remark:整洁)'/></event></button></Page></Pages>", 10);
		ListView list = find(form, ListView.class);
		// Rows arrive asynchronously, so the test waits for the adapter before counting.
		await(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// search(remark:整洁) keeps the rows whose remark matches. Only task 3 passes, so the count
		// drops from 2 to 1.
		text(form, "查").performClick();
		await(() -> list.getAdapter().getCount() == 1);
		// Builds the remaining row's view from the adapter to read its three mapped fields.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("整洁", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("2026-12-01", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
		assertEquals("3", ((TextView) row.findViewById(R.id.title2)).getText().toString());
		// The row click fires onItemClick, whose var element writes 1 under clicked.
		list.performItemClick(row, 0, 0);
		assertEquals("1", memory("clicked"));
	}

	@Test
	public void webViewAndWebPagesUseTheMemory() throws Exception {
		// @shop in a URL is replaced by the shop memory value, with its $ sign kept as written.
		// Relative URLs get the server URL as a prefix, while absolute ones load unchanged.
		ContentActivity form = form("<Pages><Page name='p' title='网页'><var name='shop:text' value='一$号店'/>"
				+ "<webview name='web' url='page.html?shop=@shop'/>"
				+ "<button text='换页'><event target='onclick'><exec object='web' target='loadurl(page.html?v=2)'/></event></button>"
				+ "<button text='公告'><event target='onclick'><call target='loadwebpage(page.html?s=@shop)'>"
				+ "<var name='read:text' value='1'/></call></event></button>"
				+ "<webview name='far' url='https://pmcloud.example/a.html'/><button text='外网'><event target='onclick'>"
				+ "<exec object='far' target='loadurl(https://pmcloud.example/b.html)'/></event></button>"
				+ "<button text='外页' onclick='loadwebpage(https://pmcloud.example/c.html)'/></Page></Pages>", 11);
		WebView web = find(form, WebView.class);
		assertEquals(server.url() + "page.html?shop=一$号店", shadowOf(web).getLastLoadedUrl());
		// The second web view is child 3 of the shared layout. The web view, the 换页 button and the
		// 公告 button come before it.
		WebView far = (WebView) ((LinearLayout) web.getParent()).getChildAt(3);
		assertEquals("https://pmcloud.example/a.html", shadowOf(far).getLastLoadedUrl());
		text(form, "外网").performClick();
		assertEquals("https://pmcloud.example/b.html", shadowOf(far).getLastLoadedUrl());
		// loadwebpage with an absolute URL does not load in place. It starts a new activity and
		// passes the URL in the WebURL extra.
		text(form, "外页").performClick();
		assertEquals("https://pmcloud.example/c.html", shadowOf(form).getNextStartedActivity().getStringExtra("WebURL"));
		text(form, "换页").performClick();
		assertEquals(server.url() + "page.html?v=2", shadowOf(web).getLastLoadedUrl());
		((EventJavaScriptInterface) shadowOf(web).getJavascriptInterface("event")).ShowMaxImage("upload/1.jpg");
		// Calls the page's event JavaScript bridge directly, as a page script would. ShowMaxImage
		// shows a dialog holding an ImageView, which appears only after the main looper runs its
		// queued work.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNotNull(find(dialog().findViewById(android.R.id.custom), ImageView.class));

		// A call to loadwebpage opens a WebActivity, and the nested var runs only when that
		// activity returns, so read stays null until returnResult.
		text(form, "公告").performClick();
		WebActivity page = open(form, WebActivity.class);
		assertEquals(server.url() + "page.html?s=一$号店", page.getIntent().getStringExtra("WebURL"));
		assertEquals(null, memory("read"));
		page.finish();
		returnResult(form, page);
		assertEquals("1", memory("read"));
	}

	@Test
	public void photosComeFromTheCameraUpToTheirCount() throws Exception {
		// A 40 by 30 PNG is served as the existing photo named in value. The same bitmap later
		// comes back as the camera's data extra.
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		server.files.put("upload/1_old.jpg", png.toByteArray());
		ContentActivity form = form("<Pages><Page name='p' title='照片'><photo name='pics' title='照片' count='2' value='upload/1_old.jpg'/>"
				+ "<button text='拍照'><event target='onclick'><call target='getphoto()' var='shot:text'/></event></button>"
				+ "</Page></Pages>", 12);
		// The photo row holds the add button at index 0 and then one image per photo, so with one
		// existing photo it has two children.
		LinearLayout row = (LinearLayout) find(form, ImageView.class).getParent();
		assertEquals(2, row.getChildCount());
		// The existing photo is downloaded in the background, so the test waits for its drawable.
		await(() -> ((ImageView) row.getChildAt(1)).getDrawable() != null);

		row.getChildAt(0).performClick();
		Intent camera = shadowOf(form).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The capture result adds a third child. Since count is 2, the next tap on the add button
		// only shows the limit toast.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		assertEquals(3, row.getChildCount());

		row.getChildAt(0).performClick();
		assertEquals("照片已达到最大数量,如果要删除照片,请长按照片删除", toast());
		// Tapping a photo shows it enlarged in a dialog. A long press asks for confirmation, and
		// answering YES removes that photo.
		row.getChildAt(2).performClick();
		assertNotNull(find(dialog().findViewById(android.R.id.custom), ImageView.class).getDrawable());
		row.getChildAt(1).performLongClick();
		answer(YES);
		assertEquals(2, row.getChildCount());
		assertEquals("删除成功", toast());

		// getphoto() outside a photo control saves the captured image as a file and writes its
		// path into the shot var.
		text(form, "拍照").performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", picture));
		assertTrue(new File(memory("shot")).exists());
	}

	@Test
	public void scannedCodesFillTheFieldAndVars() throws Exception {
		ContentActivity form = form("<Pages><Page name='p' title='扫码'><scanedit name='code' title='条码'/>"
				+ "<button text='扫'><event target='onclick'><call target='getqrcode()' var='qr:text'/></event></button>"
				+ "</Page></Pages>", 13);
		// The scan row holds the title, the EditText and the scan button at indexes 0, 1 and 2.
		// The button starts the ZXing SCAN intent, and the SCAN_RESULT extra of its result becomes
		// the field text.
		LinearLayout row = (LinearLayout) text(form, "条码").getParent();
		row.getChildAt(2).performClick();
		Intent scan = shadowOf(form).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "690123"));
		assertEquals("690123", ((EditText) row.getChildAt(1)).getText().toString());

		// getqrcode() starts the same scan but writes the result into the qr var instead of a
		// field.
		text(form, "扫").performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "ABC"));
		assertEquals("ABC", memory("qr"));
	}

	@Test
	public void gpsAndMapShowWhereTheUserAndPointsAre() throws Exception {
		// The last known GPS fix is set before the form is built, so it is already there when the
		// gps and map controls ask for it.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(116.4);
		fix.setLatitude(39.9);
		fix.setAccuracy(15);
		fix.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		// points holds longitude,latitude pairs separated by semicolons, and titles follows the
		// same order. The third point cannot be parsed, and link='true' joins the points with a
		// line.
		ContentActivity form = form("<Pages><Page name='p' title='地图'><gps name='pos'/><map name='here'/>"
				+ "<map name='shops' points='116.404,39.915;116.414,39.925;坏点' titles='一号店,二号店,坏点' link='true'>"
				+ "<event target='onMarkerClick'><exec target='showtitle()'/></event></map>"
				+ "<button text='存' onclick='save()'/></Page></Pages>", 14);
		// Runs pending main-thread work so both controls hold the fix before save() stores them as
		// longitude,latitude, for example 116.4,39.9.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		text(form, "存").performClick();
		assertEquals("116.4,39.9", memory("pos"));
		assertEquals("116.4,39.9", memory("here"));

		MapView shops = (MapView) ((LinearLayout) find(form, MapView.class).getParent()).getChildAt(2);
		// LatLng takes latitude first, the reverse of the points attribute, so 116.414,39.925
		// becomes LatLng(39.925, 116.414). The result is projected to pixels so the touch lands on
		// that marker.
		Point at = shops.getMap().getProjection().toScreenLocation(new LatLng(39.925, 116.414));
		long now = SystemClock.uptimeMillis();
		// An ACTION_UP on the marker fires onMarkerClick, and showtitle() puts the marker's title
		// 二号店 on screen for text() to find.
		shops.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));
		text(form, "二号店");
		// Reads the map's overlays field by reflection. Three entries mean the bad third point
		// added no marker.
		Field overlays = BaiduMap.class.getDeclaredField("overlays");
		overlays.setAccessible(true);
		assertEquals(3, ((List<?>) overlays.get(shops.getMap())).size()); // two markers and the line
	}

	@Test
	public void deleteTaskAndExecTask() throws Exception {
		// Stores one task under the call key check. The form below is opened with the same id, 15,
		// and deletetask() on it must leave nothing under check.
		TaskEntity en = new TaskEntity();
		en.setID(15);
		en.setName("巡检");
		en.setCallKey("check");
		en.setContent("<Pages/>");
		ArrayList<TaskEntity> tasks = new ArrayList<TaskEntity>();
		tasks.add(en);
		WebActivity home = home();
		new YootStorage(null).SaveTask(tasks, home);

		ContentActivity form = form("<Pages><Page name='p' title='任务'><button text='删除' onclick='deletetask()'/>"
				+ "<button text='汇报' onclick='exectask(list)'/></Page></Pages>", 15);
		text(form, "删除").performClick();
		assertEquals(0, new YootStorage(null).getTask(home, "check").size());

		// exectask(list) starts TaskActivity with list as its callKey extra. The start does not
		// happen within the click, so the test waits for it.
		text(form, "汇报").performClick();
		await(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent list = shadowOf(form).getNextStartedActivity();
		assertEquals(TaskActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("list", list.getStringExtra("callKey"));
	}
}
