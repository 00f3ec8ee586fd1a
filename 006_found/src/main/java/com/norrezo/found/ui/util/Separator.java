/*
 * Disabled marker action that SwtUtil's menu builders turn into separator lines.
 */
package com.norrezo.found.ui.util;

import org.eclipse.jface.action.Action;

/**
 * 动作数组中的分隔线占位（SwtUtil.createContextMenu等遇到时加菜单分隔线）。
 */
public class Separator extends Action {

	public Separator() {
		setEnabled(false);
	}
}
