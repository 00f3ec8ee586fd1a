/*
 * Reads and writes the data sets of one logical node in the XML database, building every XPath by
 * appending to the node path given at construction. Each operation locates a data set by its
 * current name through getDataSetXpath. getFCDAEntries adds to each member a description, a dU
 * value and a short address, all read from the same IED. Adding a data set keeps it after existing
 * sets or after Text/Private children, and deleting one also clears the datSet references to it.
 * Member moves and inserts work on FCDA positions counted from 1.
 */
package com.norrezo.sct.iec61850.datset;

import com.norrezo.business.scl.das.FcdaDAO;
import com.norrezo.business.scl.model.FCDAEntry;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 数据集页的数据访问：一个逻辑节点（lnXpath）下的数据集及其FCDA。
 */
public class DataSetDao {

	/** 逻辑节点中排在DataSet之前的子元素 */
	private static final String[] BEFORE_DATASET = { "Text", "Private" };

	/**
	 * IED in which each member's own ldInst is resolved when reading descriptions and DAIs.
	 */
	private String iedName;
	private String ldInst;
	/**
	 * Absolute XPath of the logical node; every query in this class is built by appending to it.
	 */
	private String lnXpath;

	public DataSetDao(String iedName, String ldInst, String lnXpath) {
		this.iedName = iedName;
		this.ldInst = ldInst;
		this.lnXpath = lnXpath;
	}

	public String getIedName() {
		return iedName;
	}

	public String getLdInst() {
		return ldInst;
	}

	public String getLnXpath() {
		return lnXpath;
	}

	public String getDataSetXpath(String datName) {
		// The name is placed between single quotes as given, so "dsA" yields a path ending in
		// /scl:DataSet[@name='dsA'].
		return lnXpath + "/scl:DataSet[@name='" + datName + "']";
	}

	public String getFCDAXpath(String datName) {
		return getDataSetXpath(datName) + "/scl:FCDA";
	}

	/** 逻辑节点下的全部数据集 */
	public List<Element> getDataSets() {
		return XMLDBHelper.selectNodes(lnXpath + "/scl:DataSet");
	}

	public boolean existsDataSet(String datName) {
		return XMLDBHelper.existsNode(getDataSetXpath(datName));
	}

	/** 数据集成员，带DO描述、dU和短地址 */
	public List<FCDAEntry> getFCDAEntries(String datName) {
		List<FCDAEntry> list = new ArrayList<FCDAEntry>();
		for (Element fcda : XMLDBHelper.selectNodes(getFCDAXpath(datName))) {
			FCDAEntry entry = new FCDAEntry(fcda);
			// The DOI path is rebuilt from the member's own ldInst, prefix, lnClass, lnInst and
			// doName inside this dao's IED, with a missing doName turned into an empty string.
			String ldXpath = SCL.getLDXPath(iedName, entry.getLdInst());
			String doiXpath = ldXpath + SCL.getLNXPath(entry.getPrefix(), entry.getLnClass(), entry.getLnInst())
					+ SCL.getDOXPath(StringUtil.nullToEmpty(entry.getDoName()));
			entry.setDesc(FcdaDAO.getInstance().getFCDADesc(iedName, entry.getLdInst(), entry.getPrefix(),
					entry.getLnClass(), entry.getLnInst(), entry.getDoName()));
			// dU is the text of the Val under the DAI named dU, or "" when there is none.
			entry.setDu(StringUtil.nullToEmpty(XMLDBHelper.getNodeValue(doiXpath + "/scl:DAI[@name='dU']/scl:Val")));
			String sAddr = null;
			// Only the first segment of a structured daName names the DAI that carries sAddr, so
			// "q.validity" looks up DAI 'q'. A member without a daName gets an empty short
			// address.
			if (!StringUtil.isEmpty(entry.getDaName()))
				sAddr = XMLDBHelper.getAttributeValue(doiXpath + "/scl:DAI[@name='"
						+ entry.getDaName().split("\\.")[0] + "']/@sAddr");
			entry.setSAddr(StringUtil.nullToEmpty(sAddr));
			list.add(entry);
		}
		return list;
	}

	/** 修改数据集属性（按原名称查找） */
	public void updateDataSetAtt(String datName, String attName, String value) {
		XMLDBHelper.saveAttribute(getDataSetXpath(datName), attName, value);
	}

	/** 新建数据集：放在最后一个数据集之后，没有数据集时放在Text/Private之后 */
	public void addDataSet(String datName, String desc) {
		Element ds = DOM4JNodeHelper.createSCLNode("DataSet");
		ds.addAttribute("name", datName);
		if (!StringUtil.isEmpty(desc))
			ds.addAttribute("desc", desc);
		List<Element> dataSets = getDataSets();
		if (!dataSets.isEmpty()) {
			// The new set goes after the last existing one; with 3 data sets the insert target is
			// DataSet[3].
			XMLDBHelper.insertAfter(lnXpath + "/scl:DataSet[" + dataSets.size() + "]", ds);
			return;
		}
		// The scan runs backward over the preferred predecessors, so Private wins over Text. With
		// 2 Private children the set goes after Private[2], and with neither kind it becomes the
		// node's first child.
		for (int i = BEFORE_DATASET.length - 1; i >= 0; i--) {
			int count = XMLDBHelper.countNodes(lnXpath + "/scl:" + BEFORE_DATASET[i]);
			if (count > 0) {
				XMLDBHelper.insertAfter(lnXpath + "/scl:" + BEFORE_DATASET[i] + "[" + count + "]", ds);
				return;
			}
		}
		XMLDBHelper.insertAsFirst(lnXpath, ds);
	}

	/** 删除数据集，引用它的控制块去掉datSet属性 */
	public void deleteDataSet(String datName) {
		XMLDBHelper.removeNodes(getDataSetXpath(datName));
		// References are matched on any direct child of the logical node whose datSet equals the
		// deleted name, not on a fixed list of control-block tags.
		XMLDBHelper.saveAttribute(lnXpath + "/*[@datSet='" + datName + "']", "datSet", null);
	}

	/** 第row个FCDA（从1开始）上移一位 */
	public void moveUp(String datName, int row) {
		// Both positions use the same 1-based FCDA numbering, so row 3 moves to position 2.
		XMLDBHelper.moveTo(getFCDAXpath(datName), row, row - 1);
	}

	/** 第row个FCDA（从1开始）下移一位 */
	public void moveDown(String datName, int row) {
		// Row 3 moves to position 4 in the same 1-based numbering.
		XMLDBHelper.moveTo(getFCDAXpath(datName), row, row + 1);
	}

	/** 加入FCDA（已有相同成员时不加），返回是否加入 */
	public boolean addFCDA(String datName, FCDAEntry entry) {
		for (Element fcda : XMLDBHelper.selectNodes(getFCDAXpath(datName))) {
			// A member is a duplicate when both its reference string and its fc match, with a
			// missing fc compared as empty. The first match stops the scan without inserting
			// anything.
			if (new FCDAEntry(fcda).getRef().equals(entry.getRef())
					&& StringUtil.nullToEmpty(fcda.attributeValue("fc")).equals(StringUtil.nullToEmpty(entry.getFc())))
				return false;
		}
		// 命名空间由XMLDBHelper在插入时补上
		XMLDBHelper.insertAsLast(getDataSetXpath(datName), entry.toElemnt());
		// Returned only after the element has been appended as the data set's last child.
		return true;
	}
}
