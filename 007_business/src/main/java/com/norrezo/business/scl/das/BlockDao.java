/*
 * Base class for the table DAOs of one kind of control block inside one logical device. reLoad
 * fills a cache of block elements from the document, and rows address that cache by position.
 * Edits write to the document first and then refresh the cached row. Subclasses change where
 * blocks and attributes live by overriding getParentXPath and getAttOwnerXPath, and they react to
 * owner creation and renames through createAttOwner and renameRelated.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 控制块（GSEControl、LogControl、ReportControl、SampledValueControl）表格的DAO基类。
 * 控制块按名称在所属LN内定位；表格行号从1开始，第row行对应第row-1个控制块。
 */
public class BlockDao {

	/** LN0下子元素的顺序（IEC 61850-6 tLN0） */
	static final String[] LN0_ORDER = { "Private", "Text", "DataSet", "ReportControl",
			"LogControl", "DOI", "Inputs", "Log", "GSEControl", "SampledValueControl",
			"SettingControl" };

	protected String iedName;
	protected String ldInst;
	/** 控制块元素名 */
	protected String tagName;
	/** 当前加载的控制块 */
	protected List<Element> eleData = new ArrayList<Element>();

	public BlockDao(String iedName, String ldInst, String tagName) {
		this.iedName = iedName;
		this.ldInst = ldInst;
		this.tagName = tagName;
	}

	/**
	 * 控制块所在节点的xpath，缺省为LD的LN0。
	 */
	protected String getParentXPath() {
		return IEDDAO.getLDXPath(iedName, ldInst) + "/scl:LN0";
	}

	/**
	 * 某个控制块的xpath。
	 */
	protected String getBlockXPath(String name) {
		return getParentXPath() + "/scl:" + tagName + "[@name='" + name + "']";
	}

	/**
	 * 某个属性所在元素的xpath，缺省为控制块本身。
	 */
	protected String getAttOwnerXPath(String name, String attName) {
		return getBlockXPath(name);
	}

	/**
	 * 重新从文档读取控制块。
	 */
	public void reLoad() {
		eleData = new ArrayList<Element>();
		// Without both the IED name and the LD instance, the cache stays empty and no query is
		// made.
		if (iedName == null || ldInst == null)
			return;
		List<Element> list = XMLDBHelper.selectNodes(getParentXPath() + "/scl:" + tagName);
		if (list != null)
			eleData.addAll(list);
	}

	/**
	 * 表格数据：副本列表，表格增删不影响DAO内部列表。
	 */
	public List<Element> getEleData() {
		return new ArrayList<Element>(eleData);
	}

	/**
	 * 第row行（从1开始）的控制块，越界为null。
	 */
	protected Element getRowElement(int row) {
		if (row < 1 || row > eleData.size())
			return null;
		return eleData.get(row - 1);
	}

	/**
	 * 修改第row行控制块的属性。非必有属性改为空时删除该属性；改名时同步相关信息。
	 */
	public void update(int row, String attName, String oldVal, String newVal, boolean isMust) {
		Element ele = getRowElement(row);
		if (ele == null)
			return;
		String name = ele.attributeValue("name");
		String xpath = getAttOwnerXPath(name, attName);
		// Example: clearing an optional attribute removes it from the document, while clearing a
		// mandatory one stores an empty string instead.
		if (!isMust && StringUtil.isEmpty(newVal)) {
			if (XMLDBHelper.existsNode(xpath + "/@" + attName))
				XMLDBHelper.removeNodes(xpath + "/@" + attName);
		} else {
			// Subclasses whose attribute lives in a child element create that child first, so
			// saveAttribute has a target.
			if (!XMLDBHelper.existsNode(xpath))
				createAttOwner(name, attName);
			XMLDBHelper.saveAttribute(xpath, attName, newVal);
		}
		// The row is refreshed before renameRelated runs, so subclasses see the cache already
		// holding the renamed block.
		refreshRow(row, name);
		if ("name".equals(attName) && !StringUtil.isEmpty(oldVal) && !oldVal.equals(newVal))
			renameRelated(oldVal, newVal);
	}

	/**
	 * 属性所在的子元素不存在时创建，缺省无需创建。
	 */
	protected void createAttOwner(String name, String attName) {
	}

	/**
	 * 控制块改名后同步相关信息，缺省无。
	 */
	protected void renameRelated(String oldName, String newName) {
	}

	/**
	 * 用文档中的最新内容替换缓存的第row行控制块。
	 */
	protected void refreshRow(int row, String oldName) {
		Element ele = getRowElement(row);
		if (ele == null)
			return;
		// 名称可能已改，按位置重新取
		List<Element> list = XMLDBHelper.selectNodes(getParentXPath() + "/scl:" + tagName);
		// If the document now has fewer blocks than row, the stale cached element is kept.
		if (list != null && list.size() >= row)
			eleData.set(row - 1, list.get(row - 1));
	}

	/**
	 * 在LN0中按顺序插入控制块并加入缓存。
	 */
	protected void insertBlock(Element ele) {
		insertOrdered(getParentXPath(), ele, LN0_ORDER);
		// Re-reads the inserted block by name so the cache holds the element as found in the
		// document.
		eleData.add(XMLDBHelper.selectSingleNode(getBlockXPath(ele.attributeValue("name"))));
	}

	/**
	 * 删除第row行控制块。
	 */
	protected String deleteBlock(int row) {
		Element ele = getRowElement(row);
		if (ele == null)
			return null;
		String name = ele.attributeValue("name");
		XMLDBHelper.removeNodes(getBlockXPath(name));
		// The cache entry is removed by position, which shifts later rows up by one to match the
		// table.
		eleData.remove(row - 1);
		return name;
	}

	/**
	 * LN0下数据集名称。
	 */
	protected List<String> getDataSetNames() {
		List<String> names = XMLDBHelper.getAttributeValues(IEDDAO.getLDXPath(iedName, ldInst)
				+ "/scl:LN0/scl:DataSet/@name");
		return names == null ? new ArrayList<String>() : names;
	}

	/**
	 * 删除本IED该LD下某控制块的通信参数（GSE或SMV）。
	 */
	protected void deleteCommAddr(String commTag, String cbName) {
		String xpath = "/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP[@iedName='"
				+ iedName + "']/scl:" + commTag + "[@ldInst='" + ldInst + "'][@cbName='" + cbName + "']";
		// Checks for existence first, so nothing is removed when the block has no communication
		// entry.
		if (XMLDBHelper.existsNode(xpath))
			XMLDBHelper.removeNodes(xpath);
	}

	/**
	 * 控制块改名时同步通信参数的cbName。
	 */
	protected void renameCommAddr(String commTag, String oldName, String newName) {
		String xpath = "/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP[@iedName='"
				+ iedName + "']/scl:" + commTag + "[@ldInst='" + ldInst + "'][@cbName='" + oldName + "']";
		// Renames the entry whose cbName matches the old name for this IED and LD.
		XMLDBHelper.saveAttribute(xpath, "cbName", newName);
	}

	/**
	 * 按schema顺序把元素插入parentXPath：放在同名或排在它前面的最后一个兄弟之后，都没有时作为第一个子元素。
	 */
	static void insertOrdered(String parentXPath, Element ele, String[] order) {
		String tag = ele.getName();
		int idx = -1;
		for (int i = 0; i < order.length; i++) {
			if (order[i].equals(tag)) {
				idx = i;
				break;
			}
		}
		// Walks from the block's own position back toward the start of the order list. Example:
		// for GSEControl (index 8) it tries the last GSEControl, then Log, Inputs, DOI and so on
		// down to Private, and inserts after the first one it finds.
		for (int i = idx; i >= 0; i--) {
			String sibling = parentXPath + "/scl:" + order[i] + "[last()]";
			if (XMLDBHelper.existsNode(sibling)) {
				XMLDBHelper.insertAfter(sibling, ele);
				return;
			}
		}
		// A tag not in the order list (idx -1) skips the loop and is appended last; a known tag
		// with no earlier sibling goes first.
		if (idx < 0)
			XMLDBHelper.insertAsLast(parentXPath, ele);
		else
			XMLDBHelper.insertAsFirst(parentXPath, ele);
	}

	public String getIedName() {
		return iedName;
	}

	public void setIedName(String iedName) {
		this.iedName = iedName;
	}

	public String getLdInst() {
		return ldInst;
	}

	public void setLdInst(String ldInst) {
		this.ldInst = ldInst;
	}
}
