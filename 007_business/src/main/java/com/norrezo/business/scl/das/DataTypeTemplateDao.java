/*
 * Fetches the project's DataTypeTemplates section by one fixed XPath, lists the DO entries of the
 * LNodeType an LN points to through its lnType, and removes exact duplicate templates.
 * clearTemplates prunes the fetched section in memory and writes it back with one replace.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * 工程数据类型模板（DataTypeTemplates）的查询与去重。
 */
public class DataTypeTemplateDao {

	static final String DTT_XPATH = "/scl:SCL/scl:DataTypeTemplates";

	/**
	 * 工程的DataTypeTemplates（副本），没有为null。
	 */
	public static Element getDataTypeTemplates() {
		return XMLDBHelper.selectSingleNode(DTT_XPATH);
	}

	/**
	 * LN的类型模板（LNodeType[@id=lnType]）下的DO节点。
	 */
	public static List<Element> getDataTypeTemplatesDOI(Element ln) {
		// A missing LN or lnType gives an empty list rather than null, so callers can iterate
		// without checks.
		if (ln == null || ln.attributeValue("lnType") == null)
			return new ArrayList<Element>();
		List<Element> list = XMLDBHelper.selectNodes(DTT_XPATH + "/scl:LNodeType[@id='"
				+ ln.attributeValue("lnType") + "']/scl:DO");
		return list == null ? new ArrayList<Element>() : list;
	}

	/**
	 * 删除重复的模板：同类同id且内容完全相同的只保留第一个。同id内容不同的保留，由重复模板对话框处理。
	 */
	public static void clearTemplates() {
		Element dtt = getDataTypeTemplates();
		if (dtt == null)
			return;
		Map<String, List<String>> kept = new HashMap<String, List<String>>();
		boolean changed = false;
		// Loops over a copy of the child list because the loop removes children from dtt.
		for (Object o : new ArrayList<Object>(dtt.elements())) {
			Element type = (Element) o;
			// The key groups templates by element name and id, e.g. "DOType@Pos". Each key keeps
			// the distinct serialized forms seen so far, so a second identical DOType@Pos is
			// removed while a differing one stays.
			String key = type.getName() + "@" + type.attributeValue("id");
			String xml = type.asXML();
			List<String> same = kept.get(key);
			if (same == null) {
				same = new ArrayList<String>();
				kept.put(key, same);
			}
			if (same.contains(xml)) {
				dtt.remove(type);
				changed = true;
			} else {
				same.add(xml);
			}
		}
		// Writes back only when at least one template was removed.
		if (changed)
			XMLDBHelper.replaceNode(DTT_XPATH, dtt);
	}
}
