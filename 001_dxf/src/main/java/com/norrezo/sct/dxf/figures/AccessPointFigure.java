/*
 * Draws an access point's name as text inside the figure and writes that text and the figure's
 * rectangle to a DXF writer. The name and the left/right flag are copied from the AccessPoint
 * model once, in the constructor, so later changes to the model are not seen. The text is centred
 * on a point 19 units in from the column start. For a left access point the column starts 260
 * units in, which is the middle of the 38-wide column RelatedIEDFigure draws between x+260 and
 * x+298.
 */
package com.norrezo.sct.dxf.figures;

import com.norrezo.found.file.dxf.gef.IGefDxfFigure;
import com.norrezo.found.file.dxf.gef.IGefDxfWriter;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.dxf.model.AccessPoint;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class AccessPointFigure extends RectangleFigure implements IGefDxfFigure {

    private AccessPoint accessPoint;
    //访问点名称
    private String accPointName;
    //是否是左边的访问点
    private boolean isLeft;

    public AccessPointFigure(AccessPoint accessPoint) {
        this.accessPoint = accessPoint;
        accPointName = this.accessPoint.getAccPointName();
        isLeft = accessPoint.isLeft();
    }

    protected void fillShape(Graphics graphics) {
        graphics.pushState();
        Point point = getLocation();
        Dimension size = getSize();
        // num counts 24-unit rows in the height, and the text goes near the vertical middle; e.g.
        // height 72 gives num 3 and a y offset of (3-1)*12+3 = 27.
        int num = size.height / 24;

        // Either way, half the FONT12 text width is taken off so the string is centred on x+19 of
        // its column.
        if (isLeft) {
            graphics.drawString(accPointName, point.x + 260 + 19
                    - SwtUtil.getTextWidth(accPointName, UIConstants.FONT12) / 2, point.y + (num - 1) * 12 + 3);
        } else {
            graphics.drawString(accPointName, point.x + 19
                    - SwtUtil.getTextWidth(accPointName, UIConstants.FONT12) / 2, point.y + (num - 1) * 12 + 3);
        }
        graphics.popState();
    }

    public boolean isLeft() {
        return isLeft;
    }

    public String getAccPointName() {
        return accPointName;
    }

    @Override
    public void writeDXF(IGefDxfWriter writer) {
        Point point = getLocation();
        Dimension size = getSize();
        String accPointName = getAccPointName();

        // The DXF anchor uses half the actual height plus 4 instead of the row count; e.g. height
        // 48 puts the text at y+28.
        Point loc = isLeft() ? new Point(point.x + 260 + 19
                - SwtUtil.getTextWidth(accPointName, UIConstants.FONT12) / 2, point.y + size.height / 2 + 4)
                : new Point(point.x + 19
                - SwtUtil.getTextWidth(accPointName, UIConstants.FONT12) / 2, point.y + size.height / 2 + 4);
        writer.writeText(loc, accPointName);
        // The exported rectangle is one unit shorter. For left access points it is also one unit
        // narrower.
        writer.writeRectangle(new Rectangle(point, new Dimension(size.width - (isLeft() ? 1 : 0), size.height - 1)));
    }

}
