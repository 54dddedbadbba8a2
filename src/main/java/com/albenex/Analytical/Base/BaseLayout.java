/*
 * Base for container layouts: init marks them as holding no value, and initControl maps the
 * layout, height and weight style entries onto LinearLayout parameters and applies a background
 * colour.
 */
package com.albenex.Analytical.Base;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class BaseLayout extends YootControl {
	
	protected void init() {
		super.init();
		hasValue = false;
	}
	
	protected void initControl(View view)
	{
		super.initControl(view);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)view.getLayoutParams();
		
		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Weight defaults to 1, so rebuilt parameters share space equally unless a weight is
		// given. Width can only be changed through the layout keyword, since there is no numeric
		// width entry.
		float weight = 1.0f;
		if(Styles.get("layout") != null && !Styles.get("layout").equals(""))
		{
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
			
			lp = new LinearLayout.LayoutParams(width, height, weight);
			
		}
		if(Styles.get("height") != null && !Styles.get("height").equals(""))
		{
			String h = Styles.get("height");
			height = Integer.parseInt(h);
			 lp = new LinearLayout.LayoutParams(width, height, weight);
		}
		if(Styles.get("weight") != null && !Styles.get("weight").equals(""))
		{
			weight = Float.parseFloat(Styles.get("weight"));
			lp = new LinearLayout.LayoutParams(width, height,weight);
		}
		
		view.setLayoutParams(lp);
		
		if(Styles.get("background") != null && !Styles.get("background").equals(""))
		{
			// Color.parseColor expects forms such as "#RRGGBB" or a known colour name, and throws
			// IllegalArgumentException otherwise.
			view.setBackgroundColor(Color.parseColor(Styles.get("background")));
		}		
	}
}
