/*
 * Shows a Node's description through a child Draw2D Label placed at the node's stored location and
 * size, and exports the description and an outline rectangle to DXF. The label font is taken from
 * the node once, in the constructor. Alignment, bounds and text are reset from the node and desc
 * on every paint, so setDesc shows up on the next repaint.
 */
package com.norrezo.sct.dxf.figures;

import com.norrezo.found.file.dxf.gef.IGefDxfFigure;
import com.norrezo.found.file.dxf.gef.IGefDxfWriter;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.sct.dxf.model.Node;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class NodeFigure extends RectangleFigure implements IGefDxfFigure {

    private Label label;
    private Node node;
    private String desc;

    public NodeFigure(Node node) {
        this.node = node;
        label = new Label();
        label.setFont(node.getFont());
        desc = node.getDesc();
    }

    protected void fillShape(Graphics graphics) {
        graphics.pushState();
        setLineWidth(1);
        Point location = node.getLocation();
        Dimension size = node.getSize();
        label.setLabelAlignment(node.getAlignment());
        label.setLocation(location);
        label.setSize(size);
        label.setText(desc);
        // The label is added as a child only on the first paint, so repeated paints don't add it
        // again.
        if (label.getParent() != this) {
            add(label);
        }
        graphics.popState();
    }

    public String getDesc() {
        return desc;
    }

    public Label getLabel() {
        return label;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public void writeDXF(IGefDxfWriter writer) {
        // The export uses the figure's own location and size, not the node values that painting
        // uses.
        Point loc = getLocation();
        Dimension size = getSize();
        String desc = getDesc();

        // FONT18 gives text height 16 and an offset of 8 per character; any other font gives
        // height 24 and 11 per character. E.g. a 10-character desc in a 300-wide figure starts
        // 150-80 = 70 units in with FONT18.
        if (UIConstants.FONT18.equals(getLabel().getFont())) {
            writer.writeText(new Point(loc.x + size.width / 2 - 8 * desc.length(), loc.y + 18 + 4), 16, desc);
        } else {
            writer.writeText(new Point(loc.x + size.width / 2 - 11 * desc.length(), loc.y + 24 + 8), 24, desc);
        }

        // The rectangle is one unit smaller in each direction than the figure size.
        Rectangle rect = new Rectangle(loc, new Dimension(size.width - 1, size.height - 1));
        writer.writeRectangle(rect);
    }

}
