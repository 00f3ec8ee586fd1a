/*
 * Base for tree popup actions whose label, accelerator and icon are looked up in PopupBundleUtil
 * by action id. The accelerator is only set when it is non-zero and the icon only when it is
 * non-null.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.util.PopupBundleUtil;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import org.eclipse.jface.resource.ImageDescriptor;

public class OperateEnableAction extends TreeAction {

	/** 构造方法
	 * @param treeViewer 树
	 * @param id 动作id
	 * id 对应的标签、加速器、Icon 从配置中读取*/
	public OperateEnableAction(NavigationTreeViewer treeViewer, String id) {
		super(treeViewer, id);
        PopupBundleUtil bundle = PopupBundleUtil.getInstance();
		this.setText(bundle.getLabel(id));
		char acclr = bundle.getAccelerator(id);
		if(acclr != (char) 0){
	        this.setAccelerator(bundle.getAccelerator(id));
		}
        ImageDescriptor image = bundle.getIcon(id);
		if(image != null){
			this.setImageDescriptor(image);
		}
		// This runs from the constructor, so a subclass override executes before that subclass's
		// own field initialisers; PasteAction calls it again in its own constructor.
		setEnabled();
	}

	protected void setEnabled() {
		// Only a selection of more than one entry disables the action; with zero or one entry the
		// enabled state is left as it was.
		if(getSelTreeEntries().size() > 1){
			setEnabled(false);
		}
	}

}
