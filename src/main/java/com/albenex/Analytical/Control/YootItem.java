/*
 * Builds an item block from a node: create appends a thin full-width divider to the parent layout
 * given at construction, then returns a new padded, weighted LinearLayout whose orientation comes
 * from the node's "type" attribute. Exec is empty, so the item answers no self-calls.
 */
package com.albenex.Analytical.Control;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.albenex.Analytical.Base.BaseLayout;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;

import org.w3c.dom.Node;

/**
 * <item>控件：在父布局中加一条分隔线，并创建横向或纵向的子布局 <p/>
 */
public class YootItem extends BaseLayout {
    private ViewGroup layout;

    public YootItem(IAnalyzer _analyzer, Node _parser, ViewGroup _layout) {
        // The parent is stored before super.init because create adds the divider straight into it.
        layout = _layout;
        analyzer = _analyzer;
        parser = _parser;
        super.init();
    }

    @Override
    public void exec(final YootSelfCall call, final IFuncCallback callback) {

    }

    @Override
    public View create() {
        View lineView = new View(analyzer.getContext());
        LinearLayout.LayoutParams layout_LL_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3);
        lineView.setLayoutParams(layout_LL_WW);
        layout.addView(lineView);

        // This local shadows the parent field: the divider went into the parent, while this new
        // layout is returned to the caller rather than added here.
        LinearLayout layout = new LinearLayout(analyzer.getContext());
        LinearLayout.LayoutParams LL_WW = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.setLayoutParams(LL_WW);
        layout.setPadding(12, 12, 12, 12);
        initControl(layout);
        String type = Attributes.get("type");
        // Matching ignores case, so "Vertical" also gives a vertical layout; a missing or other
        // value gives horizontal.
        if (type != null && type.toLowerCase().equals("vertical")) {
            layout.setOrientation(LinearLayout.VERTICAL);
        } else {
            layout.setOrientation(LinearLayout.HORIZONTAL);
        }
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        return layout;
    }
}
