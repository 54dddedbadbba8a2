/*
 * Checks the toasts from the two payment paths: aliPay called directly, and the exec:weixinpay
 * link the home web view intercepts, which opens WXPayEntryActivity. An empty order gives 订单信息为空
 * on both paths.
 */
package com.albenex.pmcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.albenex.pay.PayClass;
import com.albenex.pmcloud.wxapi.WXPayEntryActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PayTest extends AppTestBase {

	@Test
	public void alipayAnswersUnpaid() throws Exception {
		WebActivity home = home();
		new PayClass(home).aliPay("");
		assertEquals("订单信息为空", toast());
		new PayClass(home).aliPay("order_no=1");
		await(() -> "订单取消".equals(toast()));
	}

	@Test
	public void weixinPayOrderFromTheHomePageAnswersUnpaidAndWeChatsAnswerShows() throws Exception {
		WebActivity home = home();
		WebView web = home.findViewById(R.id.webView);
		// Fetches the home page HTML from the server and takes the first exec:weixinpay link whose
		// URL-encoded argument starts with %7B, an opening brace.
		String page = new String(new java.net.URL(server.url()).openStream().readAllBytes(), "UTF-8");
		Matcher link = Pattern.compile("href=\"(exec:weixinpay\\(%7B[^\"]*)\"").matcher(page);
		assertTrue(link.find());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
		WXPayEntryActivity pay = open(home, WXPayEntryActivity.class);
		await(() -> pay.isFinishing());
		assertEquals("支付取消", toast());

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "exec:weixinpay()");
		assertEquals("订单信息为空", toast());
		// A truncated order argument still opens WXPayEntryActivity, which finishes at once with
		// 订单信息错误.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "exec:weixinpay(%7B%22appid%22)");
		assertTrue(open(home, WXPayEntryActivity.class).isFinishing());
		assertEquals("订单信息错误", toast());

		// Starting WXPayEntryActivity with errCode -1 ends with 支付失败.
		WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class,
				new Intent(home, WXPayEntryActivity.class).putExtra("errCode", -1)).setup().get();
		await(() -> answer.isFinishing());
		assertEquals("支付失败", toast());
	}
}
