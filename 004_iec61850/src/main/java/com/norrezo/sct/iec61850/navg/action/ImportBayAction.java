/*
 * Imports a saved bay under the single selected tree entry. It first makes sure the single-line
 * editor is open, opening it for the root entry of the selection if needed, and gives up with an
 * error dialog if it still isn't open. If no file name was set through setFileName, it only raises
 * the "import template bay" event and returns. Otherwise it loads the .bay file, renames its root
 * to bayName, passes it through PrimaryUtil with the substation, entry and bay names, and builds a
 * BayEntry subtree that the node factory inserts. It then selects the result and records an ADD
 * history mark, so setBayName and setFileName must be called before run.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.business.scl.das.navg.PrimaryTreeDataFactory;
import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.EntryUtil;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.business.scl.util.PrimaryUtil;
import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.graph.editor.SingleLineEditor;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.dom4j.Document;
import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;

/**
 * 导入间隔操作动作
 */
public class ImportBayAction extends OperateEnableAction {

	protected PrimaryNodeFactory factory = PrimaryNodeFactory.getInstance();
	protected PrimaryTreeDataFactory treeFactory = PrimaryTreeDataFactory.getInstance();
	private NavigationTreeViewer treeViewer;
	/**
	 * Set through setBayName; the file import only runs when both this and fileName are non-null.
	 */
	private String bayName;
	private String fileName;

	public ImportBayAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "Import");
		this.treeViewer = treeViewer;
	}

	public void run() {
		List<INaviTreeEntry> entries = getSelTreeEntries();
		// Needs exactly one selected entry; a null list or a multiple selection returns at once.
		if(entries == null || entries.size() != 1) {
			return;
		}
		final INaviTreeEntry entry = entries.get(0);
		if (!existsGraphEditor()) {
			// The editor is opened inside a progress runnable, and the open call itself goes
			// through syncExec because SWT widgets may only be touched on the display thread.
			IRunnableWithProgress prog = new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					monitor.setTaskName("打开单线图...");
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							// The input is the tree root found by walking parents, so the editor
							// opens for the root entry and its XPath rather than for the selected
							// entry.
							SclViewManager.openEditor(new SCTEditorInput(findSubName(entry), findSubXPath(entry),
									"com.norrezo.sct.graph.editor.SingleLineEditor"));
							monitor.done();
						}
					});
				}
			};
			ProgressManager.execute(prog);
		}
		// Checked again after the open attempt; if no single-line editor exists even now, the user
		// sees an error and nothing is imported.
		if (!existsGraphEditor()) {
			MessageDialog.openError(null, "错误", "打开单线图失败");
			return;
		}
		boolean fromGraph = (fileName != null);
		// With no file chosen, the work is left to listeners of "import template bay", posted with
		// invokeLater, and the tree is not touched here.
		if (!fromGraph) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					EventManager.getDefault().notify("import template bay", null);
				}
			});
			return;
		}
		if (bayName != null && fileName != null) {
			INaviTreeEntry markerEty = null, bayEntry = null;
			Document doc = null;
			Element bayEle = null;
			List<INaviTreeEntry> treeList = EntryUtil.getNaviChildren(entry.getChildren());
			List<ITreeEntry> selectList = new LinkedList<ITreeEntry>();
			selectList.add(entry);
			// Example: fileName "B1" reads EXPORT_BAY_DIR + separator + "B1.bay".
			doc = DOM4JNodeHelper.createDocument(Constants.EXPORT_BAY_DIR + File.separator + fileName + ".bay");
			if (Constants.XQUERY) {
				doc.getRootElement().addNamespace("", Constants.uri);
			}
			bayEle = doc.getRootElement();
			// Without a root element, the ADD is still marked in history, but no tree entry is
			// inserted.
			if(bayEle == null) {
				markAddHistory(bayName);
				return;
			}
			// Both attributes are overwritten with bayName, so the name stored in the file does
			// not carry over.
			bayEle.addAttribute("name", bayName);
			bayEle.addAttribute("desc", bayName);
			String substation = this.findSubName(entry);
			String vol = entry.getName();
			PrimaryUtil.resetTerminal(bayEle, substation, vol, bayName);
			// The prefix has the form substation/entry/bay/, e.g. "S1/V1/B1/" for substation S1,
			// selected entry V1 and bay B1.
			PrimaryUtil.resetConNode(bayEle, substation + "/" + vol + "/" + bayName + "/");
			// 12: 间隔节点优先级
			markerEty = factory.getlastEntry(treeList, 12, bayName);
			// The new bay subtree is built from the element before the factory places it under
			// entry next to the marker found among its navigation children.
			bayEntry = resolveBay(entry, bayEle);
			factory.importTreeByEle(bayEntry, entry, markerEty, bayEle);
			treeViewer.refresh(entry);
			treeViewer.expandToLevel(entry, 2);
			// The selection becomes the parent entry plus the bay's children; with a childless bay
			// the last item, and so the revealed one, is the parent itself.
			selectList.addAll(bayEntry.getChildren());
			treeViewer.setSelection(new StructuredSelection(selectList));
			treeViewer.reveal(selectList.get(selectList.size() - 1));
			markAddHistory(bayName);
		}
	}

	private INaviTreeEntry resolveBay(INaviTreeEntry parent, Element node) {
		String bayXpath = "/Bay";
		String entryPath = bayXpath + "[@name='" + bayName + "']";
		INaviTreeEntry bayEntry = new BayEntry(bayName, entryPath, ImageConstants.BAY, 12);
		fillBayTreeDate(bayEntry, node);
		return bayEntry;
	}

	private void fillBayTreeDate(INaviTreeEntry bayEntry, Element node) {
		INaviTreeEntry curEntry = bayEntry;

		// Each resolve result becomes curEntry and is what the following fill and resolve calls
		// receive, so this order of LNode, power transformer, general equipment, conducting
		// equipment and function steps matters.
		curEntry = treeFactory.resolveLNode(curEntry, node);
		curEntry = treeFactory.resolvePowerTransformer(curEntry, node);
		treeFactory.fillPowerTreeDate(curEntry, node);
		curEntry = treeFactory.resolveGeneralEquipment(curEntry, node);
		treeFactory.fillGeneralETreeDate(curEntry, node);
		curEntry = treeFactory.resolveConductingEquipment(curEntry, node);
		treeFactory.fillConductTreeData(curEntry, node);
		curEntry = treeFactory.resolveFunction(curEntry, node);
		treeFactory.fillFunTreeDate(curEntry, node);
	}

	private String findSubName(ITreeEntry entry) {
		// 查找变电站名称
		ITreeEntry curEntry = entry;
		// Climbs parent links until one has no parent; a root selection therefore returns its own
		// name.
		while (curEntry.getParent() != null) {
			curEntry = curEntry.getParent();
		}
		String substation = curEntry.getName();
		return substation;
	}

	private String findSubXPath(INaviTreeEntry entry) {
		// 查找变电站路径
		INaviTreeEntry curEntry = entry;
		// Same climb as findSubName but returns the root's XPath; the cast assumes every ancestor
		// is an INaviTreeEntry.
		while (curEntry.getParent() != null) {
			curEntry = (INaviTreeEntry) curEntry.getParent();
		}
		String substation = curEntry.getXPath();
		return substation;
	}

	/**
	 * Asks ViewManager whether a SingleLineEditor is open; run calls it before and after the open
	 * attempt.
	 */
	private boolean existsGraphEditor() {
		return ViewManager.existsEditor(SingleLineEditor.class);
	}

	public void setBayName(String bayName) {
		this.bayName = bayName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 添加文件改变历史记录
	 */
	private void markAddHistory(String name) {
		// Marks a BAY ADD change for the given name, with null as the last argument.
		HistoryManager manager = HistoryManager.getInstance();
		manager.markDevChanged(MarkInfo.DevType.BAY, MarkInfo.OperType.ADD, name, null);
	}
}
