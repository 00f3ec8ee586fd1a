/*
 * Rewrites the location references held by Terminal and ConnectivityNode elements anywhere inside
 * a given primary element, for renaming, bay-template import and bay-template export. Each public
 * method first collects matching descendants with find, a depth-first walk that includes the
 * element itself, then edits attributes in place. A terminal's connectivityNode and a node's
 * pathName share the form substation/voltage level/bay/node name, built by path. Terminals whose
 * cNodeName is missing or "grounded" keep their connectivityNode untouched.
 */
package com.norrezo.business.scl.das.navg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

import com.norrezo.business.scl.model.navgtree.EntryUtil;

/**
 * 一次系统元素中端子(Terminal)、连接点(ConnectivityNode)引用的改写。
 * 端子的connectivityNode为 变电站/电压等级/间隔/连接点名，连接点的pathName同样。
 */
public class TerminalUtil {

	private static List<Element> find(Element e, String tag) {
		List<Element> list = new ArrayList<Element>();
		collect(e, tag, list);
		return list;
	}

	private static void collect(Element e, String tag, List<Element> out) {
		if (tag.equals(e.getName()))
			out.add(e);
		for (Iterator<?> it = e.elementIterator(); it.hasNext();)
			collect((Element) it.next(), tag, out);
	}

	/**
	 * Example: S1, V1, B1 and C1 give "S1/V1/B1/C1".
	 */
	private static String path(String sub, String vl, String bay, String cName) {
		return sub + "/" + vl + "/" + bay + "/" + cName;
	}

	/**
	 * 改名后更新元素中端子的变电站、电压等级、间隔名(为null的不改)及connectivityNode。
	 * onlyEmpty为true时只填写原来为空的名称。
	 */
	public static void updateTerminal(Element element, String subName, String volName, String bayName,
			boolean onlyEmpty) {
		for (Element t : find(element, "Terminal")) {
			setName(t, "substationName", subName, onlyEmpty);
			setName(t, "voltageLevelName", volName, onlyEmpty);
			setName(t, "bayName", bayName, onlyEmpty);
			// The path is rebuilt from the attributes as they stand after the updates above, with
			// missing parts taken as empty text.
			String cName = t.attributeValue("cNodeName");
			if (cName != null && !"grounded".equals(cName))
				t.addAttribute("connectivityNode", path(t.attributeValue("substationName", ""),
						t.attributeValue("voltageLevelName", ""), t.attributeValue("bayName", ""), cName));
		}
	}

	private static void setName(Element t, String att, String value, boolean onlyEmpty) {
		if (value == null)
			return;
		String old = t.attributeValue(att);
		// With onlyEmpty set, a non-empty existing value wins; a null value never changes
		// anything.
		if (onlyEmpty && old != null && old.length() > 0)
			return;
		t.addAttribute(att, value);
	}

	/**
	 * 改名后更新元素中连接点的pathName：变电站/电压等级/间隔中不为null的部分换为新名称。
	 */
	public static void updateConNode(Element element, String subName, String volName, String bayName) {
		for (Element cn : find(element, "ConnectivityNode")) {
			// Paths with fewer than four parts are left alone; for the rest, the last part is
			// replaced by the node's own name. Example: "S1/V1/B1/C1" with bayName B2 becomes
			// "S1/V1/B2/C1".
			String[] parts = cn.attributeValue("pathName", "").split("/");
			if (parts.length < 4)
				continue;
			if (subName != null)
				parts[0] = subName;
			if (volName != null)
				parts[1] = volName;
			if (bayName != null)
				parts[2] = bayName;
			cn.addAttribute("pathName", path(parts[0], parts[1], parts[2], cn.attributeValue("name")));
		}
	}

	/**
	 * 间隔改名(序号)后，按新XPath中的各级名称重写间隔内端子和连接点的引用。
	 */
	public static void renameATcharacter(Element element, String newXPath, String name) {
		String[] names = EntryUtil.xpath2TreeItemNames(newXPath);
		// At least three names are needed. The first two supply the substation and voltage level,
		// and the bay is the given name, not the third XPath name; terminals are overwritten
		// because onlyEmpty is false.
		if (names.length < 3)
			return;
		updateTerminal(element, names[0], names[1], name, false);
		updateConNode(element, names[0], names[1], name);
	}

	/** 导入间隔模板：端子全部指向新的变电站/电压等级/间隔 */
	public static void resetTerminal(Element element, String subName, String volName, String bayName) {
		for (Element t : find(element, "Terminal")) {
			// Unlike updateTerminal, all three names are set unconditionally.
			t.addAttribute("substationName", subName);
			t.addAttribute("voltageLevelName", volName);
			t.addAttribute("bayName", bayName);
			String cName = t.attributeValue("cNodeName");
			if (cName != null && !"grounded".equals(cName))
				t.addAttribute("connectivityNode", path(subName, volName, bayName, cName));
		}
	}

	/** 导入间隔模板：连接点pathName为 前缀+名称 */
	public static void resetConNode(Element element, String pathPrefix) {
		for (Element cn : find(element, "ConnectivityNode"))
			cn.addAttribute("pathName", pathPrefix + cn.attributeValue("name"));
	}

	/** 导出间隔模板：端子去掉位置(变电站、电压等级、间隔)，只保留连接点名 */
	public static void clearTerminal(Element element) {
		for (Element t : find(element, "Terminal")) {
			// In dom4j a null value removes the attribute, so the three location attributes
			// disappear.
			t.addAttribute("substationName", null);
			t.addAttribute("voltageLevelName", null);
			t.addAttribute("bayName", null);
			String cName = t.attributeValue("cNodeName");
			if (cName != null && !"grounded".equals(cName))
				t.addAttribute("connectivityNode", cName);
		}
	}

	/** 导出间隔模板：连接点pathName去掉位置，只保留名称 */
	public static void removeConNode(Element element) {
		for (Element cn : find(element, "ConnectivityNode"))
			cn.addAttribute("pathName", cn.attributeValue("name"));
	}

	/** 元素中端子引用的连接点名 */
	public static List<String> getCNodeNames(Element element) {
		List<String> names = new ArrayList<String>();
		for (Element t : find(element, "Terminal")) {
			String cName = t.attributeValue("cNodeName");
			// Each name is returned once, in document order, leaving out missing and "grounded"
			// names.
			if (cName != null && !"grounded".equals(cName) && !names.contains(cName))
				names.add(cName);
		}
		return names;
	}

	/** 元素中引用连接点oldName的端子改为引用newName(路径前缀pathPrefix) */
	public static void renameCNode(Element element, String oldName, String newName, String pathPrefix) {
		for (Element t : find(element, "Terminal")) {
			// oldName must not be null, because equals is called on it. Only terminals change; the
			// ConnectivityNode element keeps its name.
			if (oldName.equals(t.attributeValue("cNodeName"))) {
				t.addAttribute("cNodeName", newName);
				t.addAttribute("connectivityNode", pathPrefix + newName);
			}
		}
	}
}
