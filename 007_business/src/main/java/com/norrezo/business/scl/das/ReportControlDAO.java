/*
 * Reads and edits the ReportControl blocks under one logical node of a logical device, together
 * with their TrgOps, OptFields and RptEnabled children and the ClientLN entries inside RptEnabled.
 * Block rows come from the BlockDao cache (getRowElement, getBlockXPath), and every write goes to
 * the shared document through XMLDBHelper XPath calls. The ClientLN methods act on the block
 * picked by setCurrentRow, so that call must come first. All row numbers are 1-based because they
 * are used directly as XPath position predicates.
 */
package com.norrezo.business.scl.das;

import com.norrezo.business.scl.model.EmReportAttribute;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 某LN下报告控制块（ReportControl）的DAO，含TrgOps、OptFields、RptEnabled及其ClientLN。
 * ClientLN的操作都针对当前行（setCurrentRow）的控制块。
 */
public class ReportControlDAO extends BlockDao {

	/**
	 * Sibling order passed to insertOrdered, so a newly created TrgOps, OptFields or RptEnabled is
	 * placed among the existing children in this sequence.
	 */
	private static final String[] RC_ORDER = { "Private", "Text", "TrgOps", "OptFields", "RptEnabled" };
	/** 当前LN */
	private Element lnData;
	/** 当前选中的控制块行，从1开始 */
	private int currentRow = -1;
	/** 全部IED名称，initIedName时加载 */
	private String[] iedNames;

	public ReportControlDAO(String iedName, String ldInst, Element lnData) {
		super(iedName, ldInst, "ReportControl");
		this.lnData = lnData;
		reLoad();
	}

	@Override
	protected String getParentXPath() {
		// Without an LN the path points at the LD's LN0; otherwise IEDDAO builds the LN step from
		// lnData's attributes.
		return IEDDAO.getLDXPath(iedName, ldInst) + (lnData == null ? "/scl:LN0" : IEDDAO.getLNXPath(lnData));
	}

	@Override
	public void reLoad() {
		// With no LN the cached row list is empty, so every row lookup finds nothing and the
		// row-based methods do nothing.
		if (lnData == null) {
			eleData = new ArrayList<Element>();
			return;
		}
		super.reLoad();
	}

	/**
	 * Does not reload, so eleData keeps the previous LN's blocks until reLoad is called.
	 */
	public void setLnData(Element lnData) {
		this.lnData = lnData;
	}

	public void setCurrentRow(int row) {
		this.currentRow = row;
	}

	/**
	 * 第row行控制块的xpath。
	 */
	public String getRCXPath(int row) {
		// A row with no cached element falls back to a positional path; for example, row 2 gives
		// .../scl:ReportControl[2]. A known row is addressed by its name instead.
		Element ele = getRowElement(row);
		if (ele == null)
			return getParentXPath() + "/scl:ReportControl[" + row + "]";
		return getBlockXPath(ele.attributeValue("name"));
	}

	/**
	 * 当前LN下的数据集名称。
	 */
	public String[] getAvaiblDatSets() {
		if (lnData == null)
			return new String[0];
		List<String> names = XMLDBHelper.getAttributeValues(getParentXPath() + "/scl:DataSet/@name");
		return names == null ? new String[0] : names.toArray(new String[names.size()]);
	}

	/**
	 * 保存第row行控制块的TrgOps、OptFields或RptEnabled属性，子元素不存在时先创建。
	 */
	public void saveRCAttribute(int row, EmReportAttribute att, String value) {
		// When att names a child element such as TrgOps, the attribute is written on that child,
		// which is created if missing. Otherwise the attribute is written on the ReportControl
		// element itself. refreshRow then brings the cached row in line with the document.
		if (getRowElement(row) == null || att == null)
			return;
		String rcXPath = getRCXPath(row);
		String xpath = rcXPath;
		if (att.getElement() != null) {
			xpath = rcXPath + "/scl:" + att.getElement();
			if (!XMLDBHelper.existsNode(xpath))
				insertOrdered(rcXPath, IEDDAO.createElement(att.getElement()), RC_ORDER);
		}
		XMLDBHelper.saveAttribute(xpath, att.getAttribute(), value);
		refreshRow(row, null);
	}

	private String getClientLnXPath() {
		return getRCXPath(currentRow) + "/scl:RptEnabled/scl:ClientLN";
	}

	/**
	 * 当前控制块的ClientLN（新列表）。
	 */
	public List<Element> getClientLn() {
		// A new list is built on each call, so callers can change it without touching the DAO.
		List<Element> list = new ArrayList<Element>();
		if (getRowElement(currentRow) == null)
			return list;
		List<Element> nodes = XMLDBHelper.selectNodes(getClientLnXPath());
		if (nodes != null)
			list.addAll(nodes);
		return list;
	}

	/**
	 * 在当前控制块的RptEnabled末尾添加ClientLN，RptEnabled不存在时先创建。
	 */
	public void insertClientLn(Element ele) {
		if (getRowElement(currentRow) == null)
			return;
		String rcXPath = getRCXPath(currentRow);
		// A missing RptEnabled is created with max="1" before the first client is added.
		if (!XMLDBHelper.existsNode(rcXPath + "/scl:RptEnabled")) {
			Element rpt = IEDDAO.createElement("RptEnabled");
			rpt.addAttribute("max", "1");
			insertOrdered(rcXPath, rpt, RC_ORDER);
		}
		// A copy is inserted, so the caller's element never becomes part of the document.
		XMLDBHelper.insertAsLast(rcXPath + "/scl:RptEnabled", ele.createCopy());
	}

	/**
	 * 用ele的属性更新第row个ClientLN。
	 */
	public void updateLN(int row, Element ele) {
		// Copies every attribute of ele onto the existing ClientLN. Attributes that ele lacks keep
		// their old values, and a missing row is ignored.
		String xpath = getClientLnXPath() + "[" + row + "]";
		if (!XMLDBHelper.existsNode(xpath))
			return;
		for (Object o : ele.attributes()) {
			org.dom4j.Attribute a = (org.dom4j.Attribute) o;
			XMLDBHelper.saveAttribute(xpath, a.getName(), a.getValue());
		}
	}

	/**
	 * 修改第row个ClientLN的一个属性。
	 */
	public void updateLN(int row, String attName, String value) {
		String xpath = getClientLnXPath() + "[" + row + "]";
		if (XMLDBHelper.existsNode(xpath))
			XMLDBHelper.saveAttribute(xpath, attName, value);
	}

	public void deleteClientLn(int row) {
		String xpath = getClientLnXPath() + "[" + row + "]";
		if (XMLDBHelper.existsNode(xpath))
			XMLDBHelper.removeNodes(xpath);
	}

	/**
	 * 第row个ClientLN上移一位。
	 */
	public void moveUp(int row) {
		// Row 1 cannot move up. moveTo receives the list path and the from/to positions.
		if (row > 1 && XMLDBHelper.existsNode(getClientLnXPath() + "[" + row + "]"))
			XMLDBHelper.moveTo(getClientLnXPath(), row, row - 1);
	}

	/**
	 * 第row个ClientLN下移一位。
	 */
	public void moveDown(int row) {
		// Only moves down when a next entry exists, so the last row stays where it is.
		if (XMLDBHelper.existsNode(getClientLnXPath() + "[" + (row + 1) + "]"))
			XMLDBHelper.moveTo(getClientLnXPath(), row, row + 1);
	}

	/**
	 * 加载全部IED名称，供ClientLN的IED下拉框使用。
	 */
	public void initIedName() {
		List<String> names = IEDDAO.getIEDNames();
		iedNames = names.toArray(new String[names.size()]);
	}

	public String[] getAllIedName() {
		// IED names are loaded on first use and then reused until initIedName is called again.
		if (iedNames == null)
			initIedName();
		return iedNames;
	}

	public String[] getAllLdName(String iedName) {
		return IEDDAO.getLDInsts(iedName);
	}
}
