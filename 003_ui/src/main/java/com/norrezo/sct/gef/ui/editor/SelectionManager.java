/*
 * Edit-part selection manager that drops label edit parts from selections of zero or several
 * elements, and passes a single-element selection through unchanged.
 */
package com.norrezo.sct.gef.ui.editor;

import com.norrezo.sct.gef.ui.parts.LabelEditPart;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

public class SelectionManager extends org.eclipse.gef.SelectionManager {

	public void setSelection(ISelection newSelection) {
		// Selections that are not structured are ignored, and the current selection stays.
		if (!(newSelection instanceof IStructuredSelection)) {
			return;
		}
		List<?> orderedSelection = ((IStructuredSelection) newSelection).toList();
		if (orderedSelection.size() != 1) {
			List<EditPart> result = new ArrayList<>();
			for (Object obj : orderedSelection) {
				// Every element is expected to be an EditPart; anything else raises a
				// ClassCastException.
				EditPart element = (EditPart) obj;
				if (element instanceof LabelEditPart) {
					continue;
				}
				result.add(element);
			}
			super.setSelection(new StructuredSelection(result));
			return;
		}
		super.setSelection(newSelection);
	}
	
}
