/*
 * Draws an IED box: its name and description centred at the top, and a header band between y+48
 * and y+72 holding a virtual-terminal label and an access-point label on each side, placed as
 * mirror images. writeDXF exports the same lines and text. The name and description are copied
 * from the IED model in the constructor, and a null description becomes an empty string. The 130,
 * 260 and 38 offsets are the same ones PinFigure, AccessPointFigure and RelatedIEDFigure use for
 * their columns.
 */
package com.norrezo.sct.dxf.figures;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.dxf.gef.IGefDxfFigure;
import com.norrezo.found.file.dxf.gef.IGefDxfWriter;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.dxf.model.IED;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class IEDFigure extends RectangleFigure implements IGefDxfFigure {

    private String iedName;
    private String iedDesc;

    /**
     * desc and accpoint are the header label texts. descWidth is measured once, when the class
     * loads, with FONT12, and is reused to centre desc.
     */
    public static String desc = "虚端子";

    public static String accpoint ="访问点";

    public static int descWidth = SwtUtil.getTextWidth(desc, UIConstants.FONT12);

    public IEDFigure(IED ied) {
        this.iedName = ied.getIedName();
        this.iedDesc = ied.getIedDesc();
        this.iedDesc = StringUtil.nullToEmpty(iedDesc);
    }

    protected void fillShape(Graphics graphics) {
        graphics.pushState();
        Rectangle r = getRectangle();
        setLineStyle(1);
        setLineWidth(1);
        setFont(UIConstants.FONT12);
        graphics.drawString(iedName, r.x + r.width / 2 - SwtUtil.getTextWidth(iedName, UIConstants.FONT12) / 2, r.y + 4);
        graphics.drawString(iedDesc, r.x + r.width / 2 - SwtUtil.getTextWidth(iedDesc, UIConstants.FONT12) / 2, r.y + 24);
        // y is 3 below the top of the header band, and the labels are drawn at y+1, inside the 48
        // to 72 band.
        int y = 51;
        // The left virtual-terminal label is centred at x+130, the middle of a 260-wide column.
        // The right one mirrors it from the right edge.
        graphics.drawString(IEDFigure.desc, new Point(r.x + 130 - IEDFigure.descWidth / 2, r.y + y + 1));
        graphics.drawString(accpoint, new Point(r.x + 260, r.y + y + 1));
        graphics.drawString(IEDFigure.desc, new Point(r.x + r.width - 130 - IEDFigure.descWidth / 2, r.y + y + 1));
        // The right access-point label starts 298 units (260+38) from the right edge, at the start
        // of the mirrored 38-wide column.
        graphics.drawString(accpoint, new Point(r.x + r.width - 260 - 38, r.y + y + 1));
        graphics.popState();
    }

    protected void outlineShape(Graphics graphics) {
        graphics.pushState();
        Rectangle r = getRectangle();
        graphics.drawLine(new Point(r.x, r.y + 48), new Point(r.x + r.width, r.y + 48));
        graphics.drawLine(new Point(r.x, r.y + 72), new Point(r.x + r.width, r.y + 72));
        graphics.drawRectangle(r.x, r.y, r.width, r.height);
        graphics.popState();
    }

    /**
     * Shrinking by one keeps drawRectangle, which covers width+1 pixels, inside the bounds.
     */
    private Rectangle getRectangle() {
        Rectangle r = getBounds().getCopy();
        r.width--;
        r.height--;
        return r;
    }

    public String getIedName() {
        return iedName;
    }

    public String getIedDesc() {
        return iedDesc;
    }

    /**
     * Characters above code 256 count 1 and all others count 2. writeDXF doubles this count to
     * offset the description left of centre; e.g. "AB" gives 4, an offset of 8.
     */
    private int getStringInt(String str) {
        int width = 0;
        for (char ch : str.toCharArray()) {
            if (ch > 256)
                width++;
            else
                width += 2;
        }
        return width;
    }


    @Override
    public void writeDXF(IGefDxfWriter writer) {
        // Unlike painting, the DXF rectangle uses the full bounds with no one-unit shrink.
        Rectangle rect = getBounds().getCopy();
        writer.writeRectangle(rect);
        writer.writeLine(rect.x, rect.y + 48, rect.x + rect.width, rect.y + 48);
        writer.writeLine(rect.x, rect.y + 72, rect.x + rect.width, rect.y + 72);
        String iedName = getIedName();
        String iedDesc = getIedDesc();
        // DXF text sits 9 to 14 units lower than on screen. The name is centred by its measured
        // FONT12 width, the description by getStringInt.
        writer.writeText(new Point(rect.x + rect.width / 2 - SwtUtil.getTextWidth(iedName, UIConstants.FONT12) / 2, rect.y + 16), iedName);
        writer.writeText(new Point(rect.x + rect.width / 2 - getStringInt(iedDesc) * 2, rect.y + 24 + 14), iedDesc);
        int y = 51;
        writer.writeText(new Point(rect.x + 130 - IEDFigure.descWidth / 2, rect.y + y + 10), desc);
        // The access-point labels are moved 10 units right of their screen positions.
        writer.writeText(new Point(rect.x + 260 + 10, rect.y + y + 10), accpoint);
        writer.writeText(new Point(rect.x + rect.width - 130 - IEDFigure.descWidth / 2, rect.y + y + 10), desc);
        writer.writeText(new Point(rect.x + rect.width - 260 - 38 + 10, rect.y + y + 10), accpoint);

    }
}
