/*
 * Checks that what three dialogs return on OK matches the checkboxes and text that were set in
 * their UI. The dialogs are opened without blocking on a shell that JUnit recreates for each test,
 * and they are driven by toggling widgets and sending SWT.Selection events. Nested subclasses only
 * re-declare protected methods, passing them through to super, so the tests can press buttons or
 * inspect them. checkBoxes and findTexts walk the widget tree depth first.
 */
package com.norrezo.sct.iec61850.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

import com.norrezo.business.scl.model.LDevice;
import com.norrezo.business.scl.model.ReceivedInput;

/**
 * 对话框按确定交给调用者的结果与界面上的勾选、输入一致。
 */
public class DialogResultTest {

	private final Shell shell = new Shell(Display.getDefault());

	@After
	public void disposeShell() {
		shell.dispose();
	}

	/** LNode描述导入：勾后一个、再勾前一个、再取消后一个，只导入仍勾选的逻辑设备 */
	@Test
	public void importDialogKeepsOnlyCheckedDevices() {
		ReceivedInput input = new ReceivedInput();
		// Three logical devices on access point S1; the box order below follows this list.
		for (String inst : new String[] { "LD0", "PROT", "MEAS" }) {
			LDevice ld = new LDevice();
			ld.apName = "S1";
			ld.inst = inst;
			input.lstLDevice.add(ld);
		}
		ImportDialog dialog = new ImportDialog(shell);
		dialog.setData(Collections.singletonList(input));
		dialog.setBlockOnOpen(false);
		dialog.open();
		List<Button> boxes = checkBoxes(dialog.getShell());
		// Ticks MEAS, then LD0, then unticks MEAS; only LD0 should be returned.
		click(boxes.get(2), true);
		click(boxes.get(0), true);
		click(boxes.get(2), false);
		List<String> selected = new ArrayList<String>();
		// Null entries are skipped, so an unticked device may come back as null rather than be
		// removed from the list.
		for (LDevice ld : dialog.getData().get(0).lstLDevice)
			if (ld != null)
				selected.add(ld.inst);
		assertEquals(Arrays.asList("LD0"), selected);
	}

	/** 批量替换：手勾一个装置，再全选、取消全选，确定时不返回任何装置 */
	@Test
	public void multiReplaceReturnsNoUntickedIed() {
		MultiReplaced dialog = new MultiReplaced(shell);
		// "P2:" has an empty description after the colon.
		dialog.setIedNamesWithsameType(Arrays.asList("P1:线路保护", "P2:"));
		dialog.setBlockOnOpen(false);
		dialog.open();
		// The select-all box is found by its localized text, not by position.
		String all = Messages.getString("MultiReplacedIEDDialog.select.all");
		Button selectAll = null;
		for (Button b : checkBoxes(dialog.getShell())) {
			if (b.getText().equals("P1:线路保护"))
				click(b, true);
			else if (b.getText().equals(all))
				selectAll = b;
		}
		click(selectAll, true);
		// Select all and then deselect all must also clear P1, which was ticked by hand before.
		click(selectAll, false);
		// OK is pressed directly through the widened buttonPressed, without any event.
		dialog.buttonPressed(IDialogConstants.OK_ID);
		assertTrue(dialog.getSelIEDNames().isEmpty());
	}

	/** 重命名：输入其他装置名加尾随空格，不能确定 */
	@Test
	public void renameRefusesOtherIedNameWithTrailingSpace() {
		ReName dialog = new ReName(shell);
		dialog.setBlockOnOpen(false);
		dialog.open();
		List<Text> texts = new ArrayList<Text>();
		findTexts(dialog.getShell(), texts);
		// "P2 " clashes with the existing P2 once the trailing space is ignored, so OK must stay
		// disabled.
		texts.get(0).setText("P2 ");
		assertFalse(dialog.getButton(IDialogConstants.OK_ID).isEnabled());
	}

	private static class MultiReplaced extends MultiReplacedIEDDialog {
		MultiReplaced(Shell shell) {
			super(shell);
		}

		protected void buttonPressed(int id) {
			super.buttonPressed(id);
		}
	}

	private static class ReName extends ReNameIEDDialog {
		ReName(Shell shell) {
			// The current name is P1 and the existing names are P1 and P2.
			super(shell, "P1", Arrays.asList("P1", "P2"));
		}

		protected Button getButton(int id) {
			return super.getButton(id);
		}
	}

	/**
	 * setSelection alone fires no listeners in SWT, so Selection is also sent to make the dialog
	 * react as it would to a click.
	 */
	private static void click(Button b, boolean selected) {
		b.setSelection(selected);
		b.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Only Buttons with the SWT.CHECK style are counted, in depth-first order.
	 */
	private static List<Button> checkBoxes(Control c) {
		List<Button> boxes = new ArrayList<Button>();
		if (c instanceof Button && (c.getStyle() & SWT.CHECK) != 0)
			boxes.add((Button) c);
		else if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren())
				boxes.addAll(checkBoxes(child));
		return boxes;
	}

	private static void findTexts(Control c, List<Text> texts) {
		if (c instanceof Text)
			texts.add((Text) c);
		else if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren())
				findTexts(child, texts);
	}
}
