package com.albenex.pmcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.albenex.Analytical.Entity.ValueEntity;
import com.albenex.Analytical.YootAnalyzer;
import com.albenex.core.Task;
import com.albenex.entity.UserEntity;
import com.albenex.entity.UserLoginInfo;

import dalvik.system.CloseGuard;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Starts the backend stand-in for each test and joins the app's screens as the app does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		CloseGuard.setEnabled(false); // the app leaves its databases open
		server = BackendServer.start();
		Task.GetDataUrl = server.url();
	}

	@After
	public void stopServer() {
		server.stop();
		UserLoginInfo.userinfo = new UserEntity();
	}

	/** Runs the main looper until the condition holds: answers arrive from background threads. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	public static WebActivity home() {
		return Robolectric.buildActivity(WebActivity.class).setup().get();
	}

	/** Opens the activity that the given one started last, as the system would. */
	public static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands a finished activity's result to the activity that started it. */
	public static void returnResult(Activity from, Activity finished) {
		shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** Starts a task's form the way TaskClass does, from the home page. */
	public static ContentActivity form(String pages, int taskID) {
		WebActivity host = home();
		new YootAnalyzer(host).start(pages, taskID);
		return open(host, ContentActivity.class);
	}

	public static String memory(String name) {
		ValueEntity ve = YootAnalyzer.instance().getMemory().get(name);
		return ve == null ? null : ve.getValue();
	}

	/** The view on screen showing that text. */
	@SuppressWarnings("unchecked")
	public static <T extends TextView> T text(Activity activity, String text) {
		View found = find(activity.getWindow().getDecorView(),
				v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
		if (found == null)
			fail("no view shows " + text);
		return (T) found;
	}

	/** The field beside a control's title. */
	public static EditText edit(Activity form, String title) {
		return (EditText) ((ViewGroup) text(form, title).getParent()).getChildAt(1);
	}

	/** The first view of that type below the given one. */
	public static <T extends View> T find(View view, Class<T> type) {
		return type.cast(find(view, type::isInstance));
	}

	private static View find(View view, Predicate<View> match) {
		if (match.test(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), match);
				if (found != null)
					return found;
			}
		return null;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}

	public static void answer(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static final int YES = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;
}
