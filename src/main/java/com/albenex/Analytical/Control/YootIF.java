/*
 * Conditional block: trigger compares the memory value named by var with the value attribute using
 * the operator attribute and, when the test holds, passes this node, the stored layout and the
 * sender to analyzer.buildControl. Only "=" and "!=" are handled; any other operator builds
 * nothing.
 */
package com.albenex.Analytical.Control;

import android.view.ViewGroup;

import com.albenex.Analytical.Base.BaseCall;
import com.albenex.Analytical.Base.YootBase;
import com.albenex.Analytical.Entity.ValueEntity;
import com.albenex.Analytical.Interface.IAnalyzer;

import org.w3c.dom.Node;

public class YootIF extends BaseCall {
    private ViewGroup layout;

    public YootIF(IAnalyzer _analyzer, Node _parser, YootBase _sender,ViewGroup layout)
    {
        parser=_parser;
        sender=_sender;
        analyzer=_analyzer;
        this.layout=layout;
        this.init();
    }

    @Override
    public void trigger() {
        String Oper=this.Attributes.get("operator");
        String var=this.Attributes.get("var");
        String value=this.Attributes.get("value");
        // Without a var, the left side is "", so "=" matches only a value of "", and a missing
        // value attribute (null) fails "=" but passes "!=".
        String leftOper="";
        if(var!=null&&!var.equals("")){
            ValueEntity ve=analyzer.getMemory().get(var);
            // A var that names no memory entry ends the call with nothing built, whatever the
            // operator.
            if(ve!=null)leftOper=ve.getValue();else return;
        }
        switch (Oper){
            case "=":
                // Plain, case-sensitive string equality, so "10" and "10.0" differ.
                if(leftOper.equals(value)){
                    analyzer.buildControl(parser,layout,sender);
                }
                break;
            case "!=":
                if(!leftOper.equals(value)){
                    analyzer.buildControl(parser,layout,sender);
                }
                break;
        }
    }
}
