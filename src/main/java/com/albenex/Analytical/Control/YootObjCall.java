/*
 * Runs a function on another control: trigger finds the control named by the "object" attribute on
 * the current page, hands it a self-call built from the same node, and on success stores the
 * returned text under the "var" attribute and asks the analyzer to build from this node.
 */
package com.albenex.Analytical.Control;

import android.view.ViewGroup;

import com.albenex.Analytical.Base.BaseCall;
import com.albenex.Analytical.Base.YootBase;
import com.albenex.Analytical.Base.YootControl;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;

import org.w3c.dom.Node;

public class YootObjCall extends BaseCall {
    private ViewGroup layout;

    public YootObjCall(IAnalyzer _analyzer, Node _parser, YootBase _sender, ViewGroup _layout) {
        parser = _parser;
        sender = _sender;
        analyzer = _analyzer;
        layout = _layout;
        super.init();
    }

    @Override
    public void trigger() {
        String objName = Attributes.get("object");
        // Without an object name nothing runs and no callback fires.
        if (objName == null || objName.equals("")) return;

        YootControl control = analyzer.GetCurrPage().controlList.get(objName);

        // 为目标控件创建一个“自调用”，由控件执行自己的方法
        YootSelfCall caller = new YootSelfCall(analyzer, parser, sender, layout);

        control.exec(caller, new IFuncCallback() {
            @Override
            public void eventCallback(boolean error, String msg) {
                // error表示内容抛出错误， msg是函数返回的内容
                // 如果返回不是错误，并且声明了存储变量时，会根据声明的内容来存储
                if (!error) {
                    if (Attributes.get("var") != null
                            && !Attributes.get("var").equals("")) {
                        // A var of "total:int" saves the result as total with type int; "total"
                        // alone saves it with an empty type.
                        String[] atts = Attributes.get("var").split(":");
                        analyzer.saveValue(atts[0], msg, atts.length == 2 ? atts[1] : "");
                    }
                    // Building only follows success, so a reported error stops the chain here.
                    analyzer.buildControl(parser, layout, sender);
                }
            }
        });
    }
}
