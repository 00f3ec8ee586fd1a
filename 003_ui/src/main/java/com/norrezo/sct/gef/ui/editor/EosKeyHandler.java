/*
 * Keyboard handler for the graphical viewer; it adds no behaviour of its own to
 * GraphicalViewerKeyHandler.
 */
package com.norrezo.sct.gef.ui.editor;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;

/**
 * 编辑区的键盘处理：方向键等在图形间导航(GraphicalViewerKeyHandler)，
 * 其余按键按编辑器用 put 绑定的动作执行(Delete、F2、Enter)。
 */
public class EosKeyHandler extends GraphicalViewerKeyHandler {

	public EosKeyHandler(GraphicalViewer viewer) {
		super(viewer);
	}
}
