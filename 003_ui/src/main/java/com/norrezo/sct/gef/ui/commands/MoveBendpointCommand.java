package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.BendPoint;
import com.norrezo.sct.gef.core.Connection;
import com.norrezo.sct.gef.core.CoreFactory;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;

/**
 * Moves one bendpoint of a connection. The new bendpoint stores its offsets from both connection
 * ends instead of an absolute point.
 */
public class MoveBendpointCommand extends Command {
	
	/** Connection containing bendpoint */
	private Connection connection;
	
	/** Bendpoint selected and moved */
	private BendPoint oldLocation;
	
	/** New location for selected bendpoint */
	private Point newLocation;
	
	/** Source point of the connection */
	private Point sourcePoint;

	/** Target point of the connection */
	private Point targetPoint;
	
	/** Index of moved bendpoint */
	private int index;
	
	/**
	 * Example: new location (50,20), source (10,10), target (90,40) gives widthToStart 40,
	 * heightToStart 10, widthToEnd -40, heightToEnd -20.
	 */
	public void execute() {
		// The replaced object is kept so undo can restore it.
		oldLocation = connection.getBendPoint().get(index);
		BendPoint bendPoint = CoreFactory.eINSTANCE.createBendPoint();
		
		int widthToStart  = newLocation.x - sourcePoint.x;
		int heightToStart = newLocation.y - sourcePoint.y;
		int widthToEnd    = newLocation.x - targetPoint.x;
		int heightToEnd   = newLocation.y - targetPoint.y;
		
		bendPoint.setWidthToStart(widthToStart);
		bendPoint.setHeightToStart(heightToStart);
		bendPoint.setWidthToEnd(widthToEnd);
		bendPoint.setHeightToEnd(heightToEnd);
		
		EList<BendPoint> list = connection.getBendPoint();
		// Replaced in place, so the index and the order of the other bendpoints stay the same.
		list.set(index, bendPoint);
	}
	
	public void setConnectionModel(Object model) {
		connection = (Connection)model;
	}
	
	public void setIndex(int i) {
		index = i;
	}
	
	public void setNewLocation(Point point) {
		newLocation = point;
	}
	
	/**
	 * Depends on execute having run first, because oldLocation is only set there.
	 */
	public void undo() {
		connection.getBendPoint().set(index, oldLocation);		
	}
	
	/**
	 * @param sourcePoint The source to set.
	 */
	public void setSourcePoint(Point sourcePoint) {
		this.sourcePoint = sourcePoint;
	}
	
	/**
	 * @param targetPoint The target to set.
	 */
	public void setTargetPoint(Point targetPoint) {
		this.targetPoint = targetPoint;
	}

}
