/*
 * Dissolves a group node: execute ungroups its members and removes it from the parent, and redo
 * repeats that. undo collects the members again from the group's child ids and puts the group back
 * first in the parent's nodes.
 */
package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.Node;
import com.norrezo.sct.gef.core.NodeElement;

public class UnGroupCommand extends GroupCommand {

	public UnGroupCommand(Node parent) {
		super("ungroup Command", parent);
	}

	@Override
	public void execute() {
		groupNode.ungroupAll();
		parent.getNodes().remove(groupNode);
	}

	private void addGroupChild() {
		for (Object obj : groupNode.getChidren()) {
			String id = (String) obj;
			NodeElement nodeElement = groupNode.findNodeforId(id, parent);
			// Ids that resolve to nothing, or to a node already in a group, are skipped.
			if (nodeElement == null || nodeElement.isGrouped()) {
				continue;
			}
			children.add(nodeElement);
		}
	}

	@Override
	public void undo() {
		addGroupChild();
		setGroupNodeRec();
		parent.getNodes().add(0, groupNode);
		groupNode.groupAll();
	}

	@Override
	public void redo() {
		execute();
	}

}
