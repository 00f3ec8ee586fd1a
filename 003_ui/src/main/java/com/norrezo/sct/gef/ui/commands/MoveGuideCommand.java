/*
 * Moves a guide by a fixed delta and shifts every node attached to it by the same amount along the
 * guide's axis, so the nodes stay aligned with it. Undo applies the opposite delta to the guide
 * and to the same nodes.
 */
package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.Guide;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.NodeElement;

import java.util.Iterator;

import org.eclipse.gef.commands.Command;

public class MoveGuideCommand extends org.eclipse.gef.commands.Command {
	
	private Guide guide;
	private int delta;
	
	public MoveGuideCommand(Guide guide, int delta) {
		setLabel("Move Guide");
		this.guide = guide;
		this.delta = delta;
	}

	public void execute() {
		guide.setPosition(guide.getPosition() + delta);
		// The attached nodes are the keys of the guide's map. A horizontal guide moves nodes
		// vertically: a delta of 10 moves y from 50 to 60.
		Iterator<NodeElement> iter = guide.getMap().keySet().iterator();
		while (iter.hasNext()) {
			NodeElement node = iter.next();
			// A new Location is built and set rather than changing the node's current one in
			// place.
			Location location = cloneLocation(node.getLocation());
			if (guide.isHorizontal()) {
				location.setY(location.getY() + delta);
			} else {
				location.setX(location.getX() + delta);
			}
			node.setLocation(location);
		}
	}

	private Location cloneLocation(Location location) {	
		Location copyLocation = CoreFactory.eINSTANCE.createLocation();
		copyLocation.setX(location.getX());
		copyLocation.setY(location.getY());
		return copyLocation;
	}

	/**
	 * Undo assumes the map still holds the nodes that execute moved.
	 */
	public void undo() {
		guide.setPosition(guide.getPosition() - delta);
		Iterator<NodeElement> iter = guide.getMap().keySet().iterator();
		while (iter.hasNext()) {
			NodeElement node = iter.next();
			Location location = cloneLocation(node.getLocation());
			if (guide.isHorizontal()) {
				location.setY(location.getY() - delta);
			} else {
				location.setX(location.getX() - delta);
			}
			node.setLocation(location);
		}
	}
}
