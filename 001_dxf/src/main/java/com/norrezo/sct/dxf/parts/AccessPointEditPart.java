/*
 * Edit part for an access point: its figure is built from the model, its children are the model's
 * pins, and a PIN_PROP event triggers a children refresh so pin parts are created or dropped to
 * match the list. Visual refresh copies the model's location and size onto the figure and hands
 * the same rectangle to the parent as the layout constraint.
 */
package com.norrezo.sct.dxf.parts;

import com.norrezo.sct.dxf.figures.AccessPointFigure;
import com.norrezo.sct.dxf.model.AccessPoint;
import com.norrezo.sct.dxf.model.Pin;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;

/**
 * 访问点图元。
 *
 */
public class AccessPointEditPart extends AbstractPart {
	@Override
	protected List<Pin> getModelChildren() {
		return getCastedModel().getPins();
	}

	@Override
	protected IFigure createFigure() {
		return new AccessPointFigure(getCastedModel());
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		Point p = getCastedModel().getLocation();
		Dimension size = getCastedModel().getSize();
		// The same rectangle becomes the layout constraint below, so the parent's layout keeps the
		// figure where the model places it.
		Rectangle rect = new Rectangle(p, size);
		Figure fig = (Figure) getFigure();
		fig.setLocation(p);
		fig.setSize(size);
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, fig, rect);
	}

	private AccessPoint getCastedModel() {
		return (AccessPoint) getModel();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		// Only pin changes are handled, and every other property name leaves the part unchanged.
		if (AccessPoint.PIN_PROP.equals(prop)) {
			refreshChildren();
		}
	}

}
