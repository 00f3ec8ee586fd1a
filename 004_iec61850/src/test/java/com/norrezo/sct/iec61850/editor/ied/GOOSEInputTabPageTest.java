/*
 * Drives the GOOSE input page on LN0 of LDevice PI in IED P1, loaded from inputs.scd. First an
 * outer signal is added as an ExtRef; then an inner signal sets that ExtRef's intAddr through a
 * selected table row; then the link is deleted. Each step is checked in the document, and a timer
 * confirms the delete prompt.
 */
package com.norrezo.sct.iec61850.editor.ied;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.dom4j.Element;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import com.norrezo.found.common.Constants;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;

/**
 * 虚端子页：加入外部信号成为ExtRef，内部信号设为选中行的内部地址，删除关联，都写回SCD。
 */
public class GOOSEInputTabPageTest {

	private static final String LN0 = "/scl:SCL/scl:IED[@name='P1']/scl:AccessPoint/scl:Server/scl:LDevice[@inst='PI']/scl:LN0";

	@Test
	public void linkAndUnlink() throws Exception {
		File home = File.createTempFile("sctgin", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		Constants.DEFAULT_PRJECT_NAME = "gin";
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/ied/inputs.scd").toURI()).getPath());
		final Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		try {
			IEDConfigureEditor editor = new IEDConfigureEditor() {
				public String getCurrIEDName() { return "P1"; }
				public String getCurrLDInst() { return "PI"; }
				public Element getCurrLN() { return XMLDBHelper.selectSingleNode(LN0); }
			};
			GOOSEInputTabPage page = new GOOSEInputTabPage(shell, SWT.NONE, editor);
			page.activate();
			// The second element is an outer address in the same form that OuterDragUtil builds:
			// IED, LD, prefix, lnClass, inst, DO, DA, description, FC.
			page.addOuterSignals(new String[] { "outer signal drag", "P2>PROT>>PTRC>1>Tr>>跳闸>ST" });
			assertEquals("Tr", XMLDBHelper.getAttributeValue(LN0 + "/scl:Inputs/scl:ExtRef/@doName"));

			shell.open();
			((de.kupzog.ktable.KTable) page.getChildren()[0]).setSelection(1, 2, false);
			page.setInnerSignals(new String[] { "inner signal drag", "PI>GO>GGIO>1>Ind1>stVal>开入1>x>ST" });
			// Traced: LD PI, then prefix GO with lnClass GGIO and inst 1 give GOGGIO1, then DO
			// Ind1 and DA stVal.
			assertEquals("PI/GOGGIO1.Ind1.stVal", XMLDBHelper.getAttributeValue(LN0 + "/scl:Inputs/scl:ExtRef/@intAddr"));

			// Scheduled before handleDelete, whose confirmation only this timer can press.
			display.timerExec(300, new Runnable() {
				public void run() {
					Shell dlg = display.getActiveShell();
					if (dlg == null || dlg.getDefaultButton() == null) {
						display.timerExec(100, this);
						return;
					}
					dlg.getDefaultButton().notifyListeners(SWT.Selection, new Event());
				}
			});
			page.handleDelete();
			// Removing the only link removes the whole Inputs element, not just the ExtRef.
			assertTrue(!XMLDBHelper.existsNode(LN0 + "/scl:Inputs"));
		} finally {
			shell.dispose();
		}
	}
}
