/*
 * Exposes one shared, mutable UserEntity as a static field, giving the whole app access to the
 * current user.
 */
package com.albenex.entity;

public class UserLoginInfo {
	public static UserEntity userinfo=new UserEntity();
}
