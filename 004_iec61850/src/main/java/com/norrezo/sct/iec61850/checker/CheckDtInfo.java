/*
 * Holds one result of the duplicate data type check as plain values set by the checker. The
 * setters for pre and last turn null into an empty string, so getPre and getLast never return
 * null.
 */
package com.norrezo.sct.iec61850.checker;

import org.dom4j.Element;

/**
 * 重复数据类型检查的一条结果：ele1与ele2重复，keyName为重复的内容（"id"属性或"text"文本）。
 * pre/last为用户给ele2加的前缀/后缀，默认为空串。
 */
public class CheckDtInfo {

	private boolean check;
	private String type;
	private String val;
	private Element ele1;
	private Element ele2;
	private String keyName;
	private String xpath;
	private String pre = "";
	private String last = "";

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public void setEle1(Element ele1) {
		this.ele1 = ele1;
	}

	public Element getEle2() {
		return ele2;
	}

	public void setEle2(Element ele2) {
		this.ele2 = ele2;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}

	public String getPre() {
		return pre;
	}

	public void setPre(String pre) {
		// Null becomes an empty string so that the prefix can be joined to a name without a null
		// check.
		this.pre = pre == null ? "" : pre;
	}

	public String getLast() {
		return last;
	}

	public void setLast(String last) {
		// Null becomes an empty string, the same as for the prefix.
		this.last = last == null ? "" : last;
	}
}
