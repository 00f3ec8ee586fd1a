/*
 * Anchors a Pin's connections at a bottom corner of the owner figure, chosen by the side its
 * access point is on.
 */
package com.norrezo.sct.dxf.anchor;

import com.norrezo.sct.dxf.model.Pin;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class BorderAnchor extends ChopboxAnchor {

    private Pin pin;
    
    public BorderAnchor(Figure figure, Pin pin){
        super(figure);
        this.pin = pin;
    }
    
    /**
     * Ignores the reference point; absolute bounds (10,20,30,40) give (39,59) for a left access
     * point and (10,59) otherwise, the -1 keeping the point on the last pixel row and column.
     */
    public Point getLocation(Point reference) {
        Rectangle r = Rectangle.SINGLETON;
        r.setBounds(getOwner().getBounds());
        getOwner().translateToAbsolute(r);
        Point point = r.getLocation();
        Dimension size = r.getSize();
        boolean isLeft = pin.getAccessPoint().isLeft();
        // anchor at the bottom edge, on the right corner for left-side access points
        return new Point(point.x + (isLeft ? (size.width - 1) : 0), 
                point.y + (size.height - 1));
    }
}
