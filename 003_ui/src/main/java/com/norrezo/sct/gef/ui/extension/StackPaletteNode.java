/*
 * Holds one palette stack read from the extension registry: a name, a plug-in id set after
 * construction, and a list of its palette entries that the caller fills through getNodeList.
 */
package com.norrezo.sct.gef.ui.extension;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个 stackPaletteEntry：面板上的一组叠放项目，子项读作 paletteEntry。
 */
public class StackPaletteNode {

	/**
	 * Null until setPluginId is called.
	 */
	private String pluginId;
	/** 叠放组的名称 */
	private String name;
	/** 组内的面板项目 */
	private List<PaletteNode> nodeList = new ArrayList<PaletteNode>();

	public StackPaletteNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getPluginId() {
		return pluginId;
	}

	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}

	/** 返回的是本组自己的列表，读扩展点时直接往里加。 */
	public List<PaletteNode> getNodeList() {
		return nodeList;
	}
}
