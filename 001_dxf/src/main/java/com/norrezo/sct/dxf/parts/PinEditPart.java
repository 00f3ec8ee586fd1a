/*
 * Edit part for a virtual terminal pin that also serves as an end of connections. Each pin model
 * carries at most one outgoing and one incoming connection, and the part wraps each in a list of
 * zero or one element for GEF. Source and target anchors are border anchors built from the pin's
 * figure and model. When the pin reports a change to either connection, both lists are refreshed
 * so connection parts are created or dropped.
 */
package com.norrezo.sct.dxf.parts;

import com.norrezo.sct.dxf.anchor.BorderAnchor;
import com.norrezo.sct.dxf.figures.PinFigure;
import com.norrezo.sct.dxf.model.Connection;
import com.norrezo.sct.dxf.model.Pin;
import com.norrezo.sct.dxf.policy.PinSelectEditPolicy;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;

/**
 * 虚端子图元类
 *
 */
public class PinEditPart extends AbstractPart implements org.eclipse.gef.NodeEditPart {

	@Override
	protected IFigure createFigure() {
		return new PinFigure(getCastedModel());
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		// Connection changes on the pin refresh its connection parts.
		if ("SourceConn".equals(prop)
				|| ("TargetConn".equals(prop))) {
			// Both sides are refreshed on either event, so a pin that is the source of one
			// connection and the target of another stays consistent.
			refreshSourceConnections();
			refreshTargetConnections();
		}
	}

	private Pin getCastedModel() {
		return (Pin) getModel();
	}

	public ConnectionAnchor getSourceConnectionAnchor(
			ConnectionEditPart connection) {
		// A new anchor is built on every call, and all four anchor methods return the same kind,
		// so a connection attaches the same way at either end and during creation feedback.
		return new BorderAnchor((Figure) getFigure(), getCastedModel());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new BorderAnchor((Figure) getFigure(), getCastedModel());
	}

	public ConnectionAnchor getTargetConnectionAnchor(
			ConnectionEditPart connection) {
		return new BorderAnchor((Figure) getFigure(), getCastedModel());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new BorderAnchor((Figure) getFigure(), getCastedModel());
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		Pin pin = getCastedModel();
		Point p = pin.getLocation();
		Dimension size = pin.getSize();
		Figure fig = (Figure) getFigure();
		fig.setLocation(p);
		fig.setSize(size);
		// The same rectangle goes to the parent, whose layout uses it to place the pin.
		Rectangle rect = new Rectangle(p, size);
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, fig, rect);
	}

	protected List<Connection> getModelSourceConnections() {
		// An empty list, not null, is returned when the pin has no source connection, so GEF drops
		// any stale connection part.
		Connection connection = getCastedModel().getSourceConnection();
		List<Connection> list = new ArrayList<Connection>();
		if (connection != null) {
			list.add(connection);
		}
		return list;
	}

	protected List<Connection> getModelTargetConnections() {
		// The incoming side follows the same pattern and holds zero or one element.
		Connection connection = getCastedModel().getTargetConnection();
		List<Connection> list = new ArrayList<Connection>();
		if (connection != null) {
			list.add(connection);
		}
		return list;
	}

	protected void createEditPolicies() {
		// Selection feedback for pins comes from this policy.
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE,
				new PinSelectEditPolicy());
	}

}
