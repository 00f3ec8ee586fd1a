/*
 * Computes absolute draw2d locations and sizes for a three-column connection diagram and for the
 * drawing frame around it. calcIEDpos stacks the left-column IEDs, then the right-column IEDs,
 * then places the central IED, whose access points face both columns. Every height comes from pin
 * counts at a fixed row pitch. Laying out the central IED stores its height in the static
 * totalHeight, which calcDiagram reads to pick the sheet height and to place the title-block
 * cells, so calcIEDpos must run first.
 */
package com.norrezo.sct.dxf.factory;

import com.norrezo.found.ui.UIConstants;
import com.norrezo.sct.dxf.model.AccessPoint;
import com.norrezo.sct.dxf.model.Diagram;
import com.norrezo.sct.dxf.model.IED;
import com.norrezo.sct.dxf.model.Node;
import com.norrezo.sct.dxf.model.Pin;
import com.norrezo.sct.dxf.model.RelatedIED;

import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

public class PosFactory {
	public static final int pinHeight = 24; // 子控制块高度
	public static final int pinWidth = 260; // 子控制块宽度
	public static final int accPointWidth = 38; // 接入点宽度
	public static final int headerHeight = 72; // IED头部高度
	public static final int lineWidth = 1;
	/**
	 * pinWidth + accPointWidth + blank = 372 is the offset of a right-aligned access point from
	 * its IED's left edge; with a 298-wide access point box it ends exactly at width 670.
	 */
	public static final int blank = 74;
	public static final int vBlank = 70; // 横向ied之间的空白(调整图纸宽度)
	/**
	 * Vertical gap between IEDs stacked in the same side column.
	 */
	private static final int hBlank = 18;
	public static final int width = 670; // IED宽度
	public static final Point startPoint = new Point(80, 40);
	/**
	 * Height of the central IED, written by calcMainIEDPos and read by calcDiagram; it stays 0
	 * until a layout has run and is shared by every caller.
	 */
	public static int totalHeight = 0;
	public static final int toblank=10;
	public static final int togrand=40;
	public static final int leftBlank = 160;// 图纸距离左边ied的大小(调整图纸大小)
	public static final int rightBlank = 50; // 图纸距离右边ied的大小(调整图纸大小)
	public static final int topBlank = 90;// 图纸距离上边ied的大小(调整图纸大小)
	public static final int stringheight = 32;
	public static final int titleheight = stringheight * 3/2;
	/**
	 * Title-block height, 144: a 48-unit top row plus three 32-unit rows.
	 */
	public static final int rihghtBottomH = stringheight*9/2;
	public static final int  bottomBlank = 154;	// 图纸距离下面ied的大小(调整图纸大小)
	/**
	 * 获取各图元相应位置
	 * 
	 * @param leftIEDs
	 * @param leftAccPoints
	 * @param rightAccPoints
	 * @param rightIEDs
	 * @param mainIED
	 */
	public static void calcIEDpos(List<IED> leftIEDs,
			List<AccessPoint> leftAccPoints, List<AccessPoint> rightAccPoints,
			List<IED> rightIEDs, IED mainIED) {
		// The side columns are independent of each other; the central IED goes last because it
		// sets totalHeight.
		calcLeftIEDPos(leftIEDs);
		calcRightIEDPos(rightIEDs);
		calcMainIEDPos(mainIED, leftAccPoints, rightAccPoints);
	}

	/**
	 * 计算左侧IED位置
	 * 
	 * @param leftIEDs
	 */
	private static void calcLeftIEDPos(List<IED> leftIEDs) {
		int pointX = startPoint.x;
		int pointY = startPoint.y;

		for (IED ied : leftIEDs) {
			Point point = new Point(pointX, pointY);
			int height = 0;
			height += headerHeight;
			// Only the first entry of getRelatedIEDs is used and cast to RelatedIED, so that list
			// must be non-empty.
			List<AccessPoint> accPoints = ((RelatedIED) ied.getRelatedIEDs().get(0))
					.getAccPoints();
			// Each access point takes one row per pin plus one spare row; access points with 3 and
			// 1 pins give 72 + 4*24 + 2*24 = 216.
			for (AccessPoint accPoint : accPoints) {
				int size = accPoint.getPins().size();
				height += (size + 1) * pinHeight;
			}

			Dimension size = new Dimension(width, height);
			ied.setLocation(point);
			ied.setSize(size);

			RelatedIED relateIed = (RelatedIED) ied.getRelatedIEDs().get(0);
			relateIed.setLocation(new Point(pointX, pointY + headerHeight));
			relateIed.setSize(new Dimension(width, size.height - headerHeight));

			List<AccessPoint> accessPoints = relateIed.getAccPoints();
			int y = headerHeight;
			for (AccessPoint accessPoint : accessPoints) {
				List<Pin> pins = accessPoint.getPins();
				int num = pins.size();
				// Left-column access points sit against the IED's right edge, facing the centre: x
				// = 80 + 372 = 452, and the 298-wide box ends at 750 = 80 + 670.
				accessPoint.setLocation(new Point(pointX + pinWidth
						+ accPointWidth + blank, pointY + y));
				accessPoint.setSize(new Dimension(298, (num + 1) * pinHeight
						+ lineWidth));

				for (int i = 0; i < num; i++) {
					Pin pin = pins.get(i);
					// Pins start one accPointWidth further in, at 490, and also end at 750; the
					// extra lineWidth in each height makes neighbouring borders overlap by one
					// unit.
					pin.setLocation(new Point(pointX + pinWidth + accPointWidth
							+ blank + accPointWidth, pointY + y + i * pinHeight));
					pin.setSize(new Dimension(pinWidth, pinHeight + lineWidth));
				}
				// Advances by the same (num + 1) rows counted into height above, so the children
				// exactly fill the IED body.
				y += (num + 1) * pinHeight;
			}
			// The next IED starts below this one plus hBlank, e.g. 40 + 216 + 18 = 274.
			pointY += height + hBlank;
		}

	}

	/**
	 * 计算右侧IED位置
	 * 
	 * @param rightIEDs
	 */
	private static void calcRightIEDPos(List<IED> rightIEDs) {
		// x = 80 + 670 + 70 + 670 + 70 = 1560, leaving the middle slot at 820 for the central IED.
		int pointX = startPoint.x + width + vBlank + width + vBlank;
		int pointY = startPoint.y;
		for (IED ied : rightIEDs) {
			Point point = new Point(pointX, pointY);
			int height = 0;
			height += headerHeight;
			List<AccessPoint> accPoints = ((RelatedIED) ied.getRelatedIEDs().get(0))
					.getAccPoints();
			for (AccessPoint accPoint : accPoints) {
				int size = accPoint.getPins().size();
				height += (size + 1) * pinHeight;
			}

			Dimension size = new Dimension(width, height);
			ied.setLocation(point);
			ied.setSize(size);

			RelatedIED relateIed = (RelatedIED) ied.getRelatedIEDs().get(0);
			relateIed.setLocation(new Point(pointX, pointY + headerHeight));
			relateIed.setSize(new Dimension(width, size.height - headerHeight));

			List<AccessPoint> accessPoints = relateIed.getAccPoints();
			int y = headerHeight;
			for (AccessPoint accessPoint : accessPoints) {
				List<Pin> pins = accessPoint.getPins();
				int num = pins.size();
				// Right-column access points and pins sit at the IED's left edge, facing the
				// centre; their widths are 299 and 261.
				accessPoint.setLocation(new Point(pointX, pointY + y));
				accessPoint
						.setSize(new Dimension(299, (num + 1) * pinHeight + lineWidth));

				for (int i = 0; i < num; i++) {
					Pin pin = pins.get(i);
					pin.setLocation(new Point(pointX, pointY + y + i * pinHeight));
					pin.setSize(new Dimension(261, pinHeight + lineWidth));
				}
				y += (num + 1) * pinHeight;
			}
			pointY += height + hBlank;

		}
	}

	/**
	 * 计算中间IED相应位置
	 * 
	 * @param mianIED
	 * @param leftAccPoints
	 * @param rightAccPoints
	 */
	private static void calcMainIEDPos(IED mianIED,
			List<AccessPoint> leftAccPoints, List<AccessPoint> rightAccPoints) {
		// Central IED at x = 80 + 670 + 70 = 820, top-aligned with the side columns.
		Point point = new Point(startPoint.x + width + vBlank, startPoint.y);
		mianIED.setLocation(point);
		int leftHeight = CalcLeftAccPos(leftAccPoints, point);
		int rightHeight = CalcRightAccPos(rightAccPoints, point);
		// The central IED is as tall as its taller side.
		totalHeight = (leftHeight > rightHeight) ? leftHeight : rightHeight;
		mianIED.setSize(new Dimension(width, totalHeight));
		RelatedIED relateIed = (RelatedIED) mianIED.getRelatedIEDs().get(0);
		relateIed.setLocation(new Point(point.x, point.y + headerHeight));
		relateIed.setSize(new Dimension(width, totalHeight - headerHeight));
	}

	/**
	 * Places the central IED's left-facing access points and pins at its left edge. It returns the
	 * y offset below the last one, measured from the IED top and starting under the header. Pins
	 * stack at pinHeight pitch, with one spare row after each access point's last pin. When an
	 * access point's first pin names a different getConIED than the current group, a topBlank gap
	 * of 90 comes first. An access point without pins gets a size but no location and adds no
	 * height.
	 */
	private static int CalcLeftAccPos(List<AccessPoint> leftAccPoints, Point point) {
		int leftY = 0;
		leftY += headerHeight;
		String iedName = null;
		for (AccessPoint accessPoint : leftAccPoints) {
			List<Pin> pins = accessPoint.getPins();
			int size = pins.size();
			accessPoint.setSize(new Dimension(299, (size + 1) * pinHeight
					+ lineWidth));
			for (int i = 0; i < size; i++) {
				Pin pin = pins.get(i);
				String name = pin.getConIED();
				// The first pin seen opens the first group without a gap.
				if (iedName == null) {
					iedName = name;
				}
				if (i == 0 && iedName.equals(name)) {
					accessPoint.setLocation(new Point(point.x, point.y + leftY));
				}
				if (i == 0 && (!iedName.equals(name))) {
					// Example: A has 2 pins to X and B has 1 pin to Y. A lands at 72, its pins at
					// 72 and 96, and leftY becomes 144. B differs, so B lands at 234, its pin at
					// 234, and 282 is returned.
					leftY += topBlank;
					accessPoint.setLocation(new Point(point.x, point.y + leftY));
					iedName = name;
				}
				pin.setLocation(new Point(point.x, point.y + leftY));
				pin.setSize(new Dimension(261, pinHeight + lineWidth));
				leftY += pinHeight;
				if (i == pins.size() - 1) {
					leftY += pinHeight;
				}
			}
		}
		return leftY;
	}

	/**
	 * Mirrors CalcLeftAccPos for the right side: access points at x + 372 and pins at x + 410, 260
	 * wide, ending at the IED's right edge.
	 */
	private static int CalcRightAccPos(List<AccessPoint> rightAccPoints,
			Point point) {
		int rightY = 0;
		rightY += headerHeight;
		String iedName = null;
		for (AccessPoint accessPoint : rightAccPoints) {
			List<Pin> pins = accessPoint.getPins();
			int size = pins.size();
			accessPoint.setSize(new Dimension(298, (size + 1) * pinHeight
					+ lineWidth));
			for (int i = 0; i < size; i++) {
				Pin pin = pins.get(i);
				String name = pin.getConIED();
				if (iedName == null) {
					iedName = name;
				}
				if (i == 0 && iedName.equals(name)) {
					accessPoint.setLocation(new Point(point.x + pinWidth
							+ accPointWidth + blank,
							point.y + rightY));
				}
				if (i == 0 && (!iedName.equals(name))) {
					rightY += topBlank;
					accessPoint.setLocation(new Point(point.x + pinWidth
							+ accPointWidth + blank,
							point.y + rightY));
					iedName = name;
				}
				pin.setLocation(new Point(point.x + pinWidth + accPointWidth
						+ blank + accPointWidth, point.y + rightY));
				pin.setSize(new Dimension(pinWidth, pinHeight + lineWidth));
				rightY += pinHeight;
				if (i == size - 1) {
					rightY += pinHeight;
				}
			}
		}
		return rightY;
	}
	/**
	 * Sizes the sheet around the laid-out IEDs and places the frame nodes at indices 0 to 40 of
	 * getIedModel, each cast to Node; uses totalHeight from a prior calcIEDpos.
	 */
	public static void calcDiagram(Diagram diagram){
		// Origin (80 - 160, 40 - 90) = (-80, -50), so the sheet reaches left of and above the
		// first IED.
		Point point = new Point(startPoint.x - leftBlank,startPoint.y - topBlank);
		diagram.setLocation(point);
		int heightBlank=0,calcHeight=0,calcwidth=2360;
		int height=0;
		calcHeight =totalHeight+topBlank+bottomBlank;
		// 按297:210的纸张比例确定图纸高度
		if(calcHeight<calcwidth*210/297){
			height=calcwidth*210/297;
		}else if(calcHeight>calcwidth*297/210){
			height=calcHeight+togrand;
		}else{
			height=calcwidth*297/210;
		}

		Dimension size = new Dimension(calcwidth, height);
		diagram.setSize(size);
		// Inner border: x = -80 + 120 = 40, y = -40, w = 2360 - 1 - 120 - 10 = 2229 (right edge
		// 2269), h = height - 21.
		int x = point.x + heightBlank + 120;
		int y = point.y + heightBlank + toblank;// 下面说明栏高度随着对象的增加而增加，此处计算得到的Y值为初始说明领域的Y值
		int w = size.width - Math.max(lineWidth, lineWidth) - 120 - toblank;
		int h = size.height - Math.max(lineWidth, lineWidth) - (toblank*2);

		
		int titleM=point.x + 60;
		// startx = -80 + 2360 - 10 - 670 - 70 - 260 = 1270; the title block spans from here to the
		// inner right border.
		int startx=point.x+size.width-toblank-width-vBlank  - pinWidth;
		int starty=y+h-rihghtBottomH;
		// rightBottomMiddle = 1270 + 999 / 2 = 1769 and bottomLeftMiddle = 1519 split the block
		// into halves and quarters.
		int rightBottomMiddle = startx+(x+w-startx)/2;
		int bottomLeftMiddle = (startx+rightBottomMiddle)/2;
		// Nodes 0 to 10 fill the left strip from 17 to 7 rows above the bottom, 33 tall on a 32
		// pitch; empty-labelled cells are editable.
		for (int i = 0; i < 11; i++) {
			Node node = (Node) diagram.getIedModel().get(i);
			String[] descs = { "绘制软件", "Easy50", "标记", "", "处数", "", "签字", "", "日期",
					"", "更改记录" };
			node.setLocation(new Point(point.x, y+h - (17 - i) * stringheight));
			node.setSize(new Dimension(121, 33));
			node.setDesc(descs[i]);
			node.setEditor((descs[i].equals(""))? true : false);
		}
		// Nodes 11 to 16 and 17 to 22 form two columns over the bottom six rows, one from point.x
		// and one from titleM (-20), each headed by a label.
		for (int i = 11; i < 17; i++) {
			Node node = (Node) diagram.getIedModel().get(i);
			String[] descs = { "次数", "1", "2", "3", "4", "5" };
			node.setDesc(descs[i - 11]);
			node.setLocation(new Point(point.x , y+h -stringheight* (17 - i)));
			node.setSize(new Dimension(titleM-point.x+1 , 33));
		}
		for (int i = 17; i < 23; i++) {
			Node node = (Node) diagram.getIedModel().get(i);
			String[] descs = { "日期", "", "", "", "", "" };
			node.setDesc(descs[i - 17]);
			node.setLocation(new Point(titleM ,y+h-  stringheight*(23 - i)));
			node.setSize(new Dimension(titleM-point.x+1, 33));
			node.setEditor((descs[i - 17].equals(""))? true : false);
		}

		// Top row, 49 tall: node 23 is 500 wide, node 24 is 499 / 3 * 2 + 1 = 333 wide, and node
		// 25 starts at 2101 and is 169 wide, reaching 2270.
		for (int i = 23; i < 26; i++) {
			Node node = (Node) diagram.getIedModel().get(i);
			switch (i) {
			case 23:
				node.setLocation(new Point(startx, starty));
				node.setSize(new Dimension(rightBottomMiddle-startx+1, 49));
				node.setFont(UIConstants.FONT20);
				node.setDesc("示例设备厂");
				node.setEditor(true);
				break;
			case 24:
				node.setLocation(new Point(rightBottomMiddle, starty));
				node.setSize(new Dimension((rightBottomMiddle-startx)/3*2+1, 49));
				node.setAlignment(1);
				node.setEditor(true);
				break;
			case 25:
				node.setLocation(new Point(rightBottomMiddle +(rightBottomMiddle-startx)/3*2 , starty));
				node.setSize(new Dimension((rightBottomMiddle-startx)/3+3, 49));
				node.setAlignment(1);
				node.setEditor(true);
				break;
			}
		}
		// Rows start at starty + 48, and 48 + 3 * 32 = 144 brings the last row to the inner bottom
		// border; label cells are 249 / 5 * 2 + 1 = 99 wide.
		for (int i = 26; i < 29; i++) {
			Node node = (Node) diagram.getIedModel().get(i);
			String[] descs = { "批准", "审核", "标准化" };
			node.setLocation(new Point(startx, starty + (i-26)*stringheight + rihghtBottomH/3));
			node.setSize(new Dimension((bottomLeftMiddle-startx)/5*2+1, 33));
			node.setDesc(descs[i - 26]);
		}
		for (int i = 29; i < 32; i++) {
			Node node = (Node) diagram.getIedModel().get(i);
			String[] descs = { "校对", "设计", "日期" };
			node.setLocation(new Point(bottomLeftMiddle, starty + (i-29)*stringheight+ rihghtBottomH/3));
			node.setSize(new Dimension((bottomLeftMiddle-startx)/5*2+1, 33));
			node.setDesc(descs[i - 29]);
		}
		// Editable value cells follow each label column, at startx + 98 (152 wide, ending near
		// bottomLeftMiddle) and bottomLeftMiddle + 98 (153 wide, ending near rightBottomMiddle).
		for(int i=32;i<35;i++){
			Node node=(Node) diagram.getIedModel().get(i);
			node.setLocation(new Point(startx+(bottomLeftMiddle-startx)/5*2, starty + (i-32)*stringheight+ rihghtBottomH/3));
			node.setSize(new Dimension((bottomLeftMiddle-startx)/5*3+5, 33));
			node.setEditor(true);
		}
		for(int i=35;i<38;i++){
			Node node=(Node) diagram.getIedModel().get(i);
			node.setLocation(new Point(bottomLeftMiddle+(bottomLeftMiddle-startx)/5*2, starty + (i-35)*stringheight+ rihghtBottomH/3));
			node.setSize(new Dimension((bottomLeftMiddle-startx)/5*3+6, 33));
			node.setEditor(true);
		}
		// Node 38 spans two rows of the right half; nodes 39 and 40 share the third row, node 40
		// running from 1867 for 403 units to 2270.
		for (int i = 38; i < 41; i++) {
			Node node = (Node) diagram.getIedModel().get(i);
			switch (i) {
			case 38:
				node.setLocation(new Point(rightBottomMiddle, starty + rihghtBottomH/3));
				node.setSize(new Dimension(rightBottomMiddle - startx+2, stringheight * 2 + lineWidth));
				node.setEditor(true);
				break;
			case 39:
				node.setDesc("图号");
				node.setLocation(new Point(rightBottomMiddle, starty + rihghtBottomH/3 + stringheight * 2));
				node.setSize(new Dimension((bottomLeftMiddle-startx)/5*2+1, 33));
				break;
			case 40:
				node.setLocation(new Point(rightBottomMiddle+(bottomLeftMiddle-startx)/5*2, starty + rihghtBottomH/3+ stringheight * 2));
				node.setSize(new Dimension(rightBottomMiddle - startx-(bottomLeftMiddle-startx)/5*2+2, 33));
				node.setEditor(true);
				break;

			}
		}

	}
}
