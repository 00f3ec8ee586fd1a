/*
 * Holds one IED's name, description, type and manufacturer. It has two row lists, data sets and
 * logical nodes, that callers fill through the getters.
 */
package com.norrezo.business.scl.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 装置数据集报告（DatasetTemplate.xls）和逻辑节点报告（LNodeTemplate.xls）中的一个装置。
 * dataSets：每个数据集一项，键 apName、ldInst、name、desc，以及fcdas（每个FCDA一项，
 * 键 ref、fc、desc）；lns：每个逻辑节点一项，键 apName、ldInst、ldDesc、lnName、lnClass、lnType、desc。
 */
public class IEDModel {

	private String name;
	private String desc;
	private String type;
	private String manufacturer;
	/**
	 * Values are Object so a data-set map can hold the nested fcdas list next to its string
	 * fields.
	 */
	private List<Map<String, Object>> dataSets = new ArrayList<Map<String, Object>>();
	private List<Map<String, String>> lns = new ArrayList<Map<String, String>>();

	public IEDModel(String name, String desc, String type, String manufacturer) {
		this.name = name;
		this.desc = desc;
		this.type = type;
		this.manufacturer = manufacturer;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getType() {
		return type;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	/**
	 * Both list getters return the fields themselves, not copies.
	 */
	public List<Map<String, Object>> getDataSets() {
		return dataSets;
	}

	public List<Map<String, String>> getLns() {
		return lns;
	}
}
