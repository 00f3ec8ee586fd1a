/*
 * Builds the context menu and actions for the tree of duplicate data type templates, and reports
 * tree selections to the shared SameTempPlugin instance. The tree has three levels: type, then id,
 * then SameTempEntry leaves whose names end in a 1-based position. Compare and remove read the
 * element type from the grandparent node, the id from the parent node, and the position from the
 * leaf name. They use these to find the element in sameMap. Remove also deletes matching nodes
 * from the XML database and renumbers the leaves that remain. setSameDataMap must be called before
 * either action runs.
 */
package com.norrezo.sct.iec61850.datatemp;

import com.norrezo.business.scl.common.SameTempPlugin;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.util.DataTypeTemplatesUtil;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.util.SctUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.actions.ActionGroup;

/**
 * 功能描述：配置文件同名数据类型模板动作组接口类
 * 
 */
public class SameTempActionGroup extends ActionGroup {

	private TreeViewer treeViewer;
	private Shell shell;
	/**
	 * Holds the duplicate elements keyed by type and then by id; remove deletes from these lists,
	 * so they stay in step with the positions used in the XPath queries.
	 */
	private Map<String, Map<String, List<Element>>> sameMap;

	public SameTempActionGroup(Shell shell, TreeViewer treeViewer) {
		this.shell = shell;
		this.treeViewer = treeViewer;
		// The listener is registered at construction, so selection reporting works even if no
		// context menu is ever filled.
		selectChangeEvent();
	}

	public void fillContextMenu(IMenuManager mgr) {
		MenuManager menuManager = (MenuManager) mgr;
		// Clearing the menu before each show lets addMenus rebuild it from the current selection
		// every time it opens.
		menuManager.setRemoveAllWhenShown(true);
		menuManager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				addMenus(manager);
			}
		});
		Tree tree = treeViewer.getTree();
		Menu menu = menuManager.createContextMenu(tree);
		tree.setMenu(menu);
	}

	/**
	 * Offers compare only when exactly two duplicate leaves are selected, and offers delete only
	 * when every selected item is a leaf under an id node with the same name; an empty selection,
	 * or one whose first item has no parent, gets no delete.
	 */
	private void addMenus(IMenuManager manager) {
		boolean isDel = true;
		Action compareAction = new CompareWithAction();
		Action deleteAction = new RemoveAction();
		List<INaviTreeEntry> list = getSelTreeEntries();
		if (list.size() == 2 && list.get(0) instanceof SameTempEntry
				&& list.get(1) instanceof SameTempEntry) {
			manager.add(compareAction);
			manager.add(new Separator());
		}
		if (list.isEmpty() || list.get(0).getParent() == null)
			return;
		String parentName = list.get(0).getParent().getName();

		for (ITreeEntry treeEntry : list) {
			if (!(treeEntry instanceof SameTempEntry)
					|| !parentName.equals(treeEntry.getParent().getName())) {
				isDel = false;
				break;
			}
		}
		if (isDel)
			manager.add(deleteAction);
	}

	private class CompareWithAction extends Action {
		public CompareWithAction() {
			setText(Messages.getString("SameTempActionGroup.compare.file")); //$NON-NLS-1$
		}

		@Override
		public void run() {
			List<INaviTreeEntry> list = getSelTreeEntries();
			String type = null;
			int index = 0;
			String name = null;
			String id = null;
			List<Element> selList = new LinkedList<Element>();
			List<String> nameList = new LinkedList<String>();

			for (ITreeEntry treeEntry : list) {
				name = treeEntry.getName();
				type = treeEntry.getParent().getParent().getName();
				// A name such as "id:X index:2" parses to 2 and selects list element 1; a name
				// without a trailing number makes parseInt throw.
				index = Integer.parseInt(name.substring(name.lastIndexOf(":") + 1));
				id = treeEntry.getParent().getName();
				Element ele = sameMap.get(type).get(id).get(index - 1);
				selList.add(ele);
				nameList.add(treeEntry.getName());
			}
			// Two selected leaves give two elements, so the plugin always receives a matching pair
			// of names and elements.
			if (selList.size() == 2)
				SameTempPlugin.getInstance().invoke(nameList, selList);

		}
	}

	private class RemoveAction extends Action {
		public RemoveAction() {
			setText(Messages.getString("SameTempActionGroup.del.template")); //$NON-NLS-1$
			setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.EDIT_DELETE));
		}

		@Override
		public void run() {
			boolean isDel = MessageDialog
					.openConfirm(shell, Messages.getString("SameTempActionGroup.warn"), //$NON-NLS-1$
							Messages.getString("SameTempActionGroup.ensure.delete")); //$NON-NLS-1$
			if (!isDel)
				return;
			List<INaviTreeEntry> list = getSelTreeEntries();
			// Deleting every leaf under one id is refused, so at least one template with that id
			// stays in the document.
			if (list.size() == list.get(0).getParent().getChildren().size()) {
				MessageDialog.openError(shell, Messages.getString("SameTempActionGroup.error"), //$NON-NLS-1$
						Messages.getString("SameTempActionGroup.ensure.one.reserved")); //$NON-NLS-1$
				return;
			}
			String type = null;
			int index = 0;
			String name = null;
			String id = null;
			ITreeEntry[] entry = list.toArray(new ITreeEntry[list.size()]);
			// Walking the selection from its end means that, when the selection is in ascending
			// order, removing a later position does not shift the earlier positions still to be
			// removed from the list and the document.
			for (int i = entry.length - 1; i >= 0; i--) {
				ITreeEntry treeEntry = entry[i];
				name = treeEntry.getName();
				type = treeEntry.getParent().getParent().getName();
				index = Integer.parseInt(name.substring(name.lastIndexOf(":") + 1));
				id = treeEntry.getParent().getName();
				// The [index] predicate is 1-based among elements of this type with this id, the
				// same position the list removal below uses as index - 1.
				String xpath = "/scl:SCL/scl:DataTypeTemplates/scl:" + type + "[@id='" + id + "'][" + index
						+ "]";
				XMLDBHelper.removeNodes(xpath);
				sameMap.get(type).get(id).remove(index - 1);
				SameTempPlugin.getInstance().clearText(name);
			}

			// Tree entries are dropped only after all their document nodes are removed. The rest are
			// numbered again, as the document now counts them.
			List<ITreeEntry> rest = list.get(0).getParent().getChildren();
			rest.removeAll(list);
			for (int i = 0; i < rest.size(); i++)
				((SameTempEntry) rest.get(i)).setName("id:" + id + " index:" + (i + 1));
			DataTypeTemplatesUtil.setTemplateNode(null);
			treeViewer.refresh();
			treeViewer.expandAll();
		}
	}

	public List<INaviTreeEntry> getSelTreeEntries() {
		return SctUtil.getSelTreeEntries(treeViewer);
	}

	private void selectChangeEvent() {
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				List<INaviTreeEntry> list = getSelTreeEntries();
				// A single selection sends its leaf or node name, and any other selection,
				// including an empty one, sends null.
				if (list.size() == 1) {
					String name = list.get(0).getName();
					SameTempPlugin.getInstance().invoke(name);
				} else
					SameTempPlugin.getInstance().invoke(null);
			}
		});
	}

	public void setSameDataMap(Map<String, Map<String, List<Element>>> map) {
		sameMap = map;
	}
}
