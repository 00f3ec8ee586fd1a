/*
 * Draws a cell as a centered image, shrunk to fit a width×height box, when its content is an
 * undisposed Image, and as text for any other non-null content, on top of the usual background and
 * focus drawing.
 */
package com.norrezo.found.ui.table;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

import de.kupzog.ktable.KTableModel;
import de.kupzog.ktable.renderers.DefaultCellRenderer;

/**
 * 图标渲染器：单元格内容为Image时居中画出，大于width×height时按比例缩小；其他内容画文字。
 */
public class ImageCellRenderer extends DefaultCellRenderer {

	private int width;
	private int height;

	public ImageCellRenderer(int width, int height) {
		super(INDICATION_SELECTION | INDICATION_FOCUS);
		this.width = width;
		this.height = height;
	}

	public void drawCell(GC gc, Rectangle rect, int col, int row, Object content, boolean focus,
			boolean fixed, boolean selected, KTableModel model) {
		drawBackground(gc, rect, fixed, selected);
		if (content instanceof Image && !((Image) content).isDisposed()) {
			Image img = (Image) content;
			Rectangle b = img.getBounds();
			// The scale is capped at 1, so small images keep their size; a 32×24 image in a 16×16
			// box gets min(0.5, 0.667) = 0.5 and is drawn at 16×12.
			double scale = Math.min(1.0, Math.min((double) width / b.width, (double) height / b.height));
			int w = (int) Math.round(b.width * scale);
			int h = (int) Math.round(b.height * scale);
			int x = rect.x + (rect.width - w) / 2;
			int y = rect.y + (rect.height - h) / 2;
			gc.drawImage(img, 0, 0, b.width, b.height, x, y, w, h);
		} else if (content != null) {
			drawText(gc, rect, content.toString(), 0x37);
		}
		drawFocus(gc, rect, focus);
	}
}
