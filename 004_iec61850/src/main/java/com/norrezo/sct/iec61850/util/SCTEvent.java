package com.norrezo.sct.iec61850.util;

/**
 * <p>
 * Title: [SCT]公共事件内容
 * </p>
 * <p>
 * Description: 公共事件内容
 * </p>
 */
public class SCTEvent {

	private Object data;

	/**
	 * Leaves data null, so getEventData returns null for events built this way.
	 */
	public SCTEvent(){}
	
	public SCTEvent(Object data){
		this.data = data;
	}
	
	/**
	 * 获取事件中的数据信息
	 * @return Object
	 * @title getEventData
	 */
	public Object getEventData() {
		return data;
	}

}
