/*
 * Defines only a label; run behaviour is inherited from MenuAction.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.ui.action.MenuAction;

public class ExportDescAction extends MenuAction {

	public ExportDescAction(String name) {
		super(name);
	}

}
