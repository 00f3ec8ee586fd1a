/*
 * Shows a popup bar above a selected host when the mouse hovers over it. It hides the bar on the
 * next mouse movement over an ancestor figure, or when a workbench window deactivates. The single
 * control lives in informationControl, which is non-null only while a popup is shown, so hovers
 * never stack popups. activate registers both listeners and deactivate removes them.
 */
package com.norrezo.sct.gef.ui.policy;

import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;
import com.norrezo.sct.gef.ui.parts.DiagramEditPart;
import com.norrezo.sct.gef.ui.popup.PopupInformationControl;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;
import org.eclipse.gef.requests.LocationRequest;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class PopupEditPolicy extends AbstractEditPolicy {

	public static final String POPUP_ROLE = "popup_bar";

	private PopupInformationControl informationControl = null;

	private AbstractGraphicalEditor graphicalEditor;

	private Diagram diagram;

	private IWindowListener windowListener;

	private IFigure hideFigure;

	private MouseMotionListener hideListener;

	public PopupEditPolicy(AbstractGraphicalEditor graphicalEditor, Diagram diagram) {
		this.graphicalEditor = graphicalEditor;
		this.diagram = diagram;
	}

	// 覆盖Request时不需要删除TargetFeedback
	public void eraseTargetFeedback(Request request) {
		// Move requests skip the inherited erase. Hover feedback is never erased here, so the
		// popup stays until one of the hide listeners fires.
		if (!request.getType().equals(RequestConstants.REQ_MOVE)){
			super.eraseTargetFeedback(request);
		}
	}

	/**
	 * 显示TargetFeedback
	 */
	public void showTargetFeedback(Request request) {
		if (request.getType().equals(RequestConstants.REQ_SELECTION_HOVER)) {
			if (request instanceof LocationRequest) {
				// The anchor sits 30 pixels above the pointer. With the 26-pixel offset added
				// later, a hover at control y=200 puts the popup top at 196, which is 4 pixels
				// above the pointer.
				Point location = new Point(
						((LocationRequest) request).getLocation().x,
						((LocationRequest) request).getLocation().y-30);
				showPopupBar(location);
			}
		} else {
			super.showTargetFeedback(request);
		}
	}
	private void showPopupBar(Point location) {
        if ((getHost().getViewer().getSelectedEditParts().contains(getHost()))
				&& informationControl == null) {
			informationControl = new PopupInformationControl(diagram,graphicalEditor,location);
			// Sizes are left unbounded here; setHoverLocation caps them at 500 by 350.
			informationControl.setSizeConstraints(Integer.MAX_VALUE, Integer.MAX_VALUE);
			Point p = getHost().getViewer().getControl().toDisplay(location);
			setHoverLocation(informationControl, p, informationControl.computeSizeHint(), 26);
			informationControl.setVisible(true);
		}
	}
	
	private void addWindowListener() {
		windowListener = new IWindowListener() {
			public void windowOpened(IWorkbenchWindow window) {
			}
			public void windowDeactivated(IWorkbenchWindow window) {
				// A control that reports it is moving is kept, so a deactivation during its move
				// does not close it.
				if (informationControl != null && !informationControl.isMoving()) {
					hidePopupBar();
				}
			}

			public void windowClosed(IWorkbenchWindow window) {
			}

			public void windowActivated(IWorkbenchWindow window) {
			}
		};
		// The listener is registered with the workbench, so deactivate must remove it, or it stays
		// attached after the policy is gone.
		PlatformUI.getWorkbench().addWindowListener(windowListener);
	}

	protected DiagramEditPart getGraphicalNodeEditPart() {
		return (DiagramEditPart) getHost();
	}

	public void hidePopupBar() {
		if (informationControl != null) {
			informationControl.setVisible(false);
			informationControl.dispose(); // be sure we dispose it!
			informationControl = null;
		}
	}
	
	private void setHoverLocation(PopupInformationControl infoControl, Point p, Point size,
			int offset) {
		// Bounds come from the whole display. A popup that would pass the right edge is shifted
		// left: width 1920, x 1800 and size 300 give x 1620.
		Display display = getHost().getViewer().getControl().getDisplay();
		Rectangle displayBounds = display.getBounds();
		size.x = Math.min(500, size.x);
		size.y = Math.min(350, size.y);
		// 防止控件显示超出右下边界
		if (p.x + size.x > displayBounds.width)
			p.x = displayBounds.width - size.x;
		// Near the bottom, the popup flips above the point. Height 1080, y 900, size 200 and
		// offset 26 give y 658, which becomes 684 after the offset, so the popup's bottom sits 16
		// pixels above 900.
		if (p.y + size.y + offset > displayBounds.height){
			p.y = p.y -size.y -offset -16;
		}
		infoControl.setLocation(new Point(p.x, p.y + offset));
		infoControl.setSize(size.x, size.y);
	}

	public void eraseSourceFeedback(Request request) {
		super.eraseSourceFeedback(request);
	}

	public void showSourceFeedback(Request request) {
		super.showSourceFeedback(request);
	}

	public void activate() {
		super.activate();
		// Climbs five parent figures up from the host figure; mouse motion anywhere in that
		// ancestor hides the popup.
		IFigure fig=((AbstractGraphicalEditPart)getHost()).getFigure().getParent().getParent().getParent().getParent().getParent();
		hideListener = new MouseMotionListener(){
			public void mouseDragged(MouseEvent me) {
			}
			public void mouseEntered(MouseEvent me) {
			}
			public void mouseExited(MouseEvent me) {
			}
			public void mouseHover(MouseEvent me) {
			}
			public void mouseMoved(MouseEvent me) {
				hidePopupBar();
			}
		};
		// Kept so deactivate can remove the same listener from the same figure.
		hideFigure = fig;
		fig.addMouseMotionListener(hideListener);
		addWindowListener();
	}

	public void deactivate() {
		if (hideFigure != null) {
			hideFigure.removeMouseMotionListener(hideListener);
			hideFigure = null;
		}
		if (windowListener != null) {
			PlatformUI.getWorkbench().removeWindowListener(windowListener);
			windowListener = null;
		}
		super.deactivate();
	}
}
