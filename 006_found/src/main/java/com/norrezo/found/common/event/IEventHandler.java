package com.norrezo.found.common.event;

/**
 * 事件处理器。
 */
public interface IEventHandler {

	/**
	 * 处理一个事件，事件名、来源和数据在context中。
	 */
	void execute(Context context);
}
