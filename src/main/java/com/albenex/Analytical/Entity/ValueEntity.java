/*
 * Stores one named, typed value. The value is never null: setValue turns null into "", and
 * getValue returns "" when the stored text is the literal "null".
 */
package com.albenex.Analytical.Entity;

public class ValueEntity {
	private String Name = "";

	private String Value = "";

	private String Type = "";

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getValue() {
		return Value.equals("null") ? "" : Value;
	}

	public void setValue(String value) {
		Value = value == null ? "" : value;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}
}
