/*
 * A non-selectable container between an IED part and its rows, whose model is either an
 * IEDEditPart.PlaceHolderModel or a plain list. Its figure takes the placeholder's column and line
 * flags, and its children come from the placeholder's list or from the list itself.
 */
package com.norrezo.sct.subnetwork.part;

import com.norrezo.sct.subnetwork.figure.IEDCompartmentFigure;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public class IEDCompartmentEditPart extends AbstractGraphicalEditPart {

	public IEDCompartmentEditPart(Object model) {
		setModel(model);
	}
	
	protected void createEditPolicies() {
		
	}

	protected IFigure createFigure() {
		// A plain-list model gets false for both flags.
		boolean isAttri = getModel() instanceof IEDEditPart.PlaceHolderModel && ((IEDEditPart.PlaceHolderModel) getModel()).isAttri();
		boolean isDrawLine = getModel() instanceof IEDEditPart.PlaceHolderModel && ((IEDEditPart.PlaceHolderModel) getModel()).isDrawLine();
		return new IEDCompartmentFigure(isAttri,isDrawLine);
	}

	protected List<?> getModelChildren() {
		if (getModel() instanceof IEDEditPart.PlaceHolderModel) {
			return ((IEDEditPart.PlaceHolderModel) getModel()).getChildren();
		}
		// Any model that is not a placeholder must be a List, or this cast fails.
		return (List<?>) getModel();
	}

	public boolean isSelectable() {
		return false;
	}

}
