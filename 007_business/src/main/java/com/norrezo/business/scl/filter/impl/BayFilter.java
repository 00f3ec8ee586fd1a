/*
 * Prunes a copy selection so that no entry is pasted twice. Any entry with an ancestor also in the
 * map is removed, since it comes along with that ancestor.
 */
package com.norrezo.business.scl.filter.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.ui.model.ITreeEntry;

/**
 * 复制节点的过滤：上级节点也在复制表中的节点去掉(随上级一起粘贴，避免重复)。
 */
public class BayFilter {

	public static BayFilter newInstance() {
		return new BayFilter();
	}

	public void filter(Map<INaviTreeEntry, Element> copyMap) {
		List<INaviTreeEntry> removes = new ArrayList<INaviTreeEntry>();
		for (INaviTreeEntry entry : copyMap.keySet()) {
			// Removals are collected first and applied after the loop, so the map is not changed
			// while its key set is being iterated.
			for (ITreeEntry p = entry.getParent(); p != null; p = p.getParent()) {
				if (copyMap.containsKey(p)) {
					removes.add(entry);
					break;
				}
			}
		}
		for (INaviTreeEntry e : removes)
			copyMap.remove(e);
	}
}
