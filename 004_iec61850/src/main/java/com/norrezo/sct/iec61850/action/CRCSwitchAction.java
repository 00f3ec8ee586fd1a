/*
 * Toggles the CRC check flag held in the shared SCTProperties instance. The menu icon shows a
 * schema-check image while checking is on and no image when it is off. Each toggle asks the top
 * banner to refresh.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;

import org.eclipse.swt.widgets.Display;

public class CRCSwitchAction extends MenuAction {

	private SCTProperties properties = null;

	public CRCSwitchAction(String text) {
		super(text);
		properties = SCTProperties.getInstance();
		// The icon is set at construction so that it reflects the stored flag before the first
		// toggle.
		resetImage();
	}

	@Override
	public void run() {
		shell = Display.getDefault().getActiveShell();
		boolean crcCheck = properties.needsCRCCheck();
		properties.setCRCCheck(!crcCheck);
		resetImage();
		EventManager.getDefault().notify("refresh topBanner", null);
	}

	private void resetImage() {
		setImageDescriptor(properties.needsCRCCheck()
				? ImgDescManager.getImageDesc(ImageConstants.SCHEMA_CHECK) : null);
	}

}
