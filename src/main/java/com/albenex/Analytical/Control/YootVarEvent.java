/*
 * Declares or assigns a variable in the analyzer's memory when triggered, taking the variable from
 * the "name" attribute and its content from the "value" attribute.
 */
package com.albenex.Analytical.Control;

import com.albenex.Analytical.Base.BaseCall;
import com.albenex.Analytical.Base.YootBase;
import com.albenex.Analytical.Interface.IAnalyzer;

import org.w3c.dom.Node;

public class YootVarEvent extends BaseCall {

	public YootVarEvent(IAnalyzer _analyzer, Node _parser, YootBase _sender) {
		parser = _parser;
		sender = _sender;
		analyzer = _analyzer;
		super.init();
	}

	@Override
	public void trigger() {
		String Name = Attributes.get("name");
		String value = Attributes.get("value");
		if (Name == null || Name.equals("")) {
			return;
		}
		// The name may be "var:type". For example, "count:int" saves under "count" with type
		// "int"; without a colon the type is "".
		String[] atts = Name.split(":");
		// A new variable is created even without a value attribute, as "". An existing variable is
		// overwritten only when a value is given, so a bare declaration never clears it.
		if (!this.analyzer.getMemory().containsKey(atts[0])) {
			this.analyzer.saveValue(atts[0], value == null ? "" : value, atts.length == 2 ? atts[1] : "");
		} else if (value != null) {
			this.analyzer.saveValue(atts[0], value, atts.length == 2 ? atts[1] : "");
		}
	}
}
