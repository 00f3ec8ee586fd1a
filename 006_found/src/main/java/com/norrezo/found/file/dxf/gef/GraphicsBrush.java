/*
 * Screen brush that forwards every call unchanged to a draw2d Graphics, so unlike in DxfBrush,
 * color, line width, XOR and font take effect.
 */
package com.norrezo.found.file.dxf.gef;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

/**
 * 画到draw2d Graphics上。
 */
public class GraphicsBrush extends AbstractBrush {

	private Graphics graphics;

	public GraphicsBrush(Graphics graphics) {
		this.graphics = graphics;
	}

	public void setForegroundColor(Color color) {
		graphics.setForegroundColor(color);
	}

	public void setLineWidth(int width) {
		graphics.setLineWidth(width);
	}

	public void setXORMode(boolean xor) {
		graphics.setXORMode(xor);
	}

	public void setFont(Font font) {
		graphics.setFont(font);
	}

	public void drawRectangle(Rectangle rect) {
		graphics.drawRectangle(rect);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1, y1, x2, y2);
	}

	public void drawString(String text, int x, int y) {
		// Here (x, y) stays the top-left corner, the convention draw2d uses.
		graphics.drawString(text, x, y);
	}
}
