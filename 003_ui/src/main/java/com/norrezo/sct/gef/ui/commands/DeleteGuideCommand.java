package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.Guide;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.core.Ruler;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.gef.commands.Command;

/**
 * Command to delete a Guide. During undo, all previously attached nodes are
 * re-attached to the Guide with their former alignment.
 */
public class DeleteGuideCommand extends Command {

	private Guide guide;
	private Ruler ruler;
	private Map<NodeElement, ?> oldParts;

	/**
	 * Constructor.
	 * @param guide  the Guide to delete
	 * @param ruler  the Ruler containing the Guide
	 */
	public DeleteGuideCommand(Guide guide, Ruler ruler) {
		setLabel("Delete Guide");
		this.guide = guide;
		this.ruler = ruler;
	}

	/**
	 * Removes all the associations between the Guide and associated nodes, and then removes
	 * the Guide from its associated Ruler.
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override public void execute() {
		// Every node is detached from the guide before the guide leaves the ruler.
		oldParts = guide.getMap();
		Iterator<NodeElement> iter = oldParts.keySet().iterator();
		while (iter.hasNext()) {
			guide.detachNode(iter.next());
		}
		ruler.getGuides().remove(guide);
	}

	/**
	 * Re-adds the Guide to its associated Ruler and then adds back all the associations between
	 * the Guide and the associated parts.
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override public void undo() {
		// The guide goes back on the ruler before its nodes are reattached, reversing the order
		// used in execute. Map values are read as Integer alignments, so oldParts must still hold
		// the entries captured in execute.
		ruler.getGuides().add(guide);
		Iterator<NodeElement> iter = oldParts.keySet().iterator();
		while (iter.hasNext()) {
			NodeElement node = iter.next();
			guide.attachNode(node, (Integer)oldParts.get(node));
		}
	}
}
