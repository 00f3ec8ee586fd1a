/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable.renderers;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

import de.kupzog.ktable.KTableModel;

/**
 * Draws the content as one line of text (an Image content as the image), aligned.
 */
public class TextCellRenderer extends DefaultCellRenderer {

	protected int m_Alignment = ALIGN_LEFT_CENTER;

	public TextCellRenderer(int style) {
		super(style);
	}

	/** see DefaultCellRenderer.ALIGN_LEFT_CENTER for the bits */
	public void setAlignment(int alignment) {
		m_Alignment = alignment;
	}

	public void drawCell(GC gc, Rectangle rect, int col, int row, Object content, boolean focus,
			boolean fixed, boolean selected, KTableModel model) {
		drawBackground(gc, rect, fixed, selected);
		if (content instanceof Image && !((Image) content).isDisposed()) {
			Rectangle b = ((Image) content).getBounds();
			Point p = place(rect, b.width, b.height, m_Alignment);
			gc.drawImage((Image) content, p.x, p.y);
		} else if (content != null) {
			drawText(gc, rect, content.toString(), m_Alignment);
		}
		drawComment(gc, rect);
		drawFocus(gc, rect, focus);
	}
}
