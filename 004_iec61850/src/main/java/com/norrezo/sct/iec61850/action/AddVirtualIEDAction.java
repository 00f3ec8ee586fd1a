/*
 * Adds a virtual IED. run collects the IED names under the secondary tree's selected entry and
 * shows an input dialog given those names. On OK it stores the dialog's three values through
 * VirtualIEDDao, then asks the navigator to refresh.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.das.VirtualIEDDao;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.dialog.AddVirtualIEDDialog;
import com.norrezo.sct.iec61850.navg.NavigationViewPart;
import com.norrezo.sct.iec61850.navg.SecondaryTreeViewer;
import com.norrezo.sct.iec61850.util.SctUtil;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Display;

/**
 * 添加虚拟装置
 */
public class AddVirtualIEDAction extends MenuAction {

	private SecondaryTreeViewer treeViewer;
	
	public AddVirtualIEDAction(String text, SecondaryTreeViewer treeViewer) {
		super(text);
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.EDIT_NEW));
		this.treeViewer = treeViewer;
	}

	@Override
	public void run() {
		shell = Display.getDefault().getActiveShell();
		// The existing names are handed to the dialog before it opens.
		List<String> iedNames = SctUtil.getAllIEDNames(treeViewer.getSelTreeEntry());
		AddVirtualIEDDialog dlg = new AddVirtualIEDDialog(shell, iedNames);
		if (dlg.open() == Dialog.OK) {
			// Indexes 0 to 2 are read, so the dialog must return at least three entries; index 1
			// is also sent as the refresh event's payload.
			String[] iedInfo = dlg.getIedInfo();
			VirtualIEDDao.getInstance().addIED(iedInfo[0], iedInfo[1], iedInfo[2]);
			// The refresh event is sent only if the navigation view could be shown; the IED has
			// already been stored either way.
			if (ViewManager.showView(NavigationViewPart.ID)) {
				EventManager listenMgr = EventManager.getDefault();
				listenMgr.notify("refresh secondary navigator", iedInfo[1]);
			}
		}
	}

}
