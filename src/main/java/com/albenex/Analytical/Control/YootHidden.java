/*
 * Non-visual control that carries a value to save. create applies the value and name attributes
 * and returns null instead of a view, and Save stores the value under the control's name with type
 * text. setValue URL-decodes non-empty input and turns literal backslash-n into line breaks; null
 * or empty input is stored as is, replacing the empty-string default.
 */
package com.albenex.Analytical.Control;

import android.util.Log;
import android.view.View;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;

import java.net.URLDecoder;

import org.w3c.dom.Node;

public class YootHidden extends BaseControl {

    /**
     * Stays "" until create applies the value attribute.
     */
    private String _Value="";

    public YootHidden(IAnalyzer _analyzer, Node _parser)
    {
        parser=_parser;
        analyzer=_analyzer;
        this.init();
    }

    @Override
    public void exec(YootSelfCall call,IFuncCallback callback) {

    }

    @Override
    public void addEvent(YootEvent event)
    {

    }

    @Override
    public void Save() {
        analyzer.saveValue(this.getName(),this.getValue(),"text");
    }

    @Override
    public String getValue(){
        return _Value;
    }
    @Override
    public void setValue(String value){
        if(value!=null&&!value.equals("")){
            try {
                value = URLDecoder.decode(value, "utf-8");
            } catch (Exception ex) {
                // On decoding failure the message is logged and the raw value is kept.
                Log.e("analytical",ex.getMessage());
            }
            value=value.replace("\\n","\n");
        }
        _Value=value;
    }

    public View create()
    {
        //不需要显示
        this.setValue(this.Attributes.get("value"));
        String nm=this.Attributes.get("name") ;
        if(nm!=null&&!nm.equals("")) {
            this.setName(nm);
        }
        // Null means there is no view to show for this control.
        return null;
    }
}
