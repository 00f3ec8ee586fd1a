/*
 * A rectangle figure with one child rectangle, created in the constructor and given the same
 * bounds on each setBounds call.
 */
package com.norrezo.sct.gef.ui.figure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Rectangle;

public class LineFigure extends RectangleFigure{

	/** 子图 */
	private List <RectangleFigure>listRectangleFigure = new ArrayList <RectangleFigure>();
	
	public LineFigure() {
		
		RectangleFigure rectangleFigure = new RectangleFigure();
		listRectangleFigure.add(rectangleFigure);
		add(rectangleFigure);
		
	}
	
	public void setBounds(Rectangle rect) {
		
		super.setBounds(rect);
		// Index 0 is always the child added in the constructor, since nothing else touches the
		// list.
		listRectangleFigure.get(0).setBounds(rect);
	}
}
