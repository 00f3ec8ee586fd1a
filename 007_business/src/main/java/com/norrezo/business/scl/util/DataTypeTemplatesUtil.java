/*
 * Finds duplicate data type templates in the open project. The templates node is read again from
 * the DAO, its children are grouped by element name and then by id, and only ids that occur more
 * than once are kept. Both maps are LinkedHashMaps, so the result follows document order.
 */
package com.norrezo.business.scl.util;

import com.norrezo.business.scl.das.DataTypeTemplateDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * 重复数据类型模板的查找。
 */
public class DataTypeTemplatesUtil {

	/** 最近一次读取的DataTypeTemplates，每次查找都从打开的工程重新读取 */
	private static Element templateNode;

	public static void setTemplateNode(Element node) {
		templateNode = node;
	}

	/**
	 * 同id的多个模板：类名（LNodeType、DOType、DAType、EnumType） -> id -> 这些模板（文档顺序）。只含出现多于一次的id。
	 */
	public static Map<String, Map<String, List<Element>>> getSameTemplates() {
		// Overwrites any node set through setTemplateNode, so the search always uses the current
		// project.
		templateNode = DataTypeTemplateDao.getDataTypeTemplates();
		Map<String, Map<String, List<Element>>> all = new LinkedHashMap<String, Map<String, List<Element>>>();
		// A project without DataTypeTemplates gives an empty map, not null.
		if (templateNode == null)
			return all;
		for (Object o : templateNode.elements()) {
			Element type = (Element) o;
			Map<String, List<Element>> ids = all.get(type.getName());
			if (ids == null) {
				ids = new LinkedHashMap<String, List<Element>>();
				all.put(type.getName(), ids);
			}
			// A template without an id groups under a null key, which LinkedHashMap permits.
			String id = type.attributeValue("id");
			List<Element> list = ids.get(id);
			if (list == null) {
				list = new ArrayList<Element>();
				ids.put(id, list);
			}
			list.add(type);
		}
		// Second pass: for example, two DOType elements with id "X" are kept, while a single one
		// is dropped. Classes with no duplicates do not appear at all.
		Map<String, Map<String, List<Element>>> same = new LinkedHashMap<String, Map<String, List<Element>>>();
		for (Map.Entry<String, Map<String, List<Element>>> e : all.entrySet()) {
			for (Map.Entry<String, List<Element>> idEntry : e.getValue().entrySet()) {
				if (idEntry.getValue().size() < 2)
					continue;
				Map<String, List<Element>> ids = same.get(e.getKey());
				if (ids == null) {
					ids = new LinkedHashMap<String, List<Element>>();
					same.put(e.getKey(), ids);
				}
				ids.put(idEntry.getKey(), idEntry.getValue());
			}
		}
		return same;
	}
}
