/*
 * Static helpers that read an ICD root element before import: a default instance name, the
 * description, and access point names grouped by the services they offer. Each helper looks only
 * at the root's IED child. setIEDDesc changes the element in memory only.
 */
package com.norrezo.business.scl.das;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 导入ICD时从ICD根节点读取装置的缺省名称、描述及各类访问点。
 */
public class ImportIEDDAO {

	/** ICD中装置名的占位值 */
	private static final String TEMPLATE = "TEMPLATE";

	/**
	 * 缺省实例名：ICD中的装置名，若为空或TEMPLATE则取文件名（第一个“.”之前）
	 */
	public static String getIEDDefaultName(Element root, String fileName) {
		Element ied = root.element("IED");
		String name = (ied == null) ? null : ied.attributeValue("name");
		// E.g. name TEMPLATE with fileName "/data/PL2201.icd": the part after the last '/' is
		// "PL2201.icd", cut at the first '.' to "PL2201"; '\\' is used only when no '/' occurs.
		if (name == null || name.trim().length() == 0 || TEMPLATE.equalsIgnoreCase(name.trim())) {
			name = fileName;
			int p = name.lastIndexOf('/');
			if (p < 0)
				p = name.lastIndexOf('\\');
			name = name.substring(p + 1);
			// A dot at position 0 is not cut, so ".icd" stays whole instead of becoming empty.
			if (name.indexOf('.') > 0)
				name = name.substring(0, name.indexOf('.'));
		}
		// Trims both the IED name and the derived file name.
		return name.trim();
	}

	/**
	 * ICD中装置的描述，没有时为""
	 */
	public static String getIEDDefaultDesc(Element root) {
		Element ied = root.element("IED");
		return (ied == null) ? "" : ied.attributeValue("desc", "");
	}

	/**
	 * 设置ICD中装置的描述
	 */
	public static void setIEDDesc(Element root, String desc) {
		Element ied = root.element("IED");
		if (ied != null)
			ied.addAttribute("desc", desc);
	}

	/**
	 * 全部访问点名。不带Server（无法提供MMS、GOOSE、SV服务）的访问点以“$”结尾，
	 * 这类访问点导入时不生成通信配置。
	 */
	public static List<String> getApsWithFlag(Element root) {
		List<String> result = new ArrayList<String>();
		for (Element ap : getAPs(root)) {
			String name = ap.attributeValue("name");
			// The "$" suffix lets one list carry both the name and whether a Server exists.
			result.add(ap.element("Server") == null ? name + "$" : name);
		}
		return result;
	}

	/**
	 * 提供MMS服务（带Server）的访问点
	 */
	public static List<String> getRpcAps(Element root) {
		List<String> result = new ArrayList<String>();
		for (Element ap : getAPs(root)) {
			if (ap.element("Server") != null)
				result.add(ap.attributeValue("name"));
		}
		return result;
	}

	/**
	 * 含GOOSE控制块的访问点
	 */
	public static List<String> getGseAps(Element root) {
		return getAPsWithCB(root, "GSEControl");
	}

	/**
	 * 含采样值控制块的访问点
	 */
	public static List<String> getSmvAps(Element root) {
		return getAPsWithCB(root, "SampledValueControl");
	}

	private static List<String> getAPsWithCB(Element root, String cbTag) {
		List<String> result = new ArrayList<String>();
		for (Element ap : getAPs(root)) {
			Element server = ap.element("Server");
			if (server == null)
				continue;
			for (Object obj : server.elements("LDevice")) {
				Element ln0 = ((Element) obj).element("LN0");
				// One LDevice with the control block in LN0 is enough; break keeps each access
				// point listed once.
				if (ln0 != null && ln0.element(cbTag) != null) {
					result.add(ap.attributeValue("name"));
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Direct AccessPoint children of the IED only; no IED gives an empty list.
	 */
	private static List<Element> getAPs(Element root) {
		List<Element> aps = new ArrayList<Element>();
		Element ied = root.element("IED");
		if (ied != null) {
			for (Object obj : ied.elements("AccessPoint")) {
				aps.add((Element) obj);
			}
		}
		return aps;
	}
}
