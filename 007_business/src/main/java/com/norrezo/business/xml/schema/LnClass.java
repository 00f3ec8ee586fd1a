/*
 * Tree node for the logical node catalogue: either a group that has children or a class inside a
 * group. num holds how many instances the user picked, and toString joins name and desc with a
 * dash.
 */
package com.norrezo.business.xml.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * 逻辑节点类(或逻辑节点组)：名称、描述、所属组、下级类，以及选择的个数。
 */
public class LnClass {

	private String name;
	private String desc;
	private LnClass parent;
	private List<LnClass> children = new ArrayList<LnClass>();
	/** 要添加的个数(添加逻辑节点对话框) */
	private int num;

	public LnClass(String name, String desc) {
		this.name = name;
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	/** 所属组，组本身为null */
	public LnClass getParent() {
		return parent;
	}

	public List<LnClass> getChildren() {
		return children;
	}

	public void addChild(LnClass child) {
		children.add(child);
		// The back link is set only here, so getParent is correct only for children added through
		// this method.
		child.parent = this;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String toString() {
		return name + "-" + desc;
	}
}
