/*
 * Editor input that adds an optional XPath of the SCL node to the inherited name and editor id.
 * The XPath can be changed later through setXpath and is shown in the tooltip.
 */
package com.norrezo.business.scl.ui;

/**
 * SCT的编辑器输入：名称(如IED名、变电站名)、对应SCL节点的XPath、编辑器ID。
 */
public class SCTEditorInput extends AbstractEditorInput implements Cloneable {

	protected String xpath;

	public SCTEditorInput(String name, String editorId) {
		super(name, editorId);
	}

	public SCTEditorInput(String name, String xpath, String editorId) {
		super(name, editorId);
		this.xpath = xpath;
	}

	public String getXpath() {
		return xpath;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}

	public String getToolTipText() {
		// For example, name "IED1" with XPath "/SCL/IED" gives "IED1 /SCL/IED". Without an XPath,
		// only the name is shown.
		return xpath == null ? getName() : getName() + " " + xpath;
	}

	public SCTEditorInput clone() {
		try {
			// Object.clone copies the fields one by one, so the clone shares any referenced
			// objects.
			return (SCTEditorInput) super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, because the class implements Cloneable; it is wrapped only to satisfy
			// the checked signature.
			throw new RuntimeException(e);
		}
	}
}
