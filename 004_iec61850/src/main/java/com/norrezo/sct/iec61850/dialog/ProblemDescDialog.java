/*
 * Shows a given description as read-only, wrapping text and offers one button that saves it to a
 * .txt file. The save asks for a path, appends the description's bytes to that file and closes the
 * dialog. Cancelling the file chooser or failing to open the file leaves the dialog open.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.DialogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ProblemDescDialog extends WrappedDialog {
	public static final int FILE = 0;
	public static final int DIRECTORY = 1;

	private Text txtFile;
	private String title;
	private String fileName;
	private String desc;
	private java.util.List<String> selectedIeds;
	
	public ProblemDescDialog(Shell parentShell,String title,String desc) {
		super(parentShell);
		this.title = title;
		this.desc = desc;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(1, false));

		// Read-only multi-line text with vertical scrolling. The small width hint lets the layout,
		// rather than the text length, decide the width.
		txtFile = new Text(container, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.READ_ONLY | SWT.BORDER);
		GridData gd_cmdIntro = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_cmdIntro.widthHint = 10;
		gd_cmdIntro.heightHint = 60;
		txtFile.setLayoutData(gd_cmdIntro);
		txtFile.setText(desc);

		return container;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "保存到文本", true);
	}


	@Override
	protected void okPressed() {
		OutputStream out = null;
		Shell shell = Display.getDefault().getActiveShell();
		String fileName = DialogHelper.selectFile(shell, SWT.SAVE, new String[] {"*.txt"});
    	// Adds the .txt suffix when it is missing, so "report" becomes "report.txt". A name
    	// already ending in .txt is kept as it is.
    	if (fileName != null && !fileName.endsWith(".txt")) {
    		fileName += ".txt";	
    	}
		// Null means the file chooser was cancelled. Returning here skips super.okPressed, so the
		// dialog stays open.
		if (fileName == null) {
			return;
		}
		File f = new File(fileName);
		try {
			// The true flag opens the file in append mode, so saving to an existing file adds the
			// text after its current content.
			out = new FileOutputStream(f, true);
		} catch (FileNotFoundException e) {
			DialogHelper.showError("导出失败：" + e.getMessage());
			return;
		}

		// getBytes without a charset encodes with the platform default charset.
		byte[] bytes = desc.getBytes();
		for (byte temp : bytes) {
			try {
				out.write(temp);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Closes the dialog only after the stream has been closed.
		super.okPressed();

	}

	@Override
	protected Point getInitialSize() {
		return new Point(700, 400);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}

	public String getFileName() {
		return fileName;
	}

	public List<String> getSelectedIeds() {
		return selectedIeds;
	}

}
