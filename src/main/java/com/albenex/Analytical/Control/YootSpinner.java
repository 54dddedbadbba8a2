/*
 * A drop-down control whose options are comma-separated label:value pairs. They come from the
 * values attribute, from the text returned by submitting the url attribute, or from a setitem
 * self-call. selects and values are parallel arrays rebuilt by setItem, and selectValue holds the
 * value at the chosen position; getValue returns it and Save stores it as "spinner". create must
 * run before addEvent or exec, since both use the spinner it builds.
 */
package com.albenex.Analytical.Control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Entity.ValueEntity;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.Analytical.YootFunction;
import com.albenex.core.Common;
import com.albenex.pmcloud.R;

import java.net.URLDecoder;

import org.w3c.dom.Node;

public class YootSpinner extends BaseControl {
	private Spinner spinner = null;
	private ArrayAdapter<String> adapter;
	private String[] selects;
	private String[] values;
	/**
	 * Starts empty; the item listener and setValue update it.
	 */
	private String selectValue = "";
	
	public YootSpinner(IAnalyzer _analyzer, Node _parser){
		parser = _parser;
		analyzer = _analyzer;
		super.init();
	}
	
	@Override
	public void addEvent(YootEvent event){
		String name = event.EventName;
		if(name != null && !name.equals("")){
			Events.put(name.toLowerCase(), event);
			// An onselected event replaces the listener installed in create. Selecting an item
			// then both stores its value and fires the event, but only when the value is
			// non-empty, which skips the blank entry setItem uses for an empty list.
			if(name.toLowerCase().equals("onselected")){
				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						selectValue = values[position];
						if(!selectValue.equals("")){
							YootEvent event = Events.get("onselected");
							event.trigger(spinner, (ViewGroup) spinner.getParent());
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent){
					}
				});
			}
		}
	}
	@Override
	public void exec(YootSelfCall call, IFuncCallback callback){
		String target = call.Attributes.get("target");
		String func = getFuncName(target);
		String para = Common.getParamContent(target);
		String var = call.Attributes.get("var");
		boolean IsSuccess = true;
		// setitem takes its list from the parentheses in target, or else from the memory entry
		// named by var. Any other function reports failure through the callback, which
		// YootSelfCall uses to decide whether to build its child nodes.
		switch (func.toLowerCase()) {
		case "setitem":
			if(para != null && !para.equals("")){
				setItem(para);
			}else{
				if(var != null && !var.equals("")){
					ValueEntity ve = analyzer.getMemory().get(var);
					setItem(ve.getValue());
				}
			}
			break;
		default:
			IsSuccess = false;
			break;
		}
		if(callback != null){
			callback.eventCallback(!IsSuccess, "");
		}
	}
	@Override
	public View create(){
		spinner = new Spinner(analyzer.getContext(),Spinner.MODE_DIALOG);
		spinner.setBackgroundResource(R.drawable.bg_default_spinner);
		LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_WW.weight = 1;
		spinner.setLayoutParams(LP_WW);
		spinner.setPrompt("请选择");
		// Built from the values attribute first, so the arrays and adapter exist before anything
		// reads them.
		setItem(Attributes.get("values"));
		
		String url = Attributes.get("url");
		if(url != null && !url.equals("")){
			YootFunction yf = new YootFunction(analyzer,new IFuncCallback() {
				@Override
				public void eventCallback(boolean IsFail, String Message) {
					if(!IsFail){
						// On success, Message carries the item text and replaces the whole list.
						setItem(Message);
					}
		        }
			});
			yf.Exec(this, String.format("submit(%s)", url));
		}
		String defaultValue = Attributes.get("value");
		if(defaultValue != null && !defaultValue.equals("")){
			setValue(defaultValue);
		}else{
			// With no default, the first item is selected; for an empty list that is the blank
			// entry.
			if(selects.length > 0){
				spinner.setSelection(0);
			}
		}
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Stores the value at the chosen position; addEvent may later replace this
				// listener.
				selectValue = values[position];
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){
			}
		});
		
		View v;
		String title = Attributes.get("title");
		if(title != null && !title.equals("")){
			LinearLayout layout = new LinearLayout(analyzer.getContext());
			initControl(layout);
			LinearLayout.LayoutParams LL_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LL_WW.weight = 1;
			layout.setLayoutParams(LL_WW);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			YootTitle yootTitle = new YootTitle(analyzer, null);
			layout.addView(yootTitle.create(title));
			layout.addView(spinner);
			v = layout;
		}else{
			initControl(spinner);
			v = spinner;
		}
		
		return v;
	}
	
	private void setItem(String value){
		if(value != null && !value.equals("")){
			String[] _selects = value.split(",");
			selects = new String[_selects.length];
			values = new String[_selects.length];
			String[] v;
			for(int i=0; i<_selects.length; i++){
				// An entry without ':' leaves both slots null, and the next loop turns them into
				// empty strings. So "A:1,B" gives labels A and "" with values 1 and "". Parts
				// after a second ':' are dropped.
				v = _selects[i].split(":");
				if(v.length >= 2){
					values[i] = v[1];
					selects[i] = v[0];
				}
			}
			for(int i=0; i<selects.length; i++){
				if(selects[i] == null){
					selects[i] = "";
				}
				if(values[i] == null){
					values[i] = "";
				}
			}
			// A new adapter is built on every reload, so the spinner always shows the current
			// selects array.
			adapter = new ArrayAdapter<String>(analyzer.getContext(),android.R.layout.simple_spinner_dropdown_item, selects);
			spinner.setAdapter(adapter);
			
			String defaultValue = Attributes.get("value");
			// Reapplies the value attribute, so the default stays selected after each reload of
			// the items.
			setValue(defaultValue);
		}else{
			// Null or empty input leaves a single blank entry, so values[0] exists for the item
			// listener.
			selects = new String[1];
			values = new String[1];
			selects[0] = "";
			values[0] = "";
			adapter = new ArrayAdapter<String>(analyzer.getContext(),android.R.layout.simple_spinner_dropdown_item, selects);
			spinner.setAdapter(adapter);
		}
	}
	
	@Override
	public void Save(){
		analyzer.saveValue(getName(), getValue(), "spinner");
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
		// selectValue takes the value even when no item matches, and the spinner's position is
		// then left unchanged.
		selectValue = value;
		for(int i=0; i<values.length; i++){
			if(values[i] != null){
				if(values[i].equals(selectValue)){
					spinner.setSelection(i);
					break;
				}
			}
		}
	}
}
