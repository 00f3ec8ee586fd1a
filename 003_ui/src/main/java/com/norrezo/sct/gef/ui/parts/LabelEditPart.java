/*
 * Shows the host node's name as a text label under the node and lets the user rename the node by
 * editing the label in place. The part listens to both its label model and the host NodeElement.
 * refreshVisuals resets the text, lays the figure out, centres it under the node and writes the
 * resulting size and position back into the label model.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.NodeElementLabel;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.ui.commands.ChangeNameCommand;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.figure.NodeLabelFigure;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

public class LabelEditPart extends BaseEditPart {
	
	NodeLabelFigure figure = null;
	
	public LabelEditPart(AbstractGraphicalEditor editor) {
		super(editor);
	}
	

    protected DirectEditPolicy createDirectEditPolicy() {
        return new DirectEditPolicy() {
            /**
             * @see DirectEditPolicy#getDirectEditCommand(DirectEditRequest)
             */
        	protected Command getDirectEditCommand(DirectEditRequest request) {
                // The new name goes to the host node, not to the label model.
                return new ChangeNameCommand(getCastedModel().getNode(),(String)request.getCellEditor().getValue());
            }

            /**
             * @see DirectEditPolicy#showCurrentEditValue(DirectEditRequest)
             */
            protected void showCurrentEditValue(DirectEditRequest request) {
                String value = (String) request.getCellEditor().getValue();
                ((Label) getFigure()).setText(value);
                getFigure().getUpdateManager().performUpdate();
            }
        };
    }

    /**
     * @see BaseEditPart#getDirectEditText()
     */
    protected String getDirectEditText() {
        return ((NodeElementLabel) getModel()).getNode().getName();
    }
    
    /**
     * Gets the casted model from this EditPart
     *
     * @return the model.
     */
    protected NodeElementLabel getCastedModel() {
        return (NodeElementLabel) getModel();
    }
    
    protected void hookIntoModel(EObject model) {
    	super.hookIntoModel(model);
    	NodeElement host = getCastedModel().getNode();
    	if(host != null) {
    		// Listening on the host node as well lets the node's changes reach notifyChanged;
    		// unhookFromModel removes the same registration.
    		host.eAdapters().add(this);
    	}
    }
    
    protected void unhookFromModel(EObject model) {
    	super.unhookFromModel(model);
    	NodeElement host = getCastedModel().getNode();
    	if(host != null) {
    		host.eAdapters().remove(this);
    	}
    }
    
	/* (non-Javadoc)
	 * @see org.eclipse.emf.common.notify.Adapter#notifyChanged(org.eclipse.emf.common.notify.Notification)
	 */
	public void notifyChanged(Notification notification) {
		switch (notification.getEventType()) {
			case Notification.SET:
				switch (notification.getFeatureID(CorePackage.class)) {
					case 4:
						// There is no break here, so after refreshing the case falls into default
						// and the base handler still runs.
						refreshVisuals();
					default:
						super.notifyChanged(notification);
						break;
				}
				break;
			default:
				super.notifyChanged(notification);
		}
	}


	protected void createEditPolicies() {
        super.createEditPolicies();
        // Clears any policy the base class placed under the graphical-node role.
        installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
    }


	private void setLayoutConstraint(int x, int width) {
		// x is the point to centre on and width is half the label width, so the result is the left
		// edge. Example: a node at x 100 gives x 116; a 60-wide label gives width 30 and a left
		// edge of 86.
		int width_1 = x - width;
		// The label sits 40 below the node's y; a node at y 50 puts it at 90.
		int y =  getCastedModel().getNode().getLocation().getY()+40;
		Rectangle bounds = new Rectangle(width_1, y, -1, -1);
		((GraphicalEditPart)getParent()).setLayoutConstraint(this, getFigure(),  bounds);
		Size figValue = CoreFactory.eINSTANCE.createSize();
		figValue.setHeight(getFigure().getBounds().height);
		figValue.setWidth(getFigure().getBounds().width);
		((NodeElementLabel)getModel()).setFigSize(figValue);
		Location loc = this.getCastedModel().getLocation();
		loc.setX(width_1);
		loc.setY(y);
	}

    protected void refreshVisuals() {
    	Label fig = (Label)getFigure();
    	StringBuffer label = new StringBuffer();
    	label.append(((NodeElementLabel)getModel()).getNode().getName());
    	fig.setText(label.toString());
    	
		((DiagramFreeformLayout)getFigure().getParent().getLayoutManager()).layoutChild(fig);
    	
        int x =((NodeElementLabel)getModel()).getNode().getLocation().getX();
        x = x +16;
		int width = getFigure().getBounds().width/2;
		setLayoutConstraint(x, width);        
    }

}
