/*
 * Places an arrow decoration a little to the right of the midpoint of a connection's first
 * segment, at the height of the start point, mirroring the left arrow locator.
 */
package com.norrezo.sct.dxf.locator;

import org.eclipse.draw2d.ArrowLocator;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.RotatableDecoration;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;

public class RightArrowLocator extends ArrowLocator {

	public RightArrowLocator(Connection connection, int where) {
		super(connection, where);
	}

	public void relocate(IFigure target) {
		// The base placement runs first, and the location and reference point set below then
		// replace the ones it chose.
		super.relocate(target);
		PointList points = getConnection().getPoints();
		RotatableDecoration deco = (RotatableDecoration) target;
		Point start = points.getPoint(0);
		Point end = points.getPoint(1);
		int gap = 70;
		int x, y;
		y = start.y;
		if (start.x < end.x) {
			// With gap 70, gap / 4 is 17, so for start.x 100 and end.x 300 the midpoint is 200 and
			// x becomes 217.
			x = (start.x + (end.x - start.x) / 2) + gap / 4;
		} else {
			// When the line runs right to left, for example start.x 300 and end.x 100, the result
			// is 100 + 100 - 7 + 17 = 210.
			x = (end.x + (start.x - end.x) / 2 - 7) + gap / 4;
		}
		deco.setLocation(new Point(x, y));
		deco.setReferencePoint(points.getPoint(0));
	}
}
