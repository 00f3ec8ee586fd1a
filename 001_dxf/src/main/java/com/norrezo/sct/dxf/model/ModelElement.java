/*
 * Base for model objects that tell listeners about property changes through one shared
 * PropertyChangeSupport.
 */
package com.norrezo.sct.dxf.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * 模型对象的基类：属性变化时通知编辑部件。
 */
public abstract class ModelElement {

	private transient PropertyChangeSupport pcsDelegate = new PropertyChangeSupport(this);

	/**
	 * 同一个监听器只登记一次。
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
		if (l == null)
			throw new IllegalArgumentException();
		// Removing the listener first keeps it from being registered twice, so a repeated add
		// never leads to duplicate notifications.
		removePropertyChangeListener(l);
		pcsDelegate.addPropertyChangeListener(l);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
		if (l != null)
			pcsDelegate.removePropertyChangeListener(l);
	}

	/**
	 * 新旧值相同(且非 null)时不通知。
	 */
	protected void firePropertyChange(String property, Object oldValue, Object newValue) {
		// Events are built only when a listener is registered for this property or for all
		// properties.
		if (pcsDelegate.hasListeners(property))
			pcsDelegate.firePropertyChange(property, oldValue, newValue);
	}
}
