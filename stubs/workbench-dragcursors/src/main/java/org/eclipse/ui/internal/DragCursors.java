/*
 * Stand-in (stubs/): Eclipse 4.32 removed org.eclipse.ui.internal.DragCursors, which GEF 3.2's
 * FlyoutPaletteComposite calls while the palette is dragged to another side. This fragment of
 * org.eclipse.ui.workbench puts back getCursor(int), answering SWT's system cursors for the drag
 * directions (0 invalid, 1 left, 2 right, 3 top, 4 bottom, 5 center, 6 off screen).
 */
package org.eclipse.ui.internal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

public final class DragCursors {

	private static final int[] SYSTEM_CURSORS = { SWT.CURSOR_NO, SWT.CURSOR_SIZEW, SWT.CURSOR_SIZEE,
			SWT.CURSOR_SIZEN, SWT.CURSOR_SIZES, SWT.CURSOR_SIZEALL, SWT.CURSOR_NO };

	private DragCursors() {
	}

	public static Cursor getCursor(int type) {
		int index = type >= 0 && type < SYSTEM_CURSORS.length ? type : 0;
		return Display.getCurrent().getSystemCursor(SYSTEM_CURSORS[index]);
	}
}
