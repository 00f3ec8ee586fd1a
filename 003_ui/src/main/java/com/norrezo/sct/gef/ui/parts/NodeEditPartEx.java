/*
 * Base edit part for diagram nodes. It places the node figure at the model's location and size,
 * anchors connections to the figure's box, and shows an HTML popup with the node's id, name and
 * comment on a direct-edit request. While active it is registered as an EMF adapter on its
 * NodeElement. notifyChanged turns SET events on some features into a new layout constraint and
 * changes to the connection lists into connection refreshes.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.NodeElementLabel;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.policy.GefGraphicalNodeEditPolicy;
import com.norrezo.sct.gef.ui.policy.NodeComponentEditPolicy;

import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.internal.text.html.HTMLTextPresenter;
import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class NodeEditPartEx extends AbstractGraphicalEditPart implements Adapter, NodeEditPart {

	/**
	 * Created on first use by getConnectionAnchor and then returned for every source and target
	 * request.
	 */
	private ConnectionAnchor anchor;
	
	private Notifier target;
	
	/**
	 * True from the moment the popup is shown until it loses focus and is disposed.
	 */
	private boolean isShowTipOnTop = false;
	
	/**
	 * Must be non-null when edit policies are created, because createEditPolicies reads its plugin
	 * id.
	 */
	protected AbstractGraphicalEditor editor;

	public NodeEditPartEx(AbstractGraphicalEditor editor) {
		super();
		this.editor = editor;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.EditPart#activate()
	 */
	public void activate() {
        if (!isActive()) {
            // The adapter is registered after the parent class activates; deactivate removes it
            // before deactivating.
            super.activate();
            hookIntoModel(getCastedModel());
        }
    }
	
	protected void hookIntoModel(EObject model) {
		if (model != null)
			model.eAdapters().add(this);
	}

	protected void unhookFromModel(EObject model) {
		if (model != null)
			model.eAdapters().remove(this);
	}

    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new NodeComponentEditPolicy(editor.getPluginId()));
        installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new GefGraphicalNodeEditPolicy(editor));
    }

	protected IFigure createFigure() {
		IFigure f = createFigureForModel();
		return f;
	}


	protected IFigure createFigureForModel() {
		IFigure fig = null;
		// Default figure; subclasses such as GroupNodeEditPart replace createFigure.
		fig =  new Label("asdfa");
		return fig;
	}


	public void performRequest(Request req) {
		if(req.getType().equals(REQ_DIRECT_EDIT)){
			Object model = getModel();
			if(model instanceof NodeElement){
				NodeElement nodeElement = (NodeElement)model;
				// Places the popup 5 pixels beyond the node's bottom-right corner in viewer
				// coordinates. Example: a node at (100, 50) sized 80 by 40 gives (185, 95).
				org.eclipse.swt.graphics.Point p = new org.eclipse.swt.graphics.Point(nodeElement.getLocation().getX()+
						nodeElement.getSize().getWidth()+5,
						nodeElement.getLocation().getY()+
						nodeElement.getSize().getHeight()+5);
				showToolTipOnTop(p);
			}
		}
		// The request still goes on to the parent class after the popup is shown.
		super.performRequest(req);
	}
	
	public boolean understandsRequest(Request req) {
		if(req.getType().equals(REQ_DIRECT_EDIT)){
			// Direct edit is always reported as understood, whatever the model type.
			return true;
		}
		return super.understandsRequest(req);
	}
	
	public void deactivate() {
        if (isActive()) {
            unhookFromModel(getCastedModel());
            super.deactivate();
        }
    }
	
	protected NodeElement getCastedModel() {
		// Returns null for any other model, but getToolTipContent and the connection list methods
		// need a NodeElement.
		if (getModel() instanceof NodeElement)
			return (NodeElement) getModel();
		return null;
	}
	
	public String getToolTipContent() {
		String ret = null;
		NodeElement nodeElement = getCastedModel();
		// A null field appears as the text null in the popup.
		ret = "<p><b>Id:</b>" + nodeElement.getId() + "</p>";
		ret += "<p><b>Name:</b>" + nodeElement.getName() + "</p>";
		ret += "<p><b>Comment:</b>" + nodeElement.getDescription() + "</p>";
		return ret;
	}
	
	private void showToolTipOnTop(org.eclipse.swt.graphics.Point location) {
		String toolTipContent = getToolTipContent();
		if (toolTipContent == null)
			return;

		final DefaultInformationControl infoControl =
			new DefaultInformationControl(
				getViewer().getControl().getShell(),
				2064,
				800,
				new HTMLTextPresenter(true),
				null);
		infoControl.setSizeConstraints(Integer.MAX_VALUE, Integer.MAX_VALUE);
		// The popup lasts only while it has focus: losing focus disposes it and clears the flag.
		infoControl.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				infoControl.dispose();
				isShowTipOnTop = false;
			}
		});
		
		infoControl.setInformation(toolTipContent);
		
		org.eclipse.swt.graphics.Point p = getViewer().getControl().toDisplay(location);
		
		Display display = getViewer().getControl().getDisplay();
		Rectangle displayBounds = display.getBounds();
		
		int TOOL_TIP_WIDTH = 450;
		int TOOL_TIP_HEIGHT = 200;
		org.eclipse.draw2d.geometry.Point oSize = new org.eclipse.draw2d.geometry.Point(TOOL_TIP_WIDTH, TOOL_TIP_HEIGHT);	
		
		// If the popup would run past the right edge, it is shifted left to end there. Example:
		// display width 1920 and x 1600 give x 1470.
		if((p.x + oSize.x) > displayBounds.width)
			p.x = displayBounds.width - oSize.x;

		// If it would run past the bottom, it is moved above the point, 16 pixels higher again.
		// Example: y 1000 on a display 1080 high becomes 784.
		if((p.y + oSize.y) > displayBounds.height)
			p.y = p.y - oSize.y - 16;

		infoControl.setLocation(p);		
		infoControl.setSize(TOOL_TIP_WIDTH, TOOL_TIP_HEIGHT);

		infoControl.setVisible(true);
		// Focus is given so that a later loss of focus can close the popup.
		infoControl.setFocus();
		isShowTipOnTop = true;
	}
	
	public boolean isShowTipOnTop() {
		return isShowTipOnTop;
	}
	
	protected ConnectionAnchor getConnectionAnchor() {
		if (anchor == null) {
			// A label model gets no anchor, and null is returned on every call; any other model
			// type throws.
			if (getModel() instanceof NodeElement) 
				anchor = new ChopboxAnchor(getFigure());
			else if(getModel() instanceof NodeElementLabel){
				return null;
			}else
				throw new IllegalArgumentException("unexpected model");
		}
		return anchor;
	}

	protected List<Connection> getModelSourceConnections() {
		return getCastedModel().getSourceConnections();
	}

	protected List<Connection> getModelTargetConnections() {
		return getCastedModel().getTargetConnections();
	}

	public ConnectionAnchor getSourceConnectionAnchor(org.eclipse.gef.ConnectionEditPart connection) {
		return getConnectionAnchor();
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return getConnectionAnchor();
	}

	public ConnectionAnchor getTargetConnectionAnchor(org.eclipse.gef.ConnectionEditPart connection) {
		return getConnectionAnchor();
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return getConnectionAnchor();
	}

	protected void refreshVisuals() {
		// Copies the model's location and size directly into the constraint the parent's layout
		// uses for this figure.
		org.eclipse.draw2d.geometry.Rectangle bounds = new org.eclipse.draw2d.geometry.Rectangle(getCastedModel().getLocation().getX(),
				getCastedModel().getLocation().getY(),
				getCastedModel().getSize().getWidth(),
				getCastedModel().getSize().getHeight());
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(),
				bounds);
	}
	
    public void notifyChanged(Notification notification) {
		switch (notification.getEventType()) {
			// These event types fall through to the connection check below. SET also falls through
			// after a possible relayout, while every other type returns with no work done.
			case Notification.ADD:
			case Notification.REMOVE:
			case Notification.REMOVING_ADAPTER:
				break;
			case Notification.SET:
				switch (notification.getFeatureID(CorePackage.class)) {
					case 0:
					case 1:					
					case 11:
					case 12:
						refreshVisuals();
						break;
				}
				break;
			default:
				return;
		}
		// A change to feature 9 rebuilds the source connection parts and feature 10 the target
		// ones, for add, remove and set alike.
		switch (notification.getFeatureID(CorePackage.class)) {
			case 9:
				refreshSourceConnections();
				break;
			case 10:
				refreshTargetConnections();
				break;
		}
	}

	public Notifier getTarget() {
		return target;
	}

	public void setTarget(Notifier newTarget) {
		target = newTarget;
	}

	public boolean isAdapterForType(Object type) {
		// Matches only the model object itself, by identity.
		if (getModel() == type)
			return true;
		return false;
	}
	
    public void refreshSourceConnections() {
        super.refreshSourceConnections();
    }
    
    public void refreshTargetConnections() {
        super.refreshTargetConnections();
    }

    /** True when any edit part above this one holds a collapsed NodeElement. */
    protected boolean isAncestorCollapsed(){
        // Checks every ancestor up to the root, skipping parts whose model is not a NodeElement.
        for (EditPart p = getParent(); p != null; p = p.getParent()) {
            Object model = p.getModel();
            if (model instanceof NodeElement && ((NodeElement)model).isCollapsed()) {
                return true;
            }
        }
        return false;
    }
}
