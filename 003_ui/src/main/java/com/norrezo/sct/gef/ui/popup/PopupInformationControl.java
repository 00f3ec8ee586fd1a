/*
 * Adapts a PopupDialogEx to the JFace information-control interfaces so that a palette button bar
 * can pop up at a diagram location. The constructor creates the dialog and fills its area through
 * PopupBarContentUtil.createBarArea. Most interface methods pass straight to the dialog's shell,
 * so they work only until dispose sets the dialog to null. Text content and size constraints are
 * ignored. isMoving reports whether the mouse moved over the bar and resets the shared flag.
 */
package com.norrezo.sct.gef.ui.popup;

import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;

import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlExtension;
import org.eclipse.jface.text.IInformationControlExtension3;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class PopupInformationControl implements IInformationControl, IInformationControlExtension,
			IInformationControlExtension3, DisposeListener {

	/** The dialog. */
	private PopupDialogEx fPopupDialog;
	/**
	 * Never assigned, so null is passed to createBarArea, which builds its own composite anyway.
	 */
	private Composite fCanvas;
	public void setPluginId(String pluginId) {
	}
	/**
	 * Holds the value that isMoving last reported.
	 */
	private boolean fIsMoving = false;
	/**
	 * Reading the flag also clears it. Two calls with no mouse movement between them give true and
	 * then false if the mouse had moved before the first call.
	 */
	public boolean isMoving() {
		fIsMoving = PopupBarContentUtil.isMoving();
		PopupBarContentUtil.setMoving(false);
		return fIsMoving;
	}
	/**
	 * Creates the popup dialog holding the palette button bar.
	 * 
	 * @param diagram
	 *            the diagram
	 * @param graphicalEditor
	 *            the editor the buttons create nodes in
	 * @param location
	 *            the location new nodes are created at
	 */
	public PopupInformationControl(Diagram diagram, final AbstractGraphicalEditor graphicalEditor, final Point location) {
		int shellStyle = 540672;
		// The anonymous subclass makes the button bar the dialog's content. The editor and
		// location are final so that this override can capture them.
		fPopupDialog = new PopupDialogEx(null, shellStyle, false, false, false, false, null, null) {
			protected Control createDialogArea(Composite parent) {
				return PopupBarContentUtil.createBarArea(parent, fCanvas, graphicalEditor, location);
			}			
		};
		// The dialog is created here, before the first setVisible, because the shell-based methods
		// below work on its shell.
		fPopupDialog.create();
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#setInformation(java.lang.String)
	 */
	public void setInformation(String content) {
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		// Showing opens the dialog. Hiding only hides the shell and keeps it. The null checks make
		// hiding after dispose do nothing.
		if (visible) {
			fPopupDialog.open();
		} else {
			if (fPopupDialog != null && fPopupDialog.getShell() != null) {
				fPopupDialog.getShell().setVisible(false);
			}
		}
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#dispose()
	 */
	public void dispose() {
		// After this, any method that reaches the shell throws NullPointerException;
		// setVisible(false) does nothing.
		fPopupDialog.close();
		fPopupDialog = null;
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#setSize(int,int)
	 */
	public void setSize(int width, int height) {
		fPopupDialog.getShell().setSize(width, height);
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#setLocation(org.eclipse.swt.graphics.Point)
	 */
	public void setLocation(Point location) {
		fPopupDialog.getShell().setLocation(location);
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#setSizeConstraints(int, int)
	 */
	public void setSizeConstraints(int maxWidth, int maxHeight) {
	}

	public Point computeSizeHint() {
		final int widthHint = SWT.DEFAULT;
		// Both hints are SWT.DEFAULT, so the shell reports its preferred size. The true argument
		// makes the layout recompute instead of using cached sizes.
		return fPopupDialog.getShell().computeSize(widthHint, SWT.DEFAULT, true);
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControlExtension3#computeTrim()
	 */
	public Rectangle computeTrim() {
		// Trimming an empty rectangle at the origin gives the size of the shell decorations alone:
		// the x and y offsets, and the extra width and height.
		return fPopupDialog.getShell().computeTrim(0, 0, 0, 0);
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#getBounds()
	 */
	public Rectangle getBounds() {
		return fPopupDialog.getShell().getBounds();
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControlExtension#restoresLocation()
	 */
	public boolean restoresLocation() {
		// Returning false here and in restoresSize makes the caller place and size the popup
		// itself each time.
		return false;
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControlExtension#restoresSize()
	 */
	public boolean restoresSize() {
		return false;
	}

	/*
	 * @see org.eclipse.swt.events.DisposeListener#widgetDisposed(org.eclipse.swt.events.DisposeEvent)
	 */
	public void widgetDisposed(DisposeEvent event) {
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#addDisposeListener(org.eclipse.swt.events.DisposeListener)
	 */
	public void addDisposeListener(DisposeListener disposeListener) {
		// The listener is registered on the shell, so it fires when the shell is disposed, for
		// example through the close in dispose.
		fPopupDialog.getShell().addDisposeListener(disposeListener);
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#removeDisposeListener(org.eclipse.swt.events.DisposeListener)
	 */
	public void removeDisposeListener(DisposeListener disposeListener) {
		fPopupDialog.getShell().removeDisposeListener(disposeListener);
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#setForegroundColor(org.eclipse.swt.graphics.Color)
	 */
	public void setForegroundColor(Color foreground) {
		fPopupDialog.getShell().setForeground(foreground);
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#setBackgroundColor(org.eclipse.swt.graphics.Color)
	 */
	public void setBackgroundColor(Color background) {
		fPopupDialog.getShell().setBackground(background);
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#isFocusControl()
	 */
	public boolean isFocusControl() {
		return fPopupDialog.getShell().isFocusControl();
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#setFocus()
	 */
	public void setFocus() {
		// Focus goes to the shell first, then to a control inside it.
		fPopupDialog.getShell().forceFocus();
		fPopupDialog.getShell().setFocus();
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#addFocusListener(org.eclipse.swt.events.FocusListener)
	 */
	public void addFocusListener(FocusListener focusListener) {
		fPopupDialog.getShell().addFocusListener(focusListener);
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControl#removeFocusListener(org.eclipse.swt.events.FocusListener)
	 */
	public void removeFocusListener(FocusListener focusListener) {
		fPopupDialog.getShell().removeFocusListener(focusListener);
	}

	/*
	 * @see org.eclipse.jface.text.IInformationControlExtension#hasContents()
	 */
	public boolean hasContents() {
		// True once the shell has any child. That holds even when no palette entry produced a
		// button, because the bar composite is always created.
		if (fPopupDialog.getShell().getChildren().length>0)
			return true;
		return false;
	}

}
