/*
 * Releases a logical node from its IED. The selected LNodeEntry's name starts with an IED name
 * before "/", and the action is disabled when that part is empty or "None". Running it builds the
 * XPath of an unassigned replacement LNode with a fresh instance number and posts it to listeners,
 * who perform the change. It then disables itself.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.common.DefaultInfo;
import com.norrezo.business.scl.common.LnInstMap;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.LNodeEntry;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import org.dom4j.Element;

/**
 * 逻辑节点解除关联操作动作
 */
public class ReleaseAction extends OperateEnableAction {

	private LNodeEntry entry;

	/** 构造方法 */
	public ReleaseAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "Release");
		// Assumes the selection is an LNodeEntry or null; any other entry type makes this cast
		// throw.
		entry = (LNodeEntry)treeViewer.getSelTreeEntry();
		this.setText(DefaultInfo.RELASE);
		this.setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.RELEASE));
		if(entry != null) {
			String name = entry.getName();
			int index = name.indexOf("/");
			// A name without "/" leaves the action enabled.
			if(index != -1) {
				String iedName = name.substring(0, index);
				if(iedName.equals("") || iedName.equals("None")) {
					updateState(false);
				}
			}
		}
	}

	/** 执行 */
	public void run() {
		String name = entry.getName();
		int index = name.indexOf("/");
		int last = name.indexOf(":");
		// Requires both "/" and ":" in the name, and iedName "None" means the node is already
		// released.
		if(index == -1 || last == -1) {
			return;
		}
		String iedName = name.substring(0, index);
		if(iedName.equals("None")) {
			return;
		}
		INaviTreeEntry parent = (INaviTreeEntry)entry.getParent();
		String xPath = entry.getXpath();
		String parentPath = parent.getXPath();
		// The LN class is read from the stored LNode element, and a missing attribute is passed
		// through StringUtil.nullToEmpty before the next free instance is requested from
		// LnInstMap.
		Element lnodeEle = XMLDBHelper.selectSingleNode(xPath);
		String lnPrefix = "";
		String lnClass = lnodeEle.attributeValue("lnClass");
		lnClass = StringUtil.nullToEmpty(lnClass);
		String lnInst = String.valueOf(LnInstMap.getInstance().nextLnInst(lnClass));
		String newIedName = "None";
		String ldInst = "";
		// For example, parentPath P and class XCBR give P/scl:LNode[@iedName='None'][@ldInst='']
		// followed by SCL.getLNAtts("", "XCBR", inst).
		String lnodePath = parentPath + "/scl:LNode[@iedName='" + newIedName + "'][@ldInst='" + ldInst + "']"
				+ SCL.getLNAtts(lnPrefix, lnClass, lnInst);
		// Listeners receive this fixed order: old XPath, new XPath, IED name, ldInst, prefix,
		// class, instance, and the string "null".
		Object[] value = new String[] {xPath, lnodePath, newIedName, ldInst, lnPrefix, lnClass, lnInst,
				"null" };
		EventManager mgr = EventManager.getDefault();
		mgr.notify("releate logic node", value);
		// Both refresh events carry the old IED name, so the views of the IED the node was
		// released from are updated.
		mgr.notify("tool refresh", iedName);
		mgr.notify("refresh status figure", iedName);
		setEnabled(false);
	}

	protected void updateState(boolean isRelation) {
		// Sets the enabled state directly; the constructor passes false when the IED part of the
		// name is empty or "None".
		setEnabled(isRelation);
	}

}
