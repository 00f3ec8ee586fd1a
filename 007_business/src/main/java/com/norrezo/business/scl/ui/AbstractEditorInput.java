/*
 * Base editor input keyed by a name and the ID of the editor that opens it. equals and hashCode
 * use exactly those two fields, so two inputs of the same class with the same pair are equal.
 */
package com.norrezo.business.scl.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * 编辑器输入的基类：名称与打开它的编辑器ID。同一编辑器、同名的输入视为相同，
 * 再次打开时激活已打开的编辑器。
 */
public abstract class AbstractEditorInput implements IEditorInput {

	protected String name;
	protected String editorId;

	public AbstractEditorInput(String name, String editorId) {
		this.name = name;
		this.editorId = editorId;
	}

	public String getName() {
		// Never returns null, which also keeps the tooltip text non-null.
		return name == null ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEditorId() {
		return editorId;
	}

	public void setEditorId(String editorId) {
		this.editorId = editorId;
	}

	public boolean exists() {
		// Always false, and with no persistable element the workbench has nothing to save for
		// restoring this input.
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return getName();
	}

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The exact class comparison means inputs of two different subclasses never match, even
		// with equal fields.
		if (obj == null || obj.getClass() != getClass())
			return false;
		AbstractEditorInput other = (AbstractEditorInput) obj;
		return eq(name, other.name) && eq(editorId, other.editorId);
	}

	protected static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public int hashCode() {
		return (name == null ? 0 : name.hashCode()) * 31 + (editorId == null ? 0 : editorId.hashCode());
	}
}
