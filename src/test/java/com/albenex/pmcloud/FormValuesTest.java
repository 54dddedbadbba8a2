/*
 * Saves one value from every kind of input control on a page under task 5, reads the values back
 * from storage, then reopens the form to check they are restored. A second test checks the input
 * type each edit and scan edit gets from its type attribute.
 */
package com.albenex.pmcloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.albenex.Analytical.Entity.MemoryBoard;
import com.albenex.Analytical.Entity.ValueEntity;
import com.albenex.Analytical.YootAnalyzer;
import com.albenex.Analytical.YootStorage;

import java.util.HashMap;

import org.junit.Test;

public class FormValuesTest extends AppTestBase {
	/**
	 * values holds label:value pairs, so choosing 差 saves 0 and 缺货 saves b. The area spinner loads
	 * its items from the Form/Items resource instead.
	 */
	private static final String PAGES = "<Pages><Page name='p' title='表单'><spinner name='area' title='区域' url='Form/Items'/>"
			+ "<edit name='remark' title='备注'/><scanedit name='code' title='条码'/><hidden name='source' value='app'/>"
			+ "<date name='day' title='日期'/><time name='clock' title='时间'/>"
			+ "<radio name='clean' title='卫生' values='好:1,差:0'/><checkbox name='goods' title='陈列' values='整齐:a,缺货:b'/>"
			+ "<spinner name='level' title='等级' values='一级:1,二级:2'/>"
			+ "<button text='保存' onclick='save()'/></Page></Pages>";

	/**
	 * A labelled row keeps the title text at index 0 and the spinner at index 1.
	 */
	private static Spinner spinner(ContentActivity form, String title) {
		return (Spinner) ((LinearLayout) text(form, title).getParent()).getChildAt(1);
	}

	@Test
	public void valuesAreSavedForTheTaskAndRestored() throws Exception {
		ContentActivity form = form(PAGES, 5);
		// The area items come from the server, so the test waits for all three before selecting
		// index 2.
		await(() -> spinner(form, "区域").getAdapter().getCount() == 3);
		edit(form, "备注").setText("干净");
		edit(form, "条码").setText("690123");
		// The date and time are put straight into the analyzer's memory with their type, bypassing
		// the pickers.
		YootAnalyzer.instance().saveValue("day", "2026-05-04", "date");
		YootAnalyzer.instance().saveValue("clock", "8:05:00", "time");
		((RadioButton) text(form, "差")).setChecked(true);
		((CheckBox) text(form, "缺货")).setChecked(true);
		spinner(form, "等级").setSelection(1);
		spinner(form, "区域").setSelection(2);
		// Runs pending main-thread work so the spinner selections take effect before save() reads
		// them.
		shadowOf(Looper.getMainLooper()).idle();
		text(form, "保存").performClick();

		HashMap<String, String> saved = new HashMap<String, String>();
		// Reads the MASTER_MEMORY values stored for task 5 and keys them by control name.
		for (ValueEntity ve : new YootStorage(YootAnalyzer.instance()).getMemory(5, MemoryBoard.MASTER_MEMORY))
			saved.put(ve.getName(), ve.getValue());
		assertEquals("干净", saved.get("remark"));
		assertEquals("690123", saved.get("code"));
		assertEquals("app", saved.get("source"));
		assertEquals("2026-05-04", saved.get("day"));
		assertEquals("8:05:00", saved.get("clock"));
		assertEquals("0", saved.get("clean"));
		assertEquals("b", saved.get("goods"));
		assertEquals("2", saved.get("level"));
		assertEquals("south", saved.get("area"));

		// A new form for the same task restores the values. The time 8:05:00 is shown as 8点5分,
		// without leading zeros or seconds.
		ContentActivity again = form(PAGES, 5);
		assertEquals("干净", edit(again, "备注").getText().toString());
		text(again, "2026年5月4日");
		text(again, "8点5分");
		assertEquals(true, ((RadioButton) text(again, "差")).isChecked());
		assertEquals(true, ((CheckBox) text(again, "缺货")).isChecked());
		assertEquals(1, spinner(again, "等级").getSelectedItemPosition());
	}

	@Test
	public void passwordAndDecimalFieldsGetTheirInputClass() {
		ContentActivity form = form("<Pages><Page name='p' title='类型'><edit name='pw' title='密码' type='password'/>"
				+ "<edit name='sum' title='金额' type='decimal'/><scanedit name='code' title='扫码密码' type='password'/>"
				+ "<scanedit name='price' title='扫码金额' type='decimal'/></Page></Pages>", 16);
		// Password fields get the text class with the password variation. Decimal fields get the
		// number class with the decimal flag, for both edit and scanedit.
		int password = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		int decimal = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
		assertEquals(password, edit(form, "密码").getInputType());
		assertEquals(decimal, edit(form, "金额").getInputType());
		assertEquals(password, edit(form, "扫码密码").getInputType());
		assertEquals(decimal, edit(form, "扫码金额").getInputType());
	}
}
