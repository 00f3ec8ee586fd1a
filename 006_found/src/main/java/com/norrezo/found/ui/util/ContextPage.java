/*
 * Base wizard page that holds a WizardContext shared with the other pages. Subclasses override
 * refresh, checkInput or nextButtonClick; by default, leaving the page only runs checkInput, which
 * accepts everything.
 */
package com.norrezo.found.ui.util;

import org.eclipse.jface.wizard.WizardPage;

/**
 * 共享WizardContext的向导页。FixedWizardDialog在离开本页（下一步、完成）前调用nextButtonClick，
 * 返回false时停留在本页。
 */
public abstract class ContextPage extends WizardPage {

	protected WizardContext context;

	protected ContextPage(String pageName, WizardContext context) {
		super(pageName);
		this.context = context;
	}

	/** 进入本页前刷新页面内容 */
	public void refresh() {
	}

	/** 检查本页输入 */
	public boolean checkInput() {
		return true;
	}

	/** 离开本页前的处理，返回false时不离开 */
	public boolean nextButtonClick() {
		return checkInput();
	}
}
