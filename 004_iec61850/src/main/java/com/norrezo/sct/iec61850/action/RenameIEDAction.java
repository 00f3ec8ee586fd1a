/*
 * Renames the IED selected in a SecondaryTreeViewer. It asks for the new name with a dialog,
 * applies it through SctUtil, then notifies listeners of the edit and requests a refresh of the
 * IED manager.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.iec61850.dialog.ReNameIEDDialog;
import com.norrezo.sct.iec61850.navg.SecondaryTreeViewer;
import com.norrezo.sct.iec61850.util.SctUtil;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.Window;

public class RenameIEDAction extends Action {

	public static final String ID = RenameIEDAction.class.getName();

	private SecondaryTreeViewer treeViewer;

	public RenameIEDAction(SecondaryTreeViewer treeViewer) {
		setText(Messages.getString("RenameIEDAction.rename"));
		setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.RENAME));
		this.treeViewer = treeViewer;
	}

	public void run() {
		INaviTreeEntry entry = treeViewer.getSelTreeEntry();
		if (entry == null)
			return;
		String name = entry.getName();
		String desc = null;
		// A name with a colon is split at the first one, and the description keeps the colon:
		// "IED1:Line P1" gives the name "IED1" and the description ":Line P1". Without a colon the
		// description stays null.
		if(name.contains(":")){
			String ied = entry.getName();
			name = ied.substring(0,ied.indexOf(":"));
			desc = ied.substring(ied.indexOf(":"));
		}
		ReNameIEDDialog dialog = new ReNameIEDDialog(SwtUtil.getDefaultShell(), name, SctUtil.getAllIEDNames(entry));
		if (dialog.open() == Window.OK) {
			String newName = dialog.getName();
			SctUtil.renameIED(treeViewer, entry, name, newName, desc);
			// Listeners receive the old name, the new name and the description, which may be null.
			String[] data = new String[]{ name, newName, desc };
			EventManager.getDefault().notify("ied name edited", data);
			EventManager.getDefault().notify("refresh ied manager", null);
		}
	}
}
