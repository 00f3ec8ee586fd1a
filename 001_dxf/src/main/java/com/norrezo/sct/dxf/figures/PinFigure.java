/*
 * Draws a pin's description as text and exports it to DXF. The pin's side and text are copied from
 * its model in the constructor. Pins of a right-side access point are left-aligned, and pins of a
 * left-side one are right-aligned within a 260-wide column.
 */
package com.norrezo.sct.dxf.figures;

import com.norrezo.found.file.dxf.gef.IGefDxfFigure;
import com.norrezo.found.file.dxf.gef.IGefDxfWriter;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.dxf.model.Pin;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Point;

public class PinFigure extends RectangleFigure implements IGefDxfFigure {

    private boolean isLeft;
    //描述
    private String desc;

    public PinFigure(Pin pin) {
        isLeft = pin.getAccessPoint().isLeft();
        desc = pin.getDoDesc();

    }

    protected void fillShape(Graphics graphics) {
        graphics.pushState();
        Point point = getLocation();

        if (!isLeft) {
            graphics.drawString(desc, new Point(point.x + 2, point.y + 5));
        } else {

            // Starting at 260 minus the FONT12 width makes the text end at x+260, where the access
            // point column begins.
            graphics.drawString(desc, new Point(point.x + (260 - SwtUtil.getTextWidth(desc, UIConstants.FONT12)), point.y + 5));

        }
        graphics.popState();
    }

    public boolean isLeft() {
        return isLeft;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public void writeDXF(IGefDxfWriter writer) {
        String desc = getDesc();
        Point point = getLocation();
        // The DXF text ignores the side and always goes 6 units in and 18 down.
        writer.writeText(new Point(point.x + 6, point.y + 18), desc);
    }

}
