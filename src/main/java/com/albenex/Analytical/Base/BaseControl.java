/*
 * Base for controls that hold a value. init marks the control as holding a value, creates its
 * event map and splits the style attribute into Styles. initControl then turns the layout, width,
 * height, weight, margin and align style entries and the visible and enabled attributes into
 * LinearLayout parameters and view state. Subclasses supply value get/set, saving and event
 * registration. stopOnClose ties a location client to the view staying attached to a window.
 */
package com.albenex.Analytical.Base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.albenex.Analytical.Control.YootEvent;
import com.baidu.location.LocationClient;

import java.util.HashMap;

public abstract class BaseControl extends YootControl {
	public abstract void Save();
	
	public abstract void setValue(String value);
	
	public abstract String getValue() ;
	
	protected HashMap<String, YootEvent> Events ;
	//增加事件
	public abstract void addEvent(YootEvent e);
	
	protected void init() {
		super.init();
		hasValue = true;
		Events = new HashMap<String, YootEvent>();
		String styleStr = Attributes.get("style");
		if (styleStr != null && !styleStr.equals("")) {
			String[] styles = styleStr.split(";");
			for (int i=0;i<styles.length;i++){
				String[] style = styles[i].split(":");
				// Each style entry must contain a colon: "width:100" stores width→100, while an
				// entry with no colon throws ArrayIndexOutOfBoundsException.
				Styles.put(style[0], style[1]);
			}
		}
		
	}
	
	protected void initControl(View view)
	{
		super.initControl(view);
		// The defaults are full width and content height. The layout, width and height entries
		// override them in that order, and each one rebuilds lp from the current width and height.
		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)view.getLayoutParams();
		if(Styles.get("layout") != null && !Styles.get("layout").equals(""))
		{
			// layout holds "width,height" keywords. For example, "wrap_content,match_parent" gives
			// WRAP_CONTENT by MATCH_PARENT, and any other words keep the defaults.
			String[] layout = Styles.get("layout").split(",");
			if(layout.length > 0)
			{
				if(layout[0].equals("warp_content") || layout[0].equals("wrap_content"))
				{
					width = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}
			if(layout.length > 1)
			{
				if(layout[1].equals("match_parent"))
				{
					height = ViewGroup.LayoutParams.MATCH_PARENT;
				}
			}
			
			 lp = new LinearLayout.LayoutParams(width, height);
			
		}
		//控制尺寸／边距
		if(Styles.get("width") != null && !Styles.get("width").equals(""))
		{
			String w = Styles.get("width");
			// Width and height are parsed as plain integers in pixels, and a non-numeric value
			// throws NumberFormatException.
			width = Integer.parseInt(w);
			 lp = new LinearLayout.LayoutParams(width, height);
		}
		if(Styles.get("height") != null && !Styles.get("height").equals(""))
		{
			String h = Styles.get("height");
			height = Integer.parseInt(h);
			 lp = new LinearLayout.LayoutParams(width, height);
		}
		// This fallback applies only when the view carried no LayoutParams and no style entry
		// built new ones; it uses weight 1.
		if(lp == null)
			lp = new LinearLayout.LayoutParams(width, height, 1);
				
		if(Styles.get("weight") != null && !Styles.get("weight").equals(""))
		{
			float weight = Float.parseFloat(Styles.get("weight"));
			// Weight rebuilds lp, so it must run before margin and align, which change lp in place
			// and would otherwise be lost.
			lp = new LinearLayout.LayoutParams(width, height,weight);
		}
		if(Styles.get("margin") != null && !Styles.get("margin").equals(""))
		{
			// margin needs four comma-separated integers in left,top,right,bottom order, such as
			// "10,5,10,5". Fewer parts throw.
			String[] margins = Styles.get("margin").split(",");
			int l = Integer.parseInt(margins[0]);
			int t = Integer.parseInt(margins[1]);
			int r = Integer.parseInt(margins[2]);
			int b = Integer.parseInt(margins[3]);
			lp.setMargins(l, t, r, b);
		}
		
		if(Styles.get("align") != null && !Styles.get("align").equals(""))
		{
			// Only center, left and right are recognised, and any other value leaves gravity
			// unchanged.
			String style = Styles.get("align");
			if (style.equals("center"))
				lp.gravity = Gravity.CENTER_HORIZONTAL;
			else if (style.equals("left"))
				lp.gravity = Gravity.LEFT;
			else if (style.equals("right"))
				lp.gravity = Gravity.RIGHT;
		}
		
		view.setLayoutParams(lp);
		
		if(Attributes.get("visible") != null && !Attributes.get("visible").equals(""))
		{
			// Only the exact string "false" hides the view with GONE, so it takes no space; any
			// other value keeps it visible.
			if(Attributes.get("visible").equals("false"))
				view.setVisibility(View.GONE);
		}
		if(Attributes.get("enabled") != null && !Attributes.get("enabled").equals(""))
		{
			
			if(Attributes.get("enabled").equals("false"))
				view.setEnabled(false);
		}
		
	}
	
	//页面关闭（控件离开窗口）时停止定位
	protected void stopOnClose(View view, final LocationClient client)
	{
		// The attach callback is empty, so the client is not restarted if the view is attached
		// again.
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}
			
			@Override
			public void onViewDetachedFromWindow(View v) {
				client.stop();
			}
		});
	}
}
