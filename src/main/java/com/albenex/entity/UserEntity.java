/*
 * Keeps the current user's ID and name; the ID is saved through Common on every set and reloaded
 * from it when unset.
 */
package com.albenex.entity;

import com.albenex.core.Common;
import com.albenex.core.MyApplication;

public class UserEntity {

	private int ID=-1;
	private String UserName="";
	public int getID() {
		// Both -1 and 0 count as unset; the loaded value is cached in the field, so later calls
		// skip the read.
		if(ID==-1||ID==0){
			ID= Common.getIntData(MyApplication.getContext(), "Local_CurrUser_info", "CurrUserID");
		}
		return ID;
	}
	public void setID(int _iD) {
		ID = _iD;
		Common.saveIntData( MyApplication.getContext(), "Local_CurrUser_info", "CurrUserID", ID);
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String _userName) {
		UserName = _userName;
	}
}
