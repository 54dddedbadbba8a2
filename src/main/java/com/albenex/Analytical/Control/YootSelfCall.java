/*
 * Call node that runs a function on a control: trigger picks the target control and passes itself
 * to that control's exec as both the call and the callback. When exec reports success,
 * eventCallback builds this node's children into the stored layout, with the sender as their
 * parent.
 */
package com.albenex.Analytical.Control;

import android.view.ViewGroup;

import com.albenex.Analytical.Base.BaseCall;
import com.albenex.Analytical.Base.YootBase;
import com.albenex.Analytical.Base.YootControl;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;

import org.w3c.dom.Node;

public class YootSelfCall extends BaseCall implements IFuncCallback{
	
	private ViewGroup layout;
	
	public YootSelfCall(IAnalyzer _analyzer, Node _parser, YootBase _sender, ViewGroup _layout){
		parser = _parser;
		sender = _sender;
		analyzer = _analyzer;
		layout = _layout;
		super.init();
	}
	
	@Override
	public void trigger(){
		String objectName = Attributes.get("object");
		YootControl control;
		// A missing or empty object, or "self" in any case, targets the sender. Any other name is
		// looked up in the analyzer's control list.
		if(objectName == null || objectName.equals("") || objectName.toLowerCase().equals("self")){
			control = (YootControl)sender;
		}else{
			control = analyzer.getControlList().get(objectName);
		}
		control.exec(this, this);
	}
	@Override
	public void eventCallback(boolean IsFail, String Message) {
		if(!IsFail){
			// On failure nothing is built, so the child nodes appear only after a successful exec.
			analyzer.buildControl(parser, layout, sender);
		}
	}

}
