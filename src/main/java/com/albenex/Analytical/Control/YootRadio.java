/*
 * A radio-button control built from a values attribute of comma-separated label:value pairs. The
 * checked button's value is kept in selectValue, which getValue returns and Save stores as type
 * "radio". setValue URL-decodes its input and checks the first button whose value matches.
 */
package com.albenex.Analytical.Control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;

import java.net.URLDecoder;

import org.w3c.dom.Node;

public class YootRadio extends BaseControl {
	
	private RadioGroup group;
	/**
	 * radios, selects and values are parallel arrays: index i holds a button, its label and its
	 * value.
	 */
	private RadioButton[] radios;
	private String[] selects;
	private String[] values;
	private String selectValue;
	
	public YootRadio(IAnalyzer _analyzer, Node _parser){
		parser = _parser;
		analyzer = _analyzer;
		super.init();
	}
	@Override
	public void addEvent(YootEvent event){
	}
	@Override
	public void exec(YootSelfCall call, IFuncCallback callback){
	}
	@Override
	public View create(){
		group = new RadioGroup(analyzer.getContext());
		LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_WW.weight = 1;
		group.setLayoutParams(LP_WW);
		group.setOrientation(RadioGroup.HORIZONTAL);
		// The values attribute must be present, and every entry must contain ':'.
		String[] _selects = Attributes.get("values").split(",");
		selects = new String[_selects.length];
		values = new String[_selects.length];
		radios = new RadioButton[_selects.length];
		String[] v;
		for(int i=0; i<_selects.length; i++){
			// Each entry splits into label then value: "Yes:1,No:0" gives labels Yes and No with
			// values 1 and 0.
			v = _selects[i].split(":");
			values[i] = v[1];
			selects[i] = v[0];
			RadioButton radio = new RadioButton(analyzer.getContext());
			radios[i] = radio;
			radios[i].setText(selects[i]);
			group.addView(radios[i]);
		}
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for(int i=0; i<radios.length; i++){
					// The checked view id is matched against each button's id to find the array
					// index, and so the value.
					if(checkedId == radios[i].getId()){
						selectValue = values[i];
					}
				}
			}
		});
		String DefaultValue = Attributes.get("value");
		// Applies the default before the group is wrapped with a title.
		setValue(DefaultValue);
		
		View result;
		String title = Attributes.get("title");
		if(title != null && !title.equals("")){
			LinearLayout layout = new LinearLayout(analyzer.getContext());
			initControl(layout);
			LinearLayout.LayoutParams LL_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(LL_WW);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			YootTitle yootTitle = new YootTitle(analyzer, null);
			layout.addView(yootTitle.create(title));
			layout.addView(group);
			result = layout;
		}else{
			initControl(group);
			result = group;
		}
		return result;
	}
	@Override
	public void Save(){
		analyzer.saveValue(getName(), getValue(), "radio");
	}
	@Override
	public String getValue(){
		return selectValue;
	}
	@Override
	public void setValue(String value){
		if(value != null && !value.equals("")){
			try {
				// A decoding failure is ignored and the raw text kept; literal backslash-n
				// sequences then become newlines.
				value= URLDecoder.decode(value,"utf-8");
			} catch (Exception e) {
			}
			value = value.replace("\\n", "\n");
		}
		// selectValue takes the value even when no button matches, so getValue returns it while
		// nothing is checked.
		selectValue = value;
		for(int i=0; i<values.length; i++){
			if(values[i].equals(selectValue)){
				radios[i].setChecked(true);
				break;
			}
		}
	}

}
