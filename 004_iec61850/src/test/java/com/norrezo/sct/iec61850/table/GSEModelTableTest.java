/*
 * Checks the GOOSE control block table built from GSEModel and DefaultKTable over the PROT LDevice
 * of IED P1 in gse.scd. The first test double-clicks a description cell, types into the Text
 * editor that appears and commits with Return, expecting the SCD and the model to hold the new
 * value. The second test renames a block to an existing name through the model alone, expecting
 * the old name to stay. A runnable closes the warning that the rename raises.
 */
package com.norrezo.sct.iec61850.table;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.norrezo.business.scl.das.GSEDAO;
import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.model.GSEModel;

/**
 * GOOSE控制块表（GSEModel + DefaultKTable）：显示SCD中的控制块，经文本编辑器改描述并写回SCD。
 */
public class GSEModelTableTest {

	@Test
	public void editDescWritesBack() throws Exception {
		File home = File.createTempFile("sctktable", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		Constants.DEFAULT_PRJECT_NAME = "gse";
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/ktable/gse.scd").toURI()).getPath());

		Shell shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		// A fixed size keeps the columns where the click coordinates below expect them.
		shell.setSize(700, 200);
		try {
			GSEModel model = new GSEModel(new GSEDAO("P1", "PROT"));
			DefaultKTable table = new DefaultKTable(shell, model);
			shell.open();
			assertEquals(3, model.getRowCount());
			// getContentAt takes column then row: column 1 holds the name and row 2 is gocb2.
			assertEquals("gocb2", model.getContentAt(1, 2));

			// 描述列（第2列，x 130~290）第1行：双击打开文本编辑器，回车写回
			Event click = new Event();
			click.button = 1;
			click.x = 150;
			click.y = 25;
			table.notifyListeners(SWT.MouseDoubleClick, click);
			// The double-click leaves the cell editor as the table's first child.
			Text text = (Text) table.getChildren()[0];
			text.setText("跳闸");
			Event ret = new Event();
			// TRAVERSE_RETURN commits the edit to the model, which writes it to the SCD.
			ret.detail = SWT.TRAVERSE_RETURN;
			text.notifyListeners(SWT.Traverse, ret);

			assertEquals("跳闸", XMLDBHelper.getAttributeValue(
					"/scl:SCL/scl:IED[@name='P1']/scl:AccessPoint/scl:Server/scl:LDevice[@inst='PROT']/scl:LN0/scl:GSEControl[@name='gocb1']/@desc"));
			// Column 2 of row 1 is the description of gocb1, now updated in the model too.
			assertEquals("跳闸", model.getContentAt(2, 1));
		} finally {
			shell.dispose();
		}
	}

	@Test
	public void duplicateNameKeepsOldName() throws Exception {
		File home = File.createTempFile("sctktable", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		Constants.DEFAULT_PRJECT_NAME = "gse";
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/ktable/gse.scd").toURI()).getPath());
		GSEModel model = new GSEModel(new GSEDAO("P1", "PROT"));

		// 重名时弹出的错误框在其事件循环里关掉
		final Display display = Display.getDefault();
		// asyncExec runs on the next event loop pass, which happens inside the warning box's own
		// loop while setContentAt waits, so the box gets closed.
		display.asyncExec(new Runnable() {
			public void run() {
				for (Shell s : display.getShells())
					if ("警告".equals(s.getText()))
						s.close();
			}
		});
		// Renames gocb1 in column 1 of row 1 to gocb2, which already exists.
		model.setContentAt(1, 1, "gocb2");

		assertEquals("gocb1", model.getContentAt(1, 1));
	}
}
