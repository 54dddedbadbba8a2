/*
 * Builds a grey text label used as a title, either from its own "text" and "align" attributes or
 * from a string the caller passes in, as YootTime does. hasValue is false and the value methods do
 * nothing, so the label contributes nothing when a form is saved.
 */
package com.albenex.Analytical.Control;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;

import org.w3c.dom.Node;

public class YootTitle extends BaseControl {
	public YootTitle(IAnalyzer _analyzer, Node _parser) {
		parser = _parser;
		hasValue = false;
		analyzer = _analyzer;
		super.init();
	}

	@Override
	public View create() {
		// A missing "text" attribute yields an empty label rather than null.
		String title = Attributes.get("text");
		if (title == null) {
			title = "";
		}

		return create(title);
	}

	/**
	 * An empty align falls back to the "align" attribute. "left" or "right" set the gravity, and
	 * anything else, including null, centres the label. Gravity is set on LinearLayout params, so
	 * it acts inside a LinearLayout parent.
	 */
	public View create(String title, String align) {
		TextView tv = new TextView(analyzer.getContext());
		tv.setText(title);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if (align.equals("")) {
			align = Attributes.get("align");
		}
		lp.gravity = Gravity.CENTER;
		if (align != null) {
			if (align.equals("left")) {
				lp.gravity = Gravity.LEFT;
			} else if (align.equals("right")) {
				lp.gravity = Gravity.RIGHT;
			}
		}
		tv.setLayoutParams(lp);
		tv.setTextColor(Color.parseColor("#8d8d8d"));
		return tv;
	}

	public View create(String title) {
		return create(title, "");
	}

	@Override
	public void exec(YootSelfCall call, IFuncCallback callback) {
	}

	@Override
	public void Save() {
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public void setValue(String value) {
	}

	@Override
	public void addEvent(YootEvent event) {
	}
}
