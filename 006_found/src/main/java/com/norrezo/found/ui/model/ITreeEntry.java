/*
 * Tree node contract with a name, a child list and a parent link, maintained through addChild,
 * removeChild and setParent.
 */
package com.norrezo.found.ui.model;

import java.util.List;

/**
 * 树节点接口（导航树、模板树等）。
 */
public interface ITreeEntry {

	String getName();

	List<ITreeEntry> getChildren();

	ITreeEntry getParent();

	void setParent(ITreeEntry parent);

	void addChild(ITreeEntry child);

	void removeChild(ITreeEntry child);
}
