/*
 * Menu action that adds several logical nodes at once under the selected tree entry. The dialog is
 * created once in the constructor and reopened on each run. After OK, each chosen class is
 * inserted as many times as its count, and the entry is then refreshed.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.business.scl.dialog.AddLNodesDialog;
import com.norrezo.business.scl.model.navgtree.EntryUtil;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.xml.schema.LnClass;
import com.norrezo.sct.iec61850.navg.action.OperateEnableAction;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * 多个逻辑节点的右键菜单响应动作类。
 * 
 */
public class LNodePopupAction extends OperateEnableAction {

	private NavigationTreeViewer treeViewer;
	private AddLNodesDialog fLnDialog;
	private INaviTreeEntry entry;

	public LNodePopupAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "ADDLNNODE");
		this.treeViewer = treeViewer;
		setText("多个逻辑节点");
		createLNDialog();
	}

	private void createLNDialog() {
		Shell parent = PlatformUI.getWorkbench().getDisplay().getActiveShell();
		// The dialog is created with the shell that is active at construction time and is reused
		// for every run.
		fLnDialog = new AddLNodesDialog(parent);
	}

	private void setEntry() {
		List<INaviTreeEntry> list = treeViewer.getSelTreeEntries();
		// Only a single selection sets the target entry; zero or several selected entries leave it
		// null.
		if (list.size() != 1)
			entry = null;
		else
			entry = list.get(0);
	}

	@Override
	public void run() {
		setEntry();
		int res = fLnDialog.open();
		if (res == IDialogConstants.OK_ID) {
			List<LnClass> values = fLnDialog.getValues();
			for (LnClass ln : values) {
				int num = ln.getNum();
				// A class chosen with count 3 is inserted three times.
				for (int i = 0; i < num; i++) {
					setData(ln);
				}
			}
		} else
			return;
		// Reached only after OK, because cancelling returns before the refresh.
		treeViewer.refresh(entry);

	}

	private void setData(LnClass ln) {
		// Classes without a parent are skipped.
		if (ln.getParent() == null) {
			return;
		}
		PrimaryNodeFactory factory = PrimaryNodeFactory.getInstance();
		// The children and the last existing entry of this class are looked up again on each call,
		// so every repeated insertion starts from the entry's current children.
		List<INaviTreeEntry> treeList = EntryUtil.getNaviChildren(entry.getChildren());
		String lnClass = ln.getName();
		INaviTreeEntry markEntry = factory.getlastLnEntry(treeList, lnClass);
		factory.insertLN(lnClass, entry, markEntry, treeList);
	}
}
