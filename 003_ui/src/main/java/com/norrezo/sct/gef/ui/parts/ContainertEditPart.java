/*
 * Edit part for a container node whose child nodes are placed by an XY layout inside a content
 * pane; a double-click collapses or expands it through an undoable CollapsedCommand. The collapse
 * state drives several things at once: the pane figure is removed or re-added, and for node type
 * value 1 the layout constraint shrinks to a fixed 80 by 50 box. The icon also changes, and a
 * collapsed container takes over the source and target connections of all its descendants, so they
 * attach to its own figure. Model notifications decide which of these refreshes run.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.ui.GefUiPluginImages;
import com.norrezo.sct.gef.ui.commands.CollapsedCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.figure.ContainertFigure;
import com.norrezo.sct.gef.ui.policy.NodeXYLayoutEditPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.CommandStack;

public class ContainertEditPart extends NodeEditPartEx {

    /**
     * Taken from the editor at construction so collapse toggles land on the editor's undo stack.
     */
    private CommandStack fCommandStack = null;
    
    public ContainertEditPart(AbstractGraphicalEditor editor){
        super(editor);
        fCommandStack = editor.getCommandStack();
    }

    public void performRequest(Request req){
        // Normal request handling runs first; for open requests the collapse toggle is added on
        // top of it.
        super.performRequest(req);
        // REQ_OPEN is what GEF sends for a double-click on the part.
        if(req.getType() == RequestConstants.REQ_OPEN){
            
            CollapsedCommand command = new CollapsedCommand(getCastedModel());
            fCommandStack.execute(command);
        }
    }

    public IFigure getContentPane(){
        // Children are added to the inner pane, not the outer figure, so removing the pane on
        // collapse hides them all at once.
        return ((ContainertFigure) getFigure()).getPaneFigure();
    }

    protected IFigure createFigureForModel(){
        return new ContainertFigure();
    }

    protected void refreshVisuals(){
        super.refreshVisuals();
        // Only node type value 1 gets a layout constraint here; other types keep whatever the
        // superclass set.
        if (getCastedModel().getNodeType().getValue() == 1) {
            if (getCastedModel().isCollapsed()) {
                NodeElement nodeElement = (NodeElement)getModel();
                Location loc = nodeElement.getLocation();
                // A collapsed container ignores its stored size and takes a fixed 80 x 50 box at
                // its model location, so expanding it again restores the saved size.
                Rectangle rectangle = new Rectangle(loc.getX(), loc.getY(), 80, 50);
                ((GraphicalEditPart)getParent()).setLayoutConstraint(this, getFigure(), rectangle);
            } else {
                NodeElement nodeElement = (NodeElement)getModel();
                Location loc = nodeElement.getLocation();
                Size size = nodeElement.getSize();
                Rectangle rectangle = new Rectangle(loc.getX(), loc.getY(), size.getWidth(), size.getHeight());
                ((GraphicalEditPart)getParent()).setLayoutConstraint(this, getFigure(), rectangle);
            }
        }
        ContainertFigure figure = (ContainertFigure) getFigure();
        figure.setName(((NodeElement)getModel()).getName());
        // IMG_FILE marks an expanded container and IMG_FOLDER a collapsed one.
        if(!getCastedModel().isCollapsed()){
            figure.setIcon(GefUiPluginImages.IMG_FILE);
        }else{
            figure.setIcon(GefUiPluginImages.IMG_FOLDER);
        }
    }

    protected void createEditPolicies(){
        super.createEditPolicies();
        // The layout policy is bound to this part's model, which it receives at creation.
        installEditPolicy("LayoutEditPolicy", new NodeXYLayoutEditPolicy(getCastedModel()));
    }

    protected List<?> getModelChildren(){
        return getCastedModel().getNodes();
    }

    public void notifyChanged(Notification notification){
        int type = notification.getEventType();
        int featureId = notification.getFeatureID(CorePackage.class);

        switch(type){
        case 1:
            switch(featureId){
            // Feature 15 on a SET is handled as the collapse toggle: the pane is shown or hidden
            // first, then the descendants and this part are refreshed so connections move between
            // the nested figures and this one.
            case 15:
                ContainertFigure figure = (ContainertFigure) getFigure();
                if(!getCastedModel().isCollapsed()){
                    // The pane is re-added on expand and removed on collapse, before the
                    // refreshes, so they run against the updated figure tree.
                    figure.add(figure.getPaneFigure());
                }else{
                    figure.remove(figure.getPaneFigure());
                }
                // Descendants drop or regain their connections first; this part then recomputes
                // its own list, which covers theirs while it is collapsed.
                refreshChildConnections(this);
                refreshVisuals();
                refreshSourceConnections();
                refreshTargetConnections();
                refreshChildren();
                super.notifyChanged(notification);
                return;
            default:
                // Any other SET only re-syncs the child parts with getNodes.
                refreshChildren();
                super.notifyChanged(notification);
                return;
            }


        // Event types 3 and 4 are Notification.ADD and REMOVE; any list addition or removal on the
        // model re-syncs the children.
        case 3:
        case 4:
            refreshChildren();
            super.notifyChanged(notification);
            return;
        default:
            super.notifyChanged(notification);
            return;
        }

    }

    /**
     * Walks the part subtree depth-first, but only through NodeEditPartEx children; other parts,
     * such as compartments, and everything below them are skipped.
     */
    private void refreshChildConnections(NodeEditPartEx editpart){
        for(Iterator i = editpart.getChildren().iterator(); i.hasNext();){
            Object element = i.next();
            if(element instanceof NodeEditPartEx){
                ((NodeEditPartEx) element).refreshVisuals();
                ((NodeEditPartEx) element).refreshSourceConnections();
                ((NodeEditPartEx) element).refreshTargetConnections();
                refreshChildConnections((NodeEditPartEx) element);
            }
        }

    }
    
    
    /**
     * Under a collapsed ancestor nothing is shown; expanded, only own connections; collapsed itself,
     * this part also draws every descendant's connections.
     */
    protected List<Connection> getModelSourceConnections() {
        Object obj = getParent().getModel();
        boolean isCollapsed = false;
        if (obj instanceof NodeElement) {
            // Only a NodeElement parent can have collapsed ancestors, so the check is skipped at
            // the top level.
            isCollapsed = isAncestorCollapsed();
        }
        if (!isCollapsed) {
            if ( getCastedModel().isCollapsed() == false ) {
                return super.getModelSourceConnections();
            }
            // When collapsed, the list holds this node's own connections plus those of every
            // nested node, gathered depth-first with each node before its children.
            List<Connection> l = new ArrayList<Connection>();
            addModelSourceConnections(l,getCastedModel());
            return l;
        }
        return Collections.EMPTY_LIST;
    }

    private void addModelSourceConnections(List<Connection> l, NodeElement nodeElement){
        l.addAll(nodeElement.getSourceConnections());
        // getNodes is iterated as plain objects, so each entry is cast to NodeElement before
        // recursing.
        for (Object obj : nodeElement.getNodes()) {
            NodeElement element = (NodeElement)obj;
            addModelSourceConnections(l,element);
        }
    }

    /**
     * Mirrors getModelSourceConnections for incoming connections.
     */
    protected List<Connection> getModelTargetConnections() {
        Object obj = getParent().getModel();
        boolean isCollapsed = false;
        if (obj instanceof NodeElement) {
            isCollapsed = isAncestorCollapsed();
        }
        if (!isCollapsed) {
            if ( getCastedModel().isCollapsed() == false ) {
                return super.getModelTargetConnections();
            }
            List<Connection> l = new ArrayList<Connection>();
            addModelTargetConnections(l,getCastedModel());
            return l;
        }
        return Collections.EMPTY_LIST;
    }

    private void addModelTargetConnections(List<Connection> l, NodeElement nodeElement){
        l.addAll(nodeElement.getTargetConnections());
        for (Object obj : nodeElement.getNodes()) {
            NodeElement element = (NodeElement)obj;
            addModelTargetConnections(l,element);
        }
    }
}
