/*
 * Builds SCL LNode elements from an lnInfo array, writes them into the XML database under a
 * primary-equipment node, and keeps the matching LNodeEntry in the navigation tree in step.
 * addLNode inserts a new element and tree child. updateLNode replaces an existing element in place
 * and refreshes the entry's XPath, name and attributes. Both use createLNode, getXPath, getName
 * and fill, so the database element and the entry carry the same values.
 */
package com.norrezo.business.scl.das;

import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.LNodeEntry;
import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.xmldb.XMLDBHelper;

import org.dom4j.Element;

/**
 * 一次设备与逻辑节点的关联（LNode）。
 * lnInfo为 {iedName, ldInst, prefix, lnClass, lnInst}，可再带第6项lnType；
 * 没有lnType时取装置中该逻辑节点的lnType。
 */
public class PrimaryDAO {

	/**
	 * 在一次节点下增加关联的LNode（数据库和导航树），放在Private之后、其他子节点之前
	 */
	public static LNodeEntry addLNode(INaviTreeEntry parent, String[] lnInfo) {
		Element lnode = createLNode(lnInfo);
		String xpath = parent.getXPath();
		String privateXpath = xpath + "/scl:Private";
		// The LNode goes right after Private when present, otherwise as the first child.
		if (XMLDBHelper.existsNode(privateXpath))
			XMLDBHelper.insertAfter(privateXpath, lnode);
		else
			XMLDBHelper.insertAsFirst(xpath, lnode);
		LNodeEntry entry = new LNodeEntry(getName(lnode), getXPath(xpath, lnode), ImageConstants.LNODE, 1);
		fill(entry, lnode);
		// Counting existing LNode entries puts the new one after them, e.g. two LNode children
		// give index 2; only TreeEntryImpl supports an index, other parents append.
		int index = 0;
		for (Object obj : parent.getChildren()) {
			if (obj instanceof LNodeEntry)
				index++;
		}
		if (parent instanceof TreeEntryImpl)
			((TreeEntryImpl) parent).addChild(index, entry);
		else
			parent.addChild(entry);
		entry.setParent(parent);
		return entry;
	}

	/**
	 * 把未关联的LNode（iedName为None）改为关联到给定逻辑节点
	 */
	public static void updateLNode(LNodeEntry entry, String[] lnInfo) {
		Element lnode = createLNode(lnInfo);
		String oldXpath = entry.getXPath();
		XMLDBHelper.replaceNode(oldXpath, lnode);
		// The parent path is the old path cut at the last "/scl:LNode"; the entry path is rebuilt
		// because its identifying attributes changed.
		String parentXpath = oldXpath.substring(0, oldXpath.lastIndexOf("/scl:LNode"));
		entry.setXpath(getXPath(parentXpath, lnode));
		entry.setName(getName(lnode));
		fill(entry, lnode);
	}

	private static Element createLNode(String[] lnInfo) {
		String iedName = lnInfo[0];
		String ldInst = lnInfo[1];
		// A null prefix or lnInst becomes "", so the attribute is always written and matches the
		// XPath from getXPath.
		String prefix = lnInfo[2] == null ? "" : lnInfo[2];
		String lnClass = lnInfo[3];
		String lnInst = lnInfo[4] == null ? "" : lnInfo[4];
		String lnType = lnInfo.length > 5 ? lnInfo[5] : null;
		if (lnType == null || lnType.length() == 0) {
			// Finds the device LN with this lnClass whose prefix and inst equal the given ones, or
			// are absent when the given value is empty.
			lnType = XMLDBHelper.getAttributeValue(SCL.getLDXPath(iedName, ldInst) + "/*[@lnClass='" + lnClass
					+ "'][not(@prefix) and ''='" + prefix + "' or @prefix='" + prefix + "'][not(@inst) and ''='"
					+ lnInst + "' or @inst='" + lnInst + "']/@lnType");
		}
		Element lnode = DOM4JNodeHelper.createSCLNode("LNode");
		lnode.addAttribute("iedName", iedName);
		lnode.addAttribute("ldInst", ldInst);
		lnode.addAttribute("prefix", prefix);
		lnode.addAttribute("lnClass", lnClass);
		lnode.addAttribute("lnInst", lnInst);
		// lnType is left off when neither lnInfo nor the device supplies one.
		if (lnType != null && lnType.length() > 0)
			lnode.addAttribute("lnType", lnType);
		return lnode;
	}

	private static String getXPath(String parentXpath, Element lnode) {
		return parentXpath + "/scl:LNode[@iedName='" + lnode.attributeValue("iedName") + "'][@ldInst='"
				+ lnode.attributeValue("ldInst") + "']" + SCL.getLNAtts(lnode.attributeValue("prefix"),
				lnode.attributeValue("lnClass"), lnode.attributeValue("lnInst"));
	}

	private static String getName(Element lnode) {
		// E.g. "I1/PROT.PTOC1:null" when there is no lnType.
		return lnode.attributeValue("iedName") + "/" + lnode.attributeValue("ldInst") + "."
				+ lnode.attributeValue("prefix") + lnode.attributeValue("lnClass") + lnode.attributeValue("lnInst")
				+ ":" + lnode.attributeValue("lnType", "null");
	}

	private static void fill(LNodeEntry entry, Element lnode) {
		entry.setIedName(lnode.attributeValue("iedName"));
		entry.setLdInst(lnode.attributeValue("ldInst"));
		entry.setPrefix(lnode.attributeValue("prefix"));
		entry.setLnClass(lnode.attributeValue("lnClass"));
		entry.setLnInst(lnode.attributeValue("lnInst"));
		entry.setLnType(lnode.attributeValue("lnType"));
	}
}
