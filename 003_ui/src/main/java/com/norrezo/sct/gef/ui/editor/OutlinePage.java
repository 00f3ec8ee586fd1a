package com.norrezo.sct.gef.ui.editor;

import com.norrezo.sct.gef.ui.GefUiPluginImages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.parts.ScrollableThumbnail;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.parts.ContentOutlinePage;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.part.PageBook;

/**
 * 编辑器的大纲页：可在节点树(大纲)和整图缩略图(概览)之间切换。
 * 树与编辑区共用编辑域和选择同步器，撤销、重做、删除转给编辑器的动作。
 */
public class OutlinePage extends ContentOutlinePage implements IAdaptable {

	/**
	 * Page ids passed to showPage; any other value changes nothing.
	 */
	private static final int ID_OUTLINE = 0;

	private static final int ID_OVERVIEW = 1;

	private AbstractGraphicalEditor editor;

	private EditPartFactory factory;

	private AbstractContextMenuProvider menuProvider;

	private Object model;

	private PageBook pageBook;

	private Control outline;

	private Canvas overview;

	private ScrollableThumbnail thumbnail;

	/**
	 * Listener on the editor's canvas that stops the thumbnail if that canvas is disposed first;
	 * it is kept so that dispose can remove it.
	 */
	private Listener disposeListener;

	/**
	 * Toolbar toggles whose checked state showPage keeps in step with the visible page.
	 */
	private IAction showOutlineAction;

	private IAction showOverviewAction;

	public OutlinePage(AbstractGraphicalEditor editor, EditPartFactory factory,
			AbstractContextMenuProvider menuProvider, Object model) {
		super(new TreeViewer());
		this.editor = editor;
		this.factory = factory;
		this.menuProvider = menuProvider;
		this.model = model;
	}

	public void init(IPageSite pageSite) {
		super.init(pageSite);
		ActionRegistry registry = editor.getActionRegistry();
		IActionBars bars = pageSite.getActionBars();
		String id = ActionFactory.UNDO.getId();
		// Undo, redo and delete in the outline are handled by the editor's own actions, so they
		// act on the editor's command stack.
		bars.setGlobalActionHandler(id, registry.getAction(id));
		id = ActionFactory.REDO.getId();
		bars.setGlobalActionHandler(id, registry.getAction(id));
		id = ActionFactory.DELETE.getId();
		bars.setGlobalActionHandler(id, registry.getAction(id));
		bars.updateActionBars();
	}

	protected void configureOutlineViewer() {
		// The shared edit domain puts commands made in the tree on the editor's command stack.
		getViewer().setEditDomain(editor.getEditDomain());
		getViewer().setEditPartFactory(factory);
		if (menuProvider != null) {
			// 树用自己的菜单，内容由编辑区的菜单提供者生成(两个控件不共用一个菜单)
			MenuManager manager = new MenuManager();
			manager.setRemoveAllWhenShown(true);
			manager.addMenuListener(new IMenuListener() {
				public void menuAboutToShow(IMenuManager menu) {
					menuProvider.buildContextMenu(menu);
				}
			});
			getViewer().setContextMenu(manager);
		}
		IToolBarManager tbm = getSite().getActionBars().getToolBarManager();
		showOutlineAction = new Action() {
			public void run() {
				showPage(ID_OUTLINE);
			}
		};
		showOutlineAction.setImageDescriptor(GefUiPluginImages.GEF_OUTLINE);
		showOutlineAction.setToolTipText("大纲");
		tbm.add(showOutlineAction);
		showOverviewAction = new Action() {
			public void run() {
				showPage(ID_OVERVIEW);
			}
		};
		showOverviewAction.setImageDescriptor(GefUiPluginImages.GEF_OVERVIEW);
		showOverviewAction.setToolTipText("概览");
		tbm.add(showOverviewAction);
		// Selecting the tree page needs pageBook and outline to exist, which is why createControl
		// creates them before it calls this method.
		showPage(ID_OUTLINE);
	}

	public void createControl(Composite parent) {
		pageBook = new PageBook(parent, SWT.NONE);
		// The tree control and the overview canvas are both pages of the same page book.
		outline = getViewer().createControl(pageBook);
		overview = new Canvas(pageBook, SWT.NONE);
		pageBook.showPage(outline);
		configureOutlineViewer();
		// The tree joins selection syncing only after it is configured and before its contents are
		// set.
		editor.getSelectionSynchronizer().addViewer(getViewer());
		getViewer().setContents(model);
	}

	public void dispose() {
		editor.getSelectionSynchronizer().removeViewer(getViewer());
		// The listener is removed only while the editor's canvas still exists; once that canvas is
		// disposed, the listener has already run.
		if (editor.getGraphicalViewer() != null && editor.getGraphicalViewer().getControl() != null
				&& !editor.getGraphicalViewer().getControl().isDisposed() && disposeListener != null)
			editor.getGraphicalViewer().getControl().removeListener(SWT.Dispose, disposeListener);
		if (thumbnail != null) {
			thumbnail.deactivate();
			thumbnail = null;
		}
		super.dispose();
	}

	public Control getControl() {
		return pageBook;
	}

	/**
	 * Only ZoomManager is supported; other types give null. The key ZoomManager.class.toString()
	 * is the viewer property under which GEF's scalable root edit parts publish their zoom
	 * manager.
	 */
	public Object getAdapter(Class type) {
		if (type == ZoomManager.class)
			return editor.getGraphicalViewer().getProperty(ZoomManager.class.toString());
		return null;
	}

	/** 概览：编辑区可打印层的缩略图，可拖动其中的视口框 */
	private void initializeOverview() {
		LightweightSystem lws = new LightweightSystem(overview);
		RootEditPart root = editor.getGraphicalViewer().getRootEditPart();
		// A thumbnail is built only for a scalable freeform root; otherwise the canvas stays blank
		// and thumbnail stays null, so this method runs again each time the overview is shown.
		if (root instanceof ScalableFreeformRootEditPart) {
			ScalableFreeformRootEditPart freeformRoot = (ScalableFreeformRootEditPart) root;
			// The thumbnail follows the root's viewport, so dragging its frame scrolls the editor.
			thumbnail = new ScrollableThumbnail((Viewport) freeformRoot.getFigure());
			thumbnail.setBorder(new MarginBorder(3));
			// The source is the printable layers only, so selection handles and feedback do not
			// appear in the thumbnail.
			thumbnail.setSource(freeformRoot.getLayer(LayerConstants.PRINTABLE_LAYERS));
			lws.setContents(thumbnail);
			disposeListener = new Listener() {
				public void handleEvent(Event event) {
					if (thumbnail != null) {
						thumbnail.deactivate();
						thumbnail = null;
					}
				}
			};
			editor.getGraphicalViewer().getControl().addListener(SWT.Dispose, disposeListener);
		}
	}

	private void showPage(int id) {
		if (id == ID_OUTLINE) {
			showOutlineAction.setChecked(true);
			showOverviewAction.setChecked(false);
			pageBook.showPage(outline);
		} else if (id == ID_OVERVIEW) {
			// The overview is created the first time it is shown.
			if (thumbnail == null)
				initializeOverview();
			showOutlineAction.setChecked(false);
			showOverviewAction.setChecked(true);
			pageBook.showPage(overview);
		}
	}
}
