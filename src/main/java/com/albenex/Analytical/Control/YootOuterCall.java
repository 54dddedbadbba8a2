/*
 * Runs the function named by the node's "target" through YootFunction with this call as sender; on
 * success the callback stores the result under the "var" attribute, as name or name:type, and asks
 * the analyzer to build from this node.
 */
package com.albenex.Analytical.Control;

import android.view.ViewGroup;

import com.albenex.Analytical.Base.BaseCall;
import com.albenex.Analytical.Base.YootBase;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.Analytical.YootFunction;

import org.w3c.dom.Node;

public class YootOuterCall extends BaseCall {
    private ViewGroup layout;

    public YootOuterCall(IAnalyzer _analyzer, Node _parser, YootBase _sender, ViewGroup _layout) {
        parser = _parser;
        sender = _sender;
        analyzer = _analyzer;
        layout = _layout;
        super.init();
    }

    @Override
    public void trigger() {
        // The callback is built first because YootFunction takes it at construction and reports
        // the function's result through it.
        IFuncCallback callback = new IFuncCallback() {
            @Override
            public void eventCallback(boolean error, String msg) {
                // error表示内容抛出错误， msg是函数返回的内容
                // 如果返回不是错误，并且声明了存储变量时，会根据声明的内容来存储
                if (!error) {
                    if (Attributes.get("var") != null
                            && !Attributes.get("var").equals("")) {
                        String[] atts = Attributes.get("var").split(":");
                        analyzer.saveValue(atts[0], msg, atts.length == 2 ? atts[1] : "");
                    }
                    // Building happens only after success, so an error from the function stops
                    // further building.
                    analyzer.buildControl(parser, layout, sender);
                }
            }
        };
        String target = Attributes.get("target");
        YootFunction func = new YootFunction(analyzer, callback);
        func.Exec(this, target);
    }
}
