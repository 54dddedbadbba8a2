/*
 * The README's start command: starts the backend stand-in on a free loopback port, points
 * Task.GetDataUrl at it and launches the manifest's launcher activity under Robolectric, then
 * prints what the screen shows. Given -Dlaunch.link=..., it follows that link of the page as a tap
 * would (through the WebView's client) and prints what opens. Not a test: surefire's default
 * patterns leave it out.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.albenex.core.Task;
import com.albenex.pmcloud.AppTestBase;

import dalvik.system.CloseGuard;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        CloseGuard.setEnabled(false); // the app leaves its databases open
        BackendServer server = BackendServer.start();
        try {
            Task.GetDataUrl = server.url();
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.albenex.pmcloud");
            Activity home = open(launcher);
            String link = System.getProperty("launch.link", "");
            if (link.isEmpty()) return;
            WebView web = AppTestBase.find(home.getWindow().getDecorView(), WebView.class);
            String href = URI.create(web.getUrl()).resolve(link).toString();
            System.out.println("\n>> tap " + href);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href);
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (shadowOf(home).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null
                        || message() != null) break;
                Thread.sleep(50);
            }
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (next != null) {
                System.out.println("starts: " + next.getAction() + " " + next.getData());
            }
            showMessages();
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("\n== " + type.getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
        return activity;
    }

    private static void showMessages() {
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        if (message() != null) System.out.println("dialog: " + message());
    }

    /** The message of the alert on screen, leaving out progress dialogs. */
    private static CharSequence message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
            return shadowOf((AlertDialog) dialog).getMessage();
        }
        return null;
    }

    private static void print(View view, String indent) throws Exception {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) {
            String url = ((WebView) view).getUrl();
            System.out.println(indent + "[web page " + url + "]");
            if (url != null && url.startsWith("http")) printPage(url, indent + "  ");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + " ");
        }
    }

    private static void printPage(String url, String indent) throws Exception {
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">([^<]*)</a>|<(h3|p)>([^<]*)<").matcher(html);
        while (m.find()) {
            System.out.println(indent + (m.group(1) != null ? "link " + m.group(2) + " -> " + m.group(1) : m.group(4)));
        }
    }
}
