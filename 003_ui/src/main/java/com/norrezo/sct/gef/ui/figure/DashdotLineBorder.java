/*
 * Draws a 1-pixel dark gray dash-dot rectangle inside 1-pixel insets. State is pushed and popped
 * around drawing, so the line style and colour do not carry over into later painting.
 */
package com.norrezo.sct.gef.ui.figure;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;

/**
 * 点划线矩形边框，用于组合图形(GroupNode)的外框。
 */
public class DashdotLineBorder extends AbstractBorder {

	private static final Insets INSETS = new Insets(1);

	public Insets getInsets(IFigure figure) {
		return INSETS;
	}

	public void paint(IFigure figure, Graphics graphics, Insets insets) {
		tempRect.setBounds(getPaintRectangle(figure, insets));
		// 右、下边在区域之内
		tempRect.width--;
		tempRect.height--;
		graphics.pushState();
		graphics.setLineWidth(1);
		graphics.setLineStyle(Graphics.LINE_DASHDOT);
		graphics.setForegroundColor(ColorConstants.darkGray);
		graphics.drawRectangle(tempRect);
		graphics.popState();
	}
}
