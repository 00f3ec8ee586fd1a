/*
 * Paints a light yellow sheet whose top-right corner is cut off, with fold lines drawn in the
 * corner. Its text soft-wraps inside a margin. StackLayout gives the flow page the whole client
 * area, so wrapping follows the figure's width, and the right margin of CORNER + 2 keeps text
 * clear of the corner.
 */
package com.norrezo.sct.gef.ui.figure;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.text.FlowPage;
import org.eclipse.draw2d.text.ParagraphTextLayout;
import org.eclipse.draw2d.text.TextFlow;
import org.eclipse.swt.graphics.Color;

/**
 * 便签图形：右上角折角的浅黄色纸片，内容自动换行。
 */
public class NoteFigure extends Figure {

	/** 便签底色 */
	private static final Color NOTE_COLOR = new Color(null, 255, 255, 206);

	/** 折角大小 */
	private static final int CORNER = 8;

	private TextFlow textFlow;

	public NoteFigure() {
		// Margins are top 4, left 4, bottom 4 and right 10.
		setBorder(new MarginBorder(4, 4, 4, CORNER + 2));
		setLayoutManager(new StackLayout());
		FlowPage flowPage = new FlowPage();
		textFlow = new TextFlow();
		textFlow.setLayoutManager(new ParagraphTextLayout(textFlow, ParagraphTextLayout.WORD_WRAP_SOFT));
		flowPage.add(textFlow);
		add(flowPage);
		setBackgroundColor(NOTE_COLOR);
	}

	public String getText() {
		return textFlow.getText();
	}

	/**
	 * A null text is shown as empty.
	 */
	public void setText(String text) {
		textFlow.setText(text == null ? "" : text);
	}

	protected void paintFigure(Graphics graphics) {
		Rectangle r = getBounds().getCopy();
		// Reducing width and height by one keeps the right and bottom lines inside the bounds.
		r.width--;
		r.height--;
		PointList outline = new PointList();
		outline.addPoint(r.x, r.y);
		// E.g. bounds of 100x60 at (0,0) give the points (0,0), (91,0), (99,8), (99,59) and
		// (0,59).
		outline.addPoint(r.right() - CORNER, r.y);
		outline.addPoint(r.right(), r.y + CORNER);
		outline.addPoint(r.right(), r.bottom());
		outline.addPoint(r.x, r.bottom());
		graphics.setBackgroundColor(getBackgroundColor());
		graphics.fillPolygon(outline);
		graphics.setForegroundColor(ColorConstants.black);
		graphics.drawPolygon(outline);
		// 折角
		graphics.drawLine(r.right() - CORNER, r.y, r.right() - CORNER, r.y + CORNER);
		graphics.drawLine(r.right() - CORNER, r.y + CORNER, r.right(), r.y + CORNER);
	}
}
