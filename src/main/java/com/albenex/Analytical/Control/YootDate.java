/*
 * Date picker control: a button shows the year, month and day fields as text and, when tapped,
 * opens a DatePickerDialog seeded from them; choosing a date updates the fields and the text. The
 * fields start at today in the constructor, with month stored 1-based so January is 1, and are
 * shifted to the dialog's 0-based month on the way in and back on the way out. getValue formats
 * them as year-month-day with two-digit month and day, and Save stores that string with type date.
 */
package com.albenex.Analytical.Control;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.pmcloud.R;

import java.util.Calendar;

import org.w3c.dom.Node;

public class YootDate extends BaseControl {
    private Button button=null;
    private int year;
    private int month;
    private int day;

    public YootDate(IAnalyzer _analyzer, Node _parser)
    {
        parser=_parser;
        analyzer=_analyzer;
        final Calendar c = Calendar.getInstance();
        year= c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to keep month 1-based.
        month = c.get(Calendar.MONTH)+1;
        day = c.get(Calendar.DAY_OF_MONTH);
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
        analyzer.saveValue(this.getName(),this.getValue(),"date");
    }

    @Override
    public String getValue(){
        // Month and day are zero-padded, so month 3 and day 9 give "-03-09" after the year; the
        // year is not padded.
        return year + (month<10?"-0"+month:("-"+month)) + (day<10?"-0"+day:("-"+day));
    }

    @Override
    public void setValue(String value){
        // Expects year-month-day split by '-', with the three parts at indexes 0 to 2; the button
        // must already exist, so this works only after create.
        if(value!=null&&!value.equals("")) {
            String[] values=value.split("-");
            year=Integer.parseInt(values[0]);
            month=Integer.parseInt(values[1]);
            day=Integer.parseInt(values[2]);
            button.setText(year+"年"+month+"月"+day+"日");
        }
    }

    public View create()
    {
        button=new Button(analyzer.getContext());
        button.setBackgroundResource(R.drawable.bg_default_date);
        LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        button.setLayoutParams(LP_WW);
        // Shows today until the value attribute is applied below.
        button.setText(""+year+"年"+month+"月"+day+"日");
        String title=this.Attributes.get("title");
        // Dialog id 1 is the only id onCreateDialog handles.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onCreateDialog(1).show();
            }
        });

        String DefaultValue=this.Attributes.get("value");
        // A non-empty value attribute replaces today's date in both the fields and the button
        // text.
        this.setValue(DefaultValue);

        View content=button;
        // With a title, the title and the button share a LinearLayout, which is horizontal by
        // default, and initControl goes to that layout.
        if(title!=null&&!title.equals("")){
            LinearLayout layout=new LinearLayout(analyzer.getContext());
            content=layout;
            this.initControl(content);
            LinearLayout.LayoutParams LL_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(LL_WW);
            layout.addView(new YootTitle(analyzer,null).create(title));
            layout.addView(button);
        }else{
            this.initControl(button);
        }
        return content;
    }
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener(){

        @Override
        public void onDateSet(DatePicker view, int _year, int monthOfYear, int dayOfMonth) {
            year = _year;
            month = monthOfYear+ 1;
            day = dayOfMonth;
            button.setText(""+year+"年"+month+"月"+day+"日");
        }
    };
    protected Dialog onCreateDialog(int id){
        switch(id){
            case 1:
                // The stored 1-based month is turned back into the 0-based month the dialog
                // expects.
                return new DatePickerDialog(analyzer.getContext(),onDateSetListener,year,month-1,day);
        }
        // Any id other than 1 yields no dialog.
        return null;
    }
}
