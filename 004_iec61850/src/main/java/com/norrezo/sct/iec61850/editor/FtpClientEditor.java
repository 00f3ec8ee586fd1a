/*
 * Hosts an FTP client panel inside an editor part: createPartControl builds a filling container
 * and hands it to a new FtpEditorImplementor, which draws the panel and is released again in
 * dispose.
 */
package com.norrezo.sct.iec61850.editor;

import com.norrezo.found.ui.editor.BasicEditPart;
import com.norrezo.ftp.FtpEditorImplementor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class FtpClientEditor extends BasicEditPart{

	public static final String ID = "com.norrezo.sct.iec61850.editor.FtpClientEditor"; //$NON-NLS-1$

	/**
	 * FTP客户端编辑器面板
	 */
	private FtpEditorImplementor ftpEditor;
	
	public FtpClientEditor() {
	}
	
	/**
	 * 打开编辑器
	 */
	public void createPartControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		// FillLayout makes the single FTP panel take up the whole editor area.
		container.setLayout(new FillLayout());
		ftpEditor = new FtpEditorImplementor();
		ftpEditor.createPartControl(container);
	}
	
	@Override
	public void dispose() {
		// The implementor is created in createPartControl, so dispose expects that method to have
		// run first.
		ftpEditor.dispose();
		super.dispose();
	}

}
