package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.TNodeType;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.requests.CreateRequest;

public class ChildNodeCreateCommand extends NodeCreateCommand {
	private NodeElement selectChild = null;
	
	/**
	 * Create a command that will add a new Node shape to a Node.
	 * @param parent the Node to add this child to
	 * @param child the selected child after which the new node is inserted
	 * @param req the create request
	 * @param rectangle the new object's constraints
	 */
	public ChildNodeCreateCommand(Node parent, NodeElement child,
			CreateRequest req, Rectangle rectangle) {
		super(parent, req, rectangle);
		selectChild = child;
		// With no selected child, or one of type ATTRICOLUMN_LITERAL, the label reads as interface
		// creation; any other selected type means an operand.
		if(selectChild!=null) {
			if(selectChild.getNodeType() == TNodeType.ATTRICOLUMN_LITERAL) {
				setLabel("Interface creation");
			} else {
				setLabel("Operand creation");
			}
		} else {
			setLabel("Interface creation");
		}
	}
	
	/**
	 * Execute the command to add the new part to its parent.
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// With no selected child the parent command decides placement; otherwise the node goes
		// right after the selected child.
		if(selectChild==null) {
			super.execute();
		} else {
			iniAddInfo(newNode);
			redo();
		}
	}
	
	public NodeElement getCreateNode() {
		return newNode;
	}
	
	/**
	 * Execute the command to add the new part to its parent.
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
    public void redo() {
    	if(selectChild==null) {
    		super.redo();
    	} else {
    		try {
				// Example: with nodes [a, b, c] and b selected, index is 1 and the new node is
				// inserted at 2; with c selected it is appended. If the selected child is not in
				// the list, nothing is inserted.
				int index = parent.getNodes().indexOf(selectChild);
				int sum = parent.getNodes().size();
				if (index != -1) {
					if((index+1) == sum) {
						nodeAdded = parent.getNodes().add(newNode);
					} else {
						parent.getNodes().add(index + 1, newNode);
					}
				}
				nodeAdded = true;
			} catch (Exception e) {
				nodeAdded = false;
			}
    	}
	}
}
