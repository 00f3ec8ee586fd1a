/*
 * A named group of users; getUserList returns the live list, so callers add or remove members
 * through it.
 */
package com.norrezo.business.scl.check;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户组：名称和组内用户。
 */
public class UserGroup {

	private String name;
	private List<User> userList = new ArrayList<User>();

	public UserGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<User> getUserList() {
		return userList;
	}
}
