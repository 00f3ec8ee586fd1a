package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.BendPoint;
import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.CoreFactory;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

/**
 * This class provides methods to create bendpoints in a connection. Undo and redo are available.
 */
public class CreateBendpointCommand extends Command {

	private Connection connection;
	private Point location;
	private int index;
	private Point sourcePoint;
	private Point targetPoint;
	
	/**
	 * Execute the command to create a new bendpoint. 
	 */
	public void execute() {
		// The bendpoint is stored as offsets from both endpoints rather than as an absolute point.
		// Example: location (120, 80), source (100, 50) and target (200, 150) give 20, 30 to the
		// start and -80, -70 to the end.
		BendPoint bendPoint = CoreFactory.eINSTANCE.createBendPoint();
		int widthToStart = location.x - sourcePoint.x;
		int heightToStart = location.y - sourcePoint.y;
		int widthToEnd = location.x - targetPoint.x;
		int heightToEnd = location.y - targetPoint.y;
		bendPoint.setWidthToStart(widthToStart);
		bendPoint.setHeightToStart(heightToStart);
		bendPoint.setWidthToEnd(widthToEnd);
		bendPoint.setHeightToEnd(heightToEnd);
		// All setters must have run first, and index must lie between 0 and the current number of
		// bendpoints.
		connection.getBendPoint().add(index, bendPoint);
	}
	
	/**
	 * Set the connection model containing a list of bendpoints information. 
	 * @param model the connection model
	 */
	public void setConnection(Object model) {
		connection = (Connection) model;
	}
	
	/**
	 * Set the index of the bendpoint to be inserted in the list of bendpoints. 
	 * @param i index
	 */
	public void setIndex(int i) {
		index = i;
	}
	
	/**
	 * Set the location of the bendpoint to be created.
	 * @param point location
	 */
	public void setLocation(Point point) {
		location = point;
	}
	
	/**
	 * Undo the create bendpoint command.
	 */
	
	public void undo() {
		// Assumes no bendpoint was inserted or removed before index since execute.
		connection.getBendPoint().remove(index);
	}
	
	/**
	 * Set the absolute position of the connection source endpoint, which is used
	 * to calculate the relative position of the bendpoint.
	 * @param sourcePoint the source point
	 */
	public void setSourcePoint(Point sourcePoint) {
		this.sourcePoint = sourcePoint;
	}
	
	/**
	 * Set the absolute position of the connection target endpoint, which is used
	 * to calculate the relative position of the bendpoint.
	 * @param targetPoint the target point
	 */
	public void setTargetPoint(Point targetPoint) {
		this.targetPoint = targetPoint;
	}
}
