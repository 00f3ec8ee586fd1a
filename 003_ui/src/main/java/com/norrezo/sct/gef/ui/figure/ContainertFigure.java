/*
 * Container figure whose HeaderLayout puts a name label on top and, below it, a pane that places
 * children with XY coordinates. The preferred size is the label's height plus the pane's height
 * (when the pane is still a child), the wider of the two widths, and the border insets. layout
 * gives the label its preferred height, capped at the client area, and gives every other child all
 * the remaining space.
 */
package com.norrezo.sct.gef.ui.figure;

import java.util.List;

import org.eclipse.draw2d.AbstractLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/**
 * 容器节点(parent 类型)图形：上方是图标加名称的标题，下方的面板按 XY 坐标放子节点。
 * 折叠时面板被移出(见 ContainertEditPart)，只剩标题。
 */
public class ContainertFigure extends Figure {

	private Label nameLabel;

	private IFigure paneFigure;

	public ContainertFigure() {
		setLayoutManager(new HeaderLayout());
		setBorder(new LineBorder(ColorConstants.black, 1));
		setOpaque(true);
		setBackgroundColor(ColorConstants.white);

		nameLabel = new Label();
		nameLabel.setLabelAlignment(PositionConstants.LEFT);
		add(nameLabel);

		paneFigure = new Figure();
		paneFigure.setLayoutManager(new XYLayout());
		add(paneFigure);
	}

	/**
	 * Child figures are placed inside this pane by their XY constraints, not in the container
	 * itself.
	 */
	public IFigure getPaneFigure() {
		return paneFigure;
	}

	public void setName(String name) {
		nameLabel.setText(name == null ? "" : name);
	}

	public void setIcon(Image icon) {
		nameLabel.setIcon(icon);
	}

	/**
	 * 标题取首选高度，其余区域全部给面板。
	 */
	private class HeaderLayout extends AbstractLayout {

		protected Dimension calculatePreferredSize(IFigure container, int wHint, int hHint) {
			Dimension size = nameLabel.getPreferredSize().getCopy();
			// The pane counts only while it is a child; e.g. a label 18 high and a pane 100 high
			// with a 1-pixel border give 18 + 100 + 2 = 120.
			if (paneFigure.getParent() == container) {
				Dimension pane = paneFigure.getPreferredSize();
				size.width = Math.max(size.width, pane.width);
				size.height += pane.height;
			}
			return size.expand(container.getInsets().getWidth(), container.getInsets().getHeight());
		}

		public void layout(IFigure container) {
			Rectangle area = container.getClientArea();
			// The cap keeps the pane's height from going negative; e.g. a 10-pixel area with an
			// 18-pixel label gives a header of 10 and a pane of 0.
			int headerHeight = Math.min(nameLabel.getPreferredSize().height, area.height);
			List<?> children = container.getChildren();
			for (Object obj : children) {
				IFigure child = (IFigure) obj;
				if (child == nameLabel) {
					child.setBounds(new Rectangle(area.x, area.y, area.width, headerHeight));
				} else {
					child.setBounds(new Rectangle(area.x, area.y + headerHeight, area.width,
							area.height - headerHeight));
				}
			}
		}
	}
}
