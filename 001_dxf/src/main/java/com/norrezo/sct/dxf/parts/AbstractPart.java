package com.norrezo.sct.dxf.parts;

import com.norrezo.sct.dxf.model.IEDModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public abstract class AbstractPart extends AbstractGraphicalEditPart implements PropertyChangeListener {

	/**
	 * Subclasses must override this to supply the figure the part displays.
	 */
	protected IFigure createFigure() {
		return null;
	}
	
	protected void createEditPolicies(){
		 
	 }
	
	// =======================
	// Event handling
	// =======================
	/**
	 * Default implementation treats this as a leaf node. Subclasses with
	 * children should override.
	 */
	public void propertyChange(PropertyChangeEvent evt) {

	}

	/**
	 * Called when this part goes active. Registers as a listener with the
	 * model of this part.
	 */
	public void activate() {
		// The guard keeps the part from registering with the model twice. The model must be an
		// IEDModel.
		if (isActive())
			return;
		super.activate();
		((IEDModel) getModel()).addPropertyChangeListener(this);
	}

	/**
	 * Called when this part is deactivated. Unhooks this from the model of
	 * this part.
	 */
	public void deactivate() {
		if (!isActive())
			return;
		((IEDModel) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}
}
