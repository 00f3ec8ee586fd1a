/*
 * Edit part for an IED: its figure is built from the IED model, its child parts come from the
 * related-IED list, and RELATEDIED_PROP events from an add or remove rebuild those children. The
 * model's location and size are set on the figure and passed to the parent as the layout
 * constraint.
 */
package com.norrezo.sct.dxf.parts;

import com.norrezo.sct.dxf.figures.IEDFigure;
import com.norrezo.sct.dxf.model.IED;
import com.norrezo.sct.dxf.model.RelatedIED;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;

/**
 * IED图元类。
 *
 */
public class IEDEditPart extends AbstractPart {

	@Override
	protected List<RelatedIED> getModelChildren() {
		// The order of this list sets the order of the child parts that GEF creates.
		return getCastedModel().getRelatedIEDs();
	}

	@Override
	protected IFigure createFigure() {
		return new IEDFigure(getCastedModel());
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		Point p = getCastedModel().getLocation();
		Dimension size = getCastedModel().getSize();
		Figure fig = (Figure) getFigure();
		// These calls read the same values as p and size above, so the figure bounds and the
		// layout constraint agree.
		fig.setLocation(getCastedModel().getLocation());
		fig.setSize(getCastedModel().getSize());
		Rectangle rect = new Rectangle(p, size);
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, fig, rect);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		// Other property names are ignored, so they change nothing in this part.
		if (IED.RELATEDIED_PROP.equals(prop)) {
			refreshChildren();
		}
	}

	private IED getCastedModel() {
		return (IED) getModel();
	}

}
