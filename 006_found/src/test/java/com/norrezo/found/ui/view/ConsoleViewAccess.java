/*
 * Creates a new ConsoleView and returns the StyledText that its createText builds on the given
 * parent.
 */
package com.norrezo.found.ui.view;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;

/** 测试用：不经工作台创建输出窗口的文字区 */
public class ConsoleViewAccess {

	public static StyledText create(Composite parent) {
		return new ConsoleView().createText(parent);
	}
}
