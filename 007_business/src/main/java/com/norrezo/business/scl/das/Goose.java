/*
 * Plain holder for one communication entry. Every field is a String with a getter and setter, no
 * checks or conversion take place, and each field is null until it is set.
 */
package com.norrezo.business.scl.das;

/**
 * 一条GSE/SMV通信配置：控制块名、LD实例、MAC、VLAN、APPID及GOOSE的最小/最大时间。
 */
public class Goose {

	private String cbName;
	private String ldInst;
	private String mac;
	private String vlanId;
	private String vlanP;
	private String appId;
	/**
	 * Times are kept as text, so nothing here checks that min and max are numbers or that min does
	 * not exceed max.
	 */
	private String min;
	private String max;

	public String getCbName() {
		return cbName;
	}

	public void setCbName(String cbName) {
		this.cbName = cbName;
	}

	public String getLdInst() {
		return ldInst;
	}

	public void setLdInst(String ldInst) {
		this.ldInst = ldInst;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getVlanId() {
		return vlanId;
	}

	public void setVlanId(String vlanId) {
		this.vlanId = vlanId;
	}

	public String getVlanP() {
		return vlanP;
	}

	public void setVlanP(String vlanP) {
		this.vlanP = vlanP;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}
}
