/*
 * Builds XPath strings that locate one dataset member, given as an FCDAEntry, inside an IED: the
 * LDevice by its inst, then the LN, the DO and the dU attribute. init copies the entry's parts
 * into fields during construction, and each path extends the previous one. getOldDu runs the dU
 * path against the XML database.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.model.FCDAEntry;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.xmldb.XMLDBHelper;

import org.dom4j.Element;

/**
 * 获取数据集各级元素xpath。
 */
public class GetDataSetXpath {

	private String iedXpath;
	/** 前缀 */
	private String prefix;
	/** LD Inst:域名 */
	private String ldInst;
	
	private String doName;
	
	/** lnInst实例名 */
	private String lnInst;
	
	private String lnClass;

	private FCDAEntry item;
	
	public GetDataSetXpath(String iedXpath, FCDAEntry item) {
		super();
		this.iedXpath = iedXpath;
		this.item = item;
		init();
	}

	public void init() {
		ldInst = item.getLdInst();
		prefix = item.getPrefix();
		lnClass = item.getLnClass();
		lnInst = item.getLnInst();
		doName = item.getDoName();
	}
	
	/**
	 * 得到数据集成员中的dU元素值的xpath.
	 * @return dU元素值的xpath
	 */
	public String getDuXpath() {
		return getDoXpath() + "/scl:DAI[@name=\"dU\"]/scl:Val";
	}
	
	/**
	 * 得到数据集成员 DO 的 XPATH。
	 * @return DO 的 XPATH
	 */
	public String getDoXpath() {
		return getLNXpath() + SCL.getDOXPath(doName);
	}

	/**
	 * 得到数据集成员LN的xPath。
	 * @return LN的xPath
	 */
	public String getLNXpath() {
		// iedXpath must address an IED element; the LDevice is matched by its inst attribute and
		// the LN part comes from SCL.getLNXPath.
		return iedXpath + "/scl:AccessPoint/scl:Server/scl:LDevice[@inst=\"" + ldInst + "\"]" + SCL.getLNXPath(prefix, lnClass, lnInst);
	}
	
	/**
	 * 得到数据集成员中的dU元素原值.
	 * @return dU元素
	 */
	public Element getOldDu() {
		// This is the same path as getDuXpath without "/scl:Val", so it returns the DAI element
		// itself.
		String xpath = getLNXpath() + SCL.getDOXPath(doName) + "/scl:DAI[@name=\"dU\"]";
		return XMLDBHelper.selectSingleNode(xpath);
	}
	
	public String getDoName() {
		return doName;
	}

}
