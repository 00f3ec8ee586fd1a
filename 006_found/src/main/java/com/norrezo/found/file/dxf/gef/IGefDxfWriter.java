/*
 * Output target for DXF export; DxfFileWriter implements it and DxfBrush forwards drawing calls to
 * it.
 */
package com.norrezo.found.file.dxf.gef;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * DXF输出。坐标为draw2d像素坐标（y向下）；文字的点为基线左端。
 */
public interface IGefDxfWriter {

	/**
	 * 用缺省字高写文字。
	 */
	void writeText(Point point, String text);

	/**
	 * height uses the same units as the coordinates.
	 */
	void writeText(Point point, int height, String text);

	void writeRectangle(Rectangle rect);

	void writeLine(int x1, int y1, int x2, int y2);
}
