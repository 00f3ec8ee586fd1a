/*
 * Checks that deleting two duplicate templates one after another under the same id removes exactly
 * the two that were selected. The test points sct.home at a fresh temporary directory and loads
 * same.scd under the key "scd". It then opens the dialog without blocking on the result of
 * DataTypeTemplatesUtil.getSameTemplates() and finds its tree. The delete helper drives the tree's
 * popup menu the way a user would. The results are checked both in the loaded document and in the
 * tree.
 */
package com.norrezo.sct.iec61850.datatemp;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

import com.norrezo.business.scl.util.DataTypeTemplatesUtil;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.dialog.DtCheckDialogTest;

/**
 * 清除重复模板：在同一id下先后删掉两个重复的模板，删掉的正是选中的那两个。
 */
public class SameTemplatsDialogTest {

	@Test
	public void deleteTwiceUnderOneId() throws Exception {
		// createTempFile, then delete, then mkdirs turns a unique temporary file name into an
		// empty directory.
		File home = File.createTempFile("sctsame", "");
		home.delete();
		home.mkdirs();
		// The property is set only when it is still unset, so a home that another test already set
		// in the same JVM is kept.
		if (System.getProperty("sct.home") == null)
			System.setProperty("sct.home", home.getPath());
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/datatemp/same.scd").toURI()).getPath());
		final Display display = Display.getDefault();
		final Shell shell = new Shell(display);
		try {
			SameTemplatsDialog dialog = new SameTemplatsDialog(shell, DataTypeTemplatesUtil.getSameTemplates());
			// With blocking off, open() returns at once and the test drives the widgets itself;
			// otherwise open() would run its own event loop and never return here.
			dialog.setBlockOnOpen(false);
			dialog.open();
			Tree tree = findTree(dialog.getShell());
			// Three levels down is the node for one id, and its children are the duplicate
			// templates.
			TreeItem idItem = tree.getItem(0).getItem(0).getItem(0);
			// 删"index:2"，再删原来的"index:3"
			delete(display, tree, idItem.getItem(1));
			delete(display, tree, idItem.getItem(1));
			// Only the DOType with desc "a1" survives, so the unselected template was kept and
			// both selected ones were removed from the document.
			assertEquals(Arrays.asList("a1"),
					XMLDBHelper.getAttributeValues("/scl:SCL/scl:DataTypeTemplates/scl:DOType/@desc"));
			// The tree must also drop each deleted child, not just the document.
			assertEquals(1, idItem.getItemCount());
			dialog.close();
		} finally {
			shell.dispose();
		}
	}

	/** 选中节点，右键菜单“删除”并确认 */
	private static void delete(Display display, Tree tree, TreeItem item) {
		// The selection is set first so that the menu shown next acts on this item.
		tree.setSelection(item);
		Menu menu = tree.getMenu();
		// Sending SWT.Show lets the menu's show listeners fill or enable its items without popping
		// the menu up on screen.
		menu.notifyListeners(SWT.Show, new Event());
		// The delete entry is taken to be the last item of the menu.
		MenuItem del = menu.getItem(menu.getItemCount() - 1);
		// The answer is scheduled before Selection because the confirmation box blocks inside the
		// Selection handler, and only a timer running in that box's event loop can press its
		// default button.
		DtCheckDialogTest.answerDialog(display);
		del.notifyListeners(SWT.Selection, new Event());
		// Hide closes the menu as a user would, so the next call starts again from a hidden menu.
		menu.notifyListeners(SWT.Hide, new Event());
	}

	/**
	 * Depth-first search that returns the first Tree found, or null if there is none.
	 */
	private static Tree findTree(Control c) {
		if (c instanceof Tree)
			return (Tree) c;
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren()) {
				Tree t = findTree(child);
				if (t != null)
					return t;
			}
		return null;
	}
}
