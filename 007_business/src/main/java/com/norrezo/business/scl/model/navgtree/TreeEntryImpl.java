/*
 * Default navigation tree node that every entry type here extends, holding label data, an optional
 * editor input and a parent/children tree. addChild keeps both directions linked by setting the
 * child's parent, while removeChild only touches the list. clone produces a detached deep copy:
 * after Object.clone copies the fields shallowly, it replaces the parent, the editor input and the
 * children. The parent field is transient, so a deserialized node has no parent until it is added
 * again.
 */
package com.norrezo.business.scl.model.navgtree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.found.ui.model.ITreeEntry;

/**
 * 导航树节点缺省实现。
 */
public class TreeEntryImpl implements INaviTreeEntry, Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	protected String name;
	protected String desc;
	protected String xpath;
	protected String icon;
	protected int priority;
	protected String type;
	protected SCTEditorInput editorInput;
	protected transient ITreeEntry parent;
	protected List<ITreeEntry> children = new ArrayList<ITreeEntry>();

	public TreeEntryImpl() {
	}

	public TreeEntryImpl(String name) {
		this.name = name;
	}

	public TreeEntryImpl(String name, String xpath, String icon, int priority) {
		this.name = name;
		this.xpath = xpath;
		this.icon = icon;
		this.priority = priority;
	}

	/**
	 * 带编辑器的节点：编辑器输入的名称、XPath与节点相同。
	 */
	public TreeEntryImpl(String name, String xpath, String icon, int priority, String editorId) {
		this(name, xpath, icon, priority);
		// A null editorId leaves editorInput null, so the node has no editor to open.
		if (editorId != null)
			this.editorInput = new SCTEditorInput(name, xpath, editorId);
	}

	/**
	 * 带编辑器的节点，编辑器输入的名称为inputName(如子网名、IED名)。
	 */
	public TreeEntryImpl(String name, String xpath, String icon, String inputName, String editorId) {
		// Priority is fixed at zero; the editor input takes inputName while the node label stays
		// name.
		this(name, xpath, icon, 0);
		if (editorId != null)
			this.editorInput = new SCTEditorInput(inputName, xpath, editorId);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	/**
	 * Both spellings, this one and getXPath, read the same field.
	 */
	public String getXpath() {
		return xpath;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}

	public String getIcon() {
		return icon;
	}

	public int getPriority() {
		return priority;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/** 提示：有描述时显示描述，否则显示名称 */
	public String getToolTip() {
		// A null or empty desc falls back to name, e.g. desc "" with name "Bay1" gives "Bay1".
		return (desc == null || desc.length() == 0) ? name : desc;
	}

	public SCTEditorInput getEditorInput() {
		return editorInput;
	}

	public void setEditorInput(SCTEditorInput editorInput) {
		this.editorInput = editorInput;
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
		// Setting the parent here keeps getParent consistent with the children list.
		child.setParent(this);
	}

	public void addChild(int index, ITreeEntry child) {
		children.add(index, child);
		child.setParent(this);
	}

	public void removeChild(ITreeEntry child) {
		children.remove(child);
	}

	public void removeChild(INaviTreeEntry child) {
		children.remove(child);
	}

	/**
	 * 深拷贝：子节点一并复制，编辑器输入复制一份，父节点置空。
	 */
	public INaviTreeEntry clone() {
		TreeEntryImpl copy;
		try {
			// Object.clone copies fields shallowly, so without the reassignments below the copy
			// would share the children list and editor input.
			copy = (TreeEntryImpl) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
		copy.parent = null;
		if (editorInput != null)
			copy.editorInput = editorInput.clone();
		// Only INaviTreeEntry children are cloned and re-parented to the copy through addChild;
		// any other ITreeEntry child is left out.
		copy.children = new ArrayList<ITreeEntry>();
		for (ITreeEntry child : children) {
			if (child instanceof INaviTreeEntry) {
				copy.addChild(((INaviTreeEntry) child).clone());
			}
		}
		return copy;
	}

	public String toString() {
		return name;
	}
}
