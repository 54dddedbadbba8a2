/*
 * Base for event handlers: subclasses run an event in Exec, and buildVar replaces @name references
 * with values from the analyzer's memory, either across the whole memory list or inside one
 * string.
 */
package com.albenex.Analytical.Base;

import com.albenex.Analytical.Entity.ValueEntity;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;

import java.util.ArrayList;

public abstract class EventBase {
	protected IAnalyzer analyzer;
	protected IFuncCallback callback = null;
	protected ArrayList<ValueEntity> buildVar()
	{
		
		// List entries are updated in place. A value such as "x@total" is replaced entirely by
		// total's value, so the text before @ is dropped.
		ArrayList<ValueEntity> valueList = analyzer.getMemoryList();
		for(ValueEntity en:valueList)
		{
			String value = en.getValue();
			if(value.indexOf("@") >= 0)
			{
				String name =value.substring(value.indexOf("@") + 1);
				if(analyzer.getMemory().containsKey(name))
				{
					en.setValue(analyzer.getMemory().get(name).getValue());
				}
			}
		}
		return valueList;
	}
	protected String buildVar(String value)
	{
		// Each pass replaces every occurrence of the first reference, and the loop stops at the
		// first unknown name, leaving later references as they are. For example, "@a+@b" with a=1
		// and b=2 becomes "1+2".
		while (value.indexOf("@") >= 0)
		{
		
			String name =getVar(value.indexOf("@") + 1,value);
			if(analyzer.getMemory().containsKey(name))
			{
				value = value.replace("@" + name, analyzer.getMemory().get(name).getValue());
			}
			else
				break;
			
		}
        return value;
	}
	private String getVar(int index,String text)
	{
		String s = "";
		for(int i= index;i< text.length();i++)
		{
			char c = text.charAt(i);
			// Collects digits, upper-case letters and the range from '^' to 'z', which covers
			// underscore and lower-case letters, and stops at the first other character.
			if(c >= 48 && c <= 57)
				s += c;
			
			else if(c >= 65 && c <= 90)
				s += c;
			else if(c >= 94 && c <= 122)
				s += c;
			else
				break;
		}
		return s;
	}
	public abstract void Exec(Object sender,String event);
}
