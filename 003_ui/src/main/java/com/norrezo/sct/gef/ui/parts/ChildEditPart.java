/*
 * Edit part for nodes drawn as a ChildFigure that shows the model name, used both at the top level
 * and nested inside another node. When nested, it also listens to its parent's model, so a SET of
 * feature 15 there makes it re-query its connections. Its connection lists follow the collapse
 * state of its ancestors and hide connections whose owner sits inside a collapsed node.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.figure.ChildFigure;

import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;

public class ChildEditPart extends NodeEditPartEx {


    public ChildEditPart(AbstractGraphicalEditor editor) {
        super(editor);
    }

    protected IFigure createFigureForModel() {
        IFigure fig = new ChildFigure();
        return fig;
    }

    protected void refreshVisuals() {
        super.refreshVisuals();
        NodeElement nodeElement = (NodeElement)getModel();
        // A subclass may supply a figure that is not a ChildFigure, so the name is only set when
        // the figure is one.
        if(this.getFigure() instanceof ChildFigure){
	        ChildFigure figure = (ChildFigure)getFigure();
	        figure.setText(nodeElement.getName());
        }
    }

    public void activate() {
        if (!isActive()) {
            // Nested parts also register on the parent's model so that parent changes reach
            // notifyChanged; top-level parts skip this.
            if (!isChild()) {
                // Hooking happens before super.activate so the listener is in place when the part
                // starts; deactivate unhooks from the same parent model.
                hookIntoModel((EObject)getParent().getModel());
            }
            super.activate();
        }
    }

    public void deactivate() {
        if (isActive()) {
            if (!isChild()) {
                unhookFromModel((EObject)getParent().getModel());
            }
            super.deactivate();
        }
    }

    

    public void notifyChanged(Notification notification) {
        int type = notification.getEventType();
        int featureId = notification.getFeatureID(CorePackage.class);
        switch (type) {
        case 1:
            switch (featureId) {
            // Feature 15 on a SET makes both connection lists be recomputed, which reruns the
            // collapse checks in getModelSourceConnections and getModelTargetConnections.
            case 15:
                refreshSourceConnections();
                refreshTargetConnections();
                super.notifyChanged(notification);
                return;
            default:
                super.notifyChanged(notification);
                return;
            }
        default:
            break;
        }
        super.notifyChanged(notification);
    }

    
    /**
     * True for direct children of the diagram or of a compartment, that is, parts not nested
     * inside another node part.
     */
    protected boolean isChild() {
        if(getParent() instanceof DiagramEditPart) {
            return true;
        }
        if(getParent() instanceof CompartmentEditPart) {
            return true;
        }
        return false;
    }

    /**
     * With no parent, or no collapsed NodeElement among the ancestors, own connections are shown;
     * under a collapsed ancestor none are, so they vanish from the diagram.
     */
    protected List<Connection> getModelSourceConnections() {
        // A part not yet attached has no context for deciding visibility, so it reports none.
        if (getParent() == null) {
            return Collections.EMPTY_LIST;
        }
        // Top-level and compartment parts have no collapsible node ancestor, so their own
        // connections always apply.
        if (isChild()) {
            return super.getModelSourceConnections(); 
        }
        // A parent whose model is not a NodeElement gives no node to check for collapse, so
        // nothing is shown.
        if ( !(getParent().getModel() instanceof NodeElement)  ) {
            return Collections.EMPTY_LIST;
        }
        if ( !isAncestorCollapsed() ) {
            return super.getModelSourceConnections(); 
        }
        return Collections.EMPTY_LIST;
    }
    
    /**
     * Mirrors getModelSourceConnections step by step for incoming connections.
     */
    protected List<Connection> getModelTargetConnections() {
        if (getParent() == null) {
            return Collections.EMPTY_LIST;
        }
        if (isChild()) {
            return super.getModelTargetConnections(); 
        }
        if ( !(getParent().getModel() instanceof NodeElement) ) {
            return Collections.EMPTY_LIST;
        }
        if ( !isAncestorCollapsed() ) {
            return super.getModelTargetConnections(); 
        }
        return Collections.EMPTY_LIST;
    }
}
