/*
 * Returns the same adapter from the constructor for every element, whatever element is passed.
 */
package com.norrezo.found.ui.treetable;

/**
 * 所有元素使用同一个适配器。
 */
public class FixedTreeTableAdapterFactory implements ITreeTableAdapterFactory {

	private ITreeTableAdapter adapter;

	public FixedTreeTableAdapterFactory(ITreeTableAdapter adapter) {
		this.adapter = adapter;
	}

	public ITreeTableAdapter getAdapter(Object element) {
		return adapter;
	}
}
