/*
 * Marquee drag tracker that sends an "open" request to its own edit part on a left double-click,
 * and hides the first child's popup bar when a mouse button goes down.
 */
package com.norrezo.sct.gef.ui.editor;

import com.norrezo.sct.gef.ui.policy.PopupEditPolicy;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.requests.SelectionRequest;
import org.eclipse.gef.tools.MarqueeDragTracker;

public class MarqueeDragTrackerEx extends MarqueeDragTracker {

	/** A mask used to determine if the select was performed. */
    protected static final int FLAG_SELECTION_PERFORMED = 1 << 6;
    private static final int FLAG_ENABLE_DIRECT_EDIT = 1 << 7;
    /**
     * MAX_FLAG is the highest bit used here, so subclasses can take the bits above it.
     */
    protected static final int MAX_FLAG = FLAG_ENABLE_DIRECT_EDIT;
    private EditPart editpart;
	
	public MarqueeDragTrackerEx(EditPart editpart) {
		this.editpart = editpart;
	}

	protected boolean handleDoubleClick(int button) {
		setFlag(FLAG_ENABLE_DIRECT_EDIT, false);
		// Button 1 is the left button. Other buttons only clear the direct-edit flag, and true is
		// returned in every case, so the double-click is always consumed.
		if (button == 1) {
			setFlag(FLAG_SELECTION_PERFORMED, true);
			performOpen();
		}
		return true;
	}

	protected boolean handleButtonDown(int button) {
		// 鼠标按下时，会隐藏popup的提示栏
		if (!editpart.getChildren().isEmpty()) {
			PopupEditPolicy policy = (PopupEditPolicy) ((EditPart) editpart.getChildren().get(0))
					.getEditPolicy("popup_bar");
			if (policy != null)
				policy.hidePopupBar();
		}
		return super.handleButtonDown(button);
	}

    protected void performOpen() {
    	SelectionRequest request = new SelectionRequest();
		request.setLocation(getLocation());
		request.setModifiers(0);
		request.setType("open");
		editpart.performRequest(request);
    }
  
}
