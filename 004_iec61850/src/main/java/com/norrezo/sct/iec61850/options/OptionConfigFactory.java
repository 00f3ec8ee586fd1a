/*
 * Builds the two root nodes of the options navigation tree: a system tool node holding the I18N
 * panel and a specification node holding the SCL Schema panel.
 */
package com.norrezo.sct.iec61850.options;

import com.norrezo.business.scl.model.navgtree.TreeNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * 功能描述：左侧树形菜单工厂类。
 *
 */
public class OptionConfigFactory {

	/**
	 * Parent composite for every panel created here; panels are constructed when the tree is
	 * built, not when an entry is chosen.
	 */
	private Composite compTab;

	public OptionConfigFactory(Composite compTab) {
		this.compTab = compTab;
	}

	public List<TreeNode> createTreeNodes() {
		List<TreeNode> list = new ArrayList<>();
		TreeNode easy50 = new TreeNode("系统配置工具");
		easy50.addChild(new OptionEntry("系统", new I18NPanel(compTab)));
		TreeNode iec = new TreeNode(Messages.getString("OptionConfigFactory.specification"));
		iec.addChild(new OptionEntry("SCL Schema", new SchemaPanel(compTab)));
		list.add(easy50);
		list.add(iec);
		return list;
	}

}
