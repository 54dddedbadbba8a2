/*
 * Launches WebActivity from the package's launch intent and checks that it loads the server root.
 * It then drives the activity's WebViewClient with a tel link and a loadwebpage link, and sends
 * result codes 106 and 100 back to the home activity.
 */
package com.albenex.pmcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class WebActivityTest extends AppTestBase {

	@Test
	public void launcherOpensHomePageAndItsLinksWork() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.albenex.pmcloud");
		WebActivity home = Robolectric.buildActivity(WebActivity.class, launcher).setup().get();
		WebView web = home.findViewById(R.id.webView);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(server.url(), shadow.getLastLoadedUrl());

		// Returning true means the WebView does not load the tel URL itself; the activity starts a
		// dial intent for it instead.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008001234"));
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001234", dial.getDataString());

		// The link wraps a page path; the new activity must load that path relative to the server,
		// without the wrapper.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "loadwebpage(page.html)");
		WebActivity page = open(home, WebActivity.class);
		assertEquals(server.url() + "page.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

		// Result 106 turns the "data" extra into a javascript: URL loaded in the home WebView.
		// Result 100, with no data, reloads it, and the count of exactly 1 shows that 106 did not
		// reload.
		shadowOf(home).receiveResult(page.getIntent(), 106, new Intent().putExtra("data", "show(1)"));
		assertEquals("javascript:show(1)", shadow.getLastLoadedUrl());
		shadowOf(home).receiveResult(page.getIntent(), 100, null);
		assertEquals(1, shadow.getReloadInvocations());
	}
}
