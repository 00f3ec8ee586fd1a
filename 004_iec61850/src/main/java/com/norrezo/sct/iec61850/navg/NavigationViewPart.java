/*
 * Hosts a view with a search box above a bottom-tabbed folder of four navigation tree viewers. The
 * viewers are created in tab order, so an index into treeViewers equals the tab index. Typing
 * filters the current tab's viewer. Switching tabs clears the box and loads the new viewer once if
 * it is not yet loaded. Toolbar actions collapse or expand the current tree, broadcast a refresh,
 * or select the active configure editor's IED in the second tab. In execute, the part reacts to
 * named EventManager events by saving, clearing and reloading viewers, or resetting filters;
 * reloads go through refreshView, which defers them to the UI thread.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.business.scl.model.navgtree.LNodeEntry;
import com.norrezo.business.scl.util.SCLFileManipulate;
import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.file.util.FileManipulate;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public class NavigationViewPart extends ViewPart implements IEventHandler {

	public static final String ID = NavigationViewPart.class.getName();

	/**
	 * These indices must match the order of the createTabItem calls in createMainContent.
	 */
	private static final int VIEW_PRIMARY_IDX = 0;
	private static final int VIEW_SECOND_IDX = 1;
	private static final int VIEW_TEMPLATE_IDX=2;

	private CTabFolder tabFolder;
	private Text text;

	/**
	 * Filled by createTabItem; each position matches the tab at the same index.
	 */
	private List<NavigationTreeViewer> treeViewers = new ArrayList<NavigationTreeViewer>();
	private LNodeEntry entry;

	/**
	 * Registered here and removed in dispose, so execute receives broadcast events for the life of
	 * the view.
	 */
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
		EventManager.getDefault().registEventHandler(this);
	}

	public void createPartControl(Composite parent) {
		Composite container = new Composite(parent, SWT.BORDER);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		container.setLayout(gridLayout);
		// The search box is created first because registListeners needs text. The tab folder is
		// created before the toolbar because the toolbar actions read tabFolder.
		createSearchContent(container);
		createMainContent(container);
		initializeToolBar();
		registListeners();
	}

	private void registListeners() {
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Fires on every edit, including setText calls made by this class, so clearing or
				// setting the box also refilters the current tab.
				refreshTreeViewerWithFilter();
			}
		});
		tabFolder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// refreshTreeViewer clears the box, which through the modify listener filters the
				// new tab with an empty string.
				refreshTreeViewer();
			}
		});
	}

	/**
	 * Filtering happens indirectly: setting the text triggers the modify listener.
	 */
	public void refreshWithFilter(String filterStr) {
		text.setText(filterStr);
	}
	
	private void refreshTreeViewerWithFilter() {
		if (tabFolder != null)
			refreshTreeViewerWithFilter(tabFolder.getSelectionIndex());
	}

	private void refreshTreeViewer() {
		if (tabFolder != null) {
			text.setText("");
			int index = tabFolder.getSelectionIndex();
			// Each viewer already ran initTreeData in its constructor but is not marked loaded, so
			// the first visit to any tab runs reloadTreeData once; later visits keep its data.
			if (!treeViewers.get(index).isLoaded()) {
				refreshView(index, null);
			}
		}
	}

	private void refreshTreeViewerWithFilter(int index) {
		String filterStr = text.getText();
		// A hidden search box means the filter is treated as empty, whatever it contains.
		if (text.isVisible()) {
			treeViewers.get(index).performFilter(filterStr);
		} else {
			treeViewers.get(index).performFilter("");
		}
	}

	private void refreshView(final int index, final String iedName) {
		// asyncExec queues the reload to run later on the UI thread, so callers return before the
		// tree is refilled.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				treeViewers.get(index).reloadTreeData();
				refreshTreeViewerWithFilter(index);
				// iedName is used only for the secondary tab: for example, refreshView(1, "P1")
				// reloads that tab and then selects P1, while index 2 ignores the name.
				if (index == VIEW_SECOND_IDX && iedName != null) {
					((SecondaryTreeViewer) treeViewers.get(index)).doSelectIED(iedName);
				}
			}
		});
	}

	private void createSearchContent(Composite container) {
		text = SwtUtil.createSearchBox(container);
	}

	private void createMainContent(Composite sashForm) {
		Composite contentComp = new Composite(sashForm, SWT.NONE);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		contentComp.setLayoutData(gridData);
		contentComp.setLayout(new FillLayout());
		// Tabs are added in the order primary, secondary, template, user configuration, which
		// fixes the index constants above.
		tabFolder = new CTabFolder(contentComp, SWT.BOTTOM);
		tabFolder.setSelectionBackground(UIConstants.TAB_BACK);
		createTabItem(tabFolder, Messages.getString("NavigationViewPart.ONE_DEV_INFO"), PrimaryTreeViewer.class);
		createTabItem(tabFolder, "二次设备", SecondaryTreeViewer.class);
		createTabItem(tabFolder, "数据模板", TemplateTreeViewer.class);
		createTabItem(tabFolder, "用户配置", UserCfgTreeViewer.class);
		tabFolder.setSelection(0);
	}

	private void createTabItem(CTabFolder tabFolder, String label, Class<?> treeClass) {
		CTabItem item = new CTabItem(tabFolder, SWT.NONE);
		item.setText(label);
		Composite comp = new Composite(tabFolder, SWT.NONE);
		comp.setLayout(new FillLayout());
		item.setControl(comp);

		// Builds the viewer by reflection through a constructor taking a single Composite, with
		// the tab's composite as parent; the tree therefore fills that tab.
		NavigationTreeViewer treeViewer = (NavigationTreeViewer) ObjectUtil.newInstance(treeClass, new Class[] { Composite.class }, new Object[] { comp });
		treeViewers.add(treeViewer);
	}

	class CollapseAction extends Action {

		CollapseAction() {
			setText("\u5168\u90e8\u6298\u53e0");
			setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.COLLAPSE));
		}

		/**
		 * Acts only on the viewer of the tab that is currently selected.
		 */
		public void run() {
			int index = tabFolder.getSelectionIndex();
			treeViewers.get(index).collapseAll();
		}
	};

	class ExpandAction extends Action {

		ExpandAction() {
			setText("\u5168\u90e8\u5c55\u5f00");
			setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.EXPANDALL));
		}

		public void run() {
			int index = tabFolder.getSelectionIndex();
			treeViewers.get(index).expandAll();
		}
	};

	class RefreshAction extends Action {

		RefreshAction() {
			setText("\u5237\u65b0");
			setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.REFRESH));
		}

		public void run() {
			// Broadcasts rather than reloading directly; this view's execute receives the event
			// and clears and reloads the viewers.
			EventManager.getDefault().notify("refresh navigations", null);
		}
	};

	class SyncedAction extends Action {

		SyncedAction() {
			setText("\u88c5\u7f6e\u5b9a\u4f4d");
			setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.SYNCED));
		}

		public void run() {
			// The action does nothing when there is no active editor or when the active editor is
			// not an IEDConfigureEditor; otherwise the editor title is used as the IED name to
			// select in the secondary tab.
			IEditorPart activeEditor = getSite().getWorkbenchWindow().getActivePage().getActiveEditor();

			if (activeEditor == null)
				return;
			String activeText = null;

			if (activeEditor instanceof IEDConfigureEditor) {
				activeText = activeEditor.getTitle();
			}

			if (activeText == null)
				return;

			((SecondaryTreeViewer) treeViewers.get(VIEW_SECOND_IDX)).doSelectIED(activeText);

		}
	};

	private void initializeToolBar() {
		IToolBarManager toolbarManager = getViewSite().getActionBars().getToolBarManager();
		toolbarManager.add(new CollapseAction());
		toolbarManager.add(new ExpandAction());
		toolbarManager.add(new RefreshAction());
		toolbarManager.add(new SyncedAction());
	}

	public void selectViewer() {
	}

	@Override
	public void dispose() {
		// Clears the primary factory's target path, stops receiving events and closes all editors
		// before the view itself is torn down.
		PrimaryNodeFactory.getInstance().setTargetXPath(null);
		EventManager.getDefault().removeEventHandler(this);
		ViewManager.closeAllEditors();
		super.dispose();
	}

	public LNodeEntry getEntry() {
		return entry;
	}


	public void setFocus() {
	}

	public void handleExportEvent(final String filePath, final boolean saveAs) {
		// syncExec blocks the calling thread until the save and copy finish on the UI thread. The
		// graph file is copied only for a save-as, and only if the default graph file exists.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				SclViewManager.saveSingleEditor();
				if (!saveAs) {
					return;
				}
				String prjGraphFile = Constants.getDefaultGraphPath();
				File gf = new File(prjGraphFile);
				if (!gf.exists()) {
					return;
				}
				File to = new File(SCLFileManipulate.getSCDGraphPath(filePath));
				FileManipulate.copyByChannel(gf, to);
			}
		});

	}
	
	/**
	 * Relies on the primary viewer being created first, at index 0.
	 */
	public PrimaryTreeViewer getPrimaryTreeViewer(){
		return (PrimaryTreeViewer) treeViewers.get(0);
	}

	public void execute(Context context) {
		String property = context.getEventName();
		Object newValue = context.getData();
		// Read before any branch runs so "refresh navigations" can restore and reload the same
		// tab.
		int tabIndex = tabFolder.getSelectionIndex();
		if (property.equals("save single line graph")) {
			// For this event the save path comes as data and the save-as flag comes as the event
			// source.
			handleExportEvent((String) newValue, (Boolean) context.getSource());
		} else if (property.equals("refresh navigations")) {
			text.setText("");
			// Clearing every viewer marks them all unloaded, so the other tabs reload the next
			// time they are visited.
			for (int i = 0; i < treeViewers.size(); i++) {
				treeViewers.get(i).clear();
			}
			tabFolder.setSelection(tabIndex);
			refreshView(tabIndex, null);
		} else if (property.equals("refresh primary navigator")) {
			text.setText("");
			refreshView(VIEW_PRIMARY_IDX, null);
		} else if (property.equals("refresh secondary navigator")) {
			final String iedName = (String) newValue;
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					text.setText("");
				}
			});
			refreshView(VIEW_SECOND_IDX, iedName);
			// The template tab is reloaded too; refreshView ignores the IED name for that index.
			refreshView(VIEW_TEMPLATE_IDX, iedName);
			// The editors that follow these events touch their widgets: post them on the UI thread.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					EventManager.getDefault().notify("refresh communication", null);
					EventManager.getDefault().notify("refresh ied manager", null);
				}
			});
		}else if(property.equals("refresh datatemplate navigator")){
			// The event data becomes the search text, which filters the current tab via the modify
			// listener.
			refreshWithFilter(newValue.toString());
		} else if(property.equals("ied filter")){
		    text.setText("");
		    // Resetting filterName makes needsFilter report true, so the filter is applied again
		    // after the reload.
		    treeViewers.get(tabIndex).filterName = null;
		    refreshView(tabIndex, null);
		}
	}

}
