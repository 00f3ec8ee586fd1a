/*
 * Highlights a selected pin, the pin at the other end of its connection and the connecting line in
 * red, and restores them when the pin is deselected. showSelection fills the shared sourceFigure,
 * targetFigure and conn fields, and hideSelection and setConnColor read them, so deselection only
 * recolors what the last selection recorded.
 */
package com.norrezo.sct.dxf.policy;

import com.norrezo.found.ui.UIConstants;
import com.norrezo.sct.dxf.figures.PinFigure;
import com.norrezo.sct.dxf.model.AccessPoint;
import com.norrezo.sct.dxf.model.Connection;
import com.norrezo.sct.dxf.model.Pin;
import com.norrezo.sct.dxf.parts.AccessPointEditPart;
import com.norrezo.sct.dxf.parts.DiagramEditPart;
import com.norrezo.sct.dxf.parts.IEDEditPart;
import com.norrezo.sct.dxf.parts.PinEditPart;
import com.norrezo.sct.dxf.parts.RelatedIEDEditPart;

import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;
import org.eclipse.swt.graphics.Color;

public class PinSelectEditPolicy extends SelectionEditPolicy {


	@Override
	protected void hideSelection() {
		IFigure figure = getHostFigure();
		Color color = figure.getBackgroundColor();
		// Pins are restored to black on a white host background and to white on any other
		// background, so they contrast with it.
		Color forColor = color.equals(ColorConstants.white) ? ColorConstants.black : ColorConstants.white;
		if (sourceFigure != null && targetFigure != null) {
			sourceFigure.setForegroundColor(forColor);
			targetFigure.setForegroundColor(forColor);
		}
		setConnColor(false);
	}

	/**
	 * Set by showSelection and read later by hideSelection and getConnectionPart.
	 */
	private PinFigure sourceFigure;
	private PinFigure targetFigure;
	private Connection conn;

	@Override
	protected void showSelection() {
		Pin pin = (Pin)getHost().getModel();
		// Expects the pin to carry at least one connection: with no source connection the host is
		// treated as the target end and conn becomes the target connection.
		if (pin.getSourceConnection() == null) {
			conn = pin.getTargetConnection();
			targetFigure = (PinFigure) getHostFigure();
			Pin other = conn.getSource();
			sourceFigure = getOtherFigure(other);
		} else {
			conn = pin.getSourceConnection();
			sourceFigure = (PinFigure) getHostFigure();
			Pin other = conn.getTarget();
			targetFigure = getOtherFigure(other);
		}
		// If the other pin's figure was not found, neither pin is recolored, but the line still
		// is.
		if (sourceFigure != null && targetFigure != null) {
			sourceFigure.setForegroundColor(ColorConstants.red);
			sourceFigure.setOutline(false);
			targetFigure.setForegroundColor(ColorConstants.red);
			targetFigure.setOutline(false);
		}
		setConnColor(true);
	}

	private PinFigure getOtherFigure(Pin pin) {
		String name = pin.getAccessPoint().getAccPointName();
		// Climbs four levels from the pin edit part (access point, related IED, IED) to the
		// diagram edit part.
		DiagramEditPart diagramEditPart = (DiagramEditPart) getHost().getParent().getParent().getParent().getParent();
		List<?> childs = diagramEditPart.getChildren();
		Object child ;
		for (Iterator<?> iterator = childs.iterator(); iterator.hasNext();) {
			child  = iterator.next();
			if (child  instanceof IEDEditPart) {
				IEDEditPart iedChild = (IEDEditPart) child;
				// Takes the first child of each IED edit part as its RelatedIEDEditPart, then
				// searches access points with the same name for the edit part whose model equals
				// the given pin; returns null when none matches.
				List<?> accPointParts = ((RelatedIEDEditPart) iedChild.getChildren().get(0)).getChildren();
				for (Iterator<?> iterator2 = accPointParts.iterator(); iterator2.hasNext();) {
					AccessPointEditPart accPointPart = (AccessPointEditPart) iterator2.next();
					AccessPoint accpoint = (AccessPoint) accPointPart.getModel();
					if (name.equals(accpoint.getAccPointName())) {
						List<?> pinEditParts = accPointPart
								.getChildren();
						for (Iterator<?> iterator3 = pinEditParts.iterator(); iterator3.hasNext();) {
							PinEditPart pinEditPart = (PinEditPart) iterator3
									.next();
							Pin next = (Pin) pinEditPart
									.getModel();
							if (next.equals(pin)) {
								return (PinFigure) pinEditPart.getFigure();
							}
						}
					}

				}
			}

		}
		return null;
	}

	private PolylineConnection getConnectionPart(Connection conn) {
		IFigure figure = getLayer(LayerConstants.CONNECTION_LAYER);
		List<?> childs = figure.getChildren();
		Object child;
		PolylineConnection connectionFigure;
		for (Iterator<?> iterator = childs.iterator(); iterator.hasNext();) {
			child  = iterator.next();
			connectionFigure = (PolylineConnection) child;
			ConnectionAnchor targetAnchor = connectionFigure.getTargetAnchor();
			// The line is chosen only by its target anchor belonging to targetFigure; the first
			// such child of the connection layer wins, and every child is expected to be a
			// PolylineConnection.
			if (targetAnchor.getOwner().equals(targetFigure)) {
				return connectionFigure;
			}
		}
		return null;
	}

	private void setConnColor(boolean isSelect) {
		if (conn != null) {
			PolylineConnection connectionLine = getConnectionPart(conn);
			if (connectionLine != null) {
				// Selected lines are red and 2 pixels wide; deselected lines are pink and 1 pixel
				// wide.
				connectionLine.setForegroundColor(isSelect ? ColorConstants.red : UIConstants.PINK);
				connectionLine.setLineWidth(isSelect ? 2 : 1);
			}
		}
		
	}
	
}
