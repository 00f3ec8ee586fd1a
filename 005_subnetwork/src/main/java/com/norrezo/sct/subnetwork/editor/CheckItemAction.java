/*
 * Context-menu action, enabled at all times, that runs the communication check for the subnetwork
 * editor's title and writes the returned report to the console.
 */
package com.norrezo.sct.subnetwork.editor;

import com.norrezo.business.scl.check.CommunicationChecker;
import com.norrezo.found.ui.view.ConsoleManager;

import org.eclipse.gef.ui.actions.WorkbenchPartAction;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 校验IP和MAC地址的合法性
 * 
 */
public class CheckItemAction extends WorkbenchPartAction {

	public static final String ID = CheckItemAction.class.getName();

	public CheckItemAction(IWorkbenchPart part) {
		super(part);
	}

	@Override
	protected boolean calculateEnabled() {
		return true;
	}

	@Override
	protected void init() {
		super.init();
		setId(ID);
		setText("校验(&C)");
		setToolTipText("验证IP和MAC地址是否合法");
	}

	public void run() {
		// The workbench part must be a SubNetworkEditor, and its title is used as the subnetwork
		// name.
		SubNetworkEditor editor = (SubNetworkEditor) getWorkbenchPart();
		String subNet = editor.getTitle();
		String content = CommunicationChecker.check(subNet);
		ConsoleManager.getInstance().output(content);
	}
}
