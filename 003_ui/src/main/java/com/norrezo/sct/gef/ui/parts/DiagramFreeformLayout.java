/*
 * Freeform layout whose layoutChild places one child at once from its Rectangle constraint, so the
 * child's real size can be read straight away without waiting for a full layout pass.
 */
package com.norrezo.sct.gef.ui.parts;

import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * 图的自由布局。约束中宽或高为 -1 时取图形的首选尺寸；
 * layoutChild 可以单独立即布局一个子图形，以便马上读到它的实际大小。
 */
public class DiagramFreeformLayout extends FreeformLayout {

	public void layoutChild(IFigure child) {
		// With no constraint or no parent there is nothing to place the child against, so it is
		// left unchanged.
		Rectangle bounds = (Rectangle) getConstraint(child);
		if (bounds == null || child.getParent() == null)
			return;
		// The constraint is copied before its -1 sides are filled, so the stored constraint keeps
		// its -1 and is measured again on each later layout. For example, (10, 20, -1, 40) with a
		// preferred width of 80 becomes (10, 20, 80, 40).
		if (bounds.width == -1 || bounds.height == -1) {
			Dimension preferred = child.getPreferredSize(bounds.width, bounds.height);
			bounds = bounds.getCopy();
			if (bounds.width == -1)
				bounds.width = preferred.width;
			if (bounds.height == -1)
				bounds.height = preferred.height;
		}
		// The constraint is in freeform coordinates, so it is shifted by the parent's origin
		// before it becomes the bounds.
		child.setBounds(bounds.getTranslated(getOrigin(child.getParent())));
	}
}
