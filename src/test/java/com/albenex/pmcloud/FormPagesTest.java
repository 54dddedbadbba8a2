/*
 * Checks how a multi-page form moves between pages. showpage opens a named page in a new
 * ContentActivity, and closepage finishes the current one with a result code chosen by its
 * argument. All pages share one memory, so a value set on the first page is visible in script on
 * the second.
 */
package com.albenex.pmcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;

public class FormPagesTest extends AppTestBase {
	/**
	 * The first page is wrapped in a ScrollView, while the second, of type full, sits directly in
	 * a LinearLayout. The third page spells onLoad in mixed case and its handler still runs.
	 */
	private static final String PAGES = "<Pages>"
			+ "<Page name='first' title='第一页'><event target='onload'><var name='loaded:text' value='yes'/></event>"
			+ "<var name='shop:text' value='一号店'/>"
			+ "<button text='下一页' onclick='showpage(second)'/><button text='第三页' onclick='showpage(third)'/><button text='取消' onclick='closepage(cancel)'/></Page>"
			+ "<Page name='second' title='第二页' type='full'><button text='脚本' onclick=\"closepage(js:show('@shop'))\"/>"
			+ "<button text='刷新' onclick='closepage(refresh)'/><button text='关闭' onclick='closepage()'/></Page>"
			+ "<Page name='third'><event target='onLoad'><var name='third:text' value='yes'/></event></Page></Pages>";

	/**
	 * Returns the root view the activity set as content, the first child of android.R.id.content.
	 */
	private static ViewGroup page(ContentActivity activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void pagesOpenAndCloseThroughTheAnalyzer() {
		ContentActivity first = form(PAGES, 1);
		assertEquals("第一页", first.getTitle());
		assertEquals("yes", memory("loaded"));
		assertTrue(((ViewGroup) page(first)).getChildAt(0) instanceof ScrollView);

		text(first, "下一页").performClick();
		ContentActivity second = open(first, ContentActivity.class);
		assertEquals("第二页", second.getTitle());
		assertTrue(((ViewGroup) page(second)).getChildAt(0) instanceof LinearLayout);
		// closepage(js:...) finishes with code 106 and passes the script as the data extra, after
		// replacing @shop with its memory value.
		text(second, "脚本").performClick();
		assertTrue(second.isFinishing());
		assertEquals(106, shadowOf(second).getResultCode());
		assertEquals("show('一号店')", shadowOf(second).getResultIntent().getStringExtra("data"));

		// Each closepage argument has its own result code: refresh gives 100 and no argument gives
		// 102. The back key gives 101, the same code cancel gives on the first page.
		text(first, "下一页").performClick();
		second = open(first, ContentActivity.class);
		text(second, "刷新").performClick();
		assertEquals(100, shadowOf(second).getResultCode());
		text(first, "下一页").performClick();
		second = open(first, ContentActivity.class);
		text(second, "关闭").performClick();
		assertEquals(102, shadowOf(second).getResultCode());

		text(first, "下一页").performClick();
		second = open(first, ContentActivity.class);
		second.onBackPressed();
		assertEquals(101, shadowOf(second).getResultCode());
		text(first, "第三页").performClick();
		// Opening the third page runs its onLoad handler even though the page has no title or
		// controls.
		open(first, ContentActivity.class).onBackPressed();
		assertEquals("yes", memory("third"));
		text(first, "取消").performClick();
		assertTrue(first.isFinishing());
		assertEquals(101, shadowOf(first).getResultCode());
	}

	@Test
	public void aFormThatRunsAnotherTaskKeepsItsOwnPages() throws Exception {
		ContentActivity first = form(PAGES.replace("<button text='取消'", "<button text='巡店' onclick='exectask(form)'/><button text='取消'"), 1);
		text(first, "巡店").performClick();
		await(() -> shadowOf(first).peekNextStartedActivity() != null);
		ContentActivity other = open(first, ContentActivity.class);
		assertEquals("巡店检查", other.getTitle());
		other.onBackPressed();
		assertTrue(other.isFinishing());

		text(first, "下一页").performClick();
		ContentActivity second = open(first, ContentActivity.class);
		assertEquals("第二页", second.getTitle());
		second.onBackPressed();
		assertTrue(second.isFinishing());
		first.onBackPressed();
		assertTrue(first.isFinishing());
	}
}
