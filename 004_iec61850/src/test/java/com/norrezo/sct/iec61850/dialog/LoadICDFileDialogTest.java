/*
 * Checks that the ICD import dialog, opened with an empty list as from the file menu, disables OK
 * while the IED name matches an IED in the loaded project. The test loads ds.scd, which holds IED
 * P1. It types an existing name and then a new one, checking after each that OK follows the name.
 * A subclass re-declares getButton to read OK.
 */
package com.norrezo.sct.iec61850.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.norrezo.found.common.Constants;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 导入ICD（文件菜单，导航树无选择时传入空表）：装置名称与工程中已有的装置重名时不能确定。
 */
public class LoadICDFileDialogTest {

	@Test
	public void existingNameRefusedWithoutSelection() throws Exception {
		File home = File.createTempFile("sctld", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		Constants.DEFAULT_PRJECT_NAME = "ld";
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/datset/ds.scd").toURI()).getPath());
		Shell shell = new Shell(Display.getDefault());
		try {
			Dialog dialog = new Dialog(shell);
			dialog.setBlockOnOpen(false);
			dialog.open();
			List<Text> texts = new ArrayList<Text>();
			findTexts(dialog.getShell(), texts);
			// The second Text in depth-first order is the IED name field.
			Text name = texts.get(1);
			name.setText("P1");
			// P1 already exists in ds.scd, so OK is disabled.
			assertFalse(dialog.getButton(IDialogConstants.OK_ID).isEnabled());
			name.setText("P9");
			// OK is enabled again for P9, so validation reruns on every change of the text.
			assertTrue(dialog.getButton(IDialogConstants.OK_ID).isEnabled());
			dialog.close();
		} finally {
			shell.dispose();
		}
	}

	private static class Dialog extends LoadICDFileDialog {
		Dialog(Shell shell) {
			// The empty list stands for a navigation tree with nothing selected.
			super(shell, new ArrayList<String>());
		}

		protected Button getButton(int id) {
			return super.getButton(id);
		}
	}

	private static void findTexts(Control c, List<Text> texts) {
		if (c instanceof Text)
			texts.add((Text) c);
		else if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren())
				findTexts(child, texts);
	}
}
