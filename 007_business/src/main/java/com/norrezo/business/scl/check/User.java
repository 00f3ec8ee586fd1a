/*
 * Pairs a user's name and number, both set once in the constructor.
 */
package com.norrezo.business.scl.check;

/**
 * 用户：姓名和工号（权限配置树上显示为“姓名/工号”）。
 */
public class User {

	private String name;
	private String num;

	public User(String name, String num) {
		this.name = name;
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}
}
