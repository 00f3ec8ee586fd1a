/*
 * Adds a new LN to the current LD by copying the highest-inst LN whose lnType matches the selected
 * table row, then raising the numbers in the copy. The inst, the SPCSO1 DOI description, the stVal
 * and q short addresses and the dU value text each get their trailing number raised by one. The
 * copy is inserted after its source, two FCDA entries (stVal and q) go into the LN0 dsGOOSE data
 * set, and the table is redrawn.
 */
package com.norrezo.sct.iec61850.ln;

import com.norrezo.business.scl.das.LNDAO;
import com.norrezo.business.scl.model.FCDAEntry;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;

import java.util.List;

import org.dom4j.Element;

/**
 * 生成新的逻辑节点 LNDO
 * 
 */
public class CreateNewLN {

	private LNListTable table;
	private LNDAO lnDao;
	private IEDConfigureEditor editor;
	private LNListModel lnModel;

	public CreateNewLN(LNListTable table, LNDAO lnDao,
			IEDConfigureEditor editor, LNListModel lnModel) {
		this.table = table;
		this.lnDao = lnDao;
		this.editor = editor;
		this.lnModel = lnModel;
	}

	public void createLN() throws ErrorLNException {
		String ldInst = editor.getCurrLDInst();
		List<Element> list = lnDao.getLNNodes();

		// 找出最大的ln
		Element maxElement = getMaxLnPoint(list).createCopy();

		// 找出最大ln的xpath
		String maxLnXpath = lnDao.getLdXpath() + SCL.getLNXPath(maxElement);

		// The xpath above is built before inst changes, so it still points at the source LN. From
		// here on the copy carries inst+1; for example, 3 becomes 4.
		String inst = maxElement.attribute("inst").getValue();
		int instSum = Integer.parseInt(inst);
		maxElement.addAttribute("inst", ((instSum + 1) + ""));

		// 修改并添加doi points节点 name="SPCSO1"
		String doiPath = "./scl:DOI[@name='SPCSO1']";
		Element doiElement = getNewChildElement(maxElement, doiPath, "desc");
		// Without the SPCSO1 DOI the copy cannot be numbered, so the user is warned and nothing is
		// inserted.
		if (doiElement == null) {
			DialogHelper.showWarning("不允许添加该类型LN！");
			return;
		}

		// 修改并添加doi节点 name="stVal"
		String stDoiPath = "./scl:DAI[@name='stVal']";
		Element stValElement = getNewChildElement(doiElement, stDoiPath, "sAddr");

		// 修改并添加doi节点 name="q"
		String qDoiPath = "./scl:DAI[@name='q']";
		Element qElement = getNewChildElement(doiElement, qDoiPath, "sAddr");

		// 修改并添加doi—dAI---Val节点 name="dU"
		String duDoiPath = "./scl:DAI[@name='dU']/Val";
		getNewChildElement(doiElement, duDoiPath, "");

		// 修改并添加FCDA节点
		FCDAEntry fcdaEntry = new FCDAEntry(maxElement);
		fcdaEntry.setLdInst(ldInst);
		fcdaEntry.setLnInst((instSum + 1) + "");
		fcdaEntry.setDoName(doiElement.attributeValue("name"));
		fcdaEntry.setDaName(stValElement.attributeValue("name"));

		// 把得到的节点插入到指定节点之后
		XMLDBHelper.insertAfter(maxLnXpath, maxElement);

		// 把得到的FCDA节点插入到DataSet节点中
		String fcdaPath = lnDao.getLdXpath() + "/scl:LN0/scl:DataSet[@name='dsGOOSE']";
		// One FCDAEntry is written twice, first with daName stVal and then with q, so each insert
		// needs its own toElemnt call.
		XMLDBHelper.insert(fcdaPath, fcdaEntry.toElemnt());

		fcdaEntry.setDaName(qElement.attributeValue("name"));
		XMLDBHelper.insert(fcdaPath, fcdaEntry.toElemnt());
		
		table.redTable();
	}

	/**
	 * Finds the child at elementPath and raises its number in place. An empty name rewrites the
	 * element text; any other name rewrites that attribute. Returns null when the path matches
	 * nothing.
	 */
	private Element getNewChildElement(Element parentElement, String elementPath, String name)
			throws ErrorLNException {
		String newStr = null;
		Element element = null;
		// 修改节点文本
		if ("".equals(name)) {
			element = DOM4JNodeHelper.selectSingleNode(parentElement, elementPath);
			if (element != null) {
				newStr = getNewStr(element, name);
				element.clearContent();
				element.setText(newStr);
			}
		} else {
			element = DOM4JNodeHelper.selectSingleNode(parentElement, elementPath);
			if (element != null) {
				newStr = getNewStr(element, name);
				element.addAttribute(name, newStr);
			}
		}
		return element;
	}

	/**
	 * Chooses which number to raise: the dU text from position 4, a SPCSO1 desc after its last 点,
	 * or a stVal or q sAddr after its last underscore. A missing marker or text shorter than four
	 * characters raises ErrorLNException naming the part.
	 */
	private String getNewStr(Element element, String str) throws ErrorLNException {
		String newStr = null;
		String oldStr = null;
		int index = 0;
		String name = element.attributeValue("name");

		if ("".equals(str)) {
			// dU值文本
			oldStr = element.getText();
			if (oldStr.length() < 4) {
				throw new ErrorLNException("dU");
			}
			newStr = getStr(oldStr, 4, 100);
		} else {
			oldStr = element.attributeValue(str);
			if ("SPCSO1".equals(name)) {
				// DOI描述
				index = oldStr.lastIndexOf("点") + 1;
				if (index < 1) {
					throw new ErrorLNException("desc");
				}
				newStr = getStr(oldStr, index, 100);
			} else if ("stVal".equals(name) || "q".equals(name)) {
				index = oldStr.lastIndexOf("_") + 1;
				if (index < 1) {
					throw new ErrorLNException(name + " sAddr");
				}
				newStr = getStr(oldStr, index, 10);
			}
		}
		return newStr;
	}

	/**
	 * Adds one to the integer after index and prefixes a single zero when the result is below max.
	 * With max 10, suffix "05" gives "06" and "09" gives "10"; with max 100, dU suffix "012" gives
	 * "013".
	 */
	private String getStr(String oldStr, int index, int max) {
		int temp = Integer.parseInt(oldStr.substring(index));
		String strTemp;
		if ((temp + 1) < max) {
			strTemp = "0" + (temp + 1);
		} else {
			strTemp = (temp + 1) + "";
		}
		String newStr = oldStr.substring(0, index) + strTemp;
		return newStr;
	}

	/**
	 * Keeps the element with the largest inst among those with the selected row's lnType (column
	 * 6). Because the running maximum starts at 0, only inst values above zero qualify, and null
	 * is returned when none do.
	 */
	private Element getMaxLnPoint(List<Element> list) {
		Element element = null;
		String inst = null;
		int instSum = 0;
		int temp = 0;
		// 获取指定行号所在的数据
		int[] rows = table.getRowSelection();
		String lnType = (String) lnModel.doGetContentAt(6, rows[0]);

		for (Element el : list) {
			String strLnType = el.attribute("lnType").getValue();
			if (!strLnType.equals(lnType)) {
				continue;
			}
			inst = el.attribute("inst").getValue();
			instSum = Integer.parseInt(inst);
			if (instSum > temp) {
				element = el;
				temp = instSum;
			}
		}
		return element;
	}

	class ErrorLNException extends Exception {

		private String type;

		public ErrorLNException(String type) {
			this.type = type;
		}

		@Override
		public String getMessage() {
			return new StringBuilder().append("所选LN的子元素 ").append(type)
					.append(" 不符合星河装置配置规则！").toString();
		}
	}

}
