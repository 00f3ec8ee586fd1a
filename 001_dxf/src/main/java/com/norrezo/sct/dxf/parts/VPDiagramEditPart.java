/*
 * Shows a VPDiagram model as a freeform drawing layer whose child edit parts come from the
 * diagram's child list, and rebuilds those children whenever the model reports an added or removed
 * child.
 */
package com.norrezo.sct.dxf.parts;

import com.norrezo.sct.dxf.factory.IEDFactory;
import com.norrezo.sct.dxf.model.IEDModel;
import com.norrezo.sct.dxf.model.VPDiagram;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;

/**
 * VPDiagram控件
 *
 *
 */
public class VPDiagramEditPart extends AbstractPart {

	@SuppressWarnings("unchecked")
	protected List<IEDModel> getModelChildren() {
		return getCastModel().getChildren();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#createFigure()
	 */
	protected IFigure createFigure() {
		Figure figure = new FreeformLayer();
		// FreeformLayout places each child at its own layout constraint.
		figure.setLayoutManager(new FreeformLayout());
		figure.setForegroundColor(IEDFactory.color);
		return figure;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		// Other property changes are ignored, so only child additions and removals rebuild the
		// child edit parts.
		if ("VPDiagram.ChildAdded".equals(prop) || "VPDiagram.ChildRemoved".equals(prop)) {
			refreshChildren();
		}
	}
	
	private VPDiagram getCastModel() {
		return (VPDiagram)getModel();
	}

}
