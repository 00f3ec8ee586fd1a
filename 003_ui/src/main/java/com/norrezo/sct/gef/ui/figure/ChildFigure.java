/*
 * Label drawn with a 1-pixel black border on a white background; setOpaque is what makes that
 * background get filled.
 */
package com.norrezo.sct.gef.ui.figure;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;

/**
 * 子节点(child 类型)的图形：带边框的名称标签，大小由父容器按模型尺寸布局。
 */
public class ChildFigure extends Label {

	public ChildFigure() {
		super();
		setBorder(new LineBorder(ColorConstants.black, 1));
		setOpaque(true);
		setBackgroundColor(ColorConstants.white);
	}
}
