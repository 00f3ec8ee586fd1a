/*
 * Holds one receiving IED's name, description and type. A row list of inputs is filled through
 * getInputs.
 */
package com.norrezo.business.scl.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GOOSE、SMV信号关联报告（GooseSMVTemplate.xls）中的一个接收装置。
 * inputs：每个ExtRef一项，键 intAddr、intDesc、extIedName、extIedDesc、extAddr、extDesc。
 */
public class IEDInputsModel {

	private String name;
	private String desc;
	private String type;
	private List<Map<String, String>> inputs = new ArrayList<Map<String, String>>();

	public IEDInputsModel(String name, String desc, String type) {
		this.name = name;
		this.desc = desc;
		this.type = type;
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

	/**
	 * Returns the field itself; callers add ExtRef rows to it directly.
	 */
	public List<Map<String, String>> getInputs() {
		return inputs;
	}
}
