/*
 * Loads primary equipment definitions once, on the first getInstance call, from the
 * EquipmentConfig.xml resource beside this class into lookup maps. Each category element lists
 * equipment elements whose attributes give the SCL type, the default logical node classes, the
 * terminal count and whether a diagram symbol exists. The getters read these by equipment id and
 * fall back to defaults for unknown ids. If the resource is missing or fails to parse, the maps
 * stay empty or partly filled and no exception reaches the caller.
 */
package com.norrezo.business.scl.model;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 一次设备配置(EquipmentConfig.xml)：设备类别及其设备，设备的SCL类型、逻辑节点、端子数。
 */
public class EquipmentConfig {

	private static final String CFG_FILE = "EquipmentConfig.xml";

	private static EquipmentConfig instance;

	/** 类别 -> 设备id(按配置顺序) */
	private Map<String, Set<String>> categories = new LinkedHashMap<String, Set<String>>();
	/** 类别或设备id -> 描述 */
	private Map<String, String> descs = new HashMap<String, String>();
	/** 设备id -> 配置元素 */
	private Map<String, Element> equipments = new HashMap<String, Element>();
	/**
	 * Maps an equipment id to the name of the category that listed it; a later category listing
	 * the same id overwrites the earlier one.
	 */
	private Map<String, String> eqpCategory = new HashMap<String, String>();

	private EquipmentConfig() {
		InputStream in = EquipmentConfig.class.getResourceAsStream(CFG_FILE);
		// A missing resource leaves every map empty.
		if (in == null)
			return;
		try {
			Document doc = new SAXReader().read(in);
			for (Iterator<?> it = doc.getRootElement().elementIterator("category"); it.hasNext();) {
				Element c = (Element) it.next();
				String cname = c.attributeValue("name");
				descs.put(cname, c.attributeValue("desc"));
				Set<String> ids = new LinkedHashSet<String>();
				for (Iterator<?> et = c.elementIterator("equipment"); et.hasNext();) {
					Element e = (Element) et.next();
					String id = e.attributeValue("id");
					// Equipment ids and category names share the descs map, so an id equal to a
					// category name overwrites that category's desc.
					ids.add(id);
					descs.put(id, e.attributeValue("desc"));
					equipments.put(id, e);
					eqpCategory.put(id, cname);
				}
				categories.put(cname, ids);
			}
		} catch (Exception e) {
			// Parse errors are printed and swallowed; entries read before the error are kept.
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (java.io.IOException e) {
			}
		}
	}

	/**
	 * Synchronized so that the file is read only once, even with concurrent first calls.
	 */
	public static synchronized EquipmentConfig getInstance() {
		if (instance == null)
			instance = new EquipmentConfig();
		return instance;
	}

	/** 类别下的设备id，类别不存在时为空集 */
	public Set<String> getEquipments(String category) {
		Set<String> ids = categories.get(category);
		// For a known category the stored set itself is returned, so changes made by the caller
		// alter the configuration.
		return ids == null ? new LinkedHashSet<String>() : ids;
	}

	/** 类别或设备的描述，没有配置时返回key本身 */
	public String getDesc(String key) {
		String d = descs.get(key);
		return d == null ? key : d;
	}

	/** 设备所属类别(EnumEqpCategory的名称) */
	public String getCategory(String id) {
		return eqpCategory.get(id);
	}

	/** 设备在SCL中的type */
	public String getMType(String id) {
		Element e = equipments.get(id);
		// Without an mtype attribute, or for an unknown id, the id itself is the type.
		return e == null ? id : e.attributeValue("mtype", id);
	}

	/** 新建设备时带的逻辑节点类 */
	public String[] getLNodes(String id) {
		Element e = equipments.get(id);
		String s = e == null ? "" : e.attributeValue("lnodes", "").trim();
		// Comma-separated list with spaces around the commas ignored, e.g. " XCBR , CSWI" gives
		// [XCBR, CSWI]; an absent attribute gives an empty array.
		return s.length() == 0 ? new String[0] : s.split("\\s*,\\s*");
	}

	/** 端子数 */
	public int getTerminal(String id) {
		Element e = equipments.get(id);
		try {
			// A non-numeric terminal value gives 0, as does an unknown id.
			return e == null ? 0 : Integer.parseInt(e.attributeValue("terminal", "0"));
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/** 单线图中是否有图元 */
	public boolean hasGraph(String id) {
		Element e = equipments.get(id);
		// Only the exact text "true" counts; any other value or a missing attribute gives false.
		return e != null && "true".equals(e.attributeValue("graph"));
	}
}
