package com.norrezo.sct.gef.ui.commands;

/**
 * 一个远程通讯命令
 */
public interface ICommand {
	/**
	 * 通知实现者，某一指令被执行了。
	 */
	void execute();
	
	/**
	 * 通知实现者，某一指令的是否可以被处理。
	 */
	boolean canExecute();
	
	/**
	 * 通知实现者，某一指令的是否可以被撤销。
	 */
	boolean canUndo();

	/**
	 * 通知实现者，某一指令可以恢复。
	 */
	void redo();

	/**
	 * 通知实现者，某一指令可以撤销。
	 */
	void undo();
	
}
