/*
 * Editor input for the user configuration editor that carries an IED name beside the inherited
 * name, XPath and editor id.
 */
package com.norrezo.business.scl.ui;

/**
 * 用户配置编辑器的输入：除显示名称外还带IED名。
 */
public class UserCfgEditorInput extends SCTEditorInput {

	private String iedName;

	public UserCfgEditorInput(String name, String xpath, String editorId, String iedName) {
		super(name, xpath, editorId);
		this.iedName = iedName;
	}

	public String getIedName() {
		return iedName;
	}

	/**
	 * Inputs for the same node but different IED names are unequal. hashCode folds in the same
	 * name, so equal inputs hash alike.
	 */
	public boolean equals(Object obj) {
		return super.equals(obj) && eq(iedName, ((UserCfgEditorInput) obj).iedName);
	}

	public int hashCode() {
		return super.hashCode() * 31 + (iedName == null ? 0 : iedName.hashCode());
	}
}
