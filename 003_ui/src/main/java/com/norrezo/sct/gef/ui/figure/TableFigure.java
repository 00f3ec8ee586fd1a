/*
 * Draws a table node as an opaque pale-yellow box with a one-pixel black border, with the header
 * label stacked above a content pane. The outer figure and the pane both use a vertical toolbar
 * layout stretched across the minor axis, so every row is as wide as the box.
 */
package com.norrezo.sct.gef.ui.figure;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.swt.graphics.Color;

/**
 * 表格(table 类型)图形：上方为表头标签，下方的内容面板依次放属性栏、操作栏(CompartmentFigure)。
 */
public class TableFigure extends Figure {

	/** 表格底色 */
	public static final Color CLASS_COLOR = new Color(null, 255, 255, 206);

	private Label header;

	private IFigure contentPane;

	public TableFigure(Label header) {
		this.header = header;
		ToolbarLayout layout = new ToolbarLayout();
		layout.setStretchMinorAxis(true);
		setLayoutManager(layout);
		setBorder(new LineBorder(ColorConstants.black, 1));
		setBackgroundColor(CLASS_COLOR);
		setOpaque(true);
		add(header);

		// Children added through getContentPane go into this pane and not into the figure itself,
		// which keeps the header first in the stack.
		contentPane = new Figure();
		ToolbarLayout paneLayout = new ToolbarLayout();
		paneLayout.setStretchMinorAxis(true);
		contentPane.setLayoutManager(paneLayout);
		add(contentPane);
	}

	public Label getHeader() {
		return header;
	}

	public IFigure getContentPane() {
		return contentPane;
	}
}
