/*
 * Checks an SCL DataTypeTemplates element for LNodeType, DOType, DAType and EnumType children that
 * share an id, and for EnumVal texts repeated within one EnumType, recording each repeat as a
 * CheckDtInfo. The constructor caches the four child lists and sizes the progress total. check()
 * then scans the lists in a fixed order, notifying observers with the step number after each
 * element. Read getErrors() after check() returns.
 */
package com.norrezo.sct.iec61850.checker;

import com.norrezo.business.scl.das.DataTypeTemplateDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.dom4j.Element;

public class DtChecker extends Observable {
	
	private List<CheckDtInfo> errors = new ArrayList<CheckDtInfo>();
	/**
	 * One step per type element plus one reserved final step; for example, 3 LNodeTypes, 5
	 * DOTypes, 2 DATypes and 1 EnumType give 12.
	 */
	private int count = 0;	//进度总量。
	private int curnum = 0;	//当前进度。
	private Element dataTypeTemplates;
	private List<Element> lnodeTypes;
	private List<Element> doTypes;
	private List<Element> daTypes;
	private List<Element> enumTypes;
	
	public DtChecker(Element dataTypeTemplates) {
		this.dataTypeTemplates = dataTypeTemplates;
		init();
	}
	
	//初始化。
	private void init() {
		clear();
		if (dataTypeTemplates == null) {
			dataTypeTemplates = DataTypeTemplateDao.getDataTypeTemplates();	//获取数据模版。
		}
		count = 1;	//预留最后一步进度。
		lnodeTypes = dataTypeTemplates.elements("LNodeType");
		count += lnodeTypes.size();
		doTypes = dataTypeTemplates.elements("DOType");
		count += doTypes.size();
		daTypes = dataTypeTemplates.elements("DAType");
		count += daTypes.size();
		enumTypes = dataTypeTemplates.elements("EnumType");
		count += enumTypes.size();
	}
	
	//清空数据。
	private void clear() {
		errors.clear();
	}

	//开始检查。
	public void check() {
		curnum = 0;	//每次检查从头计算进度。
		clear();
		checkNodeTypes();
		checkDoTypes();
		checkDaTypes();
		checkEnumTypes();
		
		// The loops have already brought curnum to count - 1. Setting it here and then calling
		// setValue makes the last notification equal count, so observers always finish at the
		// total.
		curnum = count - 1;
		setValue();
	}
	
	//检查EnumType是否重复。
	private void checkEnumTypes() {
		Map<String, Element> mapEnum = new HashMap<String, Element>();
		for (Element ele : enumTypes) {
			setValue();
			String id = ele.attributeValue("id");
			// The first element with an id stays in the map, and each later element with that id
			// is reported against it, so three copies give two errors. Elements without an id all
			// map to the null key and are reported the same way.
			Element temp = mapEnum.get(id);
			if (temp == null) {
				mapEnum.put(id, ele);
			} else {
				setErrInfo("EnumType", temp, ele);
			}
			//检查EnumVal。
			List<Element> enumVals = ele.elements("EnumVal");
			Map<String, Element> mapVal = new HashMap<String, Element>();
			for (Element element : enumVals) {
				String text = element.getText();
				// Blank EnumVal texts are never reported as duplicates.
				if (text == null || text.equals("")) {
					continue;
				}
				Element temp1 = mapVal.get(text);
				if (temp1 == null) {
					mapVal.put(text, element);
				} else {
					setErrInfoVal("EnumType", temp1, element);
				}
			}
		}
	}
	
	//将有问题的信息填充到CheckDtInfo中。
	private void setErrInfoVal(String type, Element ele1, Element ele2) {
		CheckDtInfo e = new CheckDtInfo();
		errors.add(e);
		e.setType(type);
		e.setVal(ele1.getText());
		e.setEle1(ele1);
		e.setEle2(ele2);
		// Marks that the match was on element text; setErrInfo uses "id" instead.
		e.setKeyName("text");
		e.setXpath(getPath(ele1));
	}
	
	//将有问题的信息填充到CheckDtInfo中。
	private void setErrInfo(String type, Element ele1, Element ele2) {
		CheckDtInfo e = new CheckDtInfo();
		errors.add(e);
		e.setType(type);
		e.setVal(ele1.attributeValue("id"));
		e.setEle1(ele1);
		e.setEle2(ele2);
		e.setKeyName("id");
		e.setXpath(getPath(ele1));
	}
	
	//获取元素的xpath。
	private String getPath(Element ele) {
		// The path is built from the element up to the root, prefixing each ancestor and adding
		// ":id" where one exists. A DAType "X" under SCL/DataTypeTemplates gives
		// "SCL/DataTypeTemplates/DAType:X". An EnumVal has no id, so its path ends with its
		// EnumType and a trailing slash.
		String path = "";
		if (ele.attribute("id") != null) {
			path = ele.getName() + ":" + ele.attributeValue("id");
		}
		Element parentEle = ele.getParent();
		while (parentEle != null) {
			if (parentEle.attribute("id") == null) {
				path = parentEle.getName() + "/" + path;
			} else {
				path = parentEle.getName() + ":" + parentEle.attributeValue("id") + "/" + path;
			}
			parentEle = parentEle.getParent();
		}
		return path;
	}
	
	//检查DAType是否重复。
	private void checkDaTypes() {
		Map<String, Element> map = new HashMap<String, Element>();
		for (Element ele : daTypes) {
			setValue();
			String id = ele.attributeValue("id");
			Element temp = map.get(id);
			if (temp == null) {
				map.put(id, ele);
			} else {
				setErrInfo("DAType", temp, ele);
			}
		}
	}
	
	//检查DoType是否重复。
	private void checkDoTypes() {
		Map<String, Element> map = new HashMap<String, Element>();
		for (Element ele : doTypes) {
			setValue();
			String id = ele.attributeValue("id");
			Element temp = map.get(id);
			if (temp == null) {
				map.put(id, ele);
			} else {
				setErrInfo("DOType", temp, ele);
			}
		}
	}
	
	//检查LNode Type是否重复。
	private void checkNodeTypes() {
		Map<String, Element> map = new HashMap<String, Element>();
		for (Element ele : lnodeTypes) {
			setValue();
			String id = ele.attributeValue("id");
			Element temp = map.get(id);
			if (temp == null) {
				map.put(id, ele);
			} else {
				setErrInfo("LNodeType", temp, ele);
			}
		}
	}

	//进度发生变化。
	private void setValue() {
		curnum++;
		// Observable sends nothing unless setChanged is called first.
		setChanged();
		notifyObservers(Integer.valueOf(curnum));
	}
	
	public int getCount() {
		return count;
	}

	/**
	 * check() uses count - 1 as its final step, so a count set here changes where progress ends.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public int getCurnum() {
		return curnum;
	}

	public void setCurnum(int curnum) {
		this.curnum = curnum;
	}

	public List<CheckDtInfo> getErrors() {
		return errors;
	}

	/**
	 * The list set here is emptied by the next check().
	 */
	public void setErrors(List<CheckDtInfo> errors) {
		this.errors = errors;
	}


	
}
