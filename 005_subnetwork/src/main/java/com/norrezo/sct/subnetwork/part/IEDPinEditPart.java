/*
 * An edit part for an IED pin, drawn as a 10×10 square. Its bounds come from the grandparent
 * node's location shifted 90 pixels down, and they are set directly on the figure.
 */
package com.norrezo.sct.subnetwork.part;

import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.parts.NodeEditPartEx;
import com.norrezo.sct.subnetwork.figure.IEDPinFigure;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;

public class IEDPinEditPart extends NodeEditPartEx {

	public IEDPinEditPart(AbstractGraphicalEditor editor) {
		super(editor);
	}

	protected IFigure createFigureForModel() {
		return new IEDPinFigure();
	}
	
	protected void refreshVisuals() {
		IFigure figure = getFigure();
		Rectangle rectangle = null;
		
		Size size = CoreFactory.eINSTANCE.createSize();
		size.setHeight(10);
		size.setWidth(10);
		// The grandparent, an IED reached through its compartment, must hold a NodeElement model.
		NodeElement parentModel = (NodeElement) getParent().getParent().getModel();
		Location loc = parentModel.getLocation();
		// E.g. an IED at (295, 300) puts the pin at (295, 390), 10 pixels square.
		rectangle = new Rectangle(loc.getX(), loc.getY() + 90 , 10, 10);
		figure.setBounds(rectangle);
	}
}
