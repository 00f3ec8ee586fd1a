/*
 * A single shared dispatcher: views register as listeners, and each invoke or clearText call
 * forwards its arguments to every registered listener in registration order.
 */
package com.norrezo.business.scl.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 同名数据类型模板比较：把比较、选中、删除通知给已登记的监听者。
 */
public class SameTempPlugin {

	private static SameTempPlugin instance = new SameTempPlugin();

	private List<LoadSameTempListener> listeners = new ArrayList<LoadSameTempListener>();

	private SameTempPlugin() {
	}

	public static SameTempPlugin getInstance() {
		return instance;
	}

	public void addListener(LoadSameTempListener listener) {
		// Registering the same listener twice has no effect, so it is notified once per event.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(LoadSameTempListener listener) {
		listeners.remove(listener);
	}

	private List<LoadSameTempListener> copy() {
		// Iterating a snapshot lets a listener add or remove listeners during a notification
		// without a ConcurrentModificationException.
		return new ArrayList<LoadSameTempListener>(listeners);
	}

	/** 比较两个模板：名称与元素 */
	public void invoke(List<String> nameList, List<?> eleList) {
		for (LoadSameTempListener l : copy())
			l.loadCompareText(nameList, eleList);
	}

	/** 选中的模板名(null表示未选中或多选) */
	public void invoke(String name) {
		for (LoadSameTempListener l : copy())
			l.selectCompareText(name);
	}

	/** 模板已删除，清除显示 */
	public void clearText(String name) {
		for (LoadSameTempListener l : copy())
			l.removeTemp(name);
	}
}
