/*
 * Draws four vertical lines down the figure's full height and writes the same lines to DXF. It has
 * no text and uses no state besides its bounds. From the left edge, the lines sit at 260, 298, 372
 * and 410. That gives a 38-wide column, a 74-wide gap and a second 38-wide column.
 */
package com.norrezo.sct.dxf.figures;

import com.norrezo.found.file.dxf.gef.IGefDxfFigure;
import com.norrezo.found.file.dxf.gef.IGefDxfWriter;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

public class RelatedIEDFigure extends RectangleFigure implements IGefDxfFigure {

    protected void fillShape(Graphics graphics) {
        graphics.pushState();
        Dimension size = getSize();
        Point point = getLocation();
        //绘制栏线
        //绘制两条左边栏线
        graphics.drawLine(new Point(point.x + 260, point.y), new Point(point.x + 260, point.y + size.height));
        graphics.drawLine(new Point(point.x + 260 + 38, point.y), new Point(point.x + 260 + 38, point.y + size.height));
        //绘制两条右边栏线
        graphics.drawLine(new Point(point.x + 260 + 38 + 74, point.y), new Point(point.x + 260 + 38 + 74, point.y + size.height));
        graphics.drawLine(new Point(point.x + 260 + 38 + 74 + 38, point.y), new Point(point.x + 260 + 38 + 74 + 38, point.y + size.height));
        graphics.popState();
    }

    @Override
    public void writeDXF(IGefDxfWriter writer) {
        Point point = getLocation();
        Dimension size = getSize();
        // These offsets must stay equal to the ones in fillShape, or the export will not match the
        // screen.
        writer.writeLine(point.x + 260, point.y, point.x + 260, point.y + size.height);
        writer.writeLine(point.x + 260 + 38, point.y, point.x + 260 + 38, point.y + size.height);
        writer.writeLine(point.x + 260 + 38 + 74, point.y, point.x + 260 + 38 + 74, point.y + size.height);
        writer.writeLine(point.x + 260 + 38 + 74 + 38, point.y, point.x + 260 + 38 + 74 + 38, point.y + size.height);
    }

}
