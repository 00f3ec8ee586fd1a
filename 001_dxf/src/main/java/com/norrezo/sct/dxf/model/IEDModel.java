/*
 * Common base for diagram models, holding a position and a size that edit parts read to lay out
 * their figures; a new model starts at the origin with a size of 50 by 50.
 */
package com.norrezo.sct.dxf.model;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * IED模型对象。
 *
 */
public class IEDModel extends ModelElement {

	private Dimension size = new Dimension(50, 50);
	private Point location = new Point(0, 0);
	public static final String LOCATION_PROP = "Location";
	public static final String SIZE_PROP = "Size";

	public IEDModel() {
	}

	/**
	 * Returns the stored object itself, so changing it in place alters the model without firing
	 * any event.
	 */
	public Dimension getSize() {
		return size;
	}

	public Point getLocation() {
		return location;
	}

	public void setLocation(Point location) {
		this.location = location;
	}

	public void setSize(Dimension size) {
		this.size = size;
	}

}
