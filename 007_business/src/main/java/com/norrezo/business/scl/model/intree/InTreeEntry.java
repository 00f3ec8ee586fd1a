/*
 * A mutable node of the inner-signal tree. It keeps its name, description, XPath, type code, sort
 * number, LN attributes and signal-reference flag. Children are held in a list, and addChild also
 * sets the child's parent link.
 */
package com.norrezo.business.scl.model.intree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.norrezo.found.ui.model.ITreeEntry;

/**
 * 内部信号树节点。
 */
public class InTreeEntry implements IInnerTreeEntry {

	private String name;
	private String desc;
	private String xpath;
	private int entryType;
	/** 排序号(LN为实例号) */
	private int num;
	private boolean haveSglRef;
	/**
	 * Holds the LN attributes prefix, lnClass and inst, as set by InTreeDataFactory. An unknown
	 * name gives null.
	 */
	private Map<String, String> attributes = new HashMap<String, String>();
	private ITreeEntry parent;
	private List<ITreeEntry> children = new ArrayList<ITreeEntry>();

	public InTreeEntry(String name, String desc, String xpath, int entryType) {
		this.name = name;
		this.desc = desc;
		this.xpath = xpath;
		this.entryType = entryType;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getXPath() {
		return xpath;
	}

	public int getEntryType() {
		return entryType;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public boolean isHaveSglRef() {
		return haveSglRef;
	}

	public void setHaveSglRef(boolean haveSglRef) {
		this.haveSglRef = haveSglRef;
	}

	public ITreeEntry getParent() {
		return parent;
	}

	public void setParent(ITreeEntry parent) {
		this.parent = parent;
	}

	/**
	 * Returns the live list, so changes made through it change the tree.
	 */
	public List<ITreeEntry> getChildren() {
		return children;
	}

	public void addChild(ITreeEntry child) {
		children.add(child);
		// The parent link is set after the child is added, so getParent on the child then points
		// here.
		child.setParent(this);
	}

	public void removeChild(ITreeEntry child) {
		// The child's parent link is left as it was.
		children.remove(child);
	}

	/**
	 * Only the name, so JFace and debugging show the name without the description.
	 */
	public String toString() {
		return name;
	}
}
