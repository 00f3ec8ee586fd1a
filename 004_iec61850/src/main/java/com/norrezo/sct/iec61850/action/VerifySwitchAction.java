/*
 * Toggles the XSD schema check setting held in the SCTProperties singleton. The menu icon shows
 * the schema-check image while checking is on and no image while it is off. run flips the flag,
 * refreshes the icon and raises the "refresh topBanner" event so the banner can show the new
 * state.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;

import org.eclipse.swt.widgets.Display;

/**
 * <b>function:</b>校验开关Action
 */
public class VerifySwitchAction extends MenuAction {
	private SCTProperties properties = null;

    /**
     * 构造函数
     * @param text 
     */
    public VerifySwitchAction(String text) {
        super(text);
        properties = SCTProperties.getInstance();
        // The icon is set once at construction, so that it matches the stored setting before the
        // first click.
        resetImage();
    }

    private void resetImage() {
        setImageDescriptor(properties.needsXSDCheck() ? ImgDescManager.getImageDesc(ImageConstants.SCHEMA_CHECK) : null);
    }

    /**
     * 重写run()方法. 设置校验开关
     */
    public void run() {
        shell = Display.getDefault().getActiveShell();
        properties.setXSDCheck(!properties.needsXSDCheck());
        // resetImage must run after setXSDCheck, because it reads the flag again to choose the
        // icon.
        resetImage();
		EventManager.getDefault().notify("refresh topBanner", null);
	}
}
