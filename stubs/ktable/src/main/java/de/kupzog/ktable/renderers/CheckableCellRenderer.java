/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable.renderers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

import de.kupzog.ktable.KTableModel;

/**
 * Draws a boolean content (Boolean, or the text true/false) as a centred check box; any other
 * content as text.
 */
public class CheckableCellRenderer extends DefaultCellRenderer {

	public static final Image IMAGE_CHECKED = createImage(true);
	public static final Image IMAGE_UNCHECKED = createImage(false);

	public CheckableCellRenderer(int style) {
		super(style);
	}

	private static Image createImage(boolean checked) {
		Display d = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
		Image img = new Image(d, 13, 13);
		GC gc = new GC(img);
		gc.setBackground(d.getSystemColor(SWT.COLOR_WHITE));
		gc.fillRectangle(0, 0, 13, 13);
		gc.setForeground(d.getSystemColor(SWT.COLOR_DARK_GRAY));
		gc.drawRectangle(0, 0, 12, 12);
		if (checked) {
			gc.setForeground(d.getSystemColor(SWT.COLOR_BLACK));
			gc.setLineWidth(2);
			gc.drawPolyline(new int[] { 3, 6, 5, 9, 10, 3 });
		}
		gc.dispose();
		return img;
	}

	/** Boolean.TRUE/FALSE for a boolean content, null for anything else. */
	protected static Boolean toBoolean(Object content) {
		if (content instanceof Boolean)
			return (Boolean) content;
		if (content instanceof String) {
			String s = ((String) content).trim();
			if ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s))
				return Boolean.valueOf(s);
		}
		return null;
	}

	public void drawCell(GC gc, Rectangle rect, int col, int row, Object content, boolean focus,
			boolean fixed, boolean selected, KTableModel model) {
		drawBackground(gc, rect, fixed, selected);
		Boolean b = toBoolean(content);
		if (b != null) {
			Image img = b.booleanValue() ? IMAGE_CHECKED : IMAGE_UNCHECKED;
			Rectangle ib = img.getBounds();
			Point p = place(rect, ib.width, ib.height, 0x37);
			gc.drawImage(img, p.x, p.y);
		} else if (content != null) {
			drawText(gc, rect, content.toString(), 0x37);
		}
		drawFocus(gc, rect, focus);
	}
}
