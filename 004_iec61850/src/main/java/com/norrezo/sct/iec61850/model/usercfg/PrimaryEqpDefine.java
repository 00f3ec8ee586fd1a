/*
 * Plain data holder for one editable row of primary-equipment description: name, type, related
 * device list, manufacturer and element path. Each field has a getter and a setter, and nothing is
 * checked.
 */
package com.norrezo.sct.iec61850.model.usercfg;

/**
 * 一次设备（导电设备、功能）描述编辑的一行。xPath为设备元素不带名称条件的路径。
 */
public class PrimaryEqpDefine {

	private String name;
	private String type;
	private String info; // 关联的装置名，以“/”分隔
	private String manufacturer;
	private String xPath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getxPath() {
		return xPath;
	}

	public void setxPath(String xPath) {
		this.xPath = xPath;
	}
}
