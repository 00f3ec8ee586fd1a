/*
 * Menu action that runs the data-type template check through CheckModelUtil.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.sct.iec61850.util.CheckModelUtil;

public class DataTypeTplCheckAction extends MenuAction {

	public DataTypeTplCheckAction(String name) {
		super(name);
	}	

	public void run() {
		CheckModelUtil.checkTemplates();
	}
	
}
