/*
 * Supplies the context menu and a key handler for the secondary-device navigation tree. Each
 * fillContextMenu call builds a fresh set of actions, adds the subset chosen by the type of the
 * first selected entry, and sets the resulting menu on the tree. The inner actions read the
 * selection through getSelTreeEntry when they run, so they act on whatever is selected at click
 * time. Several actions are built with the viewer cast to SecondaryTreeViewer, which requires the
 * viewer passed in to be one.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.business.scl.model.navgtree.CommunicationEntry;
import com.norrezo.business.scl.model.navgtree.DeviceEntry;
import com.norrezo.business.scl.model.navgtree.IEDEntry;
import com.norrezo.business.scl.model.navgtree.SubNetEntry;
import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.business.scl.ui.VTViewEditor;
import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.MenuConstants;
import com.norrezo.sct.iec61850.action.AddVirtualIEDAction;
import com.norrezo.sct.iec61850.action.CRCListViewAction;
import com.norrezo.sct.iec61850.action.CopyIEDAction;
import com.norrezo.sct.iec61850.action.CopyIEDsAction;
import com.norrezo.sct.iec61850.action.CriterionCheckAction;
import com.norrezo.sct.iec61850.action.ExportModelFileAction;
import com.norrezo.sct.iec61850.action.ExportVTAction;
import com.norrezo.sct.iec61850.action.ImportAction;
import com.norrezo.sct.iec61850.action.ImportDataSetDescAction;
import com.norrezo.sct.iec61850.action.ImportDescAction;
import com.norrezo.sct.iec61850.action.ImportICDAction;
import com.norrezo.sct.iec61850.action.ImportICDsAction;
import com.norrezo.sct.iec61850.action.ImportIEDDescAction;
import com.norrezo.sct.iec61850.action.ImportLNodeDescAction;
import com.norrezo.sct.iec61850.action.RenameIEDAction;
import com.norrezo.sct.iec61850.action.ShowDXFAction;
import com.norrezo.sct.iec61850.dialog.CreateSubnetWorkDialog;
import com.norrezo.sct.iec61850.navg.action.RemoveSecondaryAction;
import com.norrezo.sct.iec61850.navg.action.ReplaceIEDAction;
import com.norrezo.sct.iec61850.navg.action.ReplaceQuickIEDAction;
import com.norrezo.sct.iec61850.util.NameValidator;
import com.norrezo.sct.iec61850.util.SctUtil;
import com.norrezo.sct.subnetwork.editor.SubNetworkEditor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.actions.ActionGroup;

/**
 * 导航树居次设备菜单组
 * 
 */
public class SecondaryTreeActionGroup extends ActionGroup {
	/** 导航树 */
	private NavigationTreeViewer treeViewer = null;

	public SecondaryTreeActionGroup(NavigationTreeViewer treeViewer) {
		this.treeViewer = treeViewer;
		// The key listener is attached once, at construction, so each group instance adds its own
		// listener to the tree.
		addTreeKeyListener();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seeorg.eclipse.ui.actions.ActionGroup#fillContextMenu(org.eclipse.jface.
	 * action.IMenuManager)
	 */
	@Override
	public void fillContextMenu(IMenuManager mgr) {
		// The menu is rebuilt and reattached on every fill, so its items follow the current
		// selection.
		MenuManager menuManager = (MenuManager) mgr;
		addMenus(menuManager);
		Tree tree = treeViewer.getTree();
		Menu menu = menuManager.createContextMenu(tree);
		tree.setMenu(menu);
	}

	private void addMenus(IMenuManager manager) {
		// All actions are constructed before the selection is checked, including ones the chosen
		// branch never adds.
		Action inICDAct = new ImportICDAction(MenuConstants.FILE_MENU_IMPORT_ICD);
		Action inICDsAct = new ImportICDsAction("批量导入ICD...");
		Action virtualAct = new AddVirtualIEDAction("添加虚拟装置", (SecondaryTreeViewer) treeViewer);
		Action vtViewAct = new VTViewAction();
		ImportAction impDescAct = new ImportIEDDescAction((SecondaryTreeViewer) treeViewer);
		Action crcListAct = new CRCListViewAction("虚端子CRC列表");
		Action removeAct = new RemoveSecondaryAction(treeViewer);
		Action newAction = new NewSubNetAction();
		Action reNameAction = new ReNameSubNetAction(); 
		Action openSubAction1 = new OpenSubNetAction("通信配置图", SubNetworkEditor.ID);
		RenameIEDAction renameIed = new RenameIEDAction((SecondaryTreeViewer)treeViewer);
		Action replaceIEDAction = new ReplaceIEDAction(treeViewer);
		Action replaceQuickIEDAction = new ReplaceQuickIEDAction(treeViewer);
		Action criterCheckAction = new CriterionCheckAction(treeViewer);
		Action showDXF = new ShowDXFAction(treeViewer);
		Action copyAction = new CopyIEDAction(treeViewer);
		Action copysAction = new CopyIEDsAction(treeViewer);
		Action exportModelAction = new ExportModelFileAction(treeViewer);
		Action exportVTAction = new ExportVTAction(treeViewer);
		ImportAction importDesc = new ImportDescAction((SecondaryTreeViewer) treeViewer);
		ImportAction importDataSet = new ImportDataSetDescAction((SecondaryTreeViewer) treeViewer);
		ImportAction importLNodec = new ImportLNodeDescAction((SecondaryTreeViewer) treeViewer);
		
		
		TreeEntryImpl entry = getSelTreeEntry();
		if (entry == null)
			return;
		// Viewer mode offers only the two export actions, whatever kind of entry is selected.
		if (Constants.IS_VIEWER) {
			manager.add(exportModelAction);
			manager.add(exportVTAction);
			return;
		}
		// Entry types are tested in this order and only the first match adds items; any other type
		// yields an empty menu.
		if (entry instanceof DeviceEntry) {
			manager.add(inICDAct);
			manager.add(inICDsAct);
			manager.add(virtualAct);
			manager.add(new Separator());
			manager.add(impDescAct);
			manager.add(new Separator());
			manager.add(crcListAct);
		} else if (entry instanceof CommunicationEntry) {
			manager.add(newAction);
		} else if (entry instanceof IEDEntry) {
			manager.add(copyAction);
			manager.add(copysAction);
			manager.add(removeAct);
			manager.add(renameIed);
			manager.add(new Separator());
			manager.add(replaceQuickIEDAction);
			manager.add(replaceIEDAction);
			manager.add(new Separator());
			manager.add(criterCheckAction);
			manager.add(new Separator());
			manager.add(vtViewAct);
			manager.add(showDXF);
			manager.add(new Separator());
			manager.add(exportModelAction);
			manager.add(exportVTAction);
			manager.add(new Separator());
			MenuManager imp = new MenuManager("导入");
			imp.add(importDesc);
			imp.add(importDataSet);
			imp.add(importLNodec);
			manager.add(imp);
			manager.add(new Separator());
		}else if (entry instanceof SubNetEntry) {
			manager.add(reNameAction);
			manager.add(removeAct);
			manager.add(new Separator());
			manager.add(openSubAction1);
		} 
	}

	/**
	 * Returns the first element of the structured selection, or null when nothing is selected;
	 * with several entries selected, only the first is used.
	 */
	public TreeEntryImpl getSelTreeEntry() {
		IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
		TreeEntryImpl entry = (TreeEntryImpl) selection.getFirstElement();
		return entry;
	}

	/**
	 * 打开子网的编辑器作业
	 * 
	 */
	protected class OpenSubNetAction extends Action {
		/**
		 * Editor id set on the clone of the entry's editor input rather than on the entry's own
		 * input.
		 */
		private String editor;

		public OpenSubNetAction(String text, String editor) {
			setText(text);
			this.editor = editor;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.action.Action#run()
		 */
		@Override
		public void run() {
			TreeEntryImpl entry = getSelTreeEntry();
			if (entry == null)
				return;
			SCTEditorInput editorInput = entry.getEditorInput();
			// An entry without an editor input opens nothing.
			if (editorInput != null) {
				SCTEditorInput editorInput2 = editorInput.clone();
				editorInput2.setEditorId(editor);
				SclViewManager.openEditor(editorInput2);
			}
		}
	}

	protected class VTViewAction extends Action {
		private String actName = Messages.getString("SecondaryTreeActionGroup.virtual.relation.check");

		public VTViewAction() {
			setText(actName);
			setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.TABLE));
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.action.Action#run()
		 */
		@Override
		public void run() {
			final TreeEntryImpl entry = getSelTreeEntry();
			if (entry == null)
				return;
			final Display display = Display.getDefault();
			// The job only posts the editor opening to the UI thread through asyncExec and reports
			// OK at once; the entry's editor input is read when the runnable runs.
			TaskManager.addTask(new Job("打开信号关联表格") {
				protected IStatus run(IProgressMonitor monitor) {
					display.asyncExec(new Runnable() {
						@Override
						public void run() {
							SCTEditorInput edInput = entry.getEditorInput();
							// The new input reuses the entry's name and XPath but targets the
							// VTViewEditor.
							SclViewManager.openEditor(new SCTEditorInput(edInput.getName(), edInput.getXpath(), VTViewEditor.ID));
						}

					});
					return Status.OK_STATUS;
				}
			});
		}
	}

	/**
	 * 新建子网
	 * 
	 */
	private class NewSubNetAction extends Action {

		public NewSubNetAction() {
			setText(Messages.getString("SecondaryTreeActionGroup.new.subnet"));
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.action.Action#run()
		 */
		@Override
		public void run() {
			TreeEntryImpl entry = getSelTreeEntry();
			if (entry == null)
				return;
			// The dialog opens only for a communication entry, the one type for which this action
			// is put on the menu.
			if (entry instanceof CommunicationEntry) {
				CreateSubnetWorkDialog dialog = new CreateSubnetWorkDialog(treeViewer.getShell(), (SecondaryTreeViewer) treeViewer);
				dialog.setEntry(entry);
				dialog.open();
			}
		}
	}
	
	/**
	 * 重命名子网
	 * 
	 */
	private class ReNameSubNetAction extends Action {

		public ReNameSubNetAction() {
			setText(Messages.getString("SecondaryTreeActionGroup.rename"));
			setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.RENAME));
		}
		
		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.action.Action#run()
		 */
		@Override
		public void run() {
			TreeEntryImpl entry = getSelTreeEntry();
			if (entry == null)
				return;
			String oldName = entry.getName();
			// XPath built from the old name before the entry is renamed, so the stored SubNetwork
			// element can still be found by it.
			String updatepath = "/scl:SCL/scl:Communication/scl:SubNetwork[@name='" + oldName + "']";
			// The name validator receives the parent entry; only an OK result changes anything.
			IInputValidator nameValidator = new NameValidator(entry.getParent());
			InputDialog dialog = new InputDialog(null, Messages.getString("SecondaryTreeActionGroup.rename"), 
					Messages.getString("SecondaryTreeActionGroup.input.new.name"), oldName, nameValidator);
			if (dialog.open() == Window.OK) {
				String newName = dialog.getValue();
				String newpath = "/scl:SCL/scl:Communication/scl:SubNetwork[@name='" + newName + "']";
				// On OK, the tree entry, its editor input's name and XPath, and the view are
				// updated first. The name attribute is then saved through the old-name XPath, the
				// rename is recorded in history, and SctUtil is told the old name. Renaming S1 to
				// S2, for example, saves name S2 on SubNetwork[@name='S1'], and the input's XPath
				// becomes SubNetwork[@name='S2'].
				entry.setName(newName);
				entry.getEditorInput().setName(newName);
				entry.getEditorInput().setXpath(newpath);
				treeViewer.refresh(entry);
				XMLDBHelper.saveAttribute(updatepath, "name", newName);
				HistoryManager.getInstance().markRename(MarkInfo.DevType.SUBNET, oldName, newName, null);
				// 重命名子网
				SctUtil.doOnSubNetRename(oldName);
			}
		}
	}

	private void addTreeKeyListener() {
		treeViewer.getTree().addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// A typed character of 127 runs a new RemoveSecondaryAction immediately, without
				// going through the context menu.
				if (e.character == 127) {
					Action delete = new RemoveSecondaryAction(treeViewer);
					delete.run();
				}
			}
		});
	}

	public NavigationTreeViewer getTreeViewer() {
		return treeViewer;
	}

}
