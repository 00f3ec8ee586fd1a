/*
 * Holds shared SWT fonts, colors and cursors. They are created once on the default display when
 * the class is first used and are never disposed, so widgets may share them but must not dispose
 * them.
 */
package com.norrezo.found.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * 界面公用的字体、颜色、光标，程序运行期间一直使用，不释放。
 */
public class UIConstants {

	/**
	 * Display.getDefault creates a display on the calling thread if none exists yet, so the first
	 * use belongs on the UI thread.
	 */
	private static final Display display = Display.getDefault();

	// 颜色
	public static final Color WHITE = new Color(display, 255, 255, 255);
	public static final Color RED = new Color(display, 255, 0, 0);
	public static final Color BLUE = new Color(display, 0, 0, 255);
	/** 连线颜色 */
	public static final Color PINK = new Color(display, 255, 0, 255);
	/** 内容区背景 */
	public static final Color Content_BG = new Color(display, 255, 255, 255);
	/** 选中页签背景 */
	public static final Color TAB_BACK = new Color(display, 198, 219, 245);
	/** 可编辑单元格背景 */
	public static final Color CELL_BACK = new Color(display, 255, 255, 225);
	/** 装置图形背景 */
	public static final Color IED_COLOR = new Color(display, 204, 232, 207);
	/** 表格奇数行背景 */
	private static final Color ROW_ODD = new Color(display, 255, 255, 255);
	/** 表格偶数行背景 */
	private static final Color ROW_EVEN = new Color(display, 235, 242, 250);

	// 字体
	public static final Font FONT10 = new Font(display, "宋体", 10, SWT.NORMAL);
	public static final Font FONT12 = new Font(display, "宋体", 12, SWT.NORMAL);
	public static final Font FONT18 = new Font(display, "宋体", 18, SWT.NORMAL);
	public static final Font FONT20 = new Font(display, "宋体", 20, SWT.NORMAL);
	/** 编辑器顶部装置信息字体 */
	public static final Font IED_INFO = new Font(display, "宋体", 10, SWT.BOLD);

	// 光标
	public static final Cursor hand = new Cursor(display, SWT.CURSOR_HAND);
	public static final Cursor arrow = new Cursor(display, SWT.CURSOR_ARROW);

	/**
	 * 表格行背景色，奇偶行交替（第1行为白色）。
	 */
	public static Color getRowColor(int row) {
		// Rows 1, 3 and 5 get the white ROW_ODD, and rows 0, 2 and 4 get the light blue ROW_EVEN;
		// a negative odd index gives -1 here and so also gets ROW_EVEN.
		return row % 2 == 1 ? ROW_ODD : ROW_EVEN;
	}
}
