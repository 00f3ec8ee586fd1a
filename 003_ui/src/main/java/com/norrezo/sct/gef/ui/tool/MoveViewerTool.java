/*
 * Adds middle-button panning to the panning selection tool. Pressing the middle button remembers
 * the viewport's view location, each drag scrolls the canvas to that location minus the mouse
 * movement, and releasing the button ends the pan. Any other button, or a viewer whose control is
 * not a FigureCanvas, goes to the superclass handlers.
 */
package com.norrezo.sct.gef.ui.tool;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.tools.PanningSelectionTool;

/**
 * 按住鼠标中键拖动画布(由 MoveViewerHandler 在中键按下时激活)；其他按键同 PanningSelectionTool。
 */
public class MoveViewerTool extends PanningSelectionTool {

	/** 中键 */
	private static final int MIDDLE_BUTTON = 2;

	/** 中键按下时画布的视点位置，未在拖动时为 null */
	private Point viewLocation;

	protected boolean handleButtonDown(int which) {
		if (which == MIDDLE_BUTTON && getCurrentViewer() != null
				&& getCurrentViewer().getControl() instanceof FigureCanvas) {
			FigureCanvas canvas = (FigureCanvas) getCurrentViewer().getControl();
			// The start location is copied so that the remembered value is not shared with the
			// viewport.
			viewLocation = canvas.getViewport().getViewLocation().getCopy();
			// Returning true consumes the press, so the superclass handler does not run for it.
			return true;
		}
		return super.handleButtonDown(which);
	}

	protected boolean handleDrag() {
		if (viewLocation != null && getCurrentInput().isMouseButtonDown(MIDDLE_BUTTON)
				&& getCurrentViewer() != null && getCurrentViewer().getControl() instanceof FigureCanvas) {
			FigureCanvas canvas = (FigureCanvas) getCurrentViewer().getControl();
			// The delta is measured from where the drag began, so the content follows the mouse.
			// For example, a start of (100, 50) dragged by (30, -10) scrolls to (70, 60).
			Dimension delta = getDragMoveDelta();
			canvas.scrollTo(viewLocation.x - delta.width, viewLocation.y - delta.height);
			return true;
		}
		return super.handleDrag();
	}

	protected boolean handleButtonUp(int which) {
		if (which == MIDDLE_BUTTON && viewLocation != null) {
			// Clearing the start location ends the pan, so later drags go back to the superclass.
			viewLocation = null;
			return true;
		}
		return super.handleButtonUp(which);
	}
}
