/*
 * Tree node for the permission dialog whose index tells a group apart from a user. The daName
 * accessors read and write the inherited name field.
 */
package com.norrezo.business.scl.das;

import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;

/**
 * 权限配置对话框中的用户树节点：index为1是用户组，2是用户（名称为“姓名/工号”）。
 */
public class UserGroupNode extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	private int index;

	public String getDaName() {
		return name;
	}

	public void setDaName(String daName) {
		this.name = daName;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
