/*
 * Holds a task id, a user id and a list of values together. The ids are -1 and the list is null
 * until they are set.
 */
package com.albenex.Analytical.Entity;

import java.util.ArrayList;

public class ContentEntity {
	private int TaskID = -1;

	private int UserID = -1;

	private ArrayList<ValueEntity> List = null;

	public int getTaskID() {
		return TaskID;
	}

	public void setTaskID(int taskID) {
		TaskID = taskID;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public ArrayList<ValueEntity> getList() {
		return List;
	}

	public void setList(ArrayList<ValueEntity> list) {
		List = list;
	}

}
