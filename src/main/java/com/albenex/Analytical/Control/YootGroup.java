/*
 * Section header for a group: create(String) returns a left-aligned grey TextView with a fixed
 * height of 120 showing the given title, or the title attribute when given an empty string, and
 * also sets the background color of the parent view passed to the constructor. The no-argument
 * create passes an empty string, so it always shows the attribute.
 */
package com.albenex.Analytical.Control;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenex.Analytical.Base.BaseLayout;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;

import org.w3c.dom.Node;

public class YootGroup extends BaseLayout {
    private View parent=null;

    public YootGroup(IAnalyzer _analyzer, Node _parser,View _parent)
    {
        analyzer=_analyzer;
        parser=_parser;
        parent=_parent;
        this.init();
    }

    @Override
    public void exec(YootSelfCall call,IFuncCallback callback) {

    }

    public View create(String title)
    {
        TextView tv=new TextView(analyzer.getContext());
        LinearLayout.LayoutParams LL_WW = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,120);
        tv.setLayoutParams(LL_WW);
        this.initControl(tv);

        // An empty string means use the title attribute instead.
        if(title.equals(""))title=this.Attributes.get("title") ;
        tv.setGravity(Gravity.LEFT);
        tv.setText(title);
        tv.setTextColor(Color.parseColor("#ffc0c0c0"));
        // Changes the parent from the constructor, not the returned TextView.
        parent.setBackgroundColor(Color.parseColor("#f3f3f3"));

        return tv;
    }
    @Override
    public View create()
    {
        return this.create("");
    }
}
