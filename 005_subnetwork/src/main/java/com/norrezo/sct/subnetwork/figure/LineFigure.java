/*
 * A 3-pixel-wide connection line whose route is replaced as a whole by a four-point polyline.
 */
package com.norrezo.sct.subnetwork.figure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Point;

 /**
 * SN pin和IED pin连线 
 */
public class LineFigure extends PolylineConnection {

	List<PolylineConnection> lineList = new ArrayList<PolylineConnection>();//线段的ArrayList 
	
	public LineFigure() {
		setLineWidth(3);
		setOpaque(true);
	}
	
	/**
	 * 设置线段的点集  
	 * @param pointList 点集 List 
	 */
	public void setPoint(List<Point> pointList){
		// Clears the old points first; only the first four entries are used, and a list shorter
		// than four throws.
		removeAllPoints();
		addPoint(pointList.get(0));
		addPoint(pointList.get(1));
		addPoint(pointList.get(2));
		addPoint(pointList.get(3));
		
	}
}
