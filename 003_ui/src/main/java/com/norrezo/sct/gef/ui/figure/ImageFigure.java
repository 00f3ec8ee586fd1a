/*
 * A figure with an XYLayout that stretches its image over its whole bounds. With no image, it
 * fills its bounds red instead.
 */
package com.norrezo.sct.gef.ui.figure;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/**
 * 图元图形的外观
 */
public class ImageFigure extends Figure {
	
	/** 图片 */
	private Image fImage = null;
	
	public ImageFigure(String name, boolean isShape) {
		setBackgroundColor(ColorConstants.black);
		setLayoutManager(new XYLayout());
	}

	
	public ImageFigure(Image image) {
		// Delegates to the no-argument constructor for the XYLayout, so this figure keeps the
		// default background.
		this();
		fImage = image;
	}
	
	/**
	 * 添加标签
	 * @param label
	 */
	public void addLabel(Label label){
	
		add(label);
	}
	
	public ImageFigure() {
		setLayoutManager(new XYLayout());
	}
	/**
	 * 设置图片
	 * @param iamge
	 */
	public void setImage(Image iamge) {
		this.fImage = iamge;
	}
	
	@Override
	protected void paintFigure(Graphics g) {
		// The source rectangle is the image's full bounds, so the whole image is scaled to fit the
		// figure's bounds.
		if (fImage != null) {
			// 画图元图片
			Rectangle src = new Rectangle(fImage.getBounds().x, fImage.getBounds().y, fImage.getBounds().width, fImage.getBounds().height);
			if (fImage != null) {
				g.drawImage(fImage, src, getBounds());
			}
		} else {
			g.setBackgroundColor(ColorConstants.red);
			g.fillRectangle(getBounds());
			super.paintFigure(g);
		}
	}
}
