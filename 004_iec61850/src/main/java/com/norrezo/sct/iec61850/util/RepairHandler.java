/*
 * Applies repairs to the loaded SCL document through XMLDBHelper. It sets new lnType values on
 * Substation LNodes and sends events for logical nodes to release. It removes control-block
 * entries of ConnectedAPs for deleted differences, and removes Inputs entries that match an ExtRef
 * intAddr. Each method builds its XPath from the values passed in and works on its own.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.business.scl.enums.EnumCommType;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;

public class RepairHandler {
	private RepairHandler() {}
	
	/**
	 * Each map key is the new lnType. Each array holds the old lnType at 0 and the IED name at 1,
	 * and every matching LNode receives the key. Each release entry becomes an eight-value event:
	 * entry values 0 to 3 go to slots 0, 1, 5 and 6, and the other slots are fixed.
	 */
	public static void handleLNType(Map<String, Set<String[]>> hshLNTypeXPath, List<String[]> lstReleaseLNodes) {
		if (hshLNTypeXPath.size() == 0 && lstReleaseLNodes.size() == 0)
			return;

		Iterator<String> iter = hshLNTypeXPath.keySet().iterator();
		while (iter.hasNext()) {
			String lntype = iter.next();
			Set<String[]> lnTypeSet = hshLNTypeXPath.get(lntype);
			for (String[] lnType : lnTypeSet) {
				String xpath = "/scl:SCL/scl:Substation//scl:LNode[@lnType='"
						+ lnType[0]
						+ "' and @iedName='"
						+ lnType[1] + "']";

				XMLDBHelper.saveAttribute(xpath, "lnType", lntype);
			}
		}
		for (String[] lnode : lstReleaseLNodes) {
			Object[] value = new String[] { lnode[0], lnode[1], "None",
					"", "", lnode[2], lnode[3], "null" };
			EventManager.getDefault().notify("releate logic node", value);
		}
	}

	/**
	 * Only DELETE differences count, and a name needs at least four slash parts. Example:
	 * "AP1/LD0/LLN0/GO$gcb1" gives apName AP1, ldInst LD0 and cbName gcb1, the part after the
	 * first $. The same removal runs under each listed IED's ConnectedAP, with the element name
	 * taken from commType.
	 */
	public static void handleCtrlBlocks(List<String> lstIedName, EnumCommType commType, List<Difference> diffs) {
		Iterator<String> iedItr = lstIedName.iterator();
		while (iedItr.hasNext()) {
			String iedName = iedItr.next();
			String iedPath = "/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP[@iedName='"
					+ iedName + "']";
			for (Difference diff : diffs) {
				if (diff.getOp() != ICDCompareDao.OP.DELETE)
					continue;
				String name = diff.getName();
				String[] loc = name.split("/");
				if (loc.length < 4)
					continue;
				String apName = loc[0];
				String ldInst = loc[1];
				String cbName = loc[3].split("\\$")[1];

				String deletePath = iedPath + "[@apName='" + apName
						+ "']/scl:" + commType.name() + "[@cbName='" + cbName
						+ "'][@ldInst='" + ldInst + "']";
				XMLDBHelper.removeNodes(deletePath);
			}
		}
	}
	
	/**
	 * For each ExtRef, removes the Inputs children with the same intAddr in every LDevice of the
	 * IED named by intIEDName.
	 */
	public static void handleInputs(List<Element> extRefs) {
		for (Element extRef : extRefs) {
			String intIEDName = extRef.attributeValue("intIEDName");
			String intAddr = extRef.attributeValue("intAddr");
			String extXpath = "/scl:SCL/scl:IED[@name='" + intIEDName
					+ "']/scl:AccessPoint/scl:Server/scl:LDevice/*/scl:Inputs/*[@intAddr='"
					+ intAddr + "']";
			XMLDBHelper.removeNodes(extXpath);
		}
	}
}
