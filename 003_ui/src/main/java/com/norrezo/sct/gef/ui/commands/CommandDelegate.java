/*
 * Wraps an ICommand so GEF can keep it on its command stack. Execute does nothing, while undo and
 * redo are forwarded to the wrapped command, which must not be null.
 */
package com.norrezo.sct.gef.ui.commands;

import org.eclipse.core.runtime.Assert;
import org.eclipse.gef.commands.Command;

/**
 * 一个远程命令代理
 *
 */
public class CommandDelegate extends Command {
	private ICommand command;

	/**
	 * 构造函数
	 */
	public CommandDelegate(ICommand command) {
		this.command = command;
		Assert.isNotNull(command,"this command should not be null.");
	}

	/**
	 * 什么也不做。只要本类的canexecute函数返回的是真的，
	 * GEF就把本对象放在CommandStack中了。
	 */
	public void execute() {

	}

	/**
	 * 调用远程命令的redo()函数
	 */
	public void redo() {
		command.redo();
	}

	/**
	 * 调用远程命令的undo()函数
	 */
	public void undo() {
		command.undo();
	}

}
