/*
 * Shows the input and output links of one IED as a zoomable GEF diagram. The editor input's name
 * selects the IED, an IEDFactory builds the whole model from it, and PartFactory turns that model
 * into edit parts. A context menu offers DXF export and printing, both registered on this editor's
 * action registry so the menu can find them by ID.
 */
package com.norrezo.sct.dxf.editor;

import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.sct.dxf.action.PrintGEFAction;
import com.norrezo.sct.dxf.factory.IEDFactory;
import com.norrezo.sct.dxf.factory.PartFactory;
import com.norrezo.sct.gef.ui.action.ExportDXFAction;
import com.norrezo.sct.gef.ui.tool.MoveViewerHandler;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.MouseWheelHandler;
import org.eclipse.gef.MouseWheelZoomHandler;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.tools.SelectionTool;
import org.eclipse.gef.ui.parts.GraphicalEditor;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;

public class InputsInfoEditor extends GraphicalEditor {

    public  static final String ID = InputsInfoEditor.class.getName();
    private String iedName;
    private IEDFactory iedFactory;
    
    public InputsInfoEditor() {
        // GraphicalEditor needs its edit domain before the viewer is created, so it is set in the
        // constructor rather than in initializeGraphicalViewer.
        DefaultEditDomain editDomain = new DefaultEditDomain(this);
        setEditDomain(editDomain);
    }
    
    @Override
    protected void configureGraphicalViewer() {
        super.configureGraphicalViewer();
        GraphicalViewer graphicalViewer = getGraphicalViewer();
        SelectionTool tool = new SelectionTool();
        // The same SelectionTool is both active and default, so the domain falls back to it after
        // any other tool finishes.
        getEditDomain().setActiveTool(tool);
        getEditDomain().setDefaultTool(tool);
        // IEDFactory.color starts as white against this black background; PrintGEFAction swaps it
        // to black only around its print dialog.
        graphicalViewer.getControl().setBackground(ColorConstants.black);
        graphicalViewer.setRootEditPart(new ScalableFreeformRootEditPart());
        graphicalViewer.setEditPartFactory(new PartFactory());
        // Ctrl + mouse wheel zooms the diagram
        graphicalViewer.setProperty(
                MouseWheelHandler.KeyGenerator.getKey(SWT.CTRL),
                MouseWheelZoomHandler.SINGLETON);
    }
    
    protected void initializeGraphicalViewer() {
        // The input must be an SCTEditorInput; its name is both the IED shown and the tab title.
        iedName = ((SCTEditorInput)getEditorInput()).getName();
        this.setPartName(iedName);
        // registerActions below reads iedFactory, so the factory must be created before it runs.
        iedFactory = new IEDFactory(iedName);
        getGraphicalViewer().setContents(iedFactory.getDiargam());
        getGraphicalViewer().getControl().addMouseListener(
                new MoveViewerHandler(getEditDomain(), getGraphicalViewer()));
        ContextMenuProvider cmProvider = new MenuProvider(getGraphicalViewer(), 
                this.getActionRegistry());
        getGraphicalViewer().setContextMenu(cmProvider);
        getSite().registerContextMenu(cmProvider, getGraphicalViewer());
        // MenuProvider looks up ExportDXFAction and PrintGEFAction by ID when the menu is built, so
        // the actions have to be in the registry before then.
        registerActions();
    }
    
    public void doSave(IProgressMonitor monitor) {

    }
    
    private void registerActions() {
        IAction exportDXF = new ExportDXFAction( getGraphicalViewer());
        getActionRegistry().registerAction(exportDXF);
        getActionRegistry().registerAction(new PrintGEFAction(iedFactory.getDiargam()));
    }

}
