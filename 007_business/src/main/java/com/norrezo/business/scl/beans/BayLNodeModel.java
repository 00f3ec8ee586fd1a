/*
 * Holds one bay's voltage level, name and description. A per-LNode row list is filled through
 * getLnodes.
 */
package com.norrezo.business.scl.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一次设备与逻辑节点关联表（EqpRelationTemplate.xls）中的一个间隔。
 * lnodes：间隔内每个LNode一项，键 equipment、equipmentDesc、iedName、iedDesc、ldInst、lnName、lnDesc。
 */
public class BayLNodeModel {

	private String voltageLevel;
	private String name;
	private String desc;
	private List<Map<String, String>> lnodes = new ArrayList<Map<String, String>>();

	public BayLNodeModel(String voltageLevel, String name, String desc) {
		this.voltageLevel = voltageLevel;
		this.name = name;
		this.desc = desc;
	}

	public String getVoltageLevel() {
		return voltageLevel;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Returns the field itself, so rows added by callers land in this model.
	 */
	public List<Map<String, String>> getLnodes() {
		return lnodes;
	}
}
