/*
 * Stacks its children vertically with a 2-pixel gap, each aligned to the top left at its preferred
 * width. Its border reserves 1 pixel at the top and bottom and 2 at each side, and can draw a
 * separator line along the top. An empty attribute compartment still reports a height of at least
 * one row.
 */
package com.norrezo.sct.gef.ui.figure;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;

/**
 * 表格中的一栏：属性栏(isAttri)放一个属性，操作栏放一组操作；isDrawLine 时在上边画分隔线。
 * 属性栏为空时也保留一行的高度，操作栏为空时不占高度。
 */
public class CompartmentFigure extends Figure {

	/** 一行的高度 */
	private static final int ROW_HEIGHT = 16;

	private boolean isAttri;

	public CompartmentFigure(boolean isAttri, boolean isDrawLine) {
		this.isAttri = isAttri;
		ToolbarLayout layout = new ToolbarLayout();
		layout.setMinorAlignment(ToolbarLayout.ALIGN_TOPLEFT);
		layout.setStretchMinorAxis(false);
		layout.setSpacing(2);
		setLayoutManager(layout);
		setBorder(new CompartmentBorder(isDrawLine));
	}

	public Dimension getPreferredSize(int wHint, int hHint) {
		// The copy keeps the adjustment below from changing the size that the figure or its layout
		// may cache.
		Dimension size = super.getPreferredSize(wHint, hHint).getCopy();
		// E.g. an empty attribute compartment would report only its 2 pixels of border insets and
		// is raised to 16, while an empty operations compartment keeps those 2 pixels.
		if (isAttri && getChildren().isEmpty())
			size.height = Math.max(size.height, ROW_HEIGHT);
		return size;
	}

	private static class CompartmentBorder extends AbstractBorder {

		private boolean isDrawLine;

		CompartmentBorder(boolean isDrawLine) {
			this.isDrawLine = isDrawLine;
		}

		public Insets getInsets(IFigure figure) {
			return new Insets(1, 2, 1, 2);
		}

		public void paint(IFigure figure, Graphics graphics, Insets insets) {
			if (!isDrawLine)
				return;
			// tempRect is shared by AbstractBorder, so it is refilled from the paint rectangle
			// before each use.
			tempRect.setBounds(getPaintRectangle(figure, insets));
			graphics.setForegroundColor(ColorConstants.black);
			graphics.drawLine(tempRect.getTopLeft(), tempRect.getTopRight());
		}
	}
}
