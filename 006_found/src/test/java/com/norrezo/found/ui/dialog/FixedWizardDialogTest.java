/*
 * Tests FixedWizardDialog, where each ContextPage decides through nextButtonClick, reading a
 * shared WizardContext, whether Next or Finish may go ahead. It also tests
 * TextCompareDialog.diffLines, which flags changed lines on each side.
 */
package com.norrezo.found.ui.dialog;

import static org.junit.Assert.*;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import com.norrezo.found.ui.util.ContextPage;
import com.norrezo.found.ui.util.WizardContext;

public class FixedWizardDialogTest {

	static class Page extends ContextPage {
		Page(String name, WizardContext ctx) {
			super(name, ctx);
		}

		public void createControl(Composite parent) {
			setControl(new Label(parent, SWT.NONE));
		}

		/** 上下文中有“ok”时才能离开 */
		public boolean nextButtonClick() {
			return context.getBoolValue("ok");
		}
	}

	@Test
	public void pageDecidesWhetherToLeave() {
		final WizardContext ctx = new WizardContext();
		// One-element array so the anonymous wizard can report that performFinish ran.
		final boolean[] finished = new boolean[1];
		Wizard wizard = new Wizard() {
			public void addPages() {
				addPage(new Page("one", ctx));
				addPage(new Page("two", ctx));
			}

			public boolean performFinish() {
				finished[0] = true;
				return true;
			}
		};
		Shell shell = new Shell();
		FixedWizardDialog dialog = new FixedWizardDialog(shell, wizard);
		// Non-blocking, so open returns and the test presses the buttons itself.
		dialog.setBlockOnOpen(false);
		dialog.open();
		// With no ok value the page refuses, and the dialog stays on page one.
		dialog.nextPressed();
		assertEquals("one", dialog.getCurrentPage().getName());
		ctx.putValue("ok", true);
		dialog.nextPressed();
		assertEquals("two", dialog.getCurrentPage().getName());
		ctx.putValue("ok", false);
		// Finish also asks the current page first; with ok false, performFinish is never called.
		dialog.finishPressed();
		assertFalse(finished[0]);
		ctx.putValue("ok", true);
		dialog.finishPressed();
		assertTrue(finished[0]);
		shell.dispose();
	}

	@Test
	public void diffMarksChangedLines() {
		// One flag array per input, each as long as its input: index 1 differs (b against x), and
		// the extra e on the right is flagged.
		boolean[][] d = TextCompareDialog.diffLines(new String[] { "a", "b", "c", "d" },
				new String[] { "a", "x", "c", "d", "e" });
		assertArrayEquals(new boolean[] { false, true, false, false }, d[0]);
		assertArrayEquals(new boolean[] { false, true, false, false, true }, d[1]);
	}
}
