/*
 * Plain data holder for a task: id, name, content, explanation, image, call key, type and an
 * offline flag. The string fields start empty, so a fresh instance returns "" rather than null
 * from its getters.
 */
package com.albenex.entity;

public class TaskEntity {
	/**
	 * ID is also the row id that AdapterTask.getItemId reports for the task.
	 */
	private int ID;
	private String Name = "";
	private String Content = "";
	private String Explain = "";
	private String Img = "";
	private String CallKey = "";
	private String Type = "";
	/**
	 * There is no setter for this field, so a new instance reads false.
	 */
	private boolean OffLine;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getExplain() {
		return Explain;
	}

	public void setExplain(String explain) {
		Explain = explain;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	public String getCallKey() {
		return CallKey;
	}

	public void setCallKey(String callKey) {
		CallKey = callKey;
	}

	public String getType() {
		return Type;
	}

	public void setTypeString(String type) {
		Type = type;
	}

	public boolean getOffLine() {
		return OffLine;
	}
}
