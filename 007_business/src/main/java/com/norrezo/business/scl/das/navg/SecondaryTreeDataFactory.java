/*
 * Builds the secondary-system navigation tree as three roots in fixed order: a revision-history
 * entry for the Header, a communication root listing subnetworks, and a device root listing IEDs,
 * all read from the project document through XMLDBHelper. The history root, each subnetwork and
 * each IED carry the id of the editor they open. getFiltTreeData narrows only the device root.
 */
package com.norrezo.business.scl.das.navg;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

import com.norrezo.business.scl.model.IED;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.CommunicationEntry;
import com.norrezo.business.scl.model.navgtree.DeviceEntry;
import com.norrezo.business.scl.model.navgtree.IEDEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.SubNetEntry;
import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 二次系统树：修订历史(Header)、通信(子网)、装置(IED)三个根节点，装置在第三个。
 */
public class SecondaryTreeDataFactory {

	public static final String HISTORY_EDITOR = "com.norrezo.sct.iec61850.editor.HistoryEditor";
	public static final String COMMUNICATION_EDITOR = "com.norrezo.sct.iec61850.editor.CommunicationEditor";
	public static final String IED_EDITOR = "com.norrezo.sct.iec61850.editor.IEDConfigureEditor";

	private static SecondaryTreeDataFactory instance;

	private SecondaryTreeDataFactory() {
	}

	public static synchronized SecondaryTreeDataFactory getInstance() {
		if (instance == null)
			instance = new SecondaryTreeDataFactory();
		return instance;
	}

	/**
	 * Priorities 0, 1 and 2 order the roots; a new list is built on each call and nothing is
	 * cached.
	 */
	public List<INaviTreeEntry> createSecondaryData() {
		List<INaviTreeEntry> data = new ArrayList<INaviTreeEntry>();
		data.add(new TreeEntryImpl("修订历史", "/scl:SCL/scl:Header", ImageConstants.FILE, 0, HISTORY_EDITOR));
		data.add(createCommunication());
		data.add(createDevices());
		return data;
	}

	/** 通信：各子网 */
	public static CommunicationEntry createCommunication() {
		CommunicationEntry comm = new CommunicationEntry("通信", SCL.XPATH_COMMUNICATION, ImageConstants.NET_MAP, 1);
		for (Element sn : XMLDBHelper.selectNodesOnlyAtts(SCL.XPATH_SUBNETWORK, "SubNetwork")) {
			String name = sn.attributeValue("name");
			// Each subnet's XPath is derived from its name by SCL.getSubNetXPath, and all subnets
			// share priority 0.
			SubNetEntry entry = new SubNetEntry(name, SCL.getSubNetXPath(name), ImageConstants.SUBNETWORK, 0,
					COMMUNICATION_EDITOR);
			entry.setDesc(sn.attributeValue("desc"));
			entry.setType(sn.attributeValue("type"));
			comm.addChild(entry);
		}
		return comm;
	}

	/** 装置：全部IED，显示为 name:desc */
	public static DeviceEntry createDevices() {
		DeviceEntry dev = new DeviceEntry("装置", SCL.XPATH_IED, ImageConstants.FOLDER, 2);
		for (Element e : XMLDBHelper.selectNodesOnlyAtts(SCL.XPATH_IED, "IED")) {
			IED ied = new IED(e.attributeValue("name"), e.attributeValue("desc"), e.attributeValue("type"),
					e.attributeValue("manufacturer"), e.attributeValue("configVersion"));
			// Only these five attributes are copied into the IED model, and every IED entry opens
			// IED_EDITOR.
			dev.addChild(new IEDEntry(ied, IED_EDITOR));
		}
		return dev;
	}

	/**
	 * 按IED名称或描述过滤(不分大小写)，其它根节点原样保留；文字为空时返回原数据。
	 */
	public static List<INaviTreeEntry> getFiltTreeData(List<INaviTreeEntry> data, String name) {
		if (name == null || name.trim().length() == 0 || data == null)
			return data;
		String key = name.trim().toLowerCase();
		List<INaviTreeEntry> result = new ArrayList<INaviTreeEntry>();
		for (INaviTreeEntry root : data) {
			// Roots other than the device root pass through as the same objects.
			if (!(root instanceof DeviceEntry)) {
				result.add(root);
				continue;
			}
			// The device root is rebuilt empty, and matching IED entries are appended to its raw
			// child list, so the original root keeps its children. The match is case-insensitive:
			// "pl22" keeps "PL2201". The copy stays even when nothing matches, so key "xyz" gives
			// a device root with no children.
			DeviceEntry copy = new DeviceEntry(root.getName(), root.getXPath(), root.getIcon(), root.getPriority());
			for (ITreeEntry ied : root.getChildren()) {
				if (ied.getName() != null && ied.getName().toLowerCase().contains(key))
					copy.getChildren().add(ied);
			}
			result.add(copy);
		}
		return result;
	}
}
