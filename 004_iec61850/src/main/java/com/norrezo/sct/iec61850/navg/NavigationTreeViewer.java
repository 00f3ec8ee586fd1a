/*
 * Provides the base for the navigator's tree views: a virtual, multi-select JFace tree with fixed
 * content and label providers, whose subclasses supply menus, listeners, data loading and
 * filtering through abstract hooks. The constructor runs these hooks through init. Under Java
 * rules they therefore execute before any subclass field initializers. When hasEvent is true, the
 * viewer registers with the shared EventManager and unregisters when its tree widget is disposed.
 * A mouse listener records the press point so getSelTreeEntry can prefer the row under the cursor.
 * The loaded flag is cleared by clear and set by reloadTreeData, and tells callers whether data
 * must be reloaded.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.model.navgtree.IEDEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.TreeNodeContentProvider;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.sct.iec61850.action.ISelectable;
import com.norrezo.sct.iec61850.util.SctUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.actions.ActionGroup;

public abstract class NavigationTreeViewer extends TreeViewer implements IEventHandler, ISelectable {

	/**
	 * Supplies the context menu only if it is set before addInnerListeners runs, which in practice
	 * means by addPopupMenus; null leaves the tree without a menu from this class.
	 */
	protected ActionGroup actionGroup = null;
	protected boolean hasEvent;
	/**
	 * Tree-relative coordinates of the mouse press in progress; null between presses.
	 */
	private Point selectedPoint;
	/**
	 * Entry cache kept by subclasses; null means nothing is loaded, and then needsFilter returns
	 * false.
	 */
	protected List<INaviTreeEntry> data;
	/**
	 * Last filter string applied; needsFilter compares against it so the same filter is not
	 * applied twice.
	 */
	protected String filterName;
	private boolean loaded;

	public NavigationTreeViewer(Composite parent, boolean hasEvent) {
		super(parent, SWT.VIRTUAL | SWT.BORDER | SWT.MULTI);
		this.hasEvent = hasEvent;
		setContentProvider(new TreeNodeContentProvider());
		ColumnViewerToolTipSupport.enableFor(this, ToolTip.NO_RECREATE);
		setLabelProvider(new TreeViewerLableProvider());
		// Runs after both providers are set, so initTreeData can already feed the tree.
		init();
	}

	public NavigationTreeViewer(Composite parent) {
		this(parent, true);
	}

	/**
	 * Empties the tree and drops the cache, and marks the viewer unloaded so the next visit to its
	 * tab reloads it.
	 */
	public void clear() {
		setInput(new ArrayList<INaviTreeEntry>());
		data = null;
		setLoaded(false);
	}

	private void init() {
		// addPopupMenus must run before addInnerListeners, because that method reads actionGroup
		// to build the menu.
		addPopupMenus();
		addListeners();
		initTreeData();
		if (hasEvent) {
			final IEventHandler treeViewer = this;
			EventManager.getDefault().registEventHandler(treeViewer);
			// Unregistering on dispose keeps events from reaching a viewer whose widgets are gone.
			getTree().addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					EventManager.getDefault().removeEventHandler(treeViewer);
				}
			});
		}
		addInnerListeners();
	}

	private void addInnerListeners() {
		Tree tree = getTree();

		// init listeners
		if (actionGroup != null) {
			MenuManager menuManager = new MenuManager();
			actionGroup.fillContextMenu(menuManager);
			Menu menu = menuManager.createContextMenu(tree);
			tree.setMenu(menu);
			// The menu is filled once above, then emptied and refilled every time it opens, so its
			// actions match the selection at that moment.
			menuManager.addMenuListener(new IMenuListener() {
				public void menuAboutToShow(IMenuManager manager) {
					MenuManager menuMgr = (MenuManager) manager;
					menuMgr.removeAll();
					actionGroup.fillContextMenu(menuMgr);
				}
			});
		}
		tree.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {
				selectedPoint = new Point(evt.x, evt.y);
			}

			public void mouseUp(MouseEvent evt) {
				selectedPoint = null;
			}
		});
	}

	public Shell getShell() {
		return getTree().getShell();
	}

	/**
	 * If exactly one row is selected and p lies inside any of its column bounds, that row is
	 * returned; otherwise the item under p is taken from the tree. With zero columns the loop is
	 * skipped and the fallback is used.
	 */
	public Item getItemAt(Point p) {
		TreeItem[] selection = getTree().getSelection();
		if (selection.length == 1) {
			int columnCount = getTree().getColumnCount();
			for (int i = 0; i < columnCount; i++) {
				if (selection[0].getBounds(i).contains(p)) {
					return selection[0];
				}
			}
		}
		return getTree().getItem(p);
	}

	/**
	 * While a button is held (selectedPoint set) and a row lies under it, that row's entry wins;
	 * otherwise the first element of the structured selection is returned, or null when nothing is
	 * selected.
	 */
	public INaviTreeEntry getSelTreeEntry() {
		IStructuredSelection selection = (IStructuredSelection) getSelection();
		if (selectedPoint != null && getItemAt(selectedPoint) != null) {
			return (INaviTreeEntry) getItemAt(selectedPoint).getData();
		}
		return (INaviTreeEntry) selection.getFirstElement();
	}

	public List<INaviTreeEntry> getSelTreeEntries() {
		return SctUtil.getSelTreeEntries(this);
	}

	/**
	 * Collects names of selected IEDEntry rows only, cut at the first colon: "P1:main" gives "P1",
	 * and a name with no colon is kept whole. Returns an empty list when nothing is selected.
	 */
	public List<String> getSelected() {
		List<String> ieds = new ArrayList<String>();
		List<INaviTreeEntry> entries = getSelTreeEntries();
		if (entries == null || entries.size() < 1)
			return ieds;
		for (INaviTreeEntry entry : entries) {
			if (entry instanceof IEDEntry) {
				String entryName = entry.getName();
				String[] split = entryName.split(":");
				String name = split[0];
				ieds.add(name);
			}
		}
		return ieds;
	}

	public void execute(Context context) {

	}

	public abstract void addPopupMenus();

	public abstract void addListeners();

	public abstract void initTreeData();

	public void reloadTreeData() {
		initTreeData();
		setLoaded(true);
	}

	public abstract void performFilter(String filterStr);

	/**
	 * Example: with data loaded and filterName "abc", the string "abc" returns false and "ab"
	 * returns true; a null filterName always returns true.
	 */
	protected boolean needsFilter(String filterStr) {
		if (data == null)
			return false;
		return filterName == null || !filterName.equals(filterStr);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

}
