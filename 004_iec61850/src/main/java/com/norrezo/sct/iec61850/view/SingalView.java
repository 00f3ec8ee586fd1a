package com.norrezo.sct.iec61850.view;

import com.norrezo.found.common.event.IEventHandler;

import org.eclipse.ui.part.ViewPart;

/**
 * <p>Exp.: 虚端子信号查询表格抽象视图</p>
 */
public abstract class SingalView extends ViewPart implements IEventHandler {

	/**
	 * 得到虚端子点任务，并向事件注册器发送事件
	 */
	public abstract void sendRelation();
	
}
