/*
 * A connection line figure whose setBounds and paintFigure only call PolylineConnection's
 * versions, so it behaves exactly like its superclass.
 */
package com.norrezo.sct.gef.ui.figure;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * 连线图形
 */
public class PolylineConnectionEx extends PolylineConnection{

	/**
	 * @see org.eclipse.draw2d.Figure#setBounds(org.eclipse.draw2d.geometry.Rectangle)
	 */
	public void setBounds(Rectangle rect) {
		super.setBounds(rect);
	}

	@Override
	public void paintFigure(Graphics g) {
		super.paintFigure(g);
	}
}
