/*
 * Deletes selected primary-system entries from the navigation tree and the XML database, then
 * notifies listeners. findDeletion decides which selected entries survive: substations, voltage
 * levels and non-busbar bays are dropped whenever the request comes from a graphic event or the
 * selection mixes them with other entries. Each remaining entry is detached from its parent in the
 * tree, recorded in the deletion history and removed from the database by XPath. Tree-originated
 * deletes need the user's confirmation first, and their collected XPaths and IED names are
 * broadcast afterwards from a background job.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.das.navg.PrimaryTreeDataFactory;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.BayEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.LNodeEntry;
import com.norrezo.business.scl.model.navgtree.SubstationEntry;
import com.norrezo.business.scl.model.navgtree.VoltageLevelEntry;
import com.norrezo.business.scl.util.PrimaryUtil;
import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.TaskManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class DeleteAction extends OperateAction {

	public DeleteAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "Delete");
	}

	/**
	 * Returns true once the list holds at least one container entry (non-busbar bay, voltage level
	 * or substation) and at least one other entry; the loop stops early when both have been seen.
	 */
	private boolean isMixedSelection(List<INaviTreeEntry> entries) {
		boolean hasEqp = false, hasParent = false;
		for (INaviTreeEntry e : entries) {
			if (hasEqp && hasParent)
				break;
			if (e instanceof BayEntry && !SCL.isBusbarEntry(e)
					|| e instanceof VoltageLevelEntry
					|| e instanceof SubstationEntry) {
				hasParent = true;
			} else
				hasEqp = true;
		}
		return hasEqp && hasParent;
	}

	private boolean canBeDeleted(INaviTreeEntry entry) {
		boolean toDel = true;
		if (entry instanceof VoltageLevelEntry
				|| entry instanceof SubstationEntry) {
			toDel = false;
		} else if (entry instanceof BayEntry && !SCL.isBusbarEntry(entry)) {
			toDel = false;
		}
		return toDel;
	}

	private List<INaviTreeEntry> findDeletion(List<INaviTreeEntry> entries) {
		List<INaviTreeEntry> deletion = new ArrayList<INaviTreeEntry>();
		if (isGraphicEvent()) {
			for (INaviTreeEntry entry : entries) {
				if (canBeDeleted(entry)) {
					deletion.add(entry);
				}
			}
		} else {
			boolean isMixedSel = isMixedSelection(entries);
			// A pure selection, such as a single substation, passes through unfiltered and is
			// deleted whole; a bay selected together with an equipment entry deletes only the
			// equipment.
			if (isMixedSel) {
				for (INaviTreeEntry entry : entries) {
					if (canBeDeleted(entry)) {
						deletion.add(entry);
					}
				}
			} else
				deletion = entries;
		}
		return deletion;
	}

	public void run() {
		List<INaviTreeEntry> entries = getSelTreeEntries();
		if (entries == null || entries.size() == 0)
			return;
		List<INaviTreeEntry> deletion = findDeletion(entries);
		if (deletion.size() == 0)
			return;
		if (!isGraphicEvent()) {
			boolean delConfirm = MessageDialog.openConfirm(null,
					Messages.getString("DeleteAction.confirm.del"),
					Messages.getString("DeleteAction.ensure.del.selection"));
			if (!delConfirm)
				return;
		}
		// The lists are final so the background job below can read them after this loop has filled
		// them.
		final List<String> delXPathes = new ArrayList<String>();
		/**图形删除-->节点-->需要刷新的已删除状态列表**/
		final List<String> lstIedName = new ArrayList<String>();
		for (INaviTreeEntry entry : deletion) {
			delXPathes.add(entry.getXPath());
			// 当前所选节点的父节点作为树的节点重画的元素
			INaviTreeEntry parent = (INaviTreeEntry) entry.getParent();
			if (parent != null) {
				parent.getChildren().remove(entry);
				treeViewer.refresh(parent);
			} else if (entry instanceof SubstationEntry) {
				// A parentless substation entry closes the single editor, removes the default
				// graph file and empties the whole tree.
				SclViewManager.closeSingleEditor();
				try {// 删除相应的拓扑图文件
					String prjGraphFile = Constants.getDefaultGraphPath();
					File gf = new File(prjGraphFile);// 拓扑图文件
					if (gf.exists()) {
						gf.delete();// 删除拓扑图文件
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				treeViewer.clear();
			}
			// 设置xpath，然后在数据库中删除相应节点
			String xpath = entry.getXPath();
			// 处理删除LNode对应的IED连接状态刷新，如：IED3/LLN0
			boolean isLNode = false;
			if (entry instanceof LNodeEntry) {
				// The name must contain a slash; the part before the first one is kept as the IED
				// name to refresh, and the history record below uses the parent's name instead of
				// the entry's own.
				String name = entry.getName();
				String iedName = name.substring(0, name.indexOf("/"));
				lstIedName.add(iedName);
				isLNode = true;
			}
			// 删除历史记录的标记的实体
			PrimaryUtil.markDeleteHistory(entry, isLNode ? entry.getParent()
					.getName() : entry.getName());
			XMLDBHelper.removeNodes(xpath);
			PrimaryTreeDataFactory.getInstance().setModified(true);
		}
		if (!isGraphicEvent()) {
			TaskManager.addTask(new Job("删除一次节点") {
				protected IStatus run(IProgressMonitor monitor) {
					fireTreeEvent("delete a node", delXPathes);
					/** 触发图形化刷新状态 **/
					for (String iedName : lstIedName) {
						fireTreeEvent("tool refresh", iedName);
						fireTreeEvent("refresh status figure", iedName);
					}
					return Status.OK_STATUS;
				}
			});

		}
	}

}
