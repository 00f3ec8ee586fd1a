/*
 * Fills the workbench window's menu bar and cool bar from the shared MenuToolFactory, so both bars
 * reuse the same action instances.
 */
package com.norrezo.found.ui.app;

import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * 菜单栏和工具栏由MenuToolFactory根据菜单配置创建
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	protected void fillMenuBar(IMenuManager menuBar) {
		// The factory keeps only the first menu manager it is given for later repaints.
		MenuToolFactory.getInstance().fillMenuBar(menuBar);
	}

	protected void fillCoolBar(ICoolBarManager coolBar) {
		MenuToolFactory.getInstance().fillCoolBar(coolBar);
	}
}
