/*
 * Draws a drawing sheet: an outer border, an inner frame, a short tick at the centre of the bottom
 * edge, and title-block labels for the project and the design stage. writeDXF exports the same
 * geometry. The inner frame is inset 120 units on the left and 10 on the other three sides. Both
 * paths derive the inner frame and the title-block anchors from the bounds with the same
 * arithmetic, so a change to one must be copied to the other or screen and DXF output will differ.
 */
package com.norrezo.sct.dxf.figures;

import com.norrezo.found.file.dxf.gef.IGefDxfFigure;
import com.norrezo.found.file.dxf.gef.IGefDxfWriter;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.SwtUtil;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class DiagramFigure extends RectangleFigure implements IGefDxfFigure {

    protected void fillShape(Graphics graphics) {
        graphics.pushState();
        Rectangle r = getBounds().getCopy();
        // Line style is set on the figure, while width 2 goes only to graphics, so getLineWidth
        // below still returns the figure's own width.
        setLineStyle(1);  //绘制实线
        graphics.setLineWidth(2);
        int x = r.x + getLineWidth() / 2 + 120;
        int y = r.y + getLineWidth() / 2 + 10;
        // The width loses the 120 left margin plus 10 on the right, and the height loses 10 at the
        // top and 10 at the bottom; e.g. bounds of 1200x800 with line width 1 give an inner frame
        // of 1069x779.
        int w = r.width - Math.max(1, getLineWidth()) - 120 - 10;
        int h = r.height - Math.max(1, getLineWidth()) - 20;
        graphics.drawRectangle(x, y, w, h);
        /* 画标题栏中的文本 */
        int startx = r.x + r.width - 10 - 670 - 70 - 260;
        int starty = y + h - 144;
        // rightBottomMiddle is halfway between the title-block start and the inner frame's right
        // edge. The project label's right end sits two thirds of that half-width past it, less 4;
        // the integer division happens before the multiplication.
        int rightBottomMiddle = startx + (x + w - startx) / 2;
        //画工程
        graphics.setFont(UIConstants.FONT20);
        graphics.drawString("工程", new Point(rightBottomMiddle + (rightBottomMiddle - startx) / 3 * 2
                - SwtUtil.getTextWidth("工程", UIConstants.FONT20) - 4, starty + 8));

        graphics.setFont(UIConstants.FONT10);
        //画设计阶段
        graphics.drawString("设计", new Point(x + w - SwtUtil.getTextWidth("设计", UIConstants.FONT10) - 2, starty + 10));
        graphics.drawString("阶段", new Point(x + w - SwtUtil.getTextWidth("设计", UIConstants.FONT10) - 2, starty + 24));
        //画中间分隔线
        graphics.drawLine(r.x + r.width / 2, r.y + r.height - 10 - getLineWidth(), r.x + r.width / 2, r.y + r.height - getLineWidth());
        graphics.popState();
    }

    /**
     * Outlines the bounds inset by half the line width. Width and height shrink by at least 1 so
     * the right and bottom edges stay inside.
     */
    protected void outlineShape(Graphics graphics) {
        graphics.setLineWidth(1);
        Rectangle r = getBounds().getCopy();
        int x = r.x + getLineWidth() / 2;
        int y = r.y + getLineWidth() / 2;
        int w = r.width - Math.max(1, getLineWidth());
        int h = r.height - Math.max(1, getLineWidth());
        graphics.drawRectangle(x, y, w, h);
    }

    public void writeDXF(IGefDxfWriter writer) {
        Rectangle r = getBounds().getCopy();
        int lineWidth = getLineWidth();
        writer.writeRectangle(new Rectangle(r.x + lineWidth / 2, r.y + lineWidth / 2,
                r.width - Math.max(1, lineWidth), r.height - Math.max(1, lineWidth)));
        int x = r.x + lineWidth / 2 + 120;
        int y = r.y + lineWidth / 2 + 10;
        int w = r.width - Math.max(1, lineWidth) - 120 - 10;
        int h = r.height - Math.max(1, lineWidth) - 20;
        writer.writeRectangle(new Rectangle(x, y, w, h));
        writer.writeLine(r.x + r.width / 2, r.y + r.height - 10 - lineWidth, r.x + r.width / 2, r.y + r.height - lineWidth);

        int startx = r.x + r.width - 10 - 670 - 70 - 260;
        int starty = y + h - 144;
        int rightBottomMiddle = startx + (x + w - startx) / 2;
        // In DXF the project label has text height 24 and no 4-unit gap, and its y is starty+28
        // instead of starty+8.
        writer.writeText(new Point(rightBottomMiddle + (rightBottomMiddle - startx) / 3 * 2 - SwtUtil.getTextWidth("工程", UIConstants.FONT20), starty + 28), 24, "工程");

        // Both stage labels are 8 units lower than on screen, and both are right-aligned using the
        // width of the first label.
        writer.writeText(new Point(x + w - SwtUtil.getTextWidth("设计", UIConstants.FONT10) - 2, starty + 18), "设计");
        writer.writeText(new Point(x + w - SwtUtil.getTextWidth("设计", UIConstants.FONT10) - 2, starty + 32), "阶段");
    }
}
