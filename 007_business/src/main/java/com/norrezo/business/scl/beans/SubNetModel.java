/*
 * Holds one subnetwork's name, type and description. It has three row lists, for connected access
 * points, GSE and SMV, that callers fill through the getters.
 */
package com.norrezo.business.scl.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通信配置导出（Communication.xls）中的一个子网。
 * aps：每个ConnectedAP一行，键 iedName、iedDesc、apName、ip、ipSubnet、ipGateway；
 * gses/smvs：每个GSE/SMV一行，键 iedName、iedDesc、apName、cbName、ldInst、mac、appId、
 * vlanId、vlanPriority、minTime、maxTime。
 */
public class SubNetModel {

	private String name;
	private String type;
	private String desc;
	private List<Map<String, String>> aps = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> gses = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> smvs = new ArrayList<Map<String, String>>();

	public SubNetModel(String name, String type, String desc) {
		this.name = name;
		this.type = type;
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Each list getter returns the field itself, so added rows stay in this model.
	 */
	public List<Map<String, String>> getAps() {
		return aps;
	}

	public List<Map<String, String>> getGses() {
		return gses;
	}

	public List<Map<String, String>> getSmvs() {
		return smvs;
	}
}
