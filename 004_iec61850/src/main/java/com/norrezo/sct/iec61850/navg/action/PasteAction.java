/*
 * Pastes every entry in the node factory's copy map under the selected tree entry. For each copied
 * entry it clones it, loads the clone and a copy of its element into the factory, calls pasteTree
 * and reads the new name and XPath back from the factory. Graph equipment and busbar bays are
 * gathered for a "paste a graph" event. The children of other bays are grouped by new XPath for a
 * "paste a nongraph" event. Enablement depends on the selected parent's type and the priority of
 * the first copied entry.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.ConductingEquipmentEntry;
import com.norrezo.business.scl.model.navgtree.FunctionEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.SubFunctionEntry;
import com.norrezo.business.scl.model.navgtree.SubstationEntry;
import com.norrezo.business.scl.model.navgtree.VoltageLevelEntry;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * 粘贴操作动作
 */
public class PasteAction extends OperateEnableAction {

	public PasteAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "Paste");
		this.setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.PASTE));
		setEnabled();
	}

	/** 执行 */
	public void run() {
		INaviTreeEntry parentEntry = getSelTreeEntry();
		// Nothing happens without a selected parent or with an empty copy map.
		if (parentEntry == null || factory.getCopyMap().size() == 0) {
			return;
		}
		List<ITreeEntry> selection = new LinkedList<ITreeEntry>();
		selection.add(parentEntry);
		Map<INaviTreeEntry, Element> map = factory.getCopyMap();

		INaviTreeEntry selectEntry = null;
		List<INaviTreeEntry> treeList = new ArrayList<INaviTreeEntry>();
		List<String> names = new ArrayList<String>();
		// The sibling list and names are collected once, before the loop, and are passed to every
		// pasteTree call.
		for (ITreeEntry entry : parentEntry.getChildren()) {
			treeList.add((INaviTreeEntry) entry);
			names.add(entry.getName());
		}
		String type = null, newlabel = null;
		String oldXpath = null, newXpath = null;
		Map<String, List<ITreeEntry>> lstXPathChildTree = new HashMap<String, List<ITreeEntry>>();
		List<String[]> lstNewEquip = new ArrayList<String[]>();
		INaviTreeEntry pasteEntry = null;
		boolean isSelectAll = false;
		boolean isBayEquip = false;
		INaviTreeEntry markerEty = null;
		// Computed once; because treeList is created here it is never null, so only an empty
		// parent counts.
		boolean blParentIsEmpty = (treeList == null || treeList.size() == 0);
		Iterator<INaviTreeEntry> entryite = map.keySet().iterator();
		while (entryite.hasNext()) {
			selectEntry = entryite.next();

			pasteEntry = selectEntry.clone();
			// The marker is looked up by the clone's priority and its name plus the localised copy
			// suffix, e.g. "B1" plus that suffix.
			markerEty = factory.getlastEntry(treeList, pasteEntry.getPriority(),
					pasteEntry.getName() + Messages.getString("PasteAction.copy"));
			// The factory holds the paste state: the entry and the element copy must be set before
			// pasteTree, and getNewName and getXpath are read only after it.
			factory.setCopyEntry(pasteEntry);
			factory.setCopyEle(map.get(selectEntry).createCopy());

			factory.pasteTree(parentEntry, markerEty, treeList, blParentIsEmpty, names);
			type = pasteEntry.getType();
			newlabel = factory.getNewName();
			oldXpath = selectEntry.getXPath();
			newXpath = factory.getXpath();
			// A non-null type or a function or sub-function entry counts as graph equipment; its
			// triple of new label, new XPath and old XPath goes to the graph event.
			if (type != null || (pasteEntry instanceof FunctionEntry)
					|| (pasteEntry instanceof SubFunctionEntry)) { // 间隔层或间隔下的设备
				selection.add(pasteEntry);
				isBayEquip = true;
				lstNewEquip.add(new String[] { newlabel, newXpath, oldXpath });
			} else {
				if (selectEntry instanceof BayEntry) {
					// A busbar bay gets a connectivity node from the factory and is reported to
					// the graph event like equipment.
					if (SCL.isBusbarEntry(selectEntry)) {
						factory.insertCNodeforBusbay();
						isBayEquip = true;

						lstNewEquip.add(new String[] { newlabel, newXpath, oldXpath });
					} else {
						List<ITreeEntry> childEtys = selectEntry.getChildren();

						// Other bays map their new XPath to the source bay's children; a repeated
						// XPath appends to the list already stored.
						List<ITreeEntry> bayEntries = lstXPathChildTree.get(newXpath);
						if (bayEntries == null) {
							lstXPathChildTree.put(newXpath, childEtys);
						} else {
							bayEntries.addAll(childEtys);
						}
						isSelectAll = true;
					}
				}
				// Non-equipment pastes are expanded one level and their children are added to the
				// selection.
				treeViewer.expandToLevel(pasteEntry, 1);
				selection.addAll(pasteEntry.getChildren());
			}
			treeViewer.refresh(parentEntry);
			treeViewer.setSelection(new StructuredSelection(selection));
			// Each iteration refreshes the parent and reveals the last selected item, so after the
			// loop the view shows the last paste.
			treeViewer.reveal(selection.get(selection.size() - 1));
		}
		EventManager listenerMgr = EventManager.getDefault();
		if (isBayEquip) {
			// Sent once with every equipment triple gathered in the loop.
			listenerMgr.notify("paste a graph", null, lstNewEquip);
		}
		if (isSelectAll) {
			listenerMgr.notify("paste a nongraph", lstXPathChildTree);
		}
	}

	protected void setEnabled() {
		// Starts disabled, so an empty copy map keeps the action off; only the first key of the
		// map is checked.
		this.setEnabled(false);
		INaviTreeEntry selectEntry = null;
		Iterator<INaviTreeEntry> entryite = factory.getCopyMap().keySet().iterator();
		if(entryite.hasNext()){
			selectEntry = entryite.next();
			enabled(selectEntry);
		}
	}
	
	/**
	 * 判断哪些节点允许粘贴，
	 * 按目标节点类型和被粘贴节点的优先级判断
	 * @param pasteEntry
	 */
	private void enabled(INaviTreeEntry pasteEntry){
		INaviTreeEntry parentEntry = getSelTreeEntry();
		if (parentEntry == null || pasteEntry == null) {
			return;
		}
		// Rules by parent type and copied priority: a substation accepts 5, 8, 13 and 14; a
		// voltage level accepts 5, 8, 12 and 14; a bay accepts 5, 8, 9 and 14; conducting
		// equipment accepts 3; a function accepts 7, 8 and 9. Any other parent type leaves the
		// action disabled.
		int selType = pasteEntry.getPriority();
		if (parentEntry instanceof SubstationEntry) {
			if(selType == 5 || selType == 8
					|| selType == 13 || selType == 14){
				this.setEnabled(true);
			}
		} else if (parentEntry instanceof VoltageLevelEntry) {
			if(selType == 5 || selType == 8
					|| selType == 12 || selType == 14){
				this.setEnabled(true);
			}
		} else if (parentEntry instanceof BayEntry) {
			if(selType == 5 || selType == 8
					|| selType == 9 || selType == 14){
				this.setEnabled(true);
			}
		} else if (parentEntry instanceof ConductingEquipmentEntry) {
			if(selType == 3){
				this.setEnabled(true);
			}
		} else if (parentEntry instanceof FunctionEntry) {
			if(selType == 9 || selType == 8 
					|| selType == 7){
				this.setEnabled(true);
			}
		}
	}
}
