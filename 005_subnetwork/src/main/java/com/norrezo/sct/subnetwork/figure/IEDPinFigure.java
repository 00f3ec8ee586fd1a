/*
 * Draws a pin marker as a white box with a blue downward-pointing triangle on top; Shape paints
 * fillShape first, then outlineShape.
 */
package com.norrezo.sct.subnetwork.figure;

import com.norrezo.found.ui.UIConstants;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * IED pin 的箭头Figure
 */
public class IEDPinFigure  extends Shape  {

	public IEDPinFigure() {
		setOpaque(true);
	}

	protected void outlineShape(Graphics graphics) {
		Rectangle rect = getBounds().getCopy();
		graphics.translate(getLocation());//左上为原点
		graphics.setBackgroundColor(UIConstants.BLUE);

		// The triangle's side equals the bounds height, so a height of 10 gives the points (0,0),
		// (10,0) and (5,10), closed back at the origin.
		int width = rect.height, widthPoints[] = new int[8];
		widthPoints[0] = 0;//上
		widthPoints[1] = 0;
		widthPoints[2] = width;//右
		widthPoints[3] = 0;
		widthPoints[4] = width / 2;//下
		widthPoints[5] = width;
		widthPoints[6] = 0;//上
		widthPoints[7] = 0;
		graphics.fillPolygon(widthPoints);

		// Undoes the translate so later painting on this Graphics is not offset.
		graphics.translate(getLocation().getNegated());//将原点还原
	}
	
	//填充Shape 图像  
    protected void fillShape(Graphics graphics) {
        //设置图像颜色  
    	graphics.setBackgroundColor(ColorConstants.white);
    	graphics.fillRectangle(bounds);
    }

}
