/*
 * Text input control built on EditText. create sets input type, hint, default value and an
 * optional title and suffix. exec applies script calls that set or read the text and toggle
 * visibility or enabled state. getValue and Save expose the current text under the control's name
 * with type text. Values coming through setValue, including the value attribute, are URL-decoded
 * and have literal backslash-n turned into line breaks. The et field is assigned only in create,
 * so every other method that touches it needs create to have run first.
 */
package com.albenex.Analytical.Control;

import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Entity.ValueEntity;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.core.Common;
import com.albenex.pmcloud.R;

import java.net.URLDecoder;

import org.w3c.dom.Node;

public class YootEdit extends BaseControl {

    /**
     * Assigned only in create.
     */
    private EditText et=null;

    public YootEdit(IAnalyzer _analyzer, Node _parser)
    {
        parser=_parser;
        analyzer=_analyzer;
        this.init();
    }

    @Override
    public void addEvent(YootEvent event)
    {
        // Events are ignored here, so an onclick or other event declared for this control has no
        // effect.
        return;
    }

    @Override
    public void exec(YootSelfCall call,IFuncCallback callback) {
        //执行输入框相关api
        String target= call.Attributes.get("target");
        String funcName=this.getFuncName(target);
        // A non-empty p has priority over var in every case below.
        String p= Common.getParamContent(target);
        String var=call.Attributes.get("var");

        boolean hasCall=true;
        // Function names are matched lower-cased.
        switch (funcName.toLowerCase()){
            case "settext":
                // Unlike setValue, a literal set here is shown as given, with no URL decoding or
                // newline conversion.
                if(p!=null&&!p.equals("")){
                    et.setText(p);
                }else if(var!=null&&!var.equals("")){
                    ValueEntity ve=analyzer.getMemory().get(var);
                    if(ve!=null) et.setText(ve.getValue());
                }
                break;
            case "gettext":
                //将值赋值到变量中
                analyzer.saveValue(var,et.getText().toString(),"text");
                break;
            case "setvisible":
                // Only the exact strings "true" and "false" act; any other parameter or memory
                // value is ignored.
                if(p!=null&&!p.equals("")){
                    if(p.equals("false")){
                        et.setVisibility(View.GONE);
                    }else if(p.equals("true")){
                        et.setVisibility(View.VISIBLE);
                    }
                }else if(var!=null&&!var.equals("")){
                    ValueEntity ve=analyzer.getMemory().get(var);
                    if(ve!=null&&"false".equals(ve.getValue())){
                        et.setVisibility(View.GONE);
                    }else if(ve!=null&&"true".equals(ve.getValue())){
                        et.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "setenabled":
                // Same rule as visibility: only "true" or "false", from the literal first, then
                // from memory.
                if(p!=null&&!p.equals("")){
                    if(p.equals("false")){
                        et.setEnabled(false);
                    }else if(p.equals("true")){
                        et.setEnabled(true);
                    }
                }else if(var!=null&&!var.equals("")){
                    ValueEntity ve=analyzer.getMemory().get(var);
                    if(ve!=null&&"false".equals(ve.getValue())){
                        et.setEnabled(false);
                    }else if(ve!=null&&"true".equals(ve.getValue())){
                        et.setEnabled(true);
                    }
                }
                break;
            default:
                // Unknown function names change nothing.
                hasCall=false;
                break;
        }
        if(callback!=null){
            // The callback receives true when no function matched and false when one ran.
            callback.eventCallback(!hasCall,"");
        }
    }

    @Override
    public void Save() {
        analyzer.saveValue(this.getName(),this.getValue(),"text");
    }

    @Override
    public String getValue(){
        // Returns the text as typed, without encoding.
        return et.getText().toString();
    }
    @Override
    public void setValue(String value){
        if(value!=null&&!value.equals("")){
            try {
                // URLDecoder turns "a%20b" and "a+b" into "a b"; on failure the message is logged
                // and the raw value kept.
                value = URLDecoder.decode(value, "utf-8");
            } catch (Exception ex) {
                Log.e("analytical",ex.getMessage());
            }
            // Turns the two characters backslash and n into a real line break.
            value=value.replace("\\n","\n");
        }
        // Null or empty values skip decoding and are passed straight to setText.
        et.setText(value);
    }

    public View create()
    {
        et=new EditText(analyzer.getContext());
        LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        et.setLayoutParams(LP_WW);
        et.setBackgroundResource(R.drawable.bg_edittext);

        String editType=this.Attributes.get("type");
        if(editType!=null&&!editType.equals("")){
            // Only password, number and decimal change the input type; other values keep the
            // default.
            switch (editType) {
                case "password":
                    et.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case "number":
                    et.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "decimal":
                    et.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
            }
        }

        String hint=this.Attributes.get("hint");
        if(hint!=null&&!hint.equals(""))et.setHint(hint);

        String DefaultValue=this.Attributes.get("value");
        // Applied before any title wrapping, so it goes straight to the EditText.
        this.setValue(DefaultValue);

        View content=et;
        String title=this.Attributes.get("title");
        // With a title, the row is laid out left to right as title, edit box, then an optional
        // suffix, and initControl goes to the row.
        if(title!=null&&!title.equals("")){
            LinearLayout layout=new LinearLayout(analyzer.getContext());
            content=layout;
            this.initControl(content);
            LinearLayout.LayoutParams LL_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(LL_WW);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(new YootTitle(analyzer,null).create(title));
            layout.addView(et);

            // The suffix is read only when a title exists; without a title it is not shown.
            String suffix=this.Attributes.get("suffix");
            if(suffix!=null&&!suffix.equals("")){
                TextView tvSuffix=new TextView(analyzer.getContext());
                tvSuffix.setText(suffix);
                // The suffix wraps its content, so the edit box with weight 1 takes the remaining
                // width.
                tvSuffix.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.addView(tvSuffix);
            }
        }else {

            this.initControl(et);
        }
        return content;
    }
}
