/*
 * An immutable holder passed to each handler by EventManager.notify, carrying the event name, the
 * source (null from the two-argument notify) and the data.
 */
package com.norrezo.found.common.event;

/**
 * 事件上下文：事件名、事件源和数据。
 */
public class Context {

	private String eventName;
	private Object source;
	private Object data;

	public Context(String eventName, Object source, Object data) {
		this.eventName = eventName;
		this.source = source;
		this.data = data;
	}

	public String getEventName() {
		return eventName;
	}

	public Object getSource() {
		return source;
	}

	public Object getData() {
		return data;
	}
}
