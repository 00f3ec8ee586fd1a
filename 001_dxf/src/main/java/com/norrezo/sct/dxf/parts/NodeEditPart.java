/*
 * Edit part for a device node in the configuration diagram. Its figure shows the node description,
 * and visual refresh pushes the description, location and size to the figure and to the parent's
 * layout constraint. A property event named Node repaints it. Opening a node whose model allows
 * editing shows an in-place text editor over the figure, and the installed direct-edit policy
 * handles what is typed.
 */
package com.norrezo.sct.dxf.parts;

import com.norrezo.sct.dxf.figures.NodeFigure;
import com.norrezo.sct.dxf.locator.LabelLocator;
import com.norrezo.sct.dxf.model.Node;
import com.norrezo.sct.dxf.policy.LabelDirectEditPolicy;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.jface.viewers.TextCellEditor;

/**
 * 装置配置图中的节点图元类（装置）。
 */
public class NodeEditPart extends AbstractPart {
	/**
	 * The manager is created on the first open and reused for every later one.
	 */
	protected DirectEditManager manager;

	@Override
	protected IFigure createFigure() {
		return new NodeFigure(getCastedModel());
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		// This matches a literal property name, so the model must fire exactly Node for the figure
		// to update.
		if ("Node".equals(prop)) {
			refreshVisuals();
		}
	}

	private Node getCastedModel() {
		return (Node) getModel();
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		Node node = getCastedModel();
		Point p = node.getLocation();
		Dimension size = node.getSize();
		NodeFigure fig = (NodeFigure) getFigure();
		fig.setDesc(node.getDesc());
		fig.setLocation(p);
		fig.setSize(size);
		Rectangle rect = new Rectangle(p, size);
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, fig, rect);
	}
	
	public void performRequest(Request req) {
		// When the model is not editable, every request is ignored, including opens.
		if(!getCastedModel().isEditor()) return;
		// REQ_OPEN is the request GEF sends on a double-click.
		if (req.getType() == RequestConstants.REQ_OPEN) {
			if (manager == null) {
				// The locator keeps the text control laid over this part's figure in absolute
				// coordinates.
				manager = new LabelDirectEditManager(this, TextCellEditor.class, new LabelLocator(getFigure()));
			}
			manager.show();
		}
	}

	protected void createEditPolicies(){
		// The policy in this role receives the direct-edit request that the manager produces when
		// the edit is committed.
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new LabelDirectEditPolicy());
	 }
}
