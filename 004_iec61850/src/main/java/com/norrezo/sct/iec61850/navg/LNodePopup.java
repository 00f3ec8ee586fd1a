/*
 * Builds a two-level menu of logical node classes, created once in the constructor. It holds one
 * submenu per group returned by EnumLNUtil.getXMLLNs, and each submenu holds an LNodeAction for
 * every child class.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.xml.schema.EnumLNUtil;
import com.norrezo.business.xml.schema.LnClass;
import com.norrezo.sct.iec61850.navg.action.LNodeAction;

import java.util.List;

import org.eclipse.jface.action.MenuManager;

/**
 * 单个逻辑节点的右键菜单响应类。
 * 
 */
public class LNodePopup extends OperateMenuManager{

	private NavigationTreeViewer treeViewer;
	
	public LNodePopup(NavigationTreeViewer treeViewer) {
		super("单个逻辑节点",treeViewer);
		this.treeViewer = treeViewer;
		createLNMenu();
	}
	
	private void createLNMenu() {
		List<LnClass> lnGroups = EnumLNUtil.getXMLLNs();
		
		for(LnClass lnGroup : lnGroups)	{
			// Both levels are labelled name-desc, so a group named X with description Y appears as
			// X-Y.
			MenuManager lnMenuItem = new MenuManager(lnGroup.getName() + "-" + lnGroup.getDesc());
			for(LnClass lnClass : lnGroup.getChildren()) {
				LNodeAction action = new LNodeAction(treeViewer, lnClass.getName() + "-" + lnClass.getDesc());
		        lnMenuItem.add(action);
				
			}
			add(lnMenuItem);
		}

	}
	
}
