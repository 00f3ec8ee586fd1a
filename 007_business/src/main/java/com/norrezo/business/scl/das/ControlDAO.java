/*
 * Reads and writes the control settings of the CSWI logical nodes in one LDevice of one IED: the
 * Pos data object's description, ctlModel, sboTimeout and short address. Reads use the element
 * list cached by reLoad. Writes go straight to the XML database through an XPath built from prefix
 * and inst, create any missing DOI, DAI or Val in order, and then call reLoad so the cached
 * elements show the change. The constructor and setLdInst reload, so the cache always follows the
 * current ldInst.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * LD下控制对象（CSWI的Pos）的DAO：描述、控制模式ctlModel、短地址、SBO超时sboTimeout。
 * 值在 LN/DOI[@name='Pos']/DAI[@name=...]/Val 中，缺少的节点在写入时创建。
 */
public class ControlDAO {

	private static final String CTL_DO = "Pos";
	/** LN下子元素顺序 */
	private static final String[] LN_ORDER = { "Private", "Text", "DataSet", "ReportControl",
			"LogControl", "DOI" };
	/**
	 * Child order used when a new DAI is placed under the Pos DOI.
	 */
	private static final String[] DOI_ORDER = { "Private", "Text", "SDI", "DAI" };

	private String iedName;
	private String ldInst;
	/**
	 * Cached CSWI elements; empty when iedName or ldInst is null.
	 */
	private List<Element> cswiLN = new ArrayList<Element>();

	public ControlDAO(String iedName, String ldInst) {
		this.iedName = iedName;
		this.ldInst = ldInst;
		reLoad();
	}

	public void reLoad() {
		cswiLN = new ArrayList<Element>();
		if (iedName == null || ldInst == null)
			return;
		List<Element> list = XMLDBHelper.selectNodes(IEDDAO.getLDXPath(iedName, ldInst) + "/scl:LN[@lnClass='CSWI']");
		if (list != null)
			cswiLN.addAll(list);
	}

	/**
	 * LD下全部CSWI（副本列表）。
	 */
	public List<Element> getCSWILN() {
		// Returns a new list, so callers cannot change the cache itself, but the elements are
		// shared with it.
		return new ArrayList<Element>(cswiLN);
	}

	/**
	 * 控制对象引用，如 XCSWI2$CO$Pos。
	 */
	public String getRef(Element ln) {
		return IEDDAO.getLNName(ln) + "$CO$" + CTL_DO;
	}

	/**
	 * Pos的描述，没有时用LN的描述。
	 */
	public String getDesc(Element ln) {
		Element doi = getDOI(ln);
		String desc = doi == null ? null : doi.attributeValue("desc");
		// An empty Pos description falls back to the LN's; null ends up as "".
		if (StringUtil.isEmpty(desc))
			desc = ln.attributeValue("desc");
		return StringUtil.nullToEmpty(desc);
	}

	/**
	 * 控制模式（ctlModel的值）。
	 */
	public String getVal(Element ln) {
		return getDAIVal(ln, "ctlModel");
	}

	public String getSboTimeOut(Element ln) {
		return getDAIVal(ln, "sboTimeout");
	}

	/**
	 * 短地址：Pos下第一个带sAddr的DAI（优先stVal）。
	 */
	public String getAddr(Element ln) {
		Element doi = getDOI(ln);
		if (doi == null)
			return "";
		Element st = getChild(doi, "DAI", "stVal");
		// stVal wins whenever it has an sAddr attribute, even an empty one; otherwise the first
		// DAI with a non-empty sAddr in document order is used.
		if (st != null && st.attributeValue("sAddr") != null)
			return st.attributeValue("sAddr");
		for (Object o : doi.elements("DAI")) {
			String sAddr = ((Element) o).attributeValue("sAddr");
			if (!StringUtil.isEmpty(sAddr))
				return sAddr;
		}
		return "";
	}

	public void updateDesc(String desc, String prefix, String inst) {
		String doiXPath = ensureDOI(prefix, inst);
		XMLDBHelper.saveAttribute(doiXPath, "desc", desc);
		String duVal = doiXPath + "/scl:DAI[@name='dU']/scl:Val";
		// The dU value is kept in step only when it already exists; it is never created here.
		if (XMLDBHelper.existsNode(duVal))
			XMLDBHelper.update(duVal, desc);
		reLoad();
	}

	public void updateCtlVal(String value, String prefix, String inst) {
		saveDAIVal(prefix, inst, "ctlModel", value);
	}

	public void updateSboTimeOut(String value, String prefix, String inst) {
		saveDAIVal(prefix, inst, "sboTimeout", value);
	}

	private String getLNXPath(String prefix, String inst) {
		return IEDDAO.getLDXPath(iedName, ldInst) + IEDDAO.getLNXPath(prefix, "CSWI", inst);
	}

	/**
	 * 确保Pos的DOI存在，返回其xpath。
	 */
	private String ensureDOI(String prefix, String inst) {
		String lnXPath = getLNXPath(prefix, inst);
		String doiXPath = lnXPath + "/scl:DOI[@name='" + CTL_DO + "']";
		if (!XMLDBHelper.existsNode(doiXPath)) {
			Element doi = IEDDAO.createElement("DOI");
			doi.addAttribute("name", CTL_DO);
			BlockDao.insertOrdered(lnXPath, doi, LN_ORDER);
		}
		return doiXPath;
	}

	private void saveDAIVal(String prefix, String inst, String daName, String value) {
		String doiXPath = ensureDOI(prefix, inst);
		String daiXPath = doiXPath + "/scl:DAI[@name='" + daName + "']";
		// A missing DAI is created under the DOI in DOI_ORDER.
		if (!XMLDBHelper.existsNode(daiXPath)) {
			Element dai = IEDDAO.createElement("DAI");
			dai.addAttribute("name", daName);
			BlockDao.insertOrdered(doiXPath, dai, DOI_ORDER);
		}
		// The Val is updated when it exists, otherwise added as the DAI's last child.
		if (XMLDBHelper.existsNode(daiXPath + "/scl:Val")) {
			XMLDBHelper.update(daiXPath + "/scl:Val", value);
		} else {
			Element val = IEDDAO.createElement("Val");
			val.setText(value);
			XMLDBHelper.insertAsLast(daiXPath, val);
		}
		reLoad();
	}

	private Element getDOI(Element ln) {
		return getChild(ln, "DOI", CTL_DO);
	}

	private String getDAIVal(Element ln, String daName) {
		Element doi = getDOI(ln);
		Element dai = doi == null ? null : getChild(doi, "DAI", daName);
		Element val = dai == null ? null : dai.element("Val");
		// Returns "" when the DOI, DAI or Val is missing.
		return val == null ? "" : val.getTextTrim();
	}

	private static Element getChild(Element parent, String tag, String name) {
		for (Object o : parent.elements(tag)) {
			Element e = (Element) o;
			if (name.equals(e.attributeValue("name")))
				return e;
		}
		return null;
	}

	public String getIedName() {
		return iedName;
	}

	public String getLdInst() {
		return ldInst;
	}

	public void setLdInst(String ldInst) {
		this.ldInst = ldInst;
		reLoad();
	}
}
