/*
 * Endpoint policy that widens a selected connection by one pixel and restores its width when the
 * handles are removed. oldLineWidth holds the width saved at selection, and -1 means no width is
 * saved.
 */
package com.norrezo.sct.gef.ui.policy;

import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;

/**
 * 连线端点的选中与重连；选中时连线加粗，取消选中时恢复原来的线宽。
 */
public class ConnectionEndpointEditPolicyEx extends ConnectionEndpointEditPolicy {

	private int oldLineWidth = -1;

	protected void addSelectionHandles() {
		super.addSelectionHandles();
		PolylineConnection conn = getConnectionFigureEx();
		// Checking for a saved width keeps repeated selections from stacking: a width of 1 goes to
		// 2 once, never to 3.
		if (conn != null && oldLineWidth < 0) {
			oldLineWidth = conn.getLineWidth();
			conn.setLineWidth(oldLineWidth + 1);
		}
	}

	protected void removeSelectionHandles() {
		super.removeSelectionHandles();
		PolylineConnection conn = getConnectionFigureEx();
		// The width is restored only if one was saved, and the saved value is then cleared so the
		// next selection saves it again.
		if (conn != null && oldLineWidth >= 0) {
			conn.setLineWidth(oldLineWidth);
			oldLineWidth = -1;
		}
	}

	private PolylineConnection getConnectionFigureEx() {
		if (getHostFigure() instanceof PolylineConnection)
			return (PolylineConnection) getHostFigure();
		return null;
	}
}
