/*
 * A figure that scales an image over its bounds, or fills them red when there is no image, and
 * holds one label as its child. It sets no layout manager, so the label keeps whatever bounds it
 * is given.
 */
package com.norrezo.sct.gef.ui.figure;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/**
 * 图元title
 */
public class NodeLabelFigure extends Figure {
	
	/** 图片 */
	private Image fImage = null;
	/** 标签 */
	private IFigure body;
	
	public NodeLabelFigure(Image image,Label label){
		// The no-argument constructor does nothing, so this one adds its fields on a plain Figure.
		this();
		fImage = image;
		body = label;
		this.add(body);
	}
	
	public NodeLabelFigure(){
		
	}
	
	/**
	 * 添加标签
	 * @param label
	 */
	public void addLabel(Label label){
		// Reassigns body and adds the new label as another child; a label added earlier stays
		// among the children, and getLabel returns only the latest.
		body = label;
		body.setLayoutManager(new ToolbarLayout());
		add(body);
	}
	public IFigure getLabel(){
		return body;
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
		// The image's full bounds are mapped onto the figure's bounds, scaling the image to fit.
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
