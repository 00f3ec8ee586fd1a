package com.norrezo.sct.dxf.parts;

import com.norrezo.sct.dxf.figures.RelatedIEDFigure;
import com.norrezo.sct.dxf.model.AccessPoint;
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
 * 相关IED控件
 *
 *
 */
public class RelatedIEDEditPart extends AbstractPart {

	/**
	 * Returns the model children of this EditPart. Model children are the subordinate model objects of the EditPart's model object. This allows
	 * for a model object hierarchy to be traversed by the EditPart hierarchy.
	 *
	 */
	@SuppressWarnings("unchecked")
	protected List<AccessPoint> getModelChildren() {
		// Children follow the order of the model's access point list.
		return getCastedModel().getAccPoints();
	}

	protected IFigure createFigure() {
		return new RelatedIEDFigure();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		// Only the "AccessPoint" event rebuilds children; every other property change is ignored
		// here.
		if ("AccessPoint".equals(prop)) {
			refreshChildren();
		}
	}
	
	private RelatedIED getCastedModel() {
		return (RelatedIED) getModel();
	}
	
	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		Point point = getCastedModel().getLocation();
		Dimension size = getCastedModel().getSize();
		Figure figure = (Figure)getFigure();
		figure.setLocation(point);
		figure.setSize(size);
		// The constraint repeats the model location and size so the parent's layout keeps the
		// figure where it was placed directly above.
		Rectangle constraint = new Rectangle(point, size);
		((GraphicalEditPart)getParent()).setLayoutConstraint(this, figure, constraint);
	}
}
