/*
 * Content and label provider for the logical node tree used by both add dialogs. The input is a
 * List of group LnClass objects, and children and parents come straight from each LnClass.
 */
package com.norrezo.business.scl.dialog;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;

import com.norrezo.business.xml.schema.LnClass;

/**
 * 逻辑节点组/类树的内容与标签(name-desc)。
 */
class LnClassTreeProvider extends LabelProvider implements ITreeContentProvider {

	public Object[] getElements(Object input) {
		// The input must be a List; its elements become the roots.
		return ((List<?>) input).toArray();
	}

	public Object[] getChildren(Object parent) {
		return ((LnClass) parent).getChildren().toArray();
	}

	public Object getParent(Object element) {
		return ((LnClass) element).getParent();
	}

	public boolean hasChildren(Object element) {
		return ((LnClass) element).getChildren().size() > 0;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public String getText(Object element) {
		LnClass ln = (LnClass) element;
		// The label joins the name and desc with a hyphen, e.g. name XCBR with desc breaker gives
		// "XCBR-breaker".
		return ln.getName() + "-" + ln.getDesc();
	}
}
