/*
 * Lets the middle mouse button pan the viewer for as long as it is held. Pressing button 2 hands
 * the press to the panning tool, makes that tool active and shows a hand cursor. Releasing it
 * restores the domain's default tool and the arrow cursor.
 */
package com.norrezo.sct.gef.ui.tool;

import com.norrezo.found.ui.UIConstants;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.tools.PanningSelectionTool;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * [说明]
 * 使用中键拖动观察图形
 *
 */

public class MoveViewerHandler extends MouseAdapter  {

    /**
     * One panning tool is created per handler and reused for every middle-button press.
     */
    private PanningSelectionTool moveTool = new MoveViewerTool();
    private EditDomain editDomain;
    private EditPartViewer graphicalViewer;

    public MoveViewerHandler(EditDomain editDomain, EditPartViewer graphicalViewer) {
        this.editDomain = editDomain;
        this.graphicalViewer = graphicalViewer;
    }

    public void mouseDown(MouseEvent e) {
        // SWT numbers the middle button 2; presses of other buttons are left to the current tool.
        if (e.button == 2) {
            updateActiveTool(e);
            graphicalViewer.setCursor(UIConstants.hand);
        }
    }

    public void mouseUp(MouseEvent e) {
        if (e.button == 2) { // 中键释放
            editDomain.setActiveTool(editDomain.getDefaultTool());
            graphicalViewer.setCursor(UIConstants.arrow);
        }
    }

    protected void updateActiveTool(MouseEvent e) {
        // Passes this same press on to the tool, because the domain only starts sending events to
        // it after the next line.
        moveTool.mouseDown(e,graphicalViewer);
        editDomain.setActiveTool(moveTool);
        moveTool.setViewer(null);
    }
}
