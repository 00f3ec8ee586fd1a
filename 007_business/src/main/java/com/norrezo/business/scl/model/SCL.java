/*
 * Builds XPath strings and reference strings for SCL documents, all using the scl: prefix. The LN
 * and attribute helpers make conditions that treat a missing attribute and an empty one alike. The
 * reference helpers build one text form of ldInst/prefix lnClass lnInst.DO.DA, and getIntAddrInfo
 * splits such text back into its parts. getAccessPointName is the only method here that queries
 * the XML database.
 */
package com.norrezo.business.scl.model;

import java.util.List;

import org.dom4j.Element;

import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * SCL文档的常量与XPath拼装工具。XPath统一使用scl:前缀。
 */
public class SCL {

	/** 可选的SCL Schema版本 */
	public static final String[] VERSIONS = new String[] { "1.4", "2.0", "2007B", "2007B4" };

	/** 可选的电压等级(kV) */
	public static final String[] VOLTAGES = new String[] { "0.4", "3", "6", "10", "15", "20", "35", "66",
			"110", "220", "330", "500", "750", "1000" };

	public static final String XPATH_SCL = "/scl:SCL";
	public static final String XPATH_SUBSTATION = "/scl:SCL/scl:Substation";
	public static final String XPATH_IED = "/scl:SCL/scl:IED";
	public static final String XPATH_COMMUNICATION = "/scl:SCL/scl:Communication";
	public static final String XPATH_SUBNETWORK = "/scl:SCL/scl:Communication/scl:SubNetwork";
	public static final String XPATH_DATATYPETEMPLATES = "/scl:SCL/scl:DataTypeTemplates";

	/** /scl:SCL/scl:IED[@name='iedName'] */
	public static String getIEDXPath(String iedName) {
		// The name is placed between single quotes as given. For example, "P1" gives
		// "/scl:SCL/scl:IED[@name='P1']".
		return XPATH_IED + "[@name='" + iedName + "']";
	}

	/** IED下某个逻辑设备的XPath */
	public static String getLDXPath(String iedName, String ldInst) {
		// For example, ("P1", "PROT") gives
		// "/scl:SCL/scl:IED[@name='P1']/scl:AccessPoint/scl:Server/scl:LDevice[@inst='PROT']",
		// which matches the LDevice under any access point.
		return getIEDXPath(iedName) + "/scl:AccessPoint/scl:Server/scl:LDevice[@inst='" + ldInst + "']";
	}

	/** 子网的XPath */
	public static String getSubNetXPath(String subNetName) {
		return XPATH_SUBNETWORK + "[@name='" + subNetName + "']";
	}

	/**
	 * 逻辑节点相对于LDevice的XPath：LN0为/scl:LN0，其它为
	 * /scl:LN[@prefix=..][@lnClass=..][@inst=..]，前缀为空时匹配无前缀或空前缀。
	 */
	public static String getLNXPath(String prefix, String lnClass, String inst) {
		// The check is on lnClass alone, so prefix and inst are ignored for LLN0.
		if ("LLN0".equals(lnClass))
			return "/scl:LN0";
		StringBuilder sb = new StringBuilder("/scl:LN[");
		if (prefix == null || prefix.length() == 0)
			sb.append("(not(@prefix) or @prefix='')");
		else
			sb.append("@prefix='").append(prefix).append("'");
		// A null inst turns into @inst='', which matches only an inst that is present and empty,
		// not a missing one. For example, (null, "PTRC", "1") gives "/scl:LN[(not(@prefix) or
		// @prefix='')][@lnClass='PTRC'][@inst='1']".
		sb.append("][@lnClass='").append(lnClass).append("'][@inst='").append(inst == null ? "" : inst)
				.append("']");
		return sb.toString();
	}

	/** 由LN/LN0元素得到相对于LDevice的XPath */
	public static String getLNXPath(Element ln) {
		// Here LN0 is chosen by the element name, not by lnClass as in the String overload.
		if ("LN0".equals(ln.getName()))
			return "/scl:LN0";
		return getLNXPath(ln.attributeValue("prefix"), ln.attributeValue("lnClass"), ln.attributeValue("inst"));
	}

	/**
	 * LNode的属性条件：[@prefix=..][@lnClass=..][@lnInst=..]，空值同时匹配没有该属性的。
	 */
	public static String getLNAtts(String prefix, String lnClass, String lnInst) {
		// Uses the attribute name lnInst, as LNode elements do, not inst as LN elements do.
		return attEq("prefix", prefix) + attEq("lnClass", lnClass) + attEq("lnInst", lnInst);
	}

	/** 属性条件[@att='value']，value为空时为[(not(@att) or @att='')] */
	public static String attEq(String att, String value) {
		if (value == null || value.length() == 0)
			return "[(not(@" + att + ") or @" + att + "='')]";
		// For example, ("ldInst", "PROT") gives "[@ldInst='PROT']", and ("ldInst", null) gives
		// "[(not(@ldInst) or @ldInst='')]".
		return "[@" + att + "='" + value + "']";
	}

	/** LNode元素相对于父节点的XPath */
	public static String getLNodeXPath(Element lnode) {
		return "/scl:LNode" + attEq("iedName", lnode.attributeValue("iedName"))
				+ attEq("ldInst", lnode.attributeValue("ldInst"))
				+ getLNAtts(lnode.attributeValue("prefix"), lnode.attributeValue("lnClass"),
						lnode.attributeValue("lnInst"));
	}

	/**
	 * DOI的相对XPath，doName可带SDO，用.分隔：Pos.stVal -> /scl:DOI[@name='Pos']/scl:SDI[@name='stVal']
	 */
	public static String getDOXPath(String doName) {
		// With no dot the result is a single DOI step. A null doName throws here.
		String[] names = doName.split("\\.");
		StringBuilder sb = new StringBuilder("/scl:DOI[@name='").append(names[0]).append("']");
		for (int i = 1; i < names.length; i++) {
			sb.append("/scl:SDI[@name='").append(names[i]).append("']");
		}
		return sb.toString();
	}

	/** LN名称：prefix+lnClass+inst */
	public static String getLnName(Element ln) {
		// Missing parts add nothing. For example, no prefix, lnClass GGIO and inst 1 give "GGIO1".
		return nvl(ln.attributeValue("prefix")) + nvl(ln.attributeValue("lnClass")) + nvl(ln.attributeValue("inst"));
	}

	/**
	 * 数据引用(FCDA/ExtRef等)：ldInst/prefix+lnClass+lnInst.doName[.daName]
	 */
	public static String getNodeRef(Element node) {
		StringBuilder sb = new StringBuilder();
		// The '/' is always written, so an element with no ldInst gives a reference that starts
		// with "/".
		sb.append(nvl(node.attributeValue("ldInst"))).append("/");
		sb.append(nvl(node.attributeValue("prefix"))).append(nvl(node.attributeValue("lnClass")))
				.append(nvl(node.attributeValue("lnInst")));
		String doName = node.attributeValue("doName");
		// doName and daName are added only when non-empty, so a missing doName with a present
		// daName gives "LD/LN1.da".
		if (doName != null && doName.length() > 0)
			sb.append(".").append(doName);
		String daName = node.attributeValue("daName");
		if (daName != null && daName.length() > 0)
			sb.append(".").append(daName);
		return sb.toString();
	}

	/** 带IED名的数据引用(ExtRef)：iedName+ldInst/...，再加内部地址 */
	public static String getNodeFullRef(Element node) {
		String ref = nvl(node.attributeValue("iedName")) + getNodeRef(node);
		String intAddr = node.attributeValue("intAddr");
		if (intAddr != null && intAddr.length() > 0)
			ref += "->" + intAddr;
		return ref;
	}

	/**
	 * 解析内部地址 [n:]ldInst/prefixLnClassInst.DO.DA，返回 {ldInst, lnName, doda}，
	 * 不含'/'时ldInst为空。
	 */
	public static String[] getIntAddrInfo(String intAddr) {
		String addr = intAddr == null ? "" : intAddr;
		int colon = addr.indexOf(':');
		int slash = addr.indexOf('/');
		// The text before a colon is dropped only when the colon comes before the first '/', or
		// when there is no '/' at all. A colon later in the path is kept.
		if (colon >= 0 && (slash < 0 || colon < slash))
			addr = addr.substring(colon + 1);
		// The search runs again because dropping the prefix moved the characters.
		slash = addr.indexOf('/');
		String ld = "";
		String rest = addr;
		if (slash >= 0) {
			ld = addr.substring(0, slash);
			rest = addr.substring(slash + 1);
		}
		String ln = rest;
		String doda = "";
		int dot = rest.indexOf('.');
		if (dot >= 0) {
			ln = rest.substring(0, dot);
			doda = rest.substring(dot + 1);
		}
		// Trace: "1:PROT/GGIO1.Ind1.stVal" loses "1:" and splits at '/' into "PROT" and
		// "GGIO1.Ind1.stVal". The first '.' then gives {"PROT", "GGIO1", "Ind1.stVal"}. A null
		// input gives three empty strings.
		return new String[] { ld, ln, doda };
	}

	/** 含有该逻辑设备的访问点名称，找不到返回null */
	public static String getAccessPointName(String iedName, String ldInst) {
		// Picks the AccessPoint whose Server contains an LDevice with this inst.
		Element ap = XMLDBHelper.selectSingleNode(getIEDXPath(iedName)
				+ "/scl:AccessPoint[scl:Server/scl:LDevice[@inst='" + ldInst + "']]");
		return ap == null ? null : ap.attributeValue("name");
	}

	/**
	 * 图形传来的XPath中，第一个以不带名称条件的Function结尾的，表示某节点下的全部功能；
	 * 没有返回null。
	 */
	public static String getFunListXPath(List<String> xpaths) {
		if (xpaths == null)
			return null;
		for (String xpath : xpaths) {
			// Both the prefixed and the unprefixed form are accepted. Null entries are skipped,
			// and the first match in list order is returned.
			if (xpath != null && (xpath.endsWith("/scl:Function") || xpath.endsWith("/Function")))
				return xpath;
		}
		return null;
	}

	/** 是否母线间隔 */
	public static boolean isBusbarEntry(INaviTreeEntry entry) {
		// instanceof is false for null, so a null entry gives false.
		return entry instanceof BayEntry && ((BayEntry) entry).isBusbar();
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
