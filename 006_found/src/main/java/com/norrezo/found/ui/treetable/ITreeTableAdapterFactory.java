/*
 * Picks the hierarchy adapter per element; TreeTable calls it on every tree query.
 */
package com.norrezo.found.ui.treetable;

/**
 * 按元素取其树结构适配器。
 */
public interface ITreeTableAdapterFactory {

	ITreeTableAdapter getAdapter(Object element);
}
