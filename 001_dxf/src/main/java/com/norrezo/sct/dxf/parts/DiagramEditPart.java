/*
 * Edit part for the device configuration diagram: it shows a diagram figure, creates one child
 * part per model in the diagram's list, and rebuilds those children whenever DIAGRAM_PROP fires on
 * an add or remove. Its visuals follow the model's location and size, which are also given to the
 * parent as the layout constraint.
 */
package com.norrezo.sct.dxf.parts;

import com.norrezo.sct.dxf.figures.DiagramFigure;
import com.norrezo.sct.dxf.model.Diagram;
import com.norrezo.sct.dxf.model.IEDModel;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;

/**
 * 装置配置图图元类。
 *
 */
public class DiagramEditPart extends AbstractPart {

	@Override
	protected List<IEDModel> getModelChildren() {
		return getCastedModel().getIedModel();
	}


	@Override
	protected IFigure createFigure() {
		return new DiagramFigure();
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		Point p = getCastedModel().getLocation();
		Dimension size = getCastedModel().getSize();
		Figure fig = (Figure) getFigure();
		// These calls read the same location and size as p and size above, so the figure bounds
		// and the layout constraint match.
		fig.setLocation(getCastedModel().getLocation());
		fig.setSize(getCastedModel().getSize());
		Rectangle rect = new Rectangle(p, size);
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, fig, rect);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		// Add and remove share one property name, so both lead to the same full refresh of the
		// children.
		if (Diagram.DIAGRAM_PROP.equals(prop)) {
			refreshChildren();
		}
	}

	private Diagram getCastedModel() {
		return (Diagram) getModel();
	}

}
