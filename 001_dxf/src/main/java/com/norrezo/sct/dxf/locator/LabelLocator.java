/*
 * Places a direct-edit text control exactly over a given figure, using the figure's bounds
 * converted to absolute canvas coordinates, and draws the text in white.
 */
package com.norrezo.sct.dxf.locator;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

public class LabelLocator implements CellEditorLocator {

	private IFigure figure;

	public LabelLocator(IFigure source) {
		this.figure = source;
	}

	public void relocate(CellEditor celleditor) {
		// The editor's control must be an SWT Text, such as the one a TextCellEditor creates, or
		// this cast fails.
		Text text = (Text)celleditor.getControl();
		text.setForeground(ColorConstants.white);
		// The rectangle is copied first because translateToAbsolute changes it in place and would
		// otherwise shift the figure's own bounds.
		Rectangle rect = figure.getBounds().getCopy();
		figure.translateToAbsolute(rect);
		text.setBounds(rect.x, rect.y, rect.width, rect.height);
	}

}
