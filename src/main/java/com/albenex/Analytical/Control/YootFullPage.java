/*
 * Page variant whose create builds a vertical LinearLayout filling its parent in both directions,
 * applies initControl to it and adds it to the root view group given to the constructor; layout
 * and root come from YootPage. exec ignores all calls.
 */
package com.albenex.Analytical.Control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;

import org.w3c.dom.Node;

public class YootFullPage extends YootPage {

    public YootFullPage(IAnalyzer _analyzer, Node _parser,ViewGroup _root){
        super(_analyzer, _parser,_root);
    }

    @Override
    public void exec(YootSelfCall call,IFuncCallback callback) {

    }

    @Override
    public View create()
    {
        //创建页面（就是一个父容器，充满整个界面）
        layout=new LinearLayout(analyzer.getContext());
        LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(LP_WW);
        this.initControl(layout);
        // Each call to create adds a new layout to root, so calling it twice adds two.
        root.addView(layout);
        return layout;
    }
}
