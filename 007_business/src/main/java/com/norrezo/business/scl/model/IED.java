/*
 * Plain bean with the basic facts of one IED. The constructors fill in different subsets of the
 * fields, and any field they skip stays null until its setter is called.
 */
package com.norrezo.business.scl.model;

/**
 * IED的基本信息：名称、描述、型号、厂家、配置版本。
 */
public class IED {

	private String name;
	private String desc;
	private String type;
	private String manufacturer;
	private String configVersion;
	/** 虚端子连接CRC(站CRC列表) */
	private String crc;

	public IED() {
	}

	/**
	 * type, manufacturer, configVersion and crc remain null.
	 */
	public IED(String name, String desc) {
		this.name = name;
		this.desc = desc;
	}

	/**
	 * crc is the only field this constructor does not set; it is filled in only by setCrc.
	 */
	public IED(String name, String desc, String type, String manufacturer, String configVersion) {
		this.name = name;
		this.desc = desc;
		this.type = type;
		this.manufacturer = manufacturer;
		this.configVersion = configVersion;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getConfigVersion() {
		return configVersion;
	}

	public void setConfigVersion(String configVersion) {
		this.configVersion = configVersion;
	}

	public String getCrc() {
		return crc;
	}

	public void setCrc(String crc) {
		this.crc = crc;
	}
}
