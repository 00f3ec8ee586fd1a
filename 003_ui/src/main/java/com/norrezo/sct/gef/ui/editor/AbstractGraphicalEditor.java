/*
 * Base GEF diagram editor: it shares one command stack with its edit domain, builds a scrolling
 * viewer wrapped in a ruler composite, registers a large set of selection-driven actions and key
 * bindings, and saves the model by serializing a copy of the Diagram into an XML resource.
 * setInput fills fModel through the subclass's createModel, and configureGraphicalViewer then
 * installs the root edit part, key handler, zoom actions, grid and ruler properties, the
 * extension-supplied edit part factory and the context menu. initializeGraphicalViewer then sets
 * the viewer contents and hooks actions from createActions to selection changes. doSave first
 * copies viewer grid, snap and ruler flags into the Diagram, then calls save and marks the stack
 * clean. Subclasses supply palette refresh, the plugin id, model creation and the context menu
 * provider.
 */
package com.norrezo.sct.gef.ui.editor;

import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.Ruler;
import com.norrezo.sct.gef.core.impl.CoreFactoryImpl;
import com.norrezo.sct.gef.ui.GefUiPlugin;
import com.norrezo.sct.gef.ui.action.AttributeAction;
import com.norrezo.sct.gef.ui.action.AutoLayoutAction;
import com.norrezo.sct.gef.ui.action.CopyNodeAction;
import com.norrezo.sct.gef.ui.action.CutNodeAction;
import com.norrezo.sct.gef.ui.action.DeleteAction;
import com.norrezo.sct.gef.ui.action.EnterAction;
import com.norrezo.sct.gef.ui.action.ExportImageAction;
import com.norrezo.sct.gef.ui.action.GroupNodeAction;
import com.norrezo.sct.gef.ui.action.NodesSaveTemplateAction;
import com.norrezo.sct.gef.ui.action.OperationAction;
import com.norrezo.sct.gef.ui.action.PasteNodeAction;
import com.norrezo.sct.gef.ui.action.SelectAllAction;
import com.norrezo.sct.gef.ui.action.ShowPropertiesAction;
import com.norrezo.sct.gef.ui.action.UnGroupNodeAction;
import com.norrezo.sct.gef.ui.extension.ExtensionsReader;
import com.norrezo.sct.gef.ui.parts.CoreTreeEditPartFactory;
import com.norrezo.sct.gef.ui.parts.DiagramEditPartFactory;
import com.norrezo.sct.gef.ui.parts.ScalableFreeformRootEditPartEx;
import com.norrezo.sct.gef.ui.ruler.EditorRulerProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.dnd.TemplateTransferDropTargetListener;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.rulers.RulerProvider;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.AlignmentAction;
import org.eclipse.gef.ui.actions.DirectEditAction;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.MatchHeightAction;
import org.eclipse.gef.ui.actions.MatchWidthAction;
import org.eclipse.gef.ui.actions.RedoAction;
import org.eclipse.gef.ui.actions.UndoAction;
import org.eclipse.gef.ui.actions.ZoomInAction;
import org.eclipse.gef.ui.actions.ZoomOutAction;
import org.eclipse.gef.ui.parts.GraphicalEditor;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.gef.ui.rulers.RulerComposite;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.util.TransferDropTargetListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * Implements IGotoMarker so that opening a problem marker selects the diagram node whose id
 * matches the marker's "id" attribute.
 */
public abstract class AbstractGraphicalEditor extends GraphicalEditor implements IGotoMarker {
	
	/**
	 * Read only by loadProperties, which takes grid spacing from its "width" and "height" keys and
	 * falls back to 15 when they are absent or blank.
	 */
	private PreferenceStore store = new PreferenceStore("gefeditor.ini");
	private OutlinePage outLinePage = null;
	private RulerComposite rulerComp;
	/**
	 * The same instance is handed to the edit domain in the constructor and returned by
	 * getCommandStack; dispose nulls it, so getCommandStack returns null after disposal.
	 */
	private CommandStack fCommandStack = new CommandStack();
	/**
	 * Reused by every save-as: createOutputStream clears its contents first, so each write holds
	 * exactly one diagram copy.
	 */
	private final Resource resource = new XMLResourceImpl();
	/**
	 * Replaced by setInput (via createModel) and by create; saveProperties, loadProperties,
	 * createOutputStream and gotoMarker all cast it to Diagram, so it must be one by then.
	 */
	private Object fModel;
	/**
	 * Tree edit part factory used only for the outline page; the graphical viewer gets its own
	 * factory from ExtensionsReader in configureGraphicalViewer.
	 */
	private EditPartFactory fEditPartFactory;
	private AbstractContextMenuProvider fContextMenuProvider;
	private KeyHandler keyHandler;
	
	/**
	 * The stack is put on the domain before setEditDomain, so the domain and getCommandStack refer
	 * to the same stack and commandStackChanged can drive the dirty flag.
	 */
	public AbstractGraphicalEditor() {
		DefaultEditDomain editDomain = new DefaultEditDomain(this);
		editDomain.setCommandStack(fCommandStack);
		setEditDomain(editDomain);
		fEditPartFactory  = new CoreTreeEditPartFactory(this);
	}

	public abstract void refreshPalette(Diagram diagram);
	
	public CommandStack getCommandStack() {
		return fCommandStack;
	}
	
	public abstract String getPluginId();
	
	protected static boolean isExistNote()  {
		return true;
	}
	
	
	public Object getModel() {
		return fModel;
	}
	
	/**
	 * Discards any current model and starts from an empty Diagram from the core factory, storing
	 * it in fModel as well as returning it.
	 */
	protected Object create(IFile file) throws CoreException {
		// 创建一个空的图
		fModel = CoreFactoryImpl.eINSTANCE.createDiagram();
		return fModel;
	}

	
	/**
	 * Writes a copy rather than the live diagram because adding an EMF object to a resource's
	 * contents detaches it from its old container, which would pull the edited model away from the
	 * viewer. An IOException from the resource is printed and swallowed here, so the caller goes
	 * on to create the file from whatever bytes were written.
	 */
	private void createOutputStream(OutputStream os) throws IOException {
		try {
			resource.getContents().clear();
			resource.getContents().add(EcoreUtil.copy((Diagram) getModel()));
			resource.save(os, Collections.EMPTY_MAP);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Built lazily on first use, so createActions must already have registered the delete,
	 * direct-edit and "enter" actions; a missing id leaves that key bound to null.
	 */
	private KeyHandler getKeyHandler() {
		if (keyHandler == null) {
			keyHandler = new EosKeyHandler(getGraphicalViewer());
			keyHandler.put(KeyStroke.getPressed(SWT.DEL, SWT.DEL, 0), getActionRegistry().getAction(ActionFactory.DELETE.getId()));
			keyHandler.put(KeyStroke.getPressed(SWT.F2, 0), getActionRegistry().getAction(GEFActionConstants.DIRECT_EDIT));
			// Enter is matched by the character code 13 as well as the key code, and dispatches to
			// the action registered under the id "enter".
			keyHandler.put(KeyStroke.getPressed(SWT.CR, 13,0), getActionRegistry().getAction("enter"));
		}
		return keyHandler;
	}

//--------------------------------------------save-----------------------------------------------------//
	public void doSaveAs() {
		Shell shell = getSite().getWorkbenchWindow().getShell();
		SaveAsDialog dialog = new SaveAsDialog(shell);
		dialog.setOriginalFile(((IFileEditorInput) getEditorInput()).getFile());
		dialog.open();
		// A null result means the dialog was cancelled, and nothing is written.
		IPath path = dialog.getResult();
		if (path != null) {
			IFile file = ResourcesPlugin.getWorkspace().getRoot()
					.getFile(path);
			try {
				// The two false flags run the operation in the UI thread with no cancel button;
				// WorkspaceModifyOperation batches the resource change events.
				new ProgressMonitorDialog(shell).run(false, false,
						new WorkspaceModifyOperation() {
							public void execute(IProgressMonitor monitor) throws InvocationTargetException {
								try {
									final ByteArrayOutputStream out = new ByteArrayOutputStream();
									createOutputStream(out);
									// IFile.create fails when the target already exists; the
									// CoreException is wrapped, reaches the catch below, and skips
									// setInput and markSaveLocation, so the editor keeps its old
									// input and stays dirty.
									file.create(new ByteArrayInputStream(
											out.toByteArray()), true, monitor);
								} catch (CoreException ce) {
									throw new InvocationTargetException(ce);
								} catch (IOException ioe) {
									ioe.printStackTrace();
								}
							}
						});
				// Switching the input makes setInput call createModel again, so fModel is rebuilt
				// from the newly written file.
				setInput(new FileEditorInput(file));
				getCommandStack().markSaveLocation();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			} catch (InvocationTargetException ite) {
				ite.printStackTrace();
			}
		}
	}
	
	/**
	 * Appends "g" to the OS-form full path of the edited file, e.g. "/proj/m.sct" becomes
	 * "/proj/m.sctg" on a slash-separated system.
	 */
	public String getCompilerFileFullPath() {
		IFile file = ((IFileEditorInput) getEditorInput()).getFile();
		String result =file.getFullPath().toOSString()+"g";
		return result;
	}
	
	/**
	 * When the file is missing the user must confirm its creation; cancelling skips the save and
	 * leaves the stack dirty. A CoreException from the runnable is shown in an error dialog
	 * instead of being thrown.
	 */
	public void doSave(IProgressMonitor monitor) {
		try {
			final IFile file = ((IFileEditorInput) getEditorInput()).getFile();
			if (file.exists() || MessageDialogWithToggle.openConfirm(getSite().getShell(), "createfile", "The file '"
				+ file.getName() + "' doesn't exist. Click OK to create it.")) {
				IWorkspaceRunnable op = new IWorkspaceRunnable() {
					public void run(IProgressMonitor monitor) throws CoreException {
						// Viewer settings are copied into the Diagram before save so the written
						// model carries the current grid, snap and ruler state.
						saveProperties();
						save(file, monitor);
						// Runs only if save returned without an exception, so a failed save keeps
						// the editor dirty.
						getCommandStack().markSaveLocation();
					}
				};
				ResourcesPlugin.getWorkspace().run(op, monitor);
			}
		} catch (CoreException e) {
			ErrorDialog.openError(getSite().getShell(), "Error During Save",
					"The current model could not be saved.", e.getStatus());
		}
	}
	
	/**
	 * Substitutes a NullProgressMonitor when the caller passes null, then begins a two-unit task
	 * named after the file.
	 */
	protected void save(IFile file, IProgressMonitor progressMonitor)
			throws CoreException {
		 IProgressMonitor o = progressMonitor;
	        if (o == null) {
	            o = new NullProgressMonitor();
	        }
	        o.beginTask("Saving " + file, 2);
	}
	
	/** 保存属性*/
	protected void saveProperties() {

		try {
			Object object = this.getGraphicalViewer().getProperty(
			  		"SnapToGrid.isVisible");
	
			// A property the viewer never set is stored as false.
			if (getGraphicalViewer().getProperty("SnapToGrid.isVisible") == null) {
		    	((Diagram) getModel()).setGridVisibility(false);
		    } else {
				((Diagram) getModel()).setGridVisibility((Boolean) getGraphicalViewer().getProperty("SnapToGrid.isVisible"));
		    }
		    if (getGraphicalViewer().getProperty("SnapToGeometry.isEnabled") == null) {
		    	((Diagram) getModel()).setSnapToGeometry(false);
		   	} else {
		   		((Diagram) getModel()).setSnapToGeometry((Boolean) getGraphicalViewer().getProperty("SnapToGeometry.isEnabled"));
		    }
	
		    // The catch below swallows any failure, for example a non-Boolean property value, so
		    // flags set before the failing step keep their new values.
		    if (getGraphicalViewer().getProperty("ruler$visibility") == null) {
		    	((Diagram) getModel()).setRulerVisibility(false);
		     } else {
		    	 ((Diagram) getModel()).setRulerVisibility((Boolean) getGraphicalViewer().getProperty("ruler$visibility"));
		    }
		} catch (Exception e) { // 主要的目的是不让保存操作失败
		 }
	
	}

	/** 加载属性*/
	protected void loadProperties() {
		// Defaults apply when the store cannot be loaded, e.g. when the ini file does not exist
		// yet.
		String widthStr = "15";
		String heightStr = "15";
		try {
			store.load();
			widthStr = store.getString("width");
			heightStr = store.getString("height");
		} catch (Exception e) {
		}

		// PreferenceStore returns an empty string for an absent key, so a loaded store without
		// these keys still falls back to 15.
		if (widthStr.trim().equalsIgnoreCase(""))
			widthStr = "15";

		if (heightStr.trim().equalsIgnoreCase(""))
			heightStr = "15";

		// Missing rulers are created directly on the model, outside the command stack, so the
		// editor does not become dirty from this.
		if (((Diagram) getModel()).getLeftRuler() == null) {
			Ruler leftRuler = CoreFactory.eINSTANCE.createRuler();

			((Diagram) getModel()).setLeftRuler(leftRuler);
		}

		if (((Diagram) getModel()).getTopRuler() == null) {
			Ruler topRuler = CoreFactory.eINSTANCE.createRuler();
		    ((Diagram) getModel()).setTopRuler(topRuler);
		}
		EditorRulerProvider leftProvider = new EditorRulerProvider(((Diagram) getModel()).getLeftRuler());
	    EditorRulerProvider topProvider = new EditorRulerProvider(((Diagram) getModel()).getTopRuler());
	    getGraphicalViewer().setProperty(RulerProvider.PROPERTY_VERTICAL_RULER, leftProvider);
	    getGraphicalViewer().setProperty(RulerProvider.PROPERTY_HORIZONTAL_RULER, topProvider);
	    // A non-numeric stored value makes parseInt throw; configureGraphicalViewer catches that,
	    // leaving the ruler providers installed but the grid spacing unset.
	    getGraphicalViewer().setProperty(SnapToGrid.PROPERTY_GRID_SPACING,
	    		new Dimension(Integer.parseInt(widthStr.trim()), Integer.parseInt(heightStr.trim())));

	}

	protected abstract ContextMenuProvider CreateContextMenuProvider();
//-------------------------------------------end save--------------------------------------//	
	public void selectNodeElement(Object node) {
		EditPartViewer viewer = this.getGraphicalViewer();
		Object editPart = viewer.getEditPartRegistry().get(node);
		locateToEditPart((EditPart)editPart);
		viewer.select((EditPart)editPart);
	}

	/** 定位到元素的位置*/
	public void locateToEditPart(EditPart editPart) {
		this.getGraphicalViewer().reveal(editPart);
	}

	public GraphicalViewer getGraphicalViewer() {
		GraphicalViewer viewer = super.getGraphicalViewer();
		return viewer;
	}
	/**
	 * The viewer is created inside the ruler composite and then attached to it, so the rulers
	 * scroll with the canvas; getGraphicalControl returns the composite so the editor lays out the
	 * wrapper rather than the bare viewer.
	 */
	protected void createGraphicalViewer(Composite parent) {
		rulerComp = new RulerComposite(parent, SWT.NONE);
		super.createGraphicalViewer(rulerComp);
	    rulerComp.setGraphicalViewer((ScrollingGraphicalViewer) getGraphicalViewer());
	}
	/** 滑动图形(graphical)控制*/
	protected Control getGraphicalControl() {
		return rulerComp;
	}


	/**
	 * The root edit part must be set before the zoom actions are built, since they take its zoom
	 * manager. loadProperties runs after the viewer exists because it writes viewer properties,
	 * and its failures are printed rather than aborting setup.
	 */
	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		SelectionManager selectionManager =new SelectionManager();
		viewer.setSelectionManager(selectionManager);
		ScalableFreeformRootEditPartEx root = new ScalableFreeformRootEditPartEx();
		viewer.setRootEditPart(root);
		viewer.setKeyHandler(getKeyHandler());
		ZoomInAction zoomInAction = new ZoomInAction(root.getZoomManager());
		getActionRegistry().registerAction(zoomInAction);
		getSite().getKeyBindingService().registerAction(zoomInAction);  
		ZoomOutAction zoomOutAction = new ZoomOutAction(root.getZoomManager());
		getActionRegistry().registerAction(zoomOutAction);
		getSite().getKeyBindingService().registerAction(zoomOutAction);
		 
		try {
			loadProperties();    
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		// The graphical edit part factory comes from the extension registry keyed by getPluginId
		// and is told which editor owns it.
		DiagramEditPartFactory factory = ExtensionsReader
				.getInstance().getEditPartFactory(getPluginId());
		factory.setEditor(this);
		viewer.setEditPartFactory(factory);
		// The subclass's provider must be an AbstractContextMenuProvider or this cast fails; the
		// same provider is later handed to the outline page.
		fContextMenuProvider = (AbstractContextMenuProvider) CreateContextMenuProvider();
		fContextMenuProvider.iniContextMenuProvider(viewer,getActionRegistry());
		viewer.setContextMenu(fContextMenuProvider);
		getSite().registerContextMenu(fContextMenuProvider, viewer);
	}

	/**
	 * Contents come from fModel, so setInput must have run first. Each action looked up below is
	 * cast to ISelectionChangedListener, so every one of these ids must name a registered action
	 * of that kind.
	 */
	protected void initializeGraphicalViewer() {
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setContents(getModel());
		viewer.addDropTargetListener(createTransferDropTargetListener());
		ISelectionChangedListener action = (ISelectionChangedListener) getActionRegistry()
				.getAction(ActionFactory.COPY.getId());
		viewer.addSelectionChangedListener((ISelectionChangedListener) action);
		action = (ISelectionChangedListener) getActionRegistry().getAction(
				ActionFactory.CUT.getId());
		viewer.addSelectionChangedListener(action);
		action = (ISelectionChangedListener) getActionRegistry().getAction(
				ActionFactory.PASTE.getId());
		viewer.addSelectionChangedListener(action);
		action = (ISelectionChangedListener) getActionRegistry().getAction(
				"attribute");
		viewer.addSelectionChangedListener(action);
		action = (ISelectionChangedListener) getActionRegistry().getAction(
				"operand");
		viewer.addSelectionChangedListener(action);
		action = (ISelectionChangedListener) getActionRegistry().getAction("enter");
		viewer.addSelectionChangedListener(action);
		action = (ISelectionChangedListener) getActionRegistry().getAction(
				"nodessavetemplate");
		viewer.addSelectionChangedListener((ISelectionChangedListener) action);

	}
	
	protected abstract Object createModel(IEditorInput newInput);

	/**
	 * super.setInput runs first so the editor input is already set when createModel builds the
	 * model from it.
	 */
	protected void setInput(IEditorInput input) {
		super.setInput(input);
		
		fModel = createModel(input);
	}

	/**
	 * Firing PROP_DIRTY on every stack change makes the workbench query isDirty again and update
	 * the save state and title marker.
	 */
	public void commandStackChanged(EventObject event) {
		firePropertyChange(IEditorPart.PROP_DIRTY);
		super.commandStackChanged(event);
	}

	/**
	 * Dropped palette templates become model objects through a creation factory that the extension
	 * registry builds for this plugin id.
	 */
	protected TransferDropTargetListener createTransferDropTargetListener() {
		return new TemplateTransferDropTargetListener(getGraphicalViewer()) {
			protected CreationFactory getFactory(Object template) {
				return ExtensionsReader.getInstance()
						.createModelCreationFactory(getPluginId(), template);
			}
		};
	}

	/**
	 * Dirty means the stack has moved away from the location last marked by doSave or doSaveAs.
	 */
	public boolean isDirty() {
		return getCommandStack().isDirty();
	}

	/**
	 * Actions added to the selection list are re-evaluated by GraphicalEditor whenever the
	 * selection changes; undo and redo go on the stack list so they update when commands execute.
	 */
	protected void createActions() {
		super.createActions();
		
		//重画增加的AlignLeftAction
		IAction action = new AlignmentAction((IWorkbenchPart) this, PositionConstants.LEFT);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//重写增加的AlignCenterAction
		action = new AlignmentAction((IWorkbenchPart) this, PositionConstants.CENTER);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//重写增加的AlignRightAction
		action = new AlignmentAction((IWorkbenchPart) this, PositionConstants.RIGHT);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//重写增加的AlignTopAction
		action = new AlignmentAction((IWorkbenchPart) this, PositionConstants.TOP);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//重写增加的AlignMiddleAction
		action = new AlignmentAction((IWorkbenchPart) this, PositionConstants.MIDDLE);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		  
	    //重写增加的AlignBottomAction
		action = new AlignmentAction((IWorkbenchPart) this, PositionConstants.BOTTOM);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//重写增加的MatchWidthAction
		action = new MatchWidthAction((IWorkbenchPart) this);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//重写增加的MatchHeightAction
		action = new MatchHeightAction(this);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//重写增加的DirectEditAction
		action = new DirectEditAction(this);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//重写增加的DeleteAction
		action = new DeleteAction(this);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//重写增加的SelectAllAction
		action = new SelectAllAction(this);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//重写增加的ShowPropertiesAction
		action = new ShowPropertiesAction(this);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//重写增加的UndoAction
		action = new UndoAction(this);
		getActionRegistry().registerAction(action);
		getStackActions().add(action.getId());
		
		//重画增加的RedoAction
		action = new RedoAction(this);
		getActionRegistry().registerAction(action);
		getStackActions().add(action.getId());
		
		//重写增加的CopyNodeAction
		action = new CopyNodeAction(this);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//重写增加的CutNodeAction
		action = new CutNodeAction(this);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//重写增加的PasteNodeAction
		action = new PasteNodeAction(this);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//增加新属性的Action
		action = new AttributeAction(this, getAttributeTitle());
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//增加新操作命令的Action
		action = new OperationAction(this, getOperandTitle());
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		// Registered with an empty title; the key handler and selection listener reach it by the
		// id "enter".
		action = new EnterAction(this, "");
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		 
		action = new GroupNodeAction(this);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		action = new UnGroupNodeAction(this);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//创建图形到模板
		action = new NodesSaveTemplateAction(this);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
		//自动排版
		action = new AutoLayoutAction(this);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
		
        action = new ExportImageAction(this);
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
	}
	
	protected String getAttributeTitle() {
		return "New Attribute";
	}
	
	protected String getOperandTitle() {
		return "New Operand";
	}

	/**
	 * The stack is disposed after super.dispose and then nulled, so nothing after disposal can
	 * reach it through getCommandStack.
	 */
	public void dispose() {
		super.dispose();
		if (fCommandStack != null) {
			fCommandStack.dispose();
			fCommandStack = null;
		}
	}

	/**
	 * A request for ActionRegistry clears the plugin's error status message as a side effect and
	 * then falls through to the superclass.
	 */
	public Object getAdapter(Class type) {  
		
		if (type == ActionRegistry.class) {
			GefUiPlugin.getDefault().setErrorStatusMessage((IFile)null);
		}
	
		if (type == IContentOutlinePage.class) {
			// A new outline page is built on each request, capturing the current model and context
			// menu provider; before configureGraphicalViewer runs the provider is still null.
			outLinePage = new OutlinePage(this, fEditPartFactory,fContextMenuProvider, fModel);
			return outLinePage;
		}
		if (type == ZoomManager.class){
			// Reads the zoom manager that GEF's scalable root edit parts store as a viewer
			// property under the class name string.
			return getGraphicalViewer().getProperty(ZoomManager.class.toString());
		}
		return super.getAdapter(type);
	}

	/**对getEditDomain()的改变，增加了返回类型*/
	public DefaultEditDomain getEditDomain() {
		return super.getEditDomain();
	}

	/**对getSelectionSynchronizer()的改变，增加了返回类型*/
	public SelectionSynchronizer getSelectionSynchronizer() {
		return super.getSelectionSynchronizer();
	}

	/**getRootEditPart()的改变，getGraphicalViewer().getRootEditPart()*/
	public RootEditPart getRootEditPart() {
		// Reads from the viewer, so it is only valid after configureGraphicalViewer has set the
		// root edit part.
		return getGraphicalViewer().getRootEditPart();
	}

	/**对getActionRegistry()的改变，增加了返回类型*/
	public ActionRegistry getActionRegistry() {
		return super.getActionRegistry();
	}
	
	public String getContributorId() {
		return getSite().getId();
	}

	/**
	 * Chosen over the Object overload whenever the argument's static type is NodeElement, as in
	 * gotoMarker; the lookup and reveal are the same.
	 */
	public void selectNodeElement(NodeElement node) {
		EditPartViewer viewer = this.getGraphicalViewer();
		Object editPart = viewer.getEditPartRegistry().get((NodeElement)node);
		locateToEditPart((EditPart)editPart);
		viewer.select((EditPart)editPart);
	}

	/**
	 * Clears the old selection before applying the new one, so a node in both lists ends up
	 * selected.
	 */
	public void selectNodeElements(List<NodeElement> oldList,
			List<NodeElement> newList) {
		setSelect(oldList, EditPart.SELECTED_NONE);
		setSelect(newList, EditPart.SELECTED);
	}
	
	/**
	 * Every node in the list must have an edit part in the registry. Only the last edit part found
	 * is revealed, and an empty list reveals nothing.
	 */
	private void setSelect(List<NodeElement> list, int selected) {
		EditPartViewer viewer = this.getGraphicalViewer();
		EditPart editPart = null;
		for (NodeElement nodeElement : list) {
			
			editPart = (EditPart)viewer.getEditPartRegistry().get((NodeElement)nodeElement);
			editPart.setSelected(selected);
		}
		
		if (editPart != null) {
			locateToEditPart(editPart);
		}
	}
	
	/**
	 * Only the diagram's top-level nodes are searched, and the first node whose id equals the
	 * marker's "id" is selected; a marker without that attribute matches nothing.
	 */
	public void gotoMarker(IMarker marker) {
		try {
			String id = (String)marker.getAttribute("id");
			List<?> nodeList = ((Diagram)fModel).getNodes();
			for (Iterator iterator = nodeList.iterator(); iterator
					.hasNext();) {
				Object obj = (Object) iterator.next();
				NodeElement element = (NodeElement)obj;
				if (element.getId().equals(id)) {
					selectNodeElement(element);
					break;
				}
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
		
}
