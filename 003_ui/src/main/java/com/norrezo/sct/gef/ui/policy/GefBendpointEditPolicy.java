/*
 * Turns bendpoint requests into create, move and delete commands on the connection model. Create
 * and move pass the request location, both anchor reference points and the bendpoint index. Every
 * point is copied and then translated from absolute coordinates to the connection figure's
 * relative coordinates. The copy matters because translateToRelative changes the point in place.
 * Delete needs only the index and the connection model.
 */
package com.norrezo.sct.gef.ui.policy;

import com.norrezo.sct.gef.ui.commands.CreateBendpointCommand;
import com.norrezo.sct.gef.ui.commands.DeleteBendpointCommand;
import com.norrezo.sct.gef.ui.commands.MoveBendpointCommand;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.BendpointEditPolicy;
import org.eclipse.gef.requests.BendpointRequest;

/**
 * 连线拐点的增加、移动、删除。拐点位置与两端锚点的参考点都换算到连线图形的相对坐标，
 * 命令据此记下拐点到两端的偏移。
 */
public class GefBendpointEditPolicy extends BendpointEditPolicy {

	protected Command getCreateBendpointCommand(BendpointRequest request) {
		CreateBendpointCommand command = new CreateBendpointCommand();
		// Relative coordinates remove zoom and scrolling, so the stored location does not depend
		// on the current view.
		command.setLocation(getRelativeLocation(request));
		command.setSourcePoint(getSourceReference());
		command.setTargetPoint(getTargetReference());
		// The index says which bendpoint in the connection's list is created or moved.
		command.setIndex(request.getIndex());
		// The request's source is the connection edit part, so its model is the connection being
		// changed.
		command.setConnection(request.getSource().getModel());
		return command;
	}

	protected Command getMoveBendpointCommand(BendpointRequest request) {
		MoveBendpointCommand command = new MoveBendpointCommand();
		command.setNewLocation(getRelativeLocation(request));
		command.setSourcePoint(getSourceReference());
		command.setTargetPoint(getTargetReference());
		command.setIndex(request.getIndex());
		command.setConnectionModel(request.getSource().getModel());
		return command;
	}

	/**
	 * Deleting needs no points, only which bendpoint to remove.
	 */
	protected Command getDeleteBendpointCommand(BendpointRequest request) {
		DeleteBendpointCommand command = new DeleteBendpointCommand();
		command.setIndex(request.getIndex());
		command.setConnectionModel(request.getSource().getModel());
		return command;
	}

	private Point getRelativeLocation(BendpointRequest request) {
		Point p = request.getLocation().getCopy();
		getConnection().translateToRelative(p);
		return p;
	}

	private Point getSourceReference() {
		Connection conn = getConnection();
		// The anchor's reference point is copied before translation so that the anchor's own point
		// is not changed.
		Point p = conn.getSourceAnchor().getReferencePoint().getCopy();
		conn.translateToRelative(p);
		return p;
	}

	private Point getTargetReference() {
		Connection conn = getConnection();
		Point p = conn.getTargetAnchor().getReferencePoint().getCopy();
		conn.translateToRelative(p);
		return p;
	}
}
