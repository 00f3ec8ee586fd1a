/*
 * Draws an IED box with a header label above a content pane whose children are stacked as rows.
 * IEDLayout gives the header its preferred height and hands the rest to the content pane, and
 * RowsLayout stacks the rows, stretching the last one to the bottom. The preferred height never
 * drops below PIN_BOTTOM, so the figure can be taller than the header plus rows, and paintFigure
 * fills and outlines only that box height. Both the figure's and the content pane's intersects
 * also ask the children, so parts lying outside the normal bounds still take part in hit tests and
 * repaints.
 */
package com.norrezo.sct.subnetwork.figure;

import java.util.List;

import org.eclipse.draw2d.AbstractLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * 装置(IED)框：上方为图标加装置名的表头，下方的内容面板依次放各行(IEDCompartmentFigure)，
 * 最后一行是装置引脚所在的行。底色由 IEDEditPart 设置。
 * 引脚由 IEDPinEditPart 放在装置顶端下方 90 像素处，可能在框外，所以图形至少高 PIN_BOTTOM，
 * 但只在表头和各行所占的区域画框和底色。
 */
public class IEDFigure extends Figure {

	/** 引脚下沿到装置顶端的距离(引脚 10 像素高，位于顶端下方 90 像素) */
	private static final int PIN_BOTTOM = 100;

	private Label header;

	private IFigure contentPane;

	public IEDFigure(Label header) {
		this.header = header;
		setLayoutManager(new IEDLayout());
		add(header);

		contentPane = new Figure() {
			public boolean intersects(Rectangle rect) {
				// The content pane also counts as intersecting when any child does, so a row whose
				// pin lies outside the pane is still reached.
				return super.intersects(rect) || childIntersects(this, rect);
			}
		};
		contentPane.setLayoutManager(new RowsLayout());
		add(contentPane);
	}

	public Label getHeader() {
		return header;
	}

	public IFigure getContentPane() {
		return contentPane;
	}

	/** 表头加各行的高度，即框的高度 */
	private int getBoxHeight() {
		return header.getPreferredSize().height + rowsHeight();
	}

	/**
	 * This sums the preferred heights of all content pane children, whatever their type.
	 */
	private int rowsHeight() {
		int height = 0;
		for (Object obj : contentPane.getChildren())
			height += ((IFigure) obj).getPreferredSize().height;
		return height;
	}

	private static boolean childIntersects(IFigure figure, Rectangle rect) {
		for (Object obj : figure.getChildren()) {
			if (((IFigure) obj).intersects(rect))
				return true;
		}
		return false;
	}

	public boolean intersects(Rectangle rect) {
		return super.intersects(rect) || contentPane.intersects(rect);
	}

	protected void paintFigure(Graphics graphics) {
		Rectangle box = getBounds().getCopy();
		// The height is capped at header plus rows. For example, with a 20-pixel header and 40
		// pixels of rows in a 100-pixel figure, only the top 60 pixels are filled and outlined.
		box.height = Math.min(box.height, getBoxHeight());
		graphics.setBackgroundColor(getBackgroundColor());
		graphics.fillRectangle(box);
		// Shrinking by one keeps the outline's right and bottom edges inside the bounds.
		box.width--;
		box.height--;
		graphics.setForegroundColor(ColorConstants.black);
		graphics.drawRectangle(box);
	}

	/**
	 * 表头取首选高度，内容面板占其余的高度。
	 */
	private class IEDLayout extends AbstractLayout {

		protected Dimension calculatePreferredSize(IFigure container, int wHint, int hHint) {
			Dimension size = header.getPreferredSize().getCopy();
			Dimension rows = contentPane.getPreferredSize();
			// The width is the wider of header and rows plus 2 for the outline, and the height
			// adds 1. For example, a 20-pixel header and 40 pixels of rows give 61, which is
			// raised to 100. With 90 pixels of rows the height is 111.
			size.width = Math.max(size.width, rows.width) + 2;
			size.height = Math.max(size.height + rows.height + 1, PIN_BOTTOM);
			return size;
		}

		public void layout(IFigure container) {
			// shrink(1, 1) leaves room for the one-pixel outline on each side.
			Rectangle area = container.getClientArea().getCopy().shrink(1, 1);
			int headerHeight = header.getPreferredSize().height;
			header.setBounds(new Rectangle(area.x, area.y, area.width, headerHeight));
			// Math.max keeps the pane height at zero or more when the area is shorter than the
			// header.
			contentPane.setBounds(new Rectangle(area.x, area.y + headerHeight, area.width,
					Math.max(0, area.height - headerHeight)));
		}
	}

	/**
	 * 各行自上而下取首选高度，最后一行(引脚行)延伸到底。
	 */
	private static class RowsLayout extends AbstractLayout {

		protected Dimension calculatePreferredSize(IFigure container, int wHint, int hHint) {
			Dimension size = new Dimension();
			for (Object obj : container.getChildren()) {
				Dimension d = ((IFigure) obj).getPreferredSize();
				size.width = Math.max(size.width, d.width);
				size.height += d.height;
			}
			return size;
		}

		public void layout(IFigure container) {
			Rectangle area = container.getClientArea();
			List<?> children = container.getChildren();
			int y = area.y;
			for (int i = 0; i < children.size(); i++) {
				IFigure child = (IFigure) children.get(i);
				int height = child.getPreferredSize().height;
				// Only the last row stretches. If it prefers 20 pixels but 50 remain, it gets 50.
				// It never shrinks below its preferred height, so earlier rows are not squeezed.
				if (i == children.size() - 1)
					height = Math.max(height, area.bottom() - y);
				child.setBounds(new Rectangle(area.x, y, area.width, height));
				y += height;
			}
		}
	}
}
