package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.BendPoint;
import com.norrezo.sct.gef.core.Connection;

import org.eclipse.gef.commands.Command;

/**
 * This class provides methods to delete bendpoints in a connection. Undo and redo are available.
 */
public class DeleteBendpointCommand extends Command {

	private Connection connection;
	private BendPoint oldLocation;
	private int index;
	
	/**
	 * Execute the command to delete a bendpoint. 
	 */
	public void execute() {
		// Keeps the removed point so undo puts back the same object at the same index. Index must
		// be less than the number of bendpoints.
		oldLocation = (BendPoint) connection.getBendPoint().get(index);
		connection.getBendPoint().remove(index);
	}
	
	/**
	 * Set the connection model containing a list of bendpoints information. 
	 * @param model the connection model
	 */
	public void setConnectionModel(Object model) {
		connection = (Connection) model;
	}
	
	/**
	 * Set the index of the bendpoint to be deleted from the list of bendpoints. 
	 * @param i index
	 */
	public void setIndex(int i) {
		index = i;
	}
	
	/**
	 * Undo the delete bendpoint command.
	 */
	public void undo() {
		connection.getBendPoint().add(index, oldLocation);
	}
}
