/*
 * Base for option panels that fill their parent, start hidden, and build their controls and
 * listeners during construction.
 */
package com.norrezo.sct.iec61850.options;

import com.norrezo.business.scl.SCTProperties;
import com.norrezo.found.common.dict.DictManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;

/**
 * 选项配置对话框右侧的一个面板：铺满父容器（FormLayout），建好后先隐藏，选中树节点时显示。
 * 子类在createContent中建控件，在addListeners中挂监听（把改动写入propert）。
 */
public abstract class OptionPanel extends Composite {

	protected SCTProperties propert = SCTProperties.getInstance();
	protected DictManager dictmgr = DictManager.getInstance();

	public OptionPanel(Composite parent) {
		super(parent, SWT.NONE);
		FormData fd = new FormData();
		fd.left = new FormAttachment(0, 0);
		fd.right = new FormAttachment(100, 0);
		fd.top = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		setLayoutData(fd);
		setVisible(false);
		// Both hooks run inside this constructor, before subclass field initializers have run, so
		// they must not rely on values assigned in subclass field declarations. Controls are
		// created first so that listeners have controls to attach to.
		createContent();
		addListeners();
	}

	protected abstract void createContent();

	protected abstract void addListeners();
}
