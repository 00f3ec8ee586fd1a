/*
 * A row inside an IED box. Label children are stacked by RowLayout, while any other child (the
 * pin) is placed relative to the enclosing IEDFigure rather than to the row. Because the pin can
 * lie outside the row, intersects and paintChildren treat non-label children separately, so the
 * pin is still hit-tested and painted without being clipped to the row. RowBorder adds a 2-pixel
 * inset on every side and can draw a black separator along the top.
 */
package com.norrezo.sct.subnetwork.figure;

import java.util.List;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.AbstractLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * 装置框中的一行。行中的标签(访问点、IP、GSE/SMV)自上而下排列，每行至少 20 像素高；
 * 其他图形(装置引脚)由其编辑部件定位，本行移位会平移它，所以排布时再按装置框放回；
 * 引脚在装置顶端下方 90 像素处，装置行多时会落在本行之外，所以也不按行的边界裁剪它。isDrawLine 时在上边画分隔线。
 */
public class IEDCompartmentFigure extends Figure {

	/** 一行的最小高度 */
	private static final int ROW_HEIGHT = 20;

	/**
	 * When true, the preferred height is raised to at least ROW_HEIGHT.
	 */
	private boolean isAttri;

	/**
	 * isAttri only affects the minimum height, and isDrawLine only goes to the border.
	 */
	public IEDCompartmentFigure(boolean isAttri, boolean isDrawLine) {
		this.isAttri = isAttri;
		setLayoutManager(new RowLayout());
		setBorder(new RowBorder(isDrawLine));
	}

	/** 引脚落在本行之外时也要随本行重画 */
	public boolean intersects(Rectangle rect) {
		// A region that misses the row itself still counts if it touches a non-label child, such
		// as a pin placed below the row.
		if (super.intersects(rect))
			return true;
		for (Object obj : getChildren()) {
			if (!(obj instanceof Label) && ((IFigure) obj).getBounds().intersects(rect))
				return true;
		}
		return false;
	}

	protected void paintChildren(Graphics graphics) {
		for (Object obj : getChildren()) {
			IFigure child = (IFigure) obj;
			if (!child.isVisible())
				continue;
			// pushState and popState restore the clip after each child, so one child's clip never
			// carries over to the next.
			graphics.pushState();
			// Labels are clipped to the current clip intersected with their bounds. Other children
			// replace the clip with their own bounds, so a pin outside the row is not cut off.
			if (child instanceof Label)
				graphics.clipRect(child.getBounds());
			else
				graphics.setClip(child.getBounds());
			child.paint(graphics);
			graphics.popState();
		}
	}

	private class RowLayout extends AbstractLayout {

		/**
		 * Only labels count: the width is the widest label and the heights add up. Then the
		 * 2-pixel insets are added on each side. For example, two 15-pixel labels give 30 + 4 =
		 * 34, and an attribute row with one 12-pixel label gives 16, raised to 20.
		 */
		protected Dimension calculatePreferredSize(IFigure container, int wHint, int hHint) {
			Dimension size = new Dimension();
			for (Object obj : container.getChildren()) {
				if (obj instanceof Label) {
					Dimension d = ((IFigure) obj).getPreferredSize();
					size.width = Math.max(size.width, d.width);
					size.height += d.height;
				}
			}
			size.expand(container.getInsets().getWidth(), container.getInsets().getHeight());
			if (isAttri)
				size.height = Math.max(size.height, ROW_HEIGHT);
			return size;
		}

		public void layout(IFigure container) {
			Rectangle area = container.getClientArea();
			int y = area.y;
			List<?> children = container.getChildren();
			for (Object obj : children) {
				if (obj instanceof Label) {
					IFigure child = (IFigure) obj;
					// 靠左排：宽取首选宽度
					Dimension size = child.getPreferredSize();
					// Labels sit at the left edge. The width is capped at the client area so a
					// long label does not run past the row.
					child.setBounds(new Rectangle(area.x, y, Math.min(size.width, area.width), size.height));
					int height = size.height;
					y += height;
				} else if (container.getParent() != null && container.getParent().getParent() instanceof IEDFigure) {
					// 本行移位时引脚随之平移，这里按装置框重新放到顶端下方 90 像素处
					Rectangle ied = container.getParent().getParent().getBounds();
					IFigure pin = (IFigure) obj;
					// This runs only when the row's grandparent is an IEDFigure. The pin goes to
					// that box's left edge, 90 pixels below its top, and keeps its own size,
					// undoing any shift of the row.
					pin.setBounds(new Rectangle(ied.x, ied.y + 90, pin.getBounds().width, pin.getBounds().height));
				}
			}
		}
	}

	private static class RowBorder extends AbstractBorder {

		private boolean isDrawLine;

		RowBorder(boolean isDrawLine) {
			this.isDrawLine = isDrawLine;
		}

		public Insets getInsets(IFigure figure) {
			return new Insets(2, 2, 2, 2);
		}

		public void paint(IFigure figure, Graphics graphics, Insets insets) {
			if (!isDrawLine)
				return;
			// tempRect is AbstractBorder's shared scratch rectangle. The separator runs along the
			// top edge of the paint rectangle.
			tempRect.setBounds(getPaintRectangle(figure, insets));
			graphics.setForegroundColor(ColorConstants.black);
			graphics.drawLine(tempRect.getTopLeft(), tempRect.getTopRight());
		}
	}
}
