/*
 * Answers children, parent and has-children queries that TreeTable's content provider forwards for
 * each element.
 */
package com.norrezo.found.ui.treetable;

/**
 * 树表格中元素的层次结构。
 */
public interface ITreeTableAdapter {

	Object[] getChildren(Object element);

	Object getParent(Object element);

	boolean hasChildren(Object element);
}
