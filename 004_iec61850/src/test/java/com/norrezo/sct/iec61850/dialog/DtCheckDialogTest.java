/*
 * Checks that the template duplicate check dialog adds a chosen prefix to a duplicate only once,
 * however many times save is pressed. The test loads dt.scd and opens the dialog without blocking.
 * It reaches the check result model through the DefaultKTable found in the dialog. It then presses
 * the dialog's buttons by id through a small subclass. answerDialog, also used by
 * SameTemplatsDialogTest, confirms each prompt that a press opens from a timer running in the
 * prompt's event loop.
 */
package com.norrezo.sct.iec61850.dialog;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.checker.CheckDtInfo;
import com.norrezo.sct.iec61850.model.DtCheckModel;

/**
 * 数据模版重复性检查：给重复的模板加前缀保存，再按一次保存不会再加一次。
 */
public class DtCheckDialogTest {

	@Test
	public void prefixSavedOnce() throws Exception {
		File home = File.createTempFile("sctdt", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		Constants.DEFAULT_PRJECT_NAME = "dt";
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/dialog/dt.scd").toURI()).getPath());
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try {
			Dialog dialog = new Dialog(shell);
			dialog.setBlockOnOpen(false);
			dialog.open();
			// The model behind the results table is where the check places its CheckDtInfo items.
			DtCheckModel model = (DtCheckModel) findTable(dialog.getShell()).getModel();
			dialog.press(2);
			// The check may fill the model only after further events run, so events are pumped for
			// up to 5000 ms, sleeping 10 ms whenever none are pending.
			long end = System.currentTimeMillis() + 5000;
			while (model.getItems().isEmpty() && System.currentTimeMillis() < end)
				if (!display.readAndDispatch())
					Thread.sleep(10);
			((CheckDtInfo) model.getItems().get(0)).setPre("A_");
			// Each press that opens a prompt needs its own answer scheduled before it.
			answerDialog(display);
			dialog.press(7);
			answerDialog(display);
			dialog.press(7);
			// The second save must not prefix again: the id stays A_T1.
			assertEquals("A_T1", XMLDBHelper.getAttributeValue("/scl:SCL/scl:DataTypeTemplates/scl:LNodeType[2]/@id"));
			dialog.close();
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Exposes the protected buttonPressed as press so the test can trigger buttons by id.
	 */
	private static class Dialog extends DtCheckDialog {
		Dialog(Shell shell) {
			super(shell);
		}

		void press(int id) {
			buttonPressed(id);
		}
	}

	/**
	 * Depth-first search for the first DefaultKTable, or null if there is none.
	 */
	private static DefaultKTable findTable(Control c) {
		if (c instanceof DefaultKTable)
			return (DefaultKTable) c;
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren()) {
				DefaultKTable t = findTable(child);
				if (t != null)
					return t;
			}
		return null;
	}

	/** 按下一个弹出的提示框的默认按钮 */
	public static void answerDialog(final Display display) {
		display.timerExec(300, new Runnable() {
			public void run() {
				Shell dlg = display.getActiveShell();
				if (dlg == null || dlg.getDefaultButton() == null) {
					// Polling every 100 ms covers prompts that open later than the first 300 ms.
					display.timerExec(100, this);
					return;
				}
				dlg.getDefaultButton().notifyListeners(SWT.Selection, new Event());
			}
		});
	}
}
