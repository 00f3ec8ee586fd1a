/*
 * Builds the outline tree's edit parts: NodeElement models get a NodeTreeEditPart tied to the
 * graphical editor, Diagram models get a DiagramTreeEditPart, and any other model yields null.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.NodeElement;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class CoreTreeEditPartFactory implements EditPartFactory {
	
	private AbstractGraphicalEditor graphicalEditor;

	public CoreTreeEditPartFactory(AbstractGraphicalEditor graphicalEditor) {
		this.graphicalEditor = graphicalEditor;
	}

	public EditPart createEditPart(EditPart context, Object model) {
		// NodeElement is tested first, so it wins for a model that is both a NodeElement and a
		// Diagram.
		if (model instanceof NodeElement)
			return new NodeTreeEditPart((NodeElement) model, graphicalEditor);
		else if (model instanceof Diagram)
			return new DiagramTreeEditPart((Diagram) model);
		return null;
	}
}
