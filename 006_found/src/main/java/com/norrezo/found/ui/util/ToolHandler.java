/*
 * Callback contract through which a tool button passes its event name to a single handler.
 */
package com.norrezo.found.ui.util;

/**
 * 工具按钮的处理者，按下按钮时收到按钮的事件名（如“tool new”）。
 */
public interface ToolHandler {

	void handle(String event);
}
