/*
 * Label that tracks a selected flag and a focus flag and repaints only when one of them changes.
 * When selected, it fills a highlight behind the text and draws the text in the selection colour.
 * When focused, it draws a focus rectangle on top.
 */
package com.norrezo.sct.gef.ui.figure;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * 可显示选中状态的标签：选中时文字底色反显，获得焦点时画焦点框。
 * 选中状态由 LabelSelectionEditPolicy 设置。
 */
public class SelectableLabel extends Label {

	private boolean selected = false;

	private boolean hasFocus = false;

	public SelectableLabel() {
		super();
	}

	public void setSelected(boolean selected) {
		if (this.selected == selected)
			return;
		this.selected = selected;
		repaint();
	}

	public void setFocus(boolean hasFocus) {
		if (this.hasFocus == hasFocus)
			return;
		this.hasFocus = hasFocus;
		repaint();
	}

	/** 文字所占的区域(不含图标) */
	private Rectangle getSelectionRectangle() {
		// The text area is widened by 2 pixels on each side and 1 pixel above and below, then
		// clipped to the label's bounds; the copy leaves the rectangle returned by getTextBounds
		// unchanged.
		Rectangle bounds = getTextBounds().getCopy();
		bounds.expand(2, 1);
		return bounds.intersect(getBounds());
	}

	protected void paintFigure(Graphics graphics) {
		if (selected) {
			graphics.pushState();
			graphics.setBackgroundColor(ColorConstants.menuBackgroundSelected);
			graphics.fillRectangle(getSelectionRectangle());
			graphics.popState();
			// The foreground is set outside the pushed state, so super.paintFigure draws the text
			// in the selection colour.
			graphics.setForegroundColor(ColorConstants.menuForegroundSelected);
		}
		super.paintFigure(graphics);
		if (hasFocus) {
			// The focus rectangle is one pixel narrower and shorter than the highlight.
			Rectangle focus = getSelectionRectangle().resize(-1, -1);
			graphics.pushState();
			graphics.setForegroundColor(ColorConstants.black);
			graphics.setBackgroundColor(ColorConstants.white);
			graphics.drawFocus(focus);
			graphics.popState();
		}
	}
}
