/*
 * Form-style SWT helpers: a FormToolkit created lazily and shared on the default Display, and a
 * bordered white title panel with a bold heading above a wrapping message.
 */
package com.norrezo.found.ui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * 表单风格控件的工具方法。
 */
public class WidgetUtil {

	private static FormToolkit toolkit;

	/** 共享的FormToolkit，随Display释放 */
	public static FormToolkit getToolkit() {
		if (toolkit == null) {
			final Display display = Display.getDefault();
			toolkit = new FormToolkit(display);
			// The toolkit is disposed with the Display and the field is cleared, so a later call
			// builds a fresh toolkit instead of returning a disposed one.
			display.disposeExec(new Runnable() {
				public void run() {
					toolkit.dispose();
					toolkit = null;
				}
			});
		}
		return toolkit;
	}

	/**
	 * 标题区：白底，粗体标题在上，说明文字在下（可多行）。
	 */
	public static Composite createTitleArea(Composite parent, String title, String message) {
		Composite area = new Composite(parent, SWT.BORDER);
		area.setLayout(new GridLayout(1, false));
		area.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		// INHERIT_DEFAULT makes the child labels pick up the white background.
		area.setBackgroundMode(SWT.INHERIT_DEFAULT);
		SwtUtil.createTitleLabel(area, title);
		Label label = new Label(area, SWT.WRAP);
		label.setText(message == null ? "" : message);
		// Filling and grabbing in both directions lets a long message wrap within the panel width.
		label.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		return area;
	}
}
