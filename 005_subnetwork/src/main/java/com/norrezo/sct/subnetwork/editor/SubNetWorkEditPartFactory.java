/*
 * Chooses the edit part for each subnetwork model object by testing types in order, so the first
 * matching branch wins, and anything unmatched goes to the inherited diagram factory. Most parts
 * receive the editor, while the IED compartment part receives the placeholder model itself.
 */
package com.norrezo.sct.subnetwork.editor;

import com.norrezo.sct.gef.ui.parts.DiagramEditPartFactory;
import com.norrezo.sct.subnetwork.IEDAttribute;
import com.norrezo.sct.subnetwork.IEDPin;
import com.norrezo.sct.subnetwork.SNPin;
import com.norrezo.sct.subnetwork.SubNetwork;
import com.norrezo.sct.subnetwork.impl.IEDImpl;
import com.norrezo.sct.subnetwork.part.IEDAttriEditPart;
import com.norrezo.sct.subnetwork.part.IEDCompartmentEditPart;
import com.norrezo.sct.subnetwork.part.IEDEditPart;
import com.norrezo.sct.subnetwork.part.IEDPinEditPart;
import com.norrezo.sct.subnetwork.part.SNPinEditPart;
import com.norrezo.sct.subnetwork.part.SubNetWorkEditPart;

import org.eclipse.gef.EditPart;

public class SubNetWorkEditPartFactory extends DiagramEditPartFactory {

	@Override
	protected EditPart getPartForElement(Object modelElement) {
		// The concrete IEDImpl class is tested here, so IED objects that are not IEDImpl fall
		// through to the later branches or to the inherited factory.
		if (modelElement instanceof IEDImpl) {
			return new IEDEditPart(getEditor());
		} else if (modelElement instanceof IEDEditPart.PlaceHolderModel) {
			return new IEDCompartmentEditPart(modelElement);
		} else if (modelElement instanceof IEDAttribute) {
			return new IEDAttriEditPart(getEditor());
		} else if (modelElement instanceof IEDPin) {
			return new IEDPinEditPart(getEditor());
		} else if (modelElement instanceof SubNetwork) {
			return new SubNetWorkEditPart(getEditor());
		} else if (modelElement instanceof SNPin) {
			return new SNPinEditPart(getEditor());
		} else {
			return super.getPartForElement(modelElement);
		}
	}
}
