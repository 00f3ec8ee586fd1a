/*
 * Draws a drawing-sheet frame in white XOR lines: an outer rectangle inset by the margin, an inner
 * rectangle, a column of labelled rows down the left strip and a title block in the bottom right
 * corner. paint wraps the draw2d Graphics in a GraphicsBrush and writeDXF wraps a DXF writer in a
 * DxfBrush, and both go through paintBorder, so the screen and the export share one set of
 * coordinates. paintBorder computes both rectangles and hands them to the two mark helpers, which
 * draw with the colour and XOR mode it has already set.
 */
package com.norrezo.sct.gef.ui.figure;

import com.norrezo.found.file.dxf.gef.AbstractBrush;
import com.norrezo.found.file.dxf.gef.DxfBrush;
import com.norrezo.found.file.dxf.gef.GraphicsBrush;
import com.norrezo.found.file.dxf.gef.IGefDxfFigure;
import com.norrezo.found.file.dxf.gef.IGefDxfWriter;
import com.norrezo.found.ui.UIConstants;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * 图纸框边框类
 */
public class BlueprintBorder extends AbstractBorder implements IGefDxfFigure {

    /**
     * Line width and the gap between the outer and inner frames; BORDER_WIDTH is used only by
     * getInsets.
     */
    public static final int BORDER_LW = 1;
    public static final int BORDER_GAP = 3;
    public static final int BORDER_WIDTH = 15;

    /**
     * Row height and column widths shared by both mark helpers; LABEL_W is also where the left
     * strip's split column sits.
     */
    public static final int LABEL_H = 20;
    public static final int LABEL_W = 50;
    public static final int TEXT_W = 70;

    /**
     * Width of the left strip between the frames; FONT_TOP drops every string 5 px below the y it
     * is given.
     */
    public static final int LEFT_INSET = 120;
    public static final int FONT_TOP = 5;

    private IFigure owner;
    private int margin;

    public BlueprintBorder(IFigure owner, int margin) {
        this.owner = owner;
        this.margin = margin;
    }

    /**
     * The insets are fixed and ignore both the figure and the margin: top 15, left 135, bottom
     * 115, right 15, which keeps children clear of the left strip and the title block.
     */
    public Insets getInsets(IFigure figure) {
        return new Insets(BORDER_WIDTH, BORDER_WIDTH * 9, BORDER_WIDTH * 7 + 10, BORDER_WIDTH);
    }

    @Override
    public void paint(IFigure figure, Graphics graphics, Insets insets) {
        paintBorder(figure, new GraphicsBrush(graphics));
    }

    public void paintBorder(IFigure figure, AbstractBrush graphics) {
        Rectangle outRect = new Rectangle();
        // Example: bounds (0,0,1000,800) with margin 10 give outRect (10,10,980,780) and inRect
        // (131,14,855,772), leaving 3 px plus the line on the top, right and bottom, and 120 px
        // plus the line on the left.
        outRect.setBounds(figure.getBounds());
        outRect.shrink(margin, margin);
        Rectangle inRect = new Rectangle();
        inRect.x = outRect.x + LEFT_INSET + BORDER_LW;
        inRect.y = outRect.y + BORDER_GAP + BORDER_LW;
        inRect.width = outRect.width - 2 * BORDER_LW - BORDER_GAP - LEFT_INSET;
        inRect.height = outRect.height - 2 * BORDER_LW - 2 * BORDER_GAP;

        graphics.setForegroundColor(UIConstants.WHITE);
        graphics.setLineWidth(BORDER_LW);
        // XOR mode makes the white lines invert whatever lies beneath them, so the frame shows on
        // both dark and light areas.
        graphics.setXORMode(true);
        graphics.drawRectangle(outRect);
        graphics.drawRectangle(inRect);
        drawLeftMarks(graphics, outRect, inRect);
        drawBottomMarks(graphics, outRect, inRect);
    }

    private void drawString(AbstractBrush graphics, String txt, int x, int y) {
        graphics.drawString(txt, x, y + FONT_TOP);
    }

    private void drawLeftMarks(AbstractBrush graphics, Rectangle outRect, Rectangle inRect) {
        // Rows stack upward from y, which is 3 px plus the line above the outer bottom edge; each
        // line spans len, the strip's inner width (119 px with these constants).
        int x = outRect.x + BORDER_LW;
        int y = outRect.y + outRect.height - BORDER_GAP - BORDER_LW;
        int len = inRect.x - outRect.x - 2 * BORDER_LW;
        int lw = 1;
        graphics.setLineWidth(lw);
        graphics.setFont(UIConstants.FONT10);
        int yl = 0;
        for (int i = 0; i < 18; i++) {
            yl = y - LABEL_H * i;
            graphics.drawLine(x, yl, x + len, yl);
            switch (i) {
                case 6:
                    drawString(graphics, "次 数", x + LABEL_W / 5, yl);
                    drawString(graphics, "日  期", x + 65, yl);
                    break;
                case 7:
                    drawString(graphics, "更改记录", x + 30, yl);
                    break;
                case 9:
                    drawString(graphics, "日    期", x + 30, yl);
                    break;
                case 11:
                    drawString(graphics, "签    字", x + 30, yl);
                    break;
                case 13:
                    drawString(graphics, "处    数", x + 30, yl);
                    break;
                case 15:
                    drawString(graphics, "标    记", x + 30, yl);
                    break;
                case 16:
                    drawString(graphics, "EASY50", x + 30, yl);
                    break;
                case 17:
                    drawString(graphics, "绘制软件", x + 30, yl);
                    break;
            }
            // For the first five lines, the digits 5 down to 1 go in the cell above each line, at
            // an x offset of 15 (integer division), so the bottom five rows are numbered 1 at the
            // top to 5 at the bottom.
            if (i < 5) {
                drawString(graphics, (5 - i) + "", x + LABEL_W / 10 * 3, yl - LABEL_H);
            }
        }
        // This vertical line at 50 px splits only the bottom six rows: the five numbered ones plus
        // the row holding the two column headers.
        graphics.drawLine(x + LABEL_W, y, x + LABEL_W, y - 6 * LABEL_H);
    }

    private void drawBottomMarks(AbstractBrush graphics, Rectangle outRect, Rectangle inRect) {
        // The title block is 478 px wide and aligned to the inner frame's right edge; y sits 3 px
        // above the outer bottom, one pixel lower than in drawLeftMarks.
        int len = 478;
        int x = inRect.x + inRect.width - len;
        int y = outRect.y + outRect.height - BORDER_GAP;
        int yl = 0;
        for (int i = 0; i < 3; i++) {
            yl = y - LABEL_H * (i + 1);
            // The middle line stops at 238 px, just short of the divider at 240, so to the right
            // of that divider the rows between 20 and 60 px above y merge into one cell.
            if (i == 1) {
                graphics.drawLine(x, yl, x + 2 * LABEL_W + 2 * TEXT_W - 2, yl);
            } else {
                graphics.drawLine(x, yl, x + len - 1, yl);
            }
            switch (i) {
                case 0:
                    drawString(graphics, "标准化", x + 5, yl);
                    drawString(graphics, "日  期", x + LABEL_W + TEXT_W + 5, yl);
                    break;
                case 1:
                    drawString(graphics, "审  核", x + 5, yl);
                    drawString(graphics, "设  计", x + LABEL_W + TEXT_W + 5, yl);
                    break;
                case 2:
                    drawString(graphics, "批  准", x + 5, yl);
                    drawString(graphics, "校  对", x + LABEL_W + TEXT_W + 5, yl);
                    break;
            }
        }
        int TITLE_H = LABEL_H + 5;
        // The title row is 25 px tall and sits above the three 20 px rows, so its line is 85 px
        // above y.
        yl = y - LABEL_H * 3 - TITLE_H;
        graphics.drawLine(x, yl, x + len - 1, yl);
        graphics.setFont(UIConstants.FONT12);
        drawString(graphics, "示例设计院", x, yl);
        // Shifting x left by one puts the outer vertical and every divider built from it at
        // offsets 50, 120, 170, 240, 290 and 390 from the shifted edge.
        x -= 1;
        graphics.drawLine(x, y - 1, x, yl - 1);
        int xl = x + LABEL_W;
        // yl now marks the top of the three rows (y-60); the first three dividers stop there,
        // while the one at 240 runs up through the title row.
        yl += TITLE_H;
        graphics.drawLine(xl, y - 1, xl, yl);
        xl += TEXT_W;
        graphics.drawLine(xl, y - 1, xl, yl);
        xl += LABEL_W;
        graphics.drawLine(xl, y - 1, xl, yl);
        xl += TEXT_W;
        graphics.drawLine(xl, y - 1, xl, yl - TITLE_H);
        drawString(graphics, "工程", xl + 29 * 4, yl - TITLE_H);
        graphics.setFont(UIConstants.FONT10);
        drawString(graphics, "图号", xl + 10, y - LABEL_H);
        // The divider at 290 splits only the bottom row, and the one at 390 splits only the title
        // row.
        xl += LABEL_W;
        graphics.drawLine(xl, y - 1, xl, y - LABEL_H);
        xl += LABEL_W * 2;
        graphics.drawLine(xl, yl, xl, yl - TITLE_H);
        graphics.setFont(UIConstants.FONT12);
        drawString(graphics, "阶段", xl + 14 * 4, yl - TITLE_H);
    }

    /**
     * Exports through the same paintBorder, using the owner given at construction, so the DXF
     * frame follows the owner's current bounds.
     */
    public void writeDXF(IGefDxfWriter writer) {
        paintBorder(owner, new DxfBrush(writer));
    }
}
