/*
 * Turns a node into a read-only TextView: create applies the node's color, size, align and font
 * styles and its text attribute, while the value methods hold nothing, so the label never saves or
 * reports a value.
 */
package com.albenex.Analytical.Control;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;

import org.w3c.dom.Node;

public class YootLabel extends BaseControl {
    public YootLabel(IAnalyzer _analyzer, Node _parser) {
        parser = _parser;
        // Marks the label as carrying no input value, in line with getValue returning null.
        hasValue = false;
        analyzer = _analyzer;
        super.init();
    }

    @Override
    public void exec(final YootSelfCall call, final IFuncCallback callback) {

    }

    @Override
    public void addEvent(YootEvent event) {

    }

    @Override
    public View create() {
        TextView tv = new TextView(analyzer.getContext());
        tv.setPadding(0, 10, 0, 10);
        initControl(tv);
        // Each style is applied only when present and non-empty; the color must be a string
        // Color.parseColor accepts, such as "#ff0000", or it throws.
        if (Styles.get("color") != null && !Styles.get("color").equals("")) {
            String color = Styles.get("color");
            tv.setTextColor(Color.parseColor(color));
        }

        if (Styles.get("size") != null && !Styles.get("size").equals("")) {
            // The size must be a whole number: "14" sets 14 scaled pixels, while "14.5" makes
            // parseInt throw.
            tv.setTextSize(Integer.parseInt(Styles.get("size")));
        }

        if (Styles.get("align") != null && !Styles.get("align").equals("")) {
            String align = Styles.get("align");
            // Only "center" and "right" change gravity; any other value, such as "left", keeps the
            // TextView default.
            if (align.equals("center")) {
                tv.setGravity(Gravity.CENTER);
            } else if (align.equals("right")) {
                tv.setGravity(Gravity.RIGHT);
            }
        }

        if (Styles.get("font") != null && Styles.get("font").equals("bold")) {
            // Bold is drawn by the paint rather than by a bold typeface.
            tv.getPaint().setFakeBoldText(true);
        }


        if (Attributes.get("text") != null) {
            tv.setText(Attributes.get("text"));
        }
        return tv;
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

}
