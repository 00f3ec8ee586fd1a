package com.norrezo.sct.graph.editor;

import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IMenuManager;

import com.norrezo.sct.gef.ui.editor.AbstractContextMenuProvider;

/**
 * 单线图右键菜单：框架的撤销、打印等，加上与导航树联动的复制、粘贴、克隆、导入典型间隔。
 */
public class GraphContextMenuProvider extends AbstractContextMenuProvider {

	public void buildContextMenu(IMenuManager menu) {
		super.buildContextMenu(menu);
		for (String id : GraphEventAction.IDS)
			menu.appendToGroup(GEFActionConstants.GROUP_EDIT, getAction(id));
	}
}
