/*
 * Places the direct-edit Text control over the figure being edited. The figure's bounds are turned
 * into absolute viewer coordinates, grown by the control's trim, and then enlarged where needed so
 * the current text fits.
 */
package com.norrezo.sct.gef.ui.parts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

/**
 * 把直接编辑的文本框放在被编辑图形的位置上(按当前缩放换算到画布坐标)。
 */
public class LabelCellEditorLocator implements CellEditorLocator {

	private IFigure figure;

	public LabelCellEditorLocator(IFigure figure) {
		this.figure = figure;
	}

	public void relocate(CellEditor celleditor) {
		Text text = (Text) celleditor.getControl();
		Rectangle rect = figure.getBounds().getCopy();
		// translateToAbsolute applies zoom and scrolling, so the text box covers the figure at any
		// zoom level.
		figure.translateToAbsolute(rect);
		// The trim of an empty client area gives the control's border offsets. Shifting by trim.x
		// and trim.y and adding trim.width and trim.height keeps the text area itself over the
		// figure.
		org.eclipse.swt.graphics.Rectangle trim = text.computeTrim(0, 0, 0, 0);
		rect.translate(trim.x, trim.y);
		rect.width += trim.width;
		rect.height += trim.height;
		// 文本框至少能放下当前内容
		org.eclipse.swt.graphics.Point textSize = text.computeSize(-1, -1);
		rect.width = Math.max(rect.width, textSize.x);
		rect.height = Math.max(rect.height, textSize.y);
		text.setBounds(rect.x, rect.y, rect.width, rect.height);
	}
}
