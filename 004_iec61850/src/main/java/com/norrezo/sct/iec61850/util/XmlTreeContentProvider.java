/*
 * Feeds a JFace tree viewer from dom4j elements: the viewer input must be a List of root elements,
 * and each element's child elements become its tree children. getParent always returns null, so
 * the viewer cannot walk upward from an element, and getElements returns null for any input that
 * is not a List.
 */
package com.norrezo.sct.iec61850.util;

import java.util.List;

import org.dom4j.Element;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * xml tree content provider.
 * 
 */
public class XmlTreeContentProvider implements ITreeContentProvider {

	/**
	 * Only child elements are returned; text, comments and attributes do not appear as tree nodes.
	 */
	public Object[] getChildren(Object parentElement) {	
		Element entry = (Element)parentElement;
		@SuppressWarnings("unchecked")
		List<Element> listChild = (List<Element>)entry.elements();
		if(listChild==null) {
			return new Object[0];
		} else {
			return listChild.toArray();
		}
		
	}

	public Object getParent(Object element) {
		return null;
	}

	public boolean hasChildren(Object element) {
		Element entry = (Element)element;
		@SuppressWarnings("unchecked")
		List<Element> listChild = (List<Element>)entry.elements();
		if(listChild==null||listChild.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	@SuppressWarnings("unchecked")
	public Object[] getElements(Object inputElement) {		
		if(inputElement instanceof List) {
			List<Element> input = (List<Element>)inputElement;
			return input.toArray();
		} else {
			return null;
		}		
	}

	public void dispose() {
	
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	
	}

}
