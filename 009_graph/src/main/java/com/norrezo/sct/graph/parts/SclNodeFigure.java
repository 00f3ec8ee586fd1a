/*
 * Paints one diagram node from three values set by setContent: type, label and linked state.
 * paintFigure picks a layout by type and, for equipment, hands off to paintSymbol, which scales
 * each symbol from a quarter of the symbol square's width. The drawing colour depends only on the
 * linked flag.
 */
package com.norrezo.sct.graph.parts;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.swt.graphics.Color;

/**
 * 单线图图元：电压等级为带下划线的文字，间隔、功能为方框，母线为粗线，设备为按类型的简单符号加名称。
 * 已关联IED逻辑节点的设备画成绿色。
 */
public class SclNodeFigure extends Figure {

	private static final Color LINKED = new Color(null, 0, 128, 0);

	private String type = "";
	private String text = "";
	private boolean linked;

	public void setContent(String type, String text, boolean linked) {
		// Nulls become empty strings, so painting and text measurement need no checks.
		this.type = type == null ? "" : type;
		this.text = text == null ? "" : text;
		this.linked = linked;
		repaint();
	}

	protected void paintFigure(Graphics g) {
		Rectangle r = getBounds().getCopy();
		g.setForegroundColor(linked ? LINKED : ColorConstants.black);
		g.setLineWidth(1);
		// Measured once, then used to center labels in boxes and under symbols.
		Dimension ts = FigureUtilities.getTextExtents(text, getFont());
		if (type.equals("VoltageLevel")) {
			g.drawText(text, r.x + 2, r.y + 2);
			g.drawLine(r.x, r.bottom() - 2, r.right() - 1, r.bottom() - 2);
		} else if (type.equals("Bay") || type.equals("Function") || type.equals("SubFunction")) {
			if (!type.equals("Bay"))
				g.setLineStyle(Graphics.LINE_DASH);
			g.drawRectangle(r.x, r.y, r.width - 1, r.height - 1);
			// Reset after the box so the label is drawn solid.
			g.setLineStyle(Graphics.LINE_SOLID);
			g.drawText(text, r.x + (r.width - ts.width) / 2, r.y + (r.height - ts.height) / 2);
		} else if (type.equals("Busbar")) {
			g.setLineWidth(4);
			g.drawLine(r.x, r.y + r.height - 3, r.right() - 1, r.y + r.height - 3);
			g.setLineWidth(1);
			g.drawText(text, r.x, r.y - 2);
		} else {
			// With the default 40 by 56 equipment size, s = min(40, 40) = 40: a 40 by 40 symbol at
			// the top and the label one pixel below it.
			int s = Math.min(r.width, r.height - 16);
			Rectangle sym = new Rectangle(r.x + (r.width - s) / 2, r.y, s, s);
			paintSymbol(g, sym);
			g.drawText(text, r.x + (r.width - ts.width) / 2, r.y + s + 1);
		}
	}

	private void paintSymbol(Graphics g, Rectangle b) {
		// Example: a 40-wide square gives q = 10, so the breaker box spans y + 10 to y + 30, with
		// stems above and below it.
		int cx = b.x + b.width / 2, q = b.width / 4;
		if (type.equals("CBR")) {
			g.drawLine(cx, b.y, cx, b.y + q);
			g.drawRectangle(cx - q, b.y + q, 2 * q, 2 * q);
			g.drawLine(cx, b.y + 3 * q, cx, b.bottom());
		} else if (type.equals("DIS") || type.equals("EDIS")) {
			g.drawLine(cx, b.y, cx, b.y + q);
			g.drawLine(cx, b.y + q, cx + q, b.y + 3 * q);
			g.drawLine(cx, b.y + 3 * q, cx, b.bottom());
			g.drawLine(cx - q / 2, b.y + q, cx + q / 2, b.y + q);
		} else if (type.startsWith("PTR")) {
			g.drawOval(cx - q, b.y, 2 * q, 2 * q);
			// The second circle starts 1.5q lower, so the two circles of diameter 2q overlap by
			// q/2.
			g.drawOval(cx - q, b.y + q + q / 2, 2 * q, 2 * q);
		} else if (type.equals("GROUNDED")) {
			g.drawLine(cx, b.y, cx, b.y + 2 * q);
			// Each line is q/3 shorter at both ends and 4 pixels lower than the last; for q = 10
			// the half-widths are 10, 7 and 4.
			for (int i = 0; i < 3; i++)
				g.drawLine(cx - q + i * q / 3, b.y + 2 * q + i * 4, cx + q - i * q / 3, b.y + 2 * q + i * 4);
		} else if (type.equals("CAP")) {
			g.drawLine(cx, b.y, cx, b.y + 2 * q - 2);
			g.drawLine(cx - q, b.y + 2 * q - 2, cx + q, b.y + 2 * q - 2);
			g.drawLine(cx - q, b.y + 2 * q + 2, cx + q, b.y + 2 * q + 2);
			g.drawLine(cx, b.y + 2 * q + 2, cx, b.bottom());
		} else if (type.equals("LIN") || type.equals("CAB")) {
			g.drawLine(cx, b.y, cx, b.bottom());
			g.drawLine(cx - q / 2, b.bottom() - q / 2, cx, b.bottom());
			g.drawLine(cx + q / 2, b.bottom() - q / 2, cx, b.bottom());
		} else {
			// 互感器、电抗器、避雷器等：圆圈内写类型
			g.drawLine(cx, b.y, cx, b.y + q);
			g.drawOval(cx - q - 2, b.y + q, 2 * q + 4, 2 * q + 4);
			g.drawLine(cx, b.y + 3 * q + 4, cx, b.bottom());
		}
	}
}
