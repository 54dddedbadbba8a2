/*
 * Base for visual elements. init parses attributes, then splits the style attribute into Styles.
 * initControl reads the name attribute and gives the view default full-width, content-height
 * LayoutParams with weight 1, which subclasses then replace.
 */
package com.albenex.Analytical.Base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.albenex.Analytical.Control.YootSelfCall;
import com.albenex.Analytical.Interface.IFuncCallback;

import java.util.HashMap;

public abstract class YootControl extends YootBase {
	
	/**
	 * BaseControl sets this to true and BaseLayout sets it to false.
	 */
	public boolean hasValue = false;
	protected String name = "";
	protected HashMap<String, String> Styles;
	protected void init() {
		super.init();
		Styles = new HashMap<String, String>();
		String styleStr = Attributes.get("style");
		if (styleStr != null && !styleStr.equals("")) {
			String[] styles = styleStr.split(";");
			for (int i=0;i<styles.length;i++){
				// style has the form "key:value;key:value". For example, "width:100;align:center"
				// gives width→100 and align→center. An entry without a colon throws, and text
				// after a second colon is dropped.
				String[] style = styles[i].split(":");
				Styles.put(style[0], style[1]);
			}
		}
		
	}
	
	protected void initControl(View view)
	{
		
		if(Attributes.get("name") != null && !Attributes.get("name").equals(""))
		{
			name = Attributes.get("name");
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		view.setLayoutParams(lp);
	}
	
	public String getName()
	{
		return name;
	}
	public void setName(String _name)
	{
		name = _name;
	}
	
	public abstract View create();
	
	public abstract void exec(YootSelfCall selfCall, IFuncCallback callback);
	
	

	//获取函数名称
	protected String getFuncName(String event)
	{
		// For example, "save(1,2)" gives "save", and an event with no parenthesis is returned
		// whole.
		return  event.indexOf("(") < 0 ? event : event.substring(0, event.indexOf("("));
	}
}
