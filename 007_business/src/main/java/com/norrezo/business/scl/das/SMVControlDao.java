/*
 * Manages the SampledValueControl blocks of an LD: adding and deleting blocks, the receiver list
 * held as IEDName children, and SmvOpts attributes. Rows come from the BlockDao cache, and each
 * row is turned into a name-based XPath before it is edited in the document. renameRelated hooks
 * into block renaming so that the matching SMV communication address follows the new name.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * LD下采样值控制块（LN0/SampledValueControl）的DAO，含接收IED列表（IEDName）与SmvOpts。
 * 控制块行号cbRow、IEDName行号row都从1开始。
 */
public class SMVControlDao extends BlockDao {

	/**
	 * Child order used by insertOrdered, which keeps IEDName entries ahead of SmvOpts.
	 */
	private static final String[] SMV_ORDER = { "Private", "Text", "IEDName", "SmvOpts" };

	public SMVControlDao(String iedName, String ldInst) {
		super(iedName, ldInst, "SampledValueControl");
		reLoad();
	}

	public List<String> getDataSetList() {
		return getDataSetNames();
	}

	public void addSMV(Element ele) {
		// A copy of the caller's element is inserted.
		insertBlock(ele.createCopy());
	}

	/**
	 * 删除控制块。
	 */
	public void deleteSMV(String name) {
		// The block is removed from the document first, then the first cached element with the
		// same name is dropped so that later row numbers match the document. name must not be
		// null.
		XMLDBHelper.removeNodes(getBlockXPath(name));
		for (int i = 0; i < eleData.size(); i++) {
			if (name.equals(eleData.get(i).attributeValue("name"))) {
				eleData.remove(i);
				break;
			}
		}
	}

	/**
	 * 删除控制块的SMV通信参数。
	 */
	public void deleteSMVRelateInfo(String name) {
		deleteCommAddr("SMV", name);
	}

	/**
	 * 第row行控制块，从文档中取最新内容。
	 */
	public Element getControlElement(int row) {
		Element ele = getRowElement(row);
		if (ele == null)
			return null;
		// Looks the block up in the document by the row's name, so edits made through XPath are
		// visible in the result.
		return XMLDBHelper.selectSingleNode(getBlockXPath(ele.attributeValue("name")));
	}

	public Element getSmvOpts(Element ctrl) {
		return ctrl == null ? null : ctrl.element("SmvOpts");
	}

	/**
	 * 控制块的接收IED名称（新列表）。
	 */
	public List<String> getIedNameList(Element ctrl) {
		List<String> names = new ArrayList<String>();
		if (ctrl == null)
			return names;
		// Returns the trimmed text of each IEDName in document order.
		for (Object o : ctrl.elements("IEDName"))
			names.add(((Element) o).getTextTrim());
		return names;
	}

	private String getCtrlXPath(int cbRow) {
		Element ele = getRowElement(cbRow);
		// Returns null for an unknown row; every caller treats null as "do nothing".
		return ele == null ? null : getBlockXPath(ele.attributeValue("name"));
	}

	/**
	 * 在第cbRow个控制块的IEDName列表末尾添加一个IED。
	 */
	public void addIedName(int cbRow, String iedName) {
		String xpath = getCtrlXPath(cbRow);
		if (xpath == null)
			return;
		Element el = IEDDAO.createElement("IEDName");
		el.setText(iedName);
		insertOrdered(xpath, el, SMV_ORDER);
	}

	/**
	 * 修改第cbRow个控制块的第row个IEDName。
	 */
	public void updateIEDName(int cbRow, int row, String iedName) {
		String xpath = getCtrlXPath(cbRow);
		if (xpath == null)
			return;
		String path = xpath + "/scl:IEDName[" + row + "]";
		// A row position past the end is not an error: the name is appended as a new IEDName
		// instead.
		if (XMLDBHelper.existsNode(path))
			XMLDBHelper.update(path, iedName);
		else
			addIedName(cbRow, iedName);
	}

	public void deleteIedName(int cbRow, int row) {
		String xpath = getCtrlXPath(cbRow);
		if (xpath == null)
			return;
		String path = xpath + "/scl:IEDName[" + row + "]";
		if (XMLDBHelper.existsNode(path))
			XMLDBHelper.removeNodes(path);
	}

	/**
	 * 保存第cbRow个控制块SmvOpts的属性，SmvOpts不存在时先创建。
	 */
	public void saveOptsAttr(int cbRow, String attrName, String attrVal) {
		String xpath = getCtrlXPath(cbRow);
		if (xpath == null)
			return;
		// SmvOpts is created on first use, in its ordered place.
		if (!XMLDBHelper.existsNode(xpath + "/scl:SmvOpts"))
			insertOrdered(xpath, IEDDAO.createElement("SmvOpts"), SMV_ORDER);
		XMLDBHelper.saveAttribute(xpath + "/scl:SmvOpts", attrName, attrVal);
	}

	@Override
	protected void renameRelated(String oldName, String newName) {
		renameCommAddr("SMV", oldName, newName);
	}
}
