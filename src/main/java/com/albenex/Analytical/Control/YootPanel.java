/*
 * Builds a full-width LinearLayout container whose orientation comes from the node's type
 * attribute. exec splits the self-call's target into a function name and a parameter, but every
 * name falls to the empty default branch.
 */
package com.albenex.Analytical.Control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.albenex.Analytical.Base.BaseLayout;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.core.Common;

import org.w3c.dom.Node;

public class YootPanel extends BaseLayout {
	
	private ViewGroup layout;
		
	public YootPanel(IAnalyzer _analyzer, Node _parser, ViewGroup _layout){
		layout = _layout;
		analyzer = _analyzer;
		parser = _parser;
		super.init();
	}	
	@Override
	public void exec(YootSelfCall call, IFuncCallback callback){
		String target = call.Attributes.get("target");
		String func = getFuncName(target);
		String para = Common.getParamContent(target);
		String var = call.Attributes.get("var");
		switch (func) {
		default:
			break;
		}
	}
	@Override
	public View create(){
		LinearLayout layout = new LinearLayout(analyzer.getContext());
		LinearLayout.LayoutParams LL_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the panel share leftover space with its siblings in a parent LinearLayout.
		LL_WW.weight = 1;
		layout.setLayoutParams(LL_WW);
		initControl(layout);
		int type = LinearLayout.HORIZONTAL;
		// Only a "vertical" type, in any case, gives VERTICAL; a missing or any other type keeps
		// HORIZONTAL.
		if(Attributes.get("type") != null && Attributes.get("type").toLowerCase().equals("vertical")){
			type = LinearLayout.VERTICAL;
		}
		layout.setOrientation(type);
		return layout;
	}
}
