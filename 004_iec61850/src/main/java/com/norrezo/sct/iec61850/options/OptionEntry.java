/*
 * Tree node pairing a display name, passed as both TreeNode name arguments, with the option panel
 * it carries.
 */
package com.norrezo.sct.iec61850.options;

import com.norrezo.business.scl.model.navgtree.TreeNode;

public class OptionEntry extends TreeNode {
	
	private static final long serialVersionUID = 1L;
	private OptionPanel optionPanel;
	
	public OptionEntry(String name, OptionPanel optionPanel) {
		super(name, name, null);
		this.optionPanel = optionPanel;
	}


	public OptionPanel getOptionPanel() {
		return optionPanel;
	}

}
