/*
 * Root edit part of a zoomable freeform diagram. It starts marquee selection through
 * MarqueeDragTrackerEx, does nothing in performRequest, and hands target feedback to its first
 * child, the diagram's contents part.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.ui.editor.MarqueeDragTrackerEx;

import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;

public class ScalableFreeformRootEditPartEx extends ScalableFreeformRootEditPart {

	/**
	 * @see org.eclipse.gef.EditPart#getDragTracker(Request)
	 */
	public DragTracker getDragTracker(Request req) {
		return new MarqueeDragTrackerEx(this);
	}
	
	public void performRequest(Request req) {
	}
	
	public boolean understandsRequest(Request req) {
		return super.understandsRequest(req);
	}
	
	public void showTargetFeedback(Request request) {
		((AbstractGraphicalEditPart) getChildren().get(0)).showTargetFeedback(request);
	}
	
	public void eraseTargetFeedback(Request request) {
		((AbstractGraphicalEditPart) getChildren().get(0)).eraseTargetFeedback(request);
	}
	
	public EditPart getTargetEditPart(Request request) {
		return super.getTargetEditPart(request);
	}
}
