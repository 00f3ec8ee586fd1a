/*
 * Menu action whose label comes from Messages; its run method has an empty body.
 */
package com.norrezo.sct.iec61850.navg.action;

import org.eclipse.jface.action.Action;

/**
 * 浏览的Action类
 * 
 */
public class ExplorerAction extends Action {

	public ExplorerAction() {
		setText(Messages.getString("ExplorerAction.explore"));
	}

	public void run() {
		
	}

}
