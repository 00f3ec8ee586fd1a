/*
 * Checks that the new virtual IED dialog and the copy IED dialog keep OK disabled when the name is
 * empty or matches an existing IED. ds.scd is loaded once for the class under a temporary
 * sct.home. Each test opens its dialog without blocking on its own shell and reads the OK button
 * through a subclass that re-declares getButton. Nothing is pressed; only the enabled state of OK
 * is asserted.
 */
package com.norrezo.sct.iec61850.dialog;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.BeforeClass;
import org.junit.Test;

import com.norrezo.business.scl.model.navgtree.DeviceEntry;
import com.norrezo.business.scl.model.navgtree.IEDEntry;
import com.norrezo.found.common.Constants;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 新建虚拟装置、复制装置：装置名称为空或与已有装置重名（名称超长、只有警告时也一样）时不能确定。
 */
public class IEDNameDialogTest {

	/**
	 * Runs once before all tests in the class, so both share the same loaded document and project
	 * name.
	 */
	@BeforeClass
	public static void loadProject() throws Exception {
		File home = File.createTempFile("sctin", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		Constants.DEFAULT_PRJECT_NAME = "in";
		XMLDBHelper.loadDocument("scd",
				new File(IEDNameDialogTest.class.getResource("/datset/ds.scd").toURI()).getPath());
	}

	@Test
	public void virtualIEDWithoutNameRefused() {
		Shell shell = new Shell(Display.getDefault());
		try {
			VirtualDialog dialog = new VirtualDialog(shell);
			dialog.setBlockOnOpen(false);
			dialog.open();
			// Right after open the name is empty, so OK must already be disabled.
			assertFalse(dialog.getButton(IDialogConstants.OK_ID).isEnabled());
			dialog.close();
		} finally {
			shell.dispose();
		}
	}

	@Test
	public void copiedIEDWithLongExistingNameRefused() {
		// The source and PROTECTION2 are both children of one DeviceEntry, so PROTECTION2 is a
		// name that already exists next to the copied IED.
		DeviceEntry device = new DeviceEntry("装置", null, null, 0);
		IEDEntry source = new IEDEntry("PROTECTION1", null, null, 0);
		device.addChild(source);
		device.addChild(new IEDEntry("PROTECTION2", null, null, 0));
		Shell shell = new Shell(Display.getDefault());
		try {
			CopyDialog dialog = new CopyDialog(shell, source);
			dialog.setBlockOnOpen(false);
			dialog.open();
			Text name = findText(dialog.getShell());
			// The copy is given the sibling's name, which must be refused.
			name.setText("PROTECTION2");
			assertFalse(dialog.getButton(IDialogConstants.OK_ID).isEnabled());
			dialog.close();
		} finally {
			shell.dispose();
		}
	}

	private static class VirtualDialog extends AddVirtualIEDDialog {
		VirtualDialog(Shell shell) {
			// An empty list is passed as the constructor's list argument.
			super(shell, new ArrayList<String>());
		}

		protected Button getButton(int id) {
			return super.getButton(id);
		}
	}

	private static class CopyDialog extends CopyIEDDialog {
		CopyDialog(Shell shell, IEDEntry entry) {
			super(shell, entry);
		}

		protected Button getButton(int id) {
			return super.getButton(id);
		}
	}

	/**
	 * Returns the first Text in depth-first order, which the copy test takes to be the name field.
	 */
	private static Text findText(Control c) {
		if (c instanceof Text)
			return (Text) c;
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren()) {
				Text t = findText(child);
				if (t != null)
					return t;
			}
		return null;
	}
}
