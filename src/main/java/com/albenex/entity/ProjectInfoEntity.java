/*
 * Display record of names for personnel, store, role, shift, activity and project, plus a state
 * string, exposed through plain getters and setters.
 */
package com.albenex.entity;

public class ProjectInfoEntity {
	/**
	 * Every field starts as an empty string rather than null, so the getters return "" until set;
	 * the setters store whatever they are given, null included.
	 */
	private String PersonnelName="";
	private String StoreName="";
	private String RoleName="";
	private String ShiftName="";
	private String ActivityName="";
	private String ProjectName="";
	private String StateString="";

	public String getPersonnelName() {
		return PersonnelName;
	}
	public void setPersonnelName(String personnelName) {
		PersonnelName = personnelName;
	}
	public String getStoreName() {
		return StoreName;
	}
	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	public String getRoleName() {
		return RoleName;
	}
	public void setRoleName(String roleName) {
		RoleName = roleName;
	}
	public String getShiftName() {
		return ShiftName;
	}
	public void setShiftName(String shiftName) {
		ShiftName = shiftName;
	}
	public String getActivityName() {
		return ActivityName;
	}
	public void setActivityName(String activityName) {
		ActivityName = activityName;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public String getStateString() {
		return StateString;
	}
	public void setStateString(String stateString) {
		StateString = stateString;
	}
}
