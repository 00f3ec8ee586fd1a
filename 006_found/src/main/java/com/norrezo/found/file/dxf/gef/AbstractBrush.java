/*
 * Drawing target for painting code: callers set color, line width, XOR mode and font, then draw.
 * GraphicsBrush sends the calls to draw2d and DxfBrush to a DXF writer, which ignores the style
 * setters.
 */
package com.norrezo.found.file.dxf.gef;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

/**
 * 画笔：同一段绘制代码既可画到屏幕（GraphicsBrush）也可写到DXF（DxfBrush）。
 */
public abstract class AbstractBrush {

	public abstract void setForegroundColor(Color color);

	public abstract void setLineWidth(int width);

	public abstract void setXORMode(boolean xor);

	public abstract void setFont(Font font);

	public abstract void drawRectangle(Rectangle rect);

	public abstract void drawLine(int x1, int y1, int x2, int y2);

	/**
	 * 写文字，(x, y)为文字左上角。
	 */
	public abstract void drawString(String text, int x, int y);
}
