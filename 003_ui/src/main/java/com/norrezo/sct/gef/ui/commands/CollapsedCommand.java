/*
 * Undoable command that flips a node element's collapsed flag; execute and undo both invert the
 * current value, so each call toggles it.
 */
package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.NodeElement;

import org.eclipse.gef.commands.Command;

public class CollapsedCommand extends Command {
	private NodeElement model;

	public CollapsedCommand(NodeElement nodeElement) {
		super("Collapsed");
		this.model = nodeElement;
	}

	@Override
	public void execute() {
		model.setCollapsed(!model.isCollapsed());
	}

	@Override
	public void undo() {
		model.setCollapsed(!model.isCollapsed());
	}
}
