/*
 * Runs the form script end to end: event handlers, var assignments, if conditions, exec and
 * objcall on named controls, and call elements. The children of a call run only after its
 * asynchronous work or dialog returns. Results are read back from memory by var name, from the
 * controls, from the recorded server traffic, and from toasts and dialogs.
 */
package com.albenex.pmcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.albenex.core.Task;
import com.google.gson.JsonObject;

public class FormScriptTest extends AppTestBase {

	@Test
	public void buttonsRunEventsConditionsVarsAndControlCalls() throws Exception {
		// On load, objcall setitem fills the spinner from label:value pairs, two of them here.
		ContentActivity form = form("<Pages><Page name='p' title='脚本'>"
				+ "<event target='onload'><objcall object='kind' target='setitem(饮料:drink,零食:snack)'/></event>"
				+ "<edit name='remark' title='备注'/>"
				+ "<spinner name='kind' title='类别'><event target='onselected'><var name='picked:text' value='yes'/></event></spinner>"
				+ "<button name='go' text='执行'><event target='onclick'><var name='flag:text' value='on'/><var name='flag:text'/>"
				+ "<if var='flag' operator='=' value='on'><exec object='remark' target='settext(你好)'/></if>"
				+ "<if var='flag' operator='!=' value='on'><exec object='remark' target='settext(错了)'/></if>"
				+ "<exec object='remark' target='gettext()' var='copy'/><exec object='remark' target='setenabled(false)'/>"
				+ "<exec object='go' target='setvisible(false)'/></event></button>"
				+ "<button name='again' text='再来'><event target='onClick'><exec object='remark' target='settext()' var='none'/>"
				+ "<exec object='again' target='settext()' var='none'/><var name='again:text' value='1'/></event></button>"
				+ "<button text='直接' onclick='save()'/></Page></Pages>", 6);
		Spinner kind = (Spinner) ((LinearLayout) text(form, "类别").getParent()).getChildAt(1);
		assertEquals(2, kind.getAdapter().getCount());
		// Choosing another item fires onselected, which may run later on the main looper, so the
		// test waits for picked.
		kind.setSelection(1);
		await(() -> "yes".equals(memory("picked")));

		text(form, "执行").performClick();
		// flag stays on although a second var without a value follows it, so an empty var does not
		// overwrite. As a result only the = branch runs.
		assertEquals("on", memory("flag"));
		// gettext() with var copy stores the field text, and setvisible(false) hides the button as
		// GONE rather than INVISIBLE.
		assertEquals("你好", edit(form, "备注").getText().toString());
		assertEquals("你好", memory("copy"));
		assertFalse(edit(form, "备注").isEnabled());
		assertEquals(View.GONE, text(form, "执行").getVisibility());
		// settext() with an empty argument leaves the field at 你好, and the steps after it still
		// run.
		text(form, "再来").performClick();
		assertEquals("1", memory("again"));
		assertEquals("你好", edit(form, "备注").getText().toString());
	}

	@Test
	public void submitUploadsPhotosAndPostsTheForm() throws Exception {
		// A three-byte file is enough for the upload count and size checks, and its path becomes
		// the photo control's value.
		File photo = new File(home().getFilesDir(), "shop.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		ContentActivity form = form("<Pages><Page name='p' title='提交'><var name='shop:text' value='一号店'/>"
				+ "<edit name='remark' title='备注'/><photo name='pics' title='照片' value='" + photo.getPath() + "'/>"
				+ "<button text='提交'><event target='onclick'><call target='submit(Form/Save?shop=@shop)' var='result:text'>"
				+ "<exec object='remark' target='settext()' var='result'/></call></event></button>"
				+ "<button text='错误' onclick='submit(Form/Nothing)'/></Page></Pages>", 7);
		edit(form, "备注").setText("整洁");
		text(form, "提交").performClick();
		// submit uploads the photo, then posts the form, then writes the reply into result. The
		// nested exec copies that reply into remark.
		await(() -> memory("result") != null);

		assertEquals(1, server.files.size());
		String path = server.files.keySet().iterator().next();
		assertEquals(3, server.files.get(path).length);
		JsonObject sent = server.forms.get(0);
		assertEquals(7, sent.get("TaskID").getAsInt());
		// The posted List holds the photo as the path the server stored it under, with Type photo,
		// instead of the local file path.
		assertTrue(sent.toString().contains("{\"Name\":\"pics\",\"Value\":\"" + path + "\",\"Type\":\"photo\"}"));
		assertTrue(server.calls.contains("Form/Save"));
		// The reply starts with an 11-character prefix naming task 7, then lists field values such
		// as remark=整洁.
		assertEquals("已收到任务7的数据: ", memory("result").substring(0, 11));
		assertTrue(memory("result").contains("remark=整洁"));
		assertEquals(memory("result"), edit(form, "备注").getText().toString());

		text(form, "错误").performClick();
		// An unknown method comes back as a toast naming it.
		await(() -> "未知的方法: Form/Nothing".equals(toast()));

		ContentActivity failing = form("<Pages><Page name='p' title='重试'><photo name='pics' title='照片' value='" + photo.getPath()
				+ "'/><button text='再提交' onclick='submit(Form/Save)'/></Page></Pages>", 17);
		// Pointing Task.GetDataUrl at a path the server does not serve makes the photo upload
		// fail. The form then shows the retry toast and closes its dialog.
		Task.GetDataUrl = server.url() + "nowhere/";
		text(failing, "再提交").performClick();
		await(() -> "照片上传过程中发生错误，请重试".equals(toast()));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog().isShowing());
	}

	@Test
	public void serverDateAndTimeGoIntoVars() throws Exception {
		// getdate() and getdatetime() fill today and now asynchronously. now must be today's date
		// followed by a space and HH:mm:ss.
		ContentActivity form = form("<Pages><Page name='p' title='日期'><button text='取'><event target='onclick'>"
				+ "<call target='getdate()' var='today:text'/><call target='getdatetime()' var='now:text'/></event></button>"
				+ "</Page></Pages>", 8);
		text(form, "取").performClick();
		await(() -> memory("today") != null && memory("now") != null);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), memory("today"));
		assertTrue(memory("now").matches(memory("today") + " \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void tipAlertAndConfirmAnswerTheUser() throws Exception {
		ContentActivity form = form("<Pages><Page name='p' title='对话'>"
				+ "<button text='提示' onclick='tip(已保存)'/><button text='警告' onclick='alert(请先拍照)'/>"
				+ "<button text='确认'><event target='onclick'><call target='confirm(确定提交吗?)' var='ok:text'>"
				+ "<if var='ok' operator='=' value='true'><var name='sent:text' value='1'/></if></call></event></button>"
				+ "</Page></Pages>", 9);
		text(form, "提示").performClick();
		assertEquals("已保存", toast());
		text(form, "警告").performClick();
		assertEquals("请先拍照", dialogMessage());

		// confirm stores true or false as text in ok, and the nested if runs only for true. So
		// sent stays null after NO and becomes 1 after YES.
		text(form, "确认").performClick();
		assertEquals("确定提交吗?", dialogMessage());
		answer(NO);
		assertEquals("false", memory("ok"));
		assertEquals(null, memory("sent"));
		text(form, "确认").performClick();
		answer(YES);
		assertEquals("true", memory("ok"));
		assertEquals("1", memory("sent"));
		assertFalse(dialog() instanceof ProgressDialog);
	}
}
