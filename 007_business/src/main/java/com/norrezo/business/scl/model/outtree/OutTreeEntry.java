/*
 * Plain node of the outside-signal tree that holds a name, description, icon key, level type code
 * and signal-reference flag; addChild links each child back to its parent. It never reports a q/t
 * member, which FCDAEntry overrides.
 */
package com.norrezo.business.scl.model.outtree;

import java.util.ArrayList;
import java.util.List;

import com.norrezo.found.ui.model.ITreeEntry;

/**
 * 外部信号树节点。
 */
public class OutTreeEntry implements IOutTreeEntry {

	private String name;
	private String desc;
	private String icon;
	private int entryType;
	/**
	 * Stays false until setHaveSglRef is called, since the constructor does not set it.
	 */
	private boolean haveSglRef;
	private ITreeEntry parent;
	private List<ITreeEntry> children = new ArrayList<ITreeEntry>();

	public OutTreeEntry(String name, String desc, String icon, int entryType) {
		this.name = name;
		this.desc = desc;
		this.icon = icon;
		this.entryType = entryType;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getIcon() {
		return icon;
	}

	public int getEntryType() {
		return entryType;
	}

	public boolean isHaveSglRef() {
		return haveSglRef;
	}

	public void setHaveSglRef(boolean haveSglRef) {
		this.haveSglRef = haveSglRef;
	}

	public boolean isQt() {
		return false;
	}

	public ITreeEntry getParent() {
		return parent;
	}

	public void setParent(ITreeEntry parent) {
		this.parent = parent;
	}

	public List<ITreeEntry> getChildren() {
		return children;
	}

	public void addChild(ITreeEntry child) {
		children.add(child);
		child.setParent(this);
	}

	public void removeChild(ITreeEntry child) {
		children.remove(child);
	}

	/** 不改父节点的浅复制(过滤用) */
	OutTreeEntry copyNode() {
		// Children are not copied, so the filter can add only the surviving ones; the parent link
		// points at the original's parent.
		OutTreeEntry e = new OutTreeEntry(name, desc, icon, entryType);
		e.parent = parent;
		e.haveSglRef = haveSglRef;
		return e;
	}

	public String toString() {
		return name;
	}
}
