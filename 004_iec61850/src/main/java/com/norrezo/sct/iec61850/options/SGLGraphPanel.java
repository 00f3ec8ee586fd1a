/*
 * Shows the single-line graph template directory as a read-only field with a "..." chooser button,
 * laid out with FormLayout attachments. The field starts with propert's template path. The button
 * opens a directory dialog at that stored path. A chosen directory updates both the field and
 * propert, while a cancelled dialog (null) changes nothing. Since the field is not editable, the
 * button is the only way to change the path here.
 */
package com.norrezo.sct.iec61850.options;

import com.norrezo.found.ui.util.DialogHelper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * 功能描述:本文件完成单线图文件的路径数据填写
 * 
 */
public class SGLGraphPanel extends OptionPanel {

	private Button button;
	private Text text;
	
	public SGLGraphPanel(Composite parent) {
		super(parent);
	}

	@Override
	protected void createContent() {
		setLayout(new FormLayout());

		// 标签部分
		Label sclLabel = new Label(this, SWT.NONE);
		FormData fd_sclLabel = new FormData();
		fd_sclLabel.left = new FormAttachment(0, 10);
		// The caption has a fixed span from x=10 to x=160 and sits 25 px below the panel top.
		fd_sclLabel.right = new FormAttachment(0, 160);
		fd_sclLabel.top = new FormAttachment(0, 25);
		sclLabel.setLayoutData(fd_sclLabel);
		sclLabel.setText(Messages.getString("TempletEntry.single.graph.template.lib"));

		// 输入框
		text = new Text(this, SWT.BORDER);
		FormData fd_text = new FormData();
		// The field's left edge aligns with the caption and its right edge is 205 px past the
		// caption's right. The top is 13 px and the bottom 33 px below the caption, giving a 20 px
		// tall field.
		fd_text.right = new FormAttachment(sclLabel, 205, SWT.RIGHT);
		fd_text.left = new FormAttachment(sclLabel, 0, SWT.LEFT);
		fd_text.bottom = new FormAttachment(sclLabel, 33, SWT.BOTTOM);
		fd_text.top = new FormAttachment(sclLabel, 13, SWT.DEFAULT);
		text.setLayoutData(fd_text);
		text.setEditable(false);
		text.setText(propert.getTempletPath());

		// 选择按钮
		button = new Button(this, SWT.NONE);
		FormData fd_button = new FormData();
		// The button extends 2 px above and below the field and sits 5 px to its right.
		fd_button.bottom = new FormAttachment(text, 2, SWT.BOTTOM);
		fd_button.top = new FormAttachment(text, -2, SWT.TOP);
		fd_button.left = new FormAttachment(text, 5, SWT.DEFAULT);
		button.setLayoutData(fd_button);
		button.setText("...");
	}

	
	/***********************************************************
	 *  下面的方法是后台逻辑
	 **********************************************************/
	protected void addListeners() {
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String initPath = propert.getTempletPath();
				String path = DialogHelper.selectDirectory(getShell(), initPath);
				if (path != null) {
					text.setText(path);
					propert.setTempletPath(path);
				}
			}
		});
	}


}
