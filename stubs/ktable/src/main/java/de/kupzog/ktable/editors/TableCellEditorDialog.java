/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable.editors;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellEditor;

/**
 * Edits a cell in a modal dialog. Subclasses build the dialog (getDialog) and, in close, write
 * its result into m_Model when save is true; save is true when the dialog ended with OK.
 */
public abstract class TableCellEditorDialog extends KTableCellEditor {

	public abstract Dialog getDialog(Shell shell);

	public void open(KTable table, int col, int row, Rectangle rect) {
		super.open(table, col, row, rect);
		Dialog dialog = getDialog(table.getShell());
		dialog.create();
		setupShellProperties(dialog.getShell());
		close(dialog.open() == Window.OK);
	}

	/** Places the dialog just below the cell, kept on the screen. */
	public void setupShellProperties(Shell dialogShell) {
		Point size = dialogShell.getSize();
		Point at = m_Table.toDisplay(m_Rect.x, m_Rect.y + m_Rect.height);
		Rectangle screen = dialogShell.getDisplay().getClientArea();
		int x = Math.max(screen.x, Math.min(at.x, screen.x + screen.width - size.x));
		int y = Math.max(screen.y, Math.min(at.y, screen.y + screen.height - size.y));
		dialogShell.setLocation(x, y);
	}
}
