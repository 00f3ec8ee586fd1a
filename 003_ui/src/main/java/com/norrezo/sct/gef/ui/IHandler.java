package com.norrezo.sct.gef.ui;

/**
 * 可执行的处理器接口。
 * 
 *	
 */
public interface IHandler {

	/** 执行处理。 */
	void execute();

}
