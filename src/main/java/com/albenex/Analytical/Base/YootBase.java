/*
 * Root of parsed UI elements: init copies the attribute nodes of the XML node parser into
 * Attributes, and subclasses build the element's view in create. parser must be set before init
 * runs, or Attributes stays empty.
 */
package com.albenex.Analytical.Base;

import android.view.View;

import com.albenex.Analytical.Interface.IAnalyzer;

import java.util.HashMap;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public abstract class YootBase {

	public HashMap<String, String> Attributes;

	protected IAnalyzer analyzer = null;
	protected Node parser;
	
	protected YootBase()
	{
		analyzer = null;
		Attributes = new HashMap<String, String>();
	}
	
	protected void init(){
		//处理属性
		if(parser!= null)
		{
			NamedNodeMap atts = parser.getAttributes();
			for(int i = 0; i<atts.getLength(); i++){
				if(atts.item(i).getNodeType() == Node.ATTRIBUTE_NODE){
					Attributes.put(atts.item(i).getNodeName(), atts.item(i).getNodeValue());
				}
			}
		}
	}
	
	public abstract View create();
}
