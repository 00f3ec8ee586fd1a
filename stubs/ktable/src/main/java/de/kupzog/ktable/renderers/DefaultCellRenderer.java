/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable.renderers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

import de.kupzog.ktable.KTableCellRenderer;

/**
 * Base of the renderers: background (own colour, header look or selection), focus frame and
 * aligned text. Style bits: STYLE_HEADER, INDICATION_SELECTION, INDICATION_FOCUS,
 * INDICATION_COMMENT.
 */
public abstract class DefaultCellRenderer implements KTableCellRenderer {

	/** drawn like a header: grey, whatever background is set */
	public static final int STYLE_HEADER = 16;
	/** selected cells are highlighted */
	public static final int INDICATION_SELECTION = 32;
	/** the focus cell gets a frame */
	public static final int INDICATION_FOCUS = 64;
	/** a red corner mark: the cell holds more (a note, a detail list) */
	public static final int INDICATION_COMMENT = 128;

	/** alignment: low four bits horizontal (1 left, 4 right, other bits centre), next four vertical (0x10 top, 0x20 bottom, 0x30 centre) */
	public static final int ALIGN_LEFT_CENTER = 0x31;

	protected int m_Style;
	protected Color m_bgColor;

	public DefaultCellRenderer(int style) {
		m_Style = style;
	}

	/** Background of the body cells; null: the list background. */
	public void setBackground(Color bg) {
		m_bgColor = bg;
	}

	protected Display getDisplay() {
		return Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
	}

	protected boolean isHeaderLook(boolean fixed) {
		return fixed || (m_Style & STYLE_HEADER) != 0;
	}

	/** Fills the background and sets the matching foreground; returns the foreground. */
	protected Color drawBackground(GC gc, Rectangle rect, boolean fixed, boolean selected) {
		Display d = getDisplay();
		Color bg;
		Color fg;
		if (selected && (m_Style & INDICATION_SELECTION) != 0) {
			bg = d.getSystemColor(SWT.COLOR_LIST_SELECTION);
			fg = d.getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT);
		} else if (isHeaderLook(fixed)) {
			bg = d.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
			fg = d.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND);
		} else {
			bg = m_bgColor != null && !m_bgColor.isDisposed() ? m_bgColor : d.getSystemColor(SWT.COLOR_LIST_BACKGROUND);
			fg = d.getSystemColor(SWT.COLOR_LIST_FOREGROUND);
		}
		gc.setBackground(bg);
		gc.fillRectangle(rect);
		if (isHeaderLook(fixed)) {
			gc.setForeground(d.getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
			gc.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
			gc.drawLine(rect.x + rect.width - 1, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1);
		}
		gc.setForeground(fg);
		return fg;
	}

	protected void drawFocus(GC gc, Rectangle rect, boolean focus) {
		if (focus && (m_Style & INDICATION_FOCUS) != 0 && rect.width > 2 && rect.height > 2) {
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			gc.drawRectangle(rect.x, rect.y, rect.width - 1, rect.height - 1);
		}
	}

	protected void drawComment(GC gc, Rectangle rect) {
		if ((m_Style & INDICATION_COMMENT) != 0 && rect.width > 8) {
			gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_RED));
			int x = rect.x + rect.width;
			gc.fillPolygon(new int[] { x - 6, rect.y, x, rect.y, x, rect.y + 6 });
		}
	}

	/** Top-left corner for something of the given size placed by alignment inside rect. */
	protected static Point place(Rectangle rect, int width, int height, int alignment) {
		int h = alignment & 0x0F;
		int v = alignment & 0xF0;
		int x;
		if (h == 1 || h == 0)
			x = rect.x + 3;
		else if (h == 4)
			x = rect.x + rect.width - width - 3;
		else
			x = rect.x + (rect.width - width) / 2;
		int y;
		if (v == 0x10)
			y = rect.y + 1;
		else if (v == 0x20)
			y = rect.y + rect.height - height - 1;
		else
			y = rect.y + (rect.height - height) / 2;
		return new Point(x, y);
	}

	protected void drawText(GC gc, Rectangle rect, String text, int alignment) {
		if (text == null || text.length() == 0)
			return;
		// one line: line breaks show as spaces
		text = text.replace('\r', ' ').replace('\n', ' ');
		Point size = gc.textExtent(text);
		Point p = place(rect, Math.min(size.x, Math.max(0, rect.width - 6)), size.y, alignment);
		Rectangle old = gc.getClipping();
		gc.setClipping(old.intersection(rect));
		gc.drawText(text, p.x, p.y, true);
		gc.setClipping(old);
	}
}
