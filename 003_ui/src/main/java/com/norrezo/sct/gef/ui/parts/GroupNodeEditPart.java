/*
 * Draws a group node as a bare figure with a dash-dot border, sized and placed from the model. It
 * reuses NodeEditPartEx's adapter handling but swaps in its own graphical node policy. Selection
 * is routed to the outermost enclosing group, and performRequest only calls an empty open handler.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.GroupNode;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.figure.DashdotLineBorder;
import com.norrezo.sct.gef.ui.policy.GroupNodeEditPolicy;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;

public class GroupNodeEditPart extends NodeEditPartEx {

	public GroupNodeEditPart(AbstractGraphicalEditor editor) {
		super(editor);
	}

	//~ Instance methods ·················································

	protected void createEditPolicies() {
		super.createEditPolicies();
		// A null policy clears whatever sits under this role.
		installEditPolicy("tooltip_role", null);		
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new GroupNodeEditPolicy());
	}
	
	protected IFigure createFigure() {
		Figure fig = new Figure();
		GroupNode groupNode = (GroupNode)getModel();
		// Only the initial bounds come from the model here; later changes go through notifyChanged
		// and refreshVisuals.
		fig.setLocation(new Point(groupNode.getLocation().getX(),  groupNode.getLocation().getY()));
		fig.setSize(groupNode.getSize().getWidth(),  groupNode.getSize().getHeight());
		fig.setBorder(new DashdotLineBorder());
		return fig;
	}
	

	public void notifyChanged(Notification notification) {
		// The parent handler runs first, so the connection refreshes it triggers still happen.
		super.notifyChanged(notification);
		int type = notification.getEventType();
		int featureId = notification.getFeatureID(CorePackage.class);
		
		switch (type) {
			case Notification.SET:
				switch (featureId) {
					case 0:
					case 1:
					case 11:
					case 12:
						refreshVisuals();
						break;
				}
				break;
			
		}
	}

	public EditPart getTargetEditPart(Request request) {
		if (RequestConstants.REQ_SELECTION == request.getType()) {
			// Climbs one level at a time: a group inside a group passes selection to its parent
			// group, which repeats the step, so the outermost group in an unbroken chain is
			// selected.
			EditPart editpart = getParent();

			if ((editpart != null) && (editpart instanceof GroupNodeEditPart)) {
				return editpart.getTargetEditPart(request);
			} else {
				return this;
			}
		} else {
			return super.getTargetEditPart(request);
		}
    }


	public void performRequest(Request req) {
		// Does not delegate to NodeEditPartEx, so direct-edit requests show no tooltip on groups.
		if (req.getType().equals(RequestConstants.REQ_OPEN)) {
			handleOpenRequest();
		}
	}

	protected void handleOpenRequest() {
		// nothing
	}
}
