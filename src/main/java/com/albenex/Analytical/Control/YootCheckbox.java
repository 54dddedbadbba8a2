/*
 * Builds a vertical list of CheckBoxes from a values attribute of comma-separated label:value
 * pairs and reports the checked values as one comma-joined string. create fills the parallel
 * arrays selects, values and boxes at matching indexes, then applies the value attribute as the
 * initial selection. getValue and setValue walk those arrays by index, so create must run first.
 * Save writes the current selection to the analyzer under the control's name with type checkbox.
 */
package com.albenex.Analytical.Control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;

import java.net.URLDecoder;

import org.w3c.dom.Node;

public class YootCheckbox extends BaseControl {
    /**
     * values, selects and boxes are parallel arrays indexed by option position: submitted value,
     * shown label and its view.
     */
    private String[] values;
    private String[] selects;
    private String selectValue;
    private CheckBox[] boxes;

    public YootCheckbox(IAnalyzer _analyzer, Node _parser)
    {
        parser=_parser;
        analyzer=_analyzer;
        this.init();
    }

    @Override
    public void addEvent(YootEvent event)
    {

    }

    @Override
    public void exec(YootSelfCall call,IFuncCallback callback) {

    }

    @Override
    public void Save() {
        analyzer.saveValue(this.getName(),this.getValue(),"checkbox");
    }

    @Override
    public String getValue(){
        selectValue="";
        // With options a:1,b:2,c:3 and the first and third checked, this yields "1,3"; with none
        // checked it yields "".
        for(int i=0;i<boxes.length;i++){
            if(boxes[i].isChecked()) {
                if(!selectValue.equals("")){
                    selectValue+=",";
                }
                selectValue+=values[i];
            }
        }
        return selectValue;
    }

    @Override
    public void setValue(String value){
        if(value!=null&&!value.equals("")){
            // A decoding failure is swallowed and the raw value is used.
            try {
                value = URLDecoder.decode(value, "utf-8");
            } catch (Exception ex) {
            }
            // Turns the two characters backslash and n into a real line break.
            value=value.replace("\\n","\n");
            selectValue=value;
            String[] v=selectValue.split(",");
            // Entries with no matching value are ignored; this only ticks boxes and never unticks,
            // so earlier ticks remain.
            for(int k=0;k<v.length;k++) {
                for (int i = 0; i < values.length; i++) {
                    if (v[k].equals(values[i])) {
                        boxes[i].setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    public View create()
    {
        LinearLayout groupLayout=new LinearLayout(analyzer.getContext());
        LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        groupLayout.setLayoutParams(LP_WW);
        groupLayout.setOrientation(LinearLayout.VERTICAL);
        // For "Red:r,Blue:b" the labels are Red and Blue and the values r and b; the part before
        // each colon is the label.
        String[] selectArray=this.Attributes.get("values").split(",");
        selects=new String[selectArray.length];
        values=new String[selectArray.length];
        boxes=new CheckBox[selectArray.length];
        for(int i=0; i<selectArray.length; i++){
            String[] v=selectArray[i].split(":");
            values[i]=v[1];
            selects[i]=v[0];
            CheckBox checkButton=new CheckBox(analyzer.getContext());
            boxes[i]=checkButton;
            checkButton.setText(selects[i]);
            groupLayout.addView(checkButton);
        }
        String DefaultValue=this.Attributes.get("value");
        this.setValue(DefaultValue);

        View content=groupLayout;
        String title=this.Attributes.get("title");
        // With a title, the group sits under a left-aligned title inside a vertical layout and
        // initControl goes to that outer layout; otherwise it goes to the group itself.
        if(title!=null&&!title.equals("")){
            LinearLayout layout=new LinearLayout(analyzer.getContext());
            this.initControl(layout);
            LinearLayout.LayoutParams LL_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(LL_WW);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(new YootTitle(analyzer,null).create(title,"left"));
            layout.addView(groupLayout);
            content=layout;
        }else{
            this.initControl(groupLayout);
        }
        return content;
    }
}
