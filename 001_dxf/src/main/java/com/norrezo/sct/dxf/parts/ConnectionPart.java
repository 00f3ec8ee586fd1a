/*
 * Edit part for a virtual terminal connection, drawn as a one-pixel solid pink polyline routed
 * through bendpoints. Two arrow decorations are attached with the left and right arrow locators,
 * so they sit on either side of the middle of the first segment. The part listens to its model
 * between activate and deactivate, but property changes cause no update.
 */
package com.norrezo.sct.dxf.parts;

import com.norrezo.found.ui.UIConstants;
import com.norrezo.sct.dxf.factory.IEDFactory;
import com.norrezo.sct.dxf.locator.LeftArrowLocator;
import com.norrezo.sct.dxf.locator.RightArrowLocator;
import com.norrezo.sct.dxf.model.ModelElement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.swt.SWT;

/**
 * 虚端子连接图元类
 *
 */
public class ConnectionPart extends AbstractConnectionEditPart implements PropertyChangeListener {

	protected IFigure createFigure() {
		PolylineConnection fig = new PolylineConnection();
		fig.setLineStyle(SWT.LINE_SOLID);// 设置线的种类。
		fig.setLineWidth(1);// 设置线的宽度。
		fig.setForegroundColor(UIConstants.PINK);
		fig.setConnectionRouter(new BendpointConnectionRouter());
		PolylineDecoration leftArrow = new PolylineDecoration();       
		leftArrow.setForegroundColor(IEDFactory.color);  
		// Both decorations pass the target locator constant, but their final positions come from
		// the custom locators, 17 pixels left and right of the segment's middle.
		fig.add(leftArrow, new LeftArrowLocator(fig, ConnectionLocator.TARGET));  
		PolylineDecoration rightArrow = new PolylineDecoration();       
		rightArrow.setForegroundColor(IEDFactory.color);
		fig.add(rightArrow, new RightArrowLocator(fig, ConnectionLocator.TARGET));    
		return fig;
	}

	protected void createEditPolicies() {
	}

	public void activate() {
		// Returning early here keeps the listener from being registered twice when activate is
		// called again.
		if (isActive()) {
			return;
		}
		super.activate();
		((ModelElement) getModel()).addPropertyChangeListener(this);
	}

	public void deactivate() {
		// Returning early here skips removing a listener when the part was never activated.
		if (!isActive()) {
			return;
		}
		((ModelElement) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}

	protected void refreshVisuals() {
		super.refreshVisuals();
	}

	public void propertyChange(PropertyChangeEvent evt) {
	}

}
