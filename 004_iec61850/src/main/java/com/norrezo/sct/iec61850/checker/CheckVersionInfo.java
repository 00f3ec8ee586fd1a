/*
 * Holds one difference between two SCD documents: the XML text of an element on each side, a path
 * locating it, and a flag.
 */
package com.norrezo.sct.iec61850.checker;

/**
 * SCD版本比较类。
 *
 */
public class CheckVersionInfo {

	/** 差异对比1。 */
	private String diffStr1 = "";
	/** 差异对比2。 */
	private String diffStr2 = "";
	/** xpath。 */
	private String xpath = "";
	/** 是否对比。 */
	private boolean check = false;

	public String getDiffStr1() {
		return diffStr1;
	}
	public void setDiffStr1(String diffStr1) {
		this.diffStr1 = diffStr1;
	}
	public String getDiffStr2() {
		return diffStr2;
	}
	public void setDiffStr2(String diffStr2) {
		this.diffStr2 = diffStr2;
	}
	public String getXpath() {
		// The stored path is rewritten on every read, so a /content/ segment is returned as /SCL/.
		return xpath.replace("/content/", "/SCL/");
	}
	public void setXpath(String str) {
		this.xpath = str;
	}
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	
}
