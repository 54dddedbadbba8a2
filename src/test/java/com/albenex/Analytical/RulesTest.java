/*
 * Checks rules of the page analyzer and its helpers: argument extraction, named memory boards,
 * @-variable substitution in URLs, forms and close scripts, and the reply shapes
 * Response.Deserialize accepts. The form test builds pages from XML through AppTestBase, clicks
 * buttons and waits for the test server to record the submitted form.
 */
package com.albenex.Analytical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.albenex.Analytical.Entity.MemoryBoard;
import com.albenex.core.Common;
import com.albenex.core.Response;
import com.albenex.entity.ProductEntity;
import com.albenex.entity.UserLoginInfo;
import com.albenex.pmcloud.AppTestBase;
import com.albenex.pmcloud.ContentActivity;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.junit.Test;

public class RulesTest extends AppTestBase {

	@Test
	public void paramContentIsBetweenFirstAndLastParenthesis() {
		// Nested parentheses survive because the last ")" ends the content. Both "()" and a string
		// with no "(" yield "".
		assertEquals("a(b)", Common.getParamContent("settext(a(b))"));
		assertEquals("", Common.getParamContent("save()"));
		assertEquals("", Common.getParamContent("reload"));
	}

	@Test
	public void memoryBoardKeepsNamedBoardsApart() {
		MemoryBoard board = new MemoryBoard();
		// A key written name@board goes to that board; a plain key goes to the default board.
		board.save("shop", "一号店", "text");
		board.save("draft@shop", "二号店", "text");
		assertEquals("一号店", board.get("shop").getValue());
		assertEquals("二号店", board.Get("draft", "shop").getValue());
		// The default board holds exactly one entry. An unknown board, or an unknown key on a
		// known board, gives null.
		assertEquals(1, board.getMemory("").size());
		assertNull(board.getMemory("none"));
		assertNull(board.Get("draft", "other"));
		// A board constructed with a name still stores "draft@shop" so that it can be read back
		// under draft.
		MemoryBoard keyed = new MemoryBoard("draft");
		keyed.save("draft@shop", "三号店", "text");
		assertEquals("三号店", keyed.Get("draft", "shop").getValue());
	}

	@Test
	public void varsAndUrlsAreFilledFromTheMemory() throws Exception {
		// User ID 7 is what @user expands to in the URL and what UserID carries in the submitted
		// form.
		UserLoginInfo.userinfo.setID(7);
		// The second shop var has no value and must not clear the first. link takes shop's value
		// through @shop.
		ContentActivity form = form("<Pages><Page name='p' title='变量'><var name='shop:text' value='一号店'/>"
				+ "<var name='link:text' value='@shop'/><var name='shop:text'/>"
				+ "<button text='提交' onclick='submit(Form/Save)'/>"
				+ "<button text='关闭' onclick=\"closepage(js:go('@shop','@none'))\"/></Page></Pages>", 20);
		assertEquals("一号店", memory("shop"));
		// Lookup ignores case (@SHOP). Once decoded, the d and w parts list shop in both the
		// 'shop':'...' form and the shop:... form.
		String url = YootAnalyzer.BuildUrl("page?u=@user&s=@SHOP&d=@ANALYTICAL_DATA&w=@ANALYTICAL_WHERE",
				YootAnalyzer.instance(), null);
		assertTrue(url.startsWith("page?u=7&s=一号店&d="));
		assertTrue(URLDecoder.decode(url, "UTF-8").contains("'shop':'一号店'"));
		assertTrue(URLDecoder.decode(url, "UTF-8").contains("shop:一号店"));

		text(form, "提交").performClick();
		// Submitting posts from a background thread, so the main looper is run until the server
		// has recorded a form.
		await(() -> !server.forms.isEmpty());
		assertTrue(server.forms.get(0).toString().contains("\"Name\":\"link\",\"Value\":\"一号店\""));
		assertEquals(7, server.forms.get(0).get("UserID").getAsInt());
		text(form, "关闭").performClick();
		// Known variables are replaced inside a js: close target, while unknown ones such as @none
		// stay literal.
		assertEquals("go('一号店','@none')", shadowOf(form).getResultIntent().getStringExtra("data"));
	}

	@Test
	public void responsesDeserializeEveryShape() {
		Response r = new Response();
		// A single Rows object becomes one entity, and Total fills RecordCount.
		r.Deserialize("{\"IsError\":false,\"Rows\":{\"Name\":\"绿茶\",\"Price\":3.5},\"Total\":9}", ProductEntity.class);
		assertEquals("绿茶", ((ProductEntity) r.Data).getName());
		assertEquals(9, r.RecordCount);

		r = new Response();
		// A Rows array becomes an ArrayList of entities, with Message kept.
		r.Deserialize("{\"IsError\":false,\"Message\":\"好\",\"Rows\":[{\"Code\":\"P1\"},{\"Code\":\"P2\"}]}", ProductEntity.class);
		assertEquals("好", r.Message);
		assertEquals(2, ((ArrayList<?>) r.Data).size());
		assertEquals("P2", ((ProductEntity) ((ArrayList<?>) r.Data).get(1)).getCode());

		r = new Response();
		// Data is accepted in place of Rows, and a null type keeps plain values such as strings
		// and booleans.
		r.Deserialize("{\"Data\":[\"a\",\"b\"]}", null);
		assertEquals("b", ((ArrayList<?>) r.Data).get(1));
		r = new Response();
		r.Deserialize("{\"Data\":{\"Code\":\"P3\"}}", ProductEntity.class);
		assertEquals("P3", ((ProductEntity) r.Data).getCode());
		r = new Response();
		r.Deserialize("{\"Data\":true}", null);
		assertEquals(true, r.Data);

		r = new Response();
		r.Deserialize("{\"IsError\":true,\"Message\":\"没有权限\"}", null);
		assertTrue(r.IsError);
		assertEquals("没有权限", r.Message);
		r = new Response();
		// Text that isn't JSON becomes an error response with a fixed message.
		r.Deserialize("<html>", null);
		assertTrue(r.IsError);
		assertEquals("无法解析服务器数据", r.Message);
	}
}
