/*
 * Navigation tree node for an IED, built either from raw fields or from an IED model object whose
 * name feeds both the label and the editor input.
 */
package com.norrezo.business.scl.model.navgtree;

import com.norrezo.business.scl.model.IED;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.found.ui.util.ImageConstants;

/**
 * IED节点，显示为 name:desc，编辑器输入的名称为IED名。
 */
public class IEDEntry extends TreeEntryImpl {

	private static final long serialVersionUID = 1L;

	public IEDEntry(String name, String xpath, String icon, int priority) {
		super(name, xpath, icon, priority);
	}

	/**
	 * The editor input is named by the bare IED name, not the name:desc label, and reuses the
	 * XPath set by super; the icon is fixed and priority is zero.
	 */
	public IEDEntry(IED ied, String editorId) {
		super(getLabel(ied.getName(), ied.getDesc()), SCL.getIEDXPath(ied.getName()), ImageConstants.IED, 0);
		this.desc = ied.getDesc();
		this.type = ied.getType();
		this.editorInput = new SCTEditorInput(ied.getName(), xpath, editorId);
	}

	/** 树上显示的名称：有描述时为 name:desc */
	public static String getLabel(String name, String desc) {
		// A null or empty desc gives the bare name, e.g. ("P1", "") gives "P1" and ("P1", "Line")
		// gives "P1:Line".
		if (desc == null || desc.length() == 0)
			return name;
		return name + ":" + desc;
	}
}
