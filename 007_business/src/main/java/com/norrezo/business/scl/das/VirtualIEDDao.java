/*
 * Singleton that appends a virtual IED with a single bare AccessPoint to the SCL root. When a
 * subnet is given and exists, it also adds a ConnectedAP for that access point to the subnet.
 */
package com.norrezo.business.scl.das;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.xmldb.XMLDBHelper;

import org.dom4j.Element;

/**
 * 虚拟装置：只有一个访问点（无Server）的IED，可接入一个子网。
 */
public class VirtualIEDDao {

	private static VirtualIEDDao instance = new VirtualIEDDao();

	private VirtualIEDDao() {
	}

	public static VirtualIEDDao getInstance() {
		return instance;
	}

	/**
	 * 增加虚拟装置；subNet不为空时在该子网中加入其ConnectedAP
	 */
	public void addIED(String subNet, String iedName, String apName) {
		Element ied = DOM4JNodeHelper.createSCLNode("IED");
		ied.addAttribute("name", iedName);
		ied.addAttribute("desc", "虚拟装置");
		ied.addElement("AccessPoint").addAttribute("name", apName);
		// The IED is written before any subnet check, so it exists even when the subnet is blank
		// or unknown.
		XMLDBHelper.insert("/scl:SCL", ied);
		if (StringUtil.isEmpty(subNet))
			return;
		String subPath = "/scl:SCL/scl:Communication/scl:SubNetwork[@name='" + subNet + "']";
		// An unknown subnet is skipped without notice; only the IED is added.
		if (!XMLDBHelper.existsNode(subPath))
			return;
		Element ap = DOM4JNodeHelper.createSCLNode("ConnectedAP");
		ap.addAttribute("iedName", iedName);
		ap.addAttribute("apName", apName);
		XMLDBHelper.insertAsLast(subPath, ap);
	}
}
