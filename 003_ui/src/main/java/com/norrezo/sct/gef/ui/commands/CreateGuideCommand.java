package com.norrezo.sct.gef.ui.commands;

import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.Guide;
import com.norrezo.sct.gef.core.Ruler;

import org.eclipse.gef.commands.Command;

/**
 * Command to create a new Guide.
 */
public class CreateGuideCommand extends Command {

	private Guide guide;
	private Ruler ruler;
	private int position;

	/**
	 * Constructor.
	 * @param parent  the Ruler containing the Guide
	 * @param position  the initial position of the Guide
	 */
	public CreateGuideCommand(Ruler parent, int position) {
		setLabel("Create Guide");
		ruler = parent;
		this.position = position;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override public void execute() {
		// Each execute, including redo, creates a new Guide; undo removes the latest one.
		guide = CoreFactory.eINSTANCE.createGuide();
		// A guide runs across its ruler, so a horizontal ruler gets a vertical guide.
		guide.setHorizontal(!ruler.isHorizontal());
		guide.setPosition(position);
		ruler.getGuides().add(guide);
	}

	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override public void undo() {
		ruler.getGuides().remove(guide);
	}
}
