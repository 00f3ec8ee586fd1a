/*
 * Caches the LN0 and LN elements of one LDevice in lnNodes, LN0 first, and maps 1-based table rows
 * onto that list. Row updates and deletes write through XMLDBHelper and then patch the cache so it
 * stays in step. The prefix and delete helpers build paths that match FCDA, ExtRef and Substation
 * LNode by ldInst, lnClass, lnInst and prefix, and each takes the prefix as it is before the
 * change. The static methods work on elements or paths passed in and do not use the cache.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 某IED某LD下逻辑节点（LN0与LN）的DAO。表格行号从1开始，第1行为LN0。
 * 修改LN前缀或删除LN时，同步本IED的FCDA、各IED中引用它的ExtRef以及一次设备的LNode。
 */
public class LNDAO {

	private static final String ALL_LD = "/scl:AccessPoint/scl:Server/scl:LDevice";

	private String iedName;
	private String ldInst;
	private List<Element> lnNodes = new ArrayList<Element>();

	public LNDAO(String iedName, String ldInst) {
		this.iedName = iedName;
		this.ldInst = ldInst;
		reLoad();
	}

	public void reLoad() {
		lnNodes = new ArrayList<Element>();
		// A null name or inst leaves an empty list, so every row lookup returns null.
		if (iedName == null || ldInst == null)
			return;
		String ldXpath = getLdXpath();
		// LN0 is added before the LNs so row 1 is LN0 whenever it exists.
		List<Element> ln0 = XMLDBHelper.selectNodes(ldXpath + "/scl:LN0");
		List<Element> lns = XMLDBHelper.selectNodes(ldXpath + "/scl:LN");
		if (ln0 != null)
			lnNodes.addAll(ln0);
		if (lns != null)
			lnNodes.addAll(lns);
	}

	/**
	 * 全部LN（副本列表，第一个为LN0）。
	 */
	public List<Element> getLNNodes() {
		// A new list holding the same elements; removing items from it does not affect the cache.
		return new ArrayList<Element>(lnNodes);
	}

	/**
	 * 全部LN名称（前缀+类+实例号，LN0为LLN0）。
	 */
	public String[] getLNNames() {
		String[] names = new String[lnNodes.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = IEDDAO.getLNName(lnNodes.get(i));
		return names;
	}

	public Element getLNByName(String lnName) {
		for (Element ln : lnNodes) {
			if (IEDDAO.getLNName(ln).equals(lnName))
				return ln;
		}
		return null;
	}

	public String getLdXpath() {
		return IEDDAO.getLDXPath(iedName, ldInst);
	}

	/**
	 * 第row行LN的引用，如 IED1PROT/XPTOC1。
	 */
	public String getLnRef(int row) {
		Element ln = getRow(row);
		// iedName and ldInst are joined without a separator, e.g. IED1, PROT and XPTOC1 give
		// IED1PROT/XPTOC1; an invalid row gives "IED1PROT/".
		return iedName + ldInst + "/" + (ln == null ? "" : IEDDAO.getLNName(ln));
	}

	private Element getRow(int row) {
		// Out-of-range rows return null, which the updating callers treat as a no-op.
		if (row < 1 || row > lnNodes.size())
			return null;
		return lnNodes.get(row - 1);
	}

	/**
	 * 修改第row行LN的属性（desc或prefix）。
	 */
	public void updateLnAtt(int row, String attName, String value) {
		Element ln = getRow(row);
		if (ln == null)
			return;
		// The path is built from the cached element's current attributes, so when prefix changes
		// it still matches on the old prefix; it must be built before the cache is updated.
		String xpath = getLdXpath() + IEDDAO.getLNXPath(ln);
		XMLDBHelper.saveAttribute(xpath, attName, value);
		ln.addAttribute(attName, value);
	}

	/**
	 * 删除第row行LN（LN0不删除）。
	 */
	public void deleteLNList(int row) {
		Element ln = getRow(row);
		if (ln == null || "LN0".equals(ln.getName()))
			return;
		XMLDBHelper.removeNodes(getLdXpath() + IEDDAO.getLNXPath(ln));
		// Removing index row-1 moves every later row up by one.
		lnNodes.remove(row - 1);
	}

	private String lnCond(String prefixAtt, String prefix, String lnClass, String lnInst) {
		// A null lnInst is matched as ''; the prefix condition also matches an LN with no prefix
		// attribute.
		return "[@ldInst='" + ldInst + "'][@lnClass='" + lnClass + "'][@lnInst='"
				+ StringUtil.nullToEmpty(lnInst) + "']" + IEDDAO.prefixCond(prefixAtt, prefix);
	}

	/** 本IED数据集中指向该LN的FCDA */
	private String getFCDAXPath(String prefix, String lnClass, String lnInst) {
		return IEDDAO.getIEDXPath(iedName) + ALL_LD + "/*/scl:DataSet/scl:FCDA" + lnCond("prefix", prefix, lnClass, lnInst);
	}

	/** 各IED中引用该LN的ExtRef */
	private String getExtRefXPath(String prefix, String lnClass, String lnInst) {
		// Covers ExtRefs in every IED, this one included, that take data from iedName.
		return "/scl:SCL/scl:IED" + ALL_LD + "/*/scl:Inputs/scl:ExtRef[@iedName='" + iedName + "']"
				+ lnCond("prefix", prefix, lnClass, lnInst);
	}

	/** 本IED中内部地址指向该LN的ExtRef */
	private String getIntAddrXPath(String lnName) {
		// The trailing '.' keeps whole LN names apart, e.g. PROT/XPTOC1. does not match
		// PROT/XPTOC10.
		return IEDDAO.getIEDXPath(iedName) + ALL_LD + "/*/scl:Inputs/scl:ExtRef[contains(@intAddr, '"
				+ ldInst + "/" + lnName + ".')]";
	}

	public void updateFCDAPrefix(String oldPrefix, String lnClass, String lnInst, String newPrefix) {
		// All FCDAs that match receive the new prefix; null is written as "".
		XMLDBHelper.saveAttribute(getFCDAXPath(oldPrefix, lnClass, lnInst), "prefix", StringUtil.nullToEmpty(newPrefix));
	}

	/**
	 * 引用该LN的ExtRef改前缀；本IED内部地址（intAddr）中的LN名同时改。
	 */
	public void updateInputsPrefix(String oldPrefix, String lnClass, String lnInst, String newPrefix) {
		XMLDBHelper.saveAttribute(getExtRefXPath(oldPrefix, lnClass, lnInst), "prefix", StringUtil.nullToEmpty(newPrefix));
		String oldName = StringUtil.nullToEmpty(oldPrefix) + lnClass + StringUtil.nullToEmpty(lnInst);
		String newName = StringUtil.nullToEmpty(newPrefix) + lnClass + StringUtil.nullToEmpty(lnInst);
		// The same name means intAddr needs no change.
		if (oldName.equals(newName))
			return;
		String xpath = getIntAddrXPath(oldName);
		List<Element> refs = XMLDBHelper.selectNodes(xpath);
		if (refs == null)
			return;
		String oldPart = ldInst + "/" + oldName + ".";
		String newPart = ldInst + "/" + newName + ".";
		for (Element ref : refs) {
			// String.replace changes every occurrence of the old part in that address.
			String intAddr = ref.attributeValue("intAddr");
			// 改后的节点不再匹配，所以每次都是第一个
			XMLDBHelper.saveAttribute("(" + xpath + ")[1]", "intAddr", intAddr.replace(oldPart, newPart));
		}
	}

	public void updateLNodePrefix(String oldPrefix, String lnClass, String lnInst, String newPrefix) {
		String xpath = "/scl:SCL/scl:Substation//scl:LNode[@iedName='" + iedName + "']"
				+ lnCond("prefix", oldPrefix, lnClass, lnInst);
		// LNodes anywhere below Substation that belong to this IED.
		XMLDBHelper.saveAttribute(xpath, "prefix", StringUtil.nullToEmpty(newPrefix));
	}

	public void deleteFCDA(String prefix, String lnClass, String lnInst) {
		String xpath = getFCDAXPath(prefix, lnClass, lnInst);
		if (XMLDBHelper.existsNode(xpath))
			XMLDBHelper.removeNodes(xpath);
	}

	/**
	 * 删除引用该LN的ExtRef，以及本IED中内部地址指向它的ExtRef。
	 */
	public void deleteInput(String prefix, String lnClass, String lnInst) {
		String xpath = getExtRefXPath(prefix, lnClass, lnInst);
		if (XMLDBHelper.existsNode(xpath))
			XMLDBHelper.removeNodes(xpath);
		String own = getIntAddrXPath(StringUtil.nullToEmpty(prefix) + lnClass + StringUtil.nullToEmpty(lnInst));
		if (XMLDBHelper.existsNode(own))
			XMLDBHelper.removeNodes(own);
		// Inputs至少要有一个ExtRef
		String empty = "/scl:SCL/scl:IED" + ALL_LD + "/*/scl:Inputs[not(scl:ExtRef)]";
		if (XMLDBHelper.existsNode(empty))
			XMLDBHelper.removeNodes(empty);
	}

	// ---------------- 静态查询 ----------------

	/**
	 * LD下某LN的全部DOI。
	 */
	public static List<Element> getLnDois(String iedName, String ldInst, String prefix, String lnClass, String lnInst) {
		// With lnClass LLN0 the path points at LN0, so its DOIs can be read as well.
		List<Element> list = XMLDBHelper.selectNodes(IEDDAO.getLDXPath(iedName, ldInst)
				+ IEDDAO.getLNXPath(prefix, lnClass, lnInst) + "/scl:DOI");
		return list == null ? new ArrayList<Element>() : list;
	}

	/**
	 * IED中所有inst为ldInst的LD下匹配的LN。
	 */
	public static List<Element> getSingleLN(String iedName, String ldInst, String lnInst, String lnClass, String prefix) {
		// getLDXPath can match LDevices in several access points, so the list may hold more than
		// one LN.
		List<Element> list = XMLDBHelper.selectNodes(IEDDAO.getLDXPath(iedName, ldInst)
				+ IEDDAO.getLNXPath(prefix, lnClass, lnInst));
		return list == null ? new ArrayList<Element>() : list;
	}

	/**
	 * LD中包含与ExtRef对应FCDA的数据集名称；优先被GOOSE/SV控制块引用的数据集。
	 */
	public static String getDsNameByLD(Element ldEl, Element extRef) {
		// A GOOSE or SV block's datSet is preferred; otherwise the first matching dataset in LN0
		// order; null when none matches.
		Element cb = getCbByLD(ldEl, extRef);
		if (cb != null)
			return cb.attributeValue("datSet");
		List<Element> dss = getMatchedDataSets(ldEl, extRef);
		return dss.isEmpty() ? null : dss.get(0).attributeValue("name");
	}

	/**
	 * LD中发送ExtRef所指信号的GOOSE或采样值控制块。
	 */
	public static Element getCbByLD(Element ldEl, Element extRef) {
		if (ldEl == null || extRef == null)
			return null;
		Element ln0 = ldEl.element("LN0");
		if (ln0 == null)
			return null;
		// Datasets are tried in document order, and for each the first GSEControl or
		// SampledValueControl naming it is returned.
		for (Element ds : getMatchedDataSets(ldEl, extRef)) {
			String dsName = ds.attributeValue("name");
			for (Object o : ln0.elements()) {
				Element cb = (Element) o;
				String tag = cb.getName();
				if (("GSEControl".equals(tag) || "SampledValueControl".equals(tag))
						&& dsName.equals(cb.attributeValue("datSet")))
					return cb;
			}
		}
		return null;
	}

	private static List<Element> getMatchedDataSets(Element ldEl, Element extRef) {
		List<Element> result = new ArrayList<Element>();
		if (ldEl == null || extRef == null)
			return result;
		Element ln0 = ldEl.element("LN0");
		if (ln0 == null)
			return result;
		for (Object o : ln0.elements("DataSet")) {
			Element ds = (Element) o;
			for (Object f : ds.elements("FCDA")) {
				// break adds each dataset once even when several of its FCDAs match.
				if (isSameSignal((Element) f, extRef)) {
					result.add(ds);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * FCDA与ExtRef是否指向同一信号；一方没有daName时按DO比较。
	 */
	static boolean isSameSignal(Element fcda, Element extRef) {
		// A missing attribute compares equal to an empty one.
		String[] atts = { "ldInst", "prefix", "lnClass", "lnInst", "doName" };
		for (String att : atts) {
			if (!StringUtil.nullToEmpty(fcda.attributeValue(att)).equals(
					StringUtil.nullToEmpty(extRef.attributeValue(att))))
				return false;
		}
		String da1 = fcda.attributeValue("daName");
		String da2 = extRef.attributeValue("daName");
		// E.g. FCDA doName Pos without daName and ExtRef Pos with daName stVal match at DO level.
		return StringUtil.isEmpty(da1) || StringUtil.isEmpty(da2) || da1.equals(da2);
	}

	public String getIedName() {
		return iedName;
	}

	public String getLdInst() {
		return ldInst;
	}

	/**
	 * Does not reload; lnNodes keeps the old LD's nodes until reLoad is called.
	 */
	public void setLdInst(String ldInst) {
		this.ldInst = ldInst;
	}
}
