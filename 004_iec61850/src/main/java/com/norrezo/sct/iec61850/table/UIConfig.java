/*
 * Reads table column definitions from XML resources on first use and caches them per table ID in a
 * singleton. getDefinedTable is the entry point. readTable maps the root's attributes to table
 * options and each field element to a FieldBase column.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.common.log.SCTLogger;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.XMLFileManager;
import com.norrezo.found.ui.model.FieldBase;
import com.norrezo.found.ui.model.TableConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 界面表格定义：按表ID读取 table/&lt;id&gt;.xml（根元素table的属性为表选项，每个field子元素为一列）。
 */
public class UIConfig {

	private static final String xmlPath = "com/norrezo/sct/iec61850/table/";
	private static UIConfig instance = new UIConfig();
	private Map<String, TableConfig> tables = new HashMap<String, TableConfig>();

	private UIConfig() {
	}

	public static UIConfig getInstance() {
		return instance;
	}

	/**
	 * 取表定义，读过的表缓存起来；文件不存在时返回没有列的表定义。
	 */
	public synchronized TableConfig getDefinedTable(String id) {
		// The result is cached even when the file is missing, so the error is logged once and
		// later calls return the same empty definition. The method is synchronized, so concurrent
		// first calls for one ID read the file only once.
		TableConfig config = tables.get(id);
		if (config == null) {
			config = readTable(id);
			tables.put(id, config);
		}
		return config;
	}

	private TableConfig readTable(String id) {
		TableConfig config = new TableConfig(id);
		Document doc = XMLFileManager.loadXMLFile(UIConfig.class, xmlPath + id + ".xml");
		if (doc == null) {
			SCTLogger.error("表格定义没有找到：" + xmlPath + id + ".xml");
			return config;
		}
		Element root = doc.getRootElement();
		config.setTitle(root.attributeValue("title"));
		config.setCheck(StringUtil.string2Boolean(root.attributeValue("check")));
		// editable and multiSelect stay on unless the attribute is "false" in any letter case;
		// check goes through StringUtil.string2Boolean instead.
		config.setEditable(!"false".equalsIgnoreCase(root.attributeValue("editable")));
		config.setMultiSelect(!"false".equalsIgnoreCase(root.attributeValue("multiSelect")));
		String rowClass = root.attributeValue("rowClass");
		if (!StringUtil.isEmpty(rowClass)) {
			try {
				// A class name that cannot be loaded is logged, and the table keeps no row class;
				// the columns are still read.
				config.setRowClass(Class.forName(rowClass));
			} catch (ClassNotFoundException e) {
				SCTLogger.error("表格行数据类没有找到：" + rowClass, e);
			}
		}
		for (Element ele : (List<Element>) root.elements("field")) {
			// The width defaults to 100 and is replaced only when a non-empty width attribute is
			// given.
			FieldBase field = new FieldBase(ele.attributeValue("name"), ele.attributeValue("title"), 100);
			String width = ele.attributeValue("width");
			if (!StringUtil.isEmpty(width))
				field.setWidth(StringUtil.string2Integer(width));
			field.setEditable(StringUtil.string2Boolean(ele.attributeValue("editable")));
			field.setEditor(StringUtil.emptyToNull(ele.attributeValue("editor")));
			field.setDictType(StringUtil.emptyToNull(ele.attributeValue("dictType")));
			String items = ele.attributeValue("items");
			// items="A,B" gives two items, "A" and "B"; spaces around the commas are kept.
			if (!StringUtil.isEmpty(items))
				field.setItems(items.split(","));
			config.addField(field);
		}
		return config;
	}
}
