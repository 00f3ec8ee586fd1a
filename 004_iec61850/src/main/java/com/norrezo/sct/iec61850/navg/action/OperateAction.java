package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.util.PopupBundleUtil;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Base for tree actions whose label, accelerator and icon are read from the popup bundle by id.
 * Enablement is left unchanged.
 */
public class OperateAction extends TreeAction {
	protected IWorkbenchWindow window ;

	/** 构造方法
	 * @param treeViewer 树
	 * @param id 动作id
	 * id 对应的标签、加速器、Icon 从配置中读取*/
	public OperateAction(NavigationTreeViewer treeViewer, String id) {
		super(treeViewer, id);
        PopupBundleUtil bundle = PopupBundleUtil.getInstance();
		this.setText(bundle.getLabel(id));
		char acclr = bundle.getAccelerator(id);
		// A zero accelerator means none is configured, and a null icon keeps the default.
		if(acclr != '\0'){
	        this.setAccelerator(bundle.getAccelerator(id));
		}
        ImageDescriptor image = bundle.getIcon(id);
		if(image != null){
			this.setImageDescriptor(image);
		}
	}
	
	/** 构造方法
	 * @param treeViewer 树
	 * @param id 动作id
	 * @param window 工作窗口
	 * id 对应的标签、加速器、Icon 从配置中读取*/
	public OperateAction(NavigationTreeViewer treeViewer, String id, IWorkbenchWindow window) {
		this(treeViewer,id);
		this.window = window;
	}
	
}
