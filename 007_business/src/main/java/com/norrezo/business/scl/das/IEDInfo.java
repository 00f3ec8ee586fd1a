/*
 * Holder for four IED strings built by IEDDAO.getIedInfo, which passes "" for missing attributes;
 * version carries the configVersion attribute, and no setters exist.
 */
package com.norrezo.business.scl.das;

/**
 * IED的基本信息：描述、型号、厂家、配置版本。
 */
public class IEDInfo {

	private String desc;
	private String type;
	private String manufacturer;
	private String version;

	public IEDInfo(String desc, String type, String manufacturer, String version) {
		this.desc = desc;
		this.type = type;
		this.manufacturer = manufacturer;
		this.version = version;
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

	public String getVersion() {
		return version;
	}
}
