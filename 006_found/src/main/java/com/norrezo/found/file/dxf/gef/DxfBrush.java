/*
 * Adapts brush calls to IGefDxfWriter: shapes pass straight through, style setters do nothing, and
 * the last usable font height becomes the text height.
 */
package com.norrezo.found.file.dxf.gef;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

/**
 * 通过IGefDxfWriter写DXF。颜色、线宽和XOR在DXF中不用；字体只取字高。
 */
public class DxfBrush extends AbstractBrush {

	private IGefDxfWriter writer;
	/**
	 * Starts at the writer default of 12 and keeps its value when setFont gets a null, disposed or
	 * zero-height font.
	 */
	private int textHeight = DxfFileWriter.DEFAULT_TEXT_HEIGHT;

	public DxfBrush(IGefDxfWriter writer) {
		this.writer = writer;
	}

	public void setForegroundColor(Color color) {
	}

	public void setLineWidth(int width) {
	}

	public void setXORMode(boolean xor) {
	}

	/**
	 * 字高取字体的磅值。
	 */
	public void setFont(Font font) {
		if (font == null || font.isDisposed())
			return;
		FontData[] data = font.getFontData();
		if (data.length > 0 && data[0].getHeight() > 0)
			textHeight = data[0].getHeight();
	}

	public void drawRectangle(Rectangle rect) {
		writer.writeRectangle(rect);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		writer.writeLine(x1, y1, x2, y2);
	}

	/**
	 * 屏幕上的左上角换成DXF的基线左端。
	 */
	public void drawString(String text, int x, int y) {
		// For (10, 20) at height 12, the writer receives (10, 32).
		writer.writeText(new Point(x, y + textHeight), textHeight, text);
	}
}
