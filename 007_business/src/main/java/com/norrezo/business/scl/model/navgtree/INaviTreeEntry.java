/*
 * Contract for navigation tree nodes, extending ITreeEntry with the SCL XPath, description, icon
 * key, sibling priority, type and the editor input opened on double-click.
 */
package com.norrezo.business.scl.model.navgtree;

import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.found.ui.model.ITreeEntry;

/**
 * 导航树节点：名称、描述、XPath、图标、优先级(同级排序、插入位置)、类型，
 * 以及双击时打开的编辑器输入。
 */
public interface INaviTreeEntry extends ITreeEntry {

	String getXPath();

	void setXpath(String xpath);

	void setName(String name);

	String getDesc();

	void setDesc(String desc);

	/** 图标键(IconsManager) */
	String getIcon();

	/** 优先级：决定节点在父节点下的先后次序 */
	int getPriority();

	String getToolTip();

	/** 设备类型(如CBR)、间隔类型等，没有为null */
	String getType();

	/** 双击打开的编辑器输入，没有为null */
	SCTEditorInput getEditorInput();

	void removeChild(INaviTreeEntry entry);

	/** 复制节点(含子节点)，不带父节点 */
	INaviTreeEntry clone();
}
