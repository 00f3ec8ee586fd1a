/*
 * Shows the host node's tooltip text in a JFace information control while the mouse hovers, and
 * disposes of it when the hover feedback is erased. At most one control exists, held in
 * informationControl. No tooltip appears when the host's isShowTipOnTop is true or when its
 * content is null.
 */
package com.norrezo.sct.gef.ui.policy;

import com.norrezo.sct.gef.ui.parts.NodeEditPartEx;

import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;
import org.eclipse.gef.requests.LocationRequest;
import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class TooltipEditPolicy extends AbstractEditPolicy {

	public static final String TOOLTIP_ROLE = "tooltip_role";

	private DefaultInformationControl informationControl = null;

	// 覆盖Request时不需要删除TargetFeedback
	public void eraseTargetFeedback(Request request) {
		// Erasing hover feedback is the only thing that hides the tooltip.
		if (request.getType().equals(RequestConstants.REQ_SELECTION_HOVER)) {
			hideToolTip();
		} else {
			super.eraseTargetFeedback(request);
		}
	}

	/**
	 * 显示TargetFeedback
	 */
	public void showTargetFeedback(Request request) {
		if (request.getType().equals(RequestConstants.REQ_SELECTION_HOVER)) {
			if (request instanceof LocationRequest) {
				Point location = new Point(
						((LocationRequest) request).getLocation().x,
						((LocationRequest) request).getLocation().y);
				showToolTip(location);
			}
		} else {
			super.showTargetFeedback(request);
		}
	}

	private void showToolTip(Point location) {
		//如果PopupBar正在显示那么本ToolTip失效
		if (getGraphicalNodeEditPart().isShowTipOnTop()){
		    return;
		}
        String toolTipContent = getGraphicalNodeEditPart().getToolTipContent();
        if (toolTipContent==null){
            return;
        }
		String statusText = null;
		// The status line appears only while the host is selected.
		if (getHost().getViewer().getSelectedEditParts().contains(getHost())) {
			statusText = "Press 'F2' for focus";
		}
		// Content is read into the control only when the control is created, so further hovers
		// while it is shown neither move it nor refresh its text.
		if (informationControl == null) {
			informationControl =
					new DefaultInformationControl(null, statusText);
			informationControl.setSizeConstraints(Integer.MAX_VALUE,
					Integer.MAX_VALUE);
			informationControl.setInformation(toolTipContent);
			Point p = getHost().getViewer().getControl().toDisplay(location);
			// Placed 26 pixels below the hover point, in display coordinates.
			setHoverLocation(informationControl, p, informationControl.computeSizeHint(), 26);
			informationControl.setVisible(true);
		}

	}

	protected NodeEditPartEx getGraphicalNodeEditPart() {
		return (NodeEditPartEx) getHost();
	}

	private void hideToolTip() {
		if (informationControl != null) {
			informationControl.setVisible(false);
			informationControl.dispose(); // be sure we dispose it!
			informationControl = null;
		}
	}
	
	private void setHoverLocation(DefaultInformationControl infoControl, Point p, Point size,
			int offset) {
		Display display = getHost().getViewer().getControl().getDisplay();
		Rectangle displayBounds = display.getBounds();
		size.x = Math.min(500, size.x);
		size.y = Math.min(350, size.y);
		// 防止工具控件显示超出右下边界
		if (p.x + size.x > displayBounds.width)
			p.x = displayBounds.width - size.x;
		// Clamped the same way as the popup bar: capped at 500 by 350, shifted left at the right
		// edge, and flipped above the point when it would pass the bottom, so that it ends 16
		// pixels above the point.
		if (p.y + size.y + offset > displayBounds.height){
			p.y = p.y -size.y -offset -16;
		}
		infoControl.setLocation(new Point(p.x, p.y + offset));
		infoControl.setSize(size.x, size.y);
	}
}
