/*
 * Offers an eight-argument constructor by passing persistBounds as both the persist-size flag and
 * the persist-location flag of PopupDialog. True remembers both size and location; false remembers
 * neither.
 */
package com.norrezo.sct.gef.ui.popup;

import org.eclipse.jface.dialogs.PopupDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 保留旧式的 8 参数构造方法：persistBounds 同时代表记住大小和位置。
 */
public class PopupDialogEx extends PopupDialog {

	public PopupDialogEx(Shell parent, int shellStyle, boolean takeFocusOnOpen, boolean persistBounds,
			boolean showDialogMenu, boolean showPersistActions, String titleText, String infoText) {
		super(parent, shellStyle, takeFocusOnOpen, persistBounds, persistBounds, showDialogMenu,
				showPersistActions, titleText, infoText);
	}
}
