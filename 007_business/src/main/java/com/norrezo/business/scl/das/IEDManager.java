/*
 * Copies an IED inside the SCD document under a new name and renames the copy's control block IDs.
 * copyIED2SCD takes a detached copy of the IED, optionally strips or remaps its Inputs, inserts it
 * after the last IED, then adds copies of the ConnectedAPs given in the map returned by
 * getSubNetMap. synControlsID selects by the new name, so it only has effect once the copy exists,
 * and it rewrites IDs through IEDDAO.getNewAttr. getInputsIEDNames lists the sending IEDs a caller
 * can remap through newIedMap.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * 装置复制及改名时的控制块ID同步。
 */
public class IEDManager {

	private static final String IED_PATH = "/scl:SCL/scl:IED";
	private static final String SUBNET_PATH = "/scl:SCL/scl:Communication/scl:SubNetwork";

	/**
	 * 装置订阅（ExtRef）的发送装置名，按首次出现的顺序
	 */
	public static List<String> getInputsIEDNames(String iedName) {
		List<String> names = new ArrayList<String>();
		// The contains check keeps each sender once, in order of first appearance.
		for (String name : XMLDBHelper.getAttributeValues(IED_PATH + "[@name='" + iedName
				+ "']/scl:AccessPoint/scl:Server/scl:LDevice/*/scl:Inputs/scl:ExtRef/@iedName")) {
			if (!names.contains(name))
				names.add(name);
		}
		return names;
	}

	/**
	 * 装置在各子网中的ConnectedAP：子网名 -> ConnectedAP列表
	 */
	public static Map<String, List<?>> getSubNetMap(String iedName) {
		// LinkedHashMap keeps subnetworks in document order; subnetworks with no ConnectedAP for
		// the IED are left out.
		Map<String, List<?>> map = new LinkedHashMap<String, List<?>>();
		for (Element sub : XMLDBHelper.selectNodes(SUBNET_PATH)) {
			List<Element> aps = new ArrayList<Element>();
			for (Object obj : sub.elements("ConnectedAP")) {
				Element ap = (Element) obj;
				if (iedName.equals(ap.attributeValue("iedName")))
					aps.add(ap);
			}
			if (aps.size() > 0)
				map.put(sub.attributeValue("name"), aps);
		}
		return map;
	}

	/**
	 * 把装置复制为newName，插在最后一个装置之后，并在原来的子网中加入新装置的ConnectedAP。
	 * @param oldIED 原装置
	 * @param subNetMap getSubNetMap(name)的结果
	 * @param includeInputs 是否复制Inputs；不复制时删去全部Inputs
	 * @param newIedMap 复制Inputs时，ExtRef的发送装置名按此替换（原名 -> 新名），可为null
	 */
	public static void copyIED2SCD(Element oldIED, Map<String, List<?>> subNetMap, String name, String newName,
			boolean includeInputs, Map<String, String> newIedMap) {
		// Working on a detached copy means the Inputs edits below never touch the stored original.
		Element ied = oldIED.createCopy();
		ied.addAttribute("name", newName);
		for (Object a : ied.elements("AccessPoint")) {
			Element server = ((Element) a).element("Server");
			if (server == null)
				continue;
			for (Object l : server.elements("LDevice")) {
				// Every child of the LDevice is checked, so Inputs under LN0 and under each LN are
				// handled alike.
				for (Object n : ((Element) l).elements()) {
					Element ln = (Element) n;
					Element inputs = ln.element("Inputs");
					if (inputs == null)
						continue;
					if (!includeInputs) {
						ln.remove(inputs);
						continue;
					}
					if (newIedMap == null)
						continue;
					for (Object e : inputs.elements("ExtRef")) {
						Element extRef = (Element) e;
						// Senders missing from the map, or mapped to "", keep their original
						// iedName.
						String src = newIedMap.get(extRef.attributeValue("iedName"));
						if (src != null && src.length() > 0)
							extRef.addAttribute("iedName", src);
					}
				}
			}
		}
		// Inserted right after the current last IED so the new IED follows the existing ones.
		XMLDBHelper.insertAfter(IED_PATH + "[last()]", ied);
		if (subNetMap == null)
			return;
		for (Map.Entry<String, List<?>> entry : subNetMap.entrySet()) {
			for (Object obj : entry.getValue()) {
				// Each ConnectedAP is copied, so the original IED's entry stays; the copy keeps
				// apName and address values and only iedName changes.
				Element ap = ((Element) obj).createCopy();
				ap.addAttribute("iedName", newName);
				XMLDBHelper.insertAsLast(SUBNET_PATH + "[@name='" + entry.getKey() + "']", ap);
			}
		}
	}

	/**
	 * 装置newName的控制块ID（GSEControl的appID、SampledValueControl的smvID、ReportControl的rptID）
	 * 中以旧装置名开头的部分换成新名。
	 */
	public static void synControlsID(String name, String newName) {
		String ln0Path = IED_PATH + "[@name='" + newName + "']/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0";
		// GOOSE and SV control blocks are looked up only in LN0, while report blocks are looked up
		// in any LN via the * step.
		syn(ln0Path + "/scl:GSEControl", "appID", name, newName);
		syn(ln0Path + "/scl:SampledValueControl", "smvID", name, newName);
		syn(IED_PATH + "[@name='" + newName + "']/scl:AccessPoint/scl:Server/scl:LDevice/*/scl:ReportControl",
				"rptID", name, newName);
	}

	private static void syn(String path, String att, String name, String newName) {
		for (String value : XMLDBHelper.getAttributeValues(path + "/@" + att)) {
			String newValue = IEDDAO.getNewAttr(newName, name, value);
			// The save selects every block whose attribute equals the old value, so repeated
			// values are all rewritten by the first save and later repeats find nothing to change.
			if (!newValue.equals(value))
				XMLDBHelper.saveAttribute(path + "[@" + att + "='" + value + "']", att, newValue);
		}
	}
}
