/*
 * Plain bean for one row of the function permission table. It holds a permission name and a
 * selected flag, both set through setters, starting as null and false.
 */
package com.norrezo.business.scl.check;

/**
 * 功能权限表的一行：权限名称和是否选中。
 */
public class FunctionPermission {

	private String permission;
	private boolean select;

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
