/*
 * Layout node that produces an empty ScrollView filling its parent in both directions; exec
 * ignores every self-call.
 */
package com.albenex.Analytical.Control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.albenex.Analytical.Base.BaseLayout;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;

import org.w3c.dom.Node;

public class YootScroll extends BaseLayout {
	
    public YootScroll(IAnalyzer _analyzer, Node _parser) {
        analyzer = _analyzer;
        parser = _parser;
        super.init();
    }

    @Override
    public void exec(YootSelfCall call, IFuncCallback callback) {
    }

    @Override
    public View create() {
        ScrollView view = new ScrollView(analyzer.getContext());

        // MATCH_PARENT both ways. A ScrollView takes a single direct child, so content placed in
        // it must be one container.
        LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(LP_WW);

        return view;
    }

}
