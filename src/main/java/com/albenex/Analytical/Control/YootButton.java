/*
 * Wraps an Android Button as a script-driven control. create builds and styles the button and
 * wires an onclick attribute to a YootFunction run against this control. addEvent stores YootEvent
 * objects in the shared Events map and binds the onclick one to the click listener. exec handles
 * self-calls that change text, visibility or enabled state from a literal parameter or from a
 * value in the analyzer's memory. The button field is assigned only in create, so create must run
 * before exec or addEvent touch it; the control carries no value of its own.
 */
package com.albenex.Analytical.Control;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Entity.ValueEntity;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.Analytical.YootFunction;
import com.albenex.core.Common;
import com.albenex.pmcloud.R;

import org.w3c.dom.Node;

public class YootButton extends BaseControl {
    /**
     * Assigned only in create; exec and addEvent both depend on it.
     */
    private Button button=null;

    public YootButton(IAnalyzer _analyzer, Node _parser)
    {
        analyzer=_analyzer;
        parser=_parser;
        // Marks this control as valueless, matching getValue returning null and Save doing
        // nothing.
        hasValue=false;
        this.init();
    }

    @Override
    public void exec(YootSelfCall call,IFuncCallback callback) {
        //执行按钮相关api
        String target= call.Attributes.get("target");
        // The target attribute carries the function name and its parameter; p, taken from it by
        // Common.getParamContent, has priority over var, which names a memory entry.
        String funcName=this.getFuncName(target);
        String p= Common.getParamContent(target);
        String var=call.Attributes.get("var");

        boolean hasCall=true;
        // Names are compared lower-cased, so "SetText" and "settext" both match; funcName must not
        // be null.
        switch (funcName.toLowerCase()){
            case "settext":
                // A non-empty literal wins; otherwise the memory entry named by var is used, and a
                // missing entry leaves the text unchanged.
                if(p!=null&&!p.equals("")){
                    button.setText(p);
                }else if(var!=null&&!var.equals("")){
                    ValueEntity ve=analyzer.getMemory().get(var);
                    if(ve!=null) button.setText(ve.getValue());
                }
                break;
            case "setvisible":
                // Only the exact strings "true" and "false" change visibility; anything else, such
                // as "True", is ignored. GONE also removes the button's space from the layout.
                if(p!=null&&!p.equals("")){
                    if(p.equals("false")){
                        button.setVisibility(View.GONE);
                    }else if(p.equals("true")){
                        button.setVisibility(View.VISIBLE);
                    }
                }else if(var!=null&&!var.equals("")){
                    ValueEntity ve=analyzer.getMemory().get(var);
                    if(ve!=null&&"false".equals(ve.getValue())){
                        button.setVisibility(View.GONE);
                    }else if(ve!=null&&"true".equals(ve.getValue())){
                        button.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "setenabled":
                if(p!=null&&!p.equals("")){
                    if(p.equals("false")){
                        button.setEnabled(false);
                    }else if(p.equals("true")){
                        button.setEnabled(true);
                    }
                }else if(var!=null&&!var.equals("")){
                    ValueEntity ve=analyzer.getMemory().get(var);
                    if(ve!=null&&"false".equals(ve.getValue())){
                        button.setEnabled(false);
                    }else if(ve!=null&&"true".equals(ve.getValue())){
                        button.setEnabled(true);
                    }
                }
                break;
            default:
                // An unrecognised function name reaches here, and nothing on the button changes.
                hasCall=false;
                break;
        }
        if(callback!=null){
            // The first argument is inverted, so the callback receives true when no function
            // matched and false when one ran.
            callback.eventCallback(!hasCall,"");
        }
    }

    @Override
    public void addEvent(YootEvent event)
    {
        String eventName=event.EventName;
        if(eventName==null||eventName.equals("")) return;
        // Events are keyed by lower-cased name, so "onClick" and "onclick" share one slot and a
        // later event replaces an earlier one.
        Events.put(eventName.toLowerCase(),event);

        if(eventName.toLowerCase().equals("onclick")) {
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The map is read at click time, so the most recently registered onclick event
                    // fires.
                    YootEvent event = Events.get("onclick");
                    // The event receives the button and its parent as the layout to build into.
                    event.trigger(button, (ViewGroup) button.getParent());
                }
            });
        }
    }
    @Override
    public void Save() {

    }

    @Override
    public String getValue(){
        return null;
    }

    @Override
    public void setValue(String value){

    }

    public View create()
    {
        button=new Button(analyzer.getContext());

        // Styling is applied before initControl, which runs after the layout params are set.
        button.setBackgroundResource(R.drawable.bg_default_button);
        button.setTextColor(Color.parseColor("#ff0099cc"));

        // Full width, wrapped height, weight 1, with a top margin of 10.
        LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        LP_WW.setMargins(0,10,0,0);
        button.setLayoutParams(LP_WW);
        initControl(button);
        if(this.Attributes.get("text")!=null) button.setText(this.Attributes.get("text"));
        // A view holds only one click listener, so a later addEvent for onclick replaces this one.
        final String event=this.Attributes.get("onclick");
        if(event!=null&&!event.equals("")) {
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A fresh YootFunction is built on each click and runs the attribute text with
                    // this control as the sender.
                    YootFunction yf = new YootFunction(analyzer, null);
                    yf.Exec(YootButton.this, event);
                }
            });
        }
        return button;
    }
}
