/*
 * Static helpers that add items to an SWT context menu: one clears a KTable's selection, and the
 * other broadcasts a delete request for an IED.
 */
package com.norrezo.sct.iec61850.util;

import com.norrezo.found.common.event.EventManager;

import de.kupzog.ktable.KTable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class ComponentHelper {
	
	public static void addCancelMenuItem(final KTable table, Menu menu) {
		MenuItem itemCancel = new MenuItem(menu, SWT.NONE);
		itemCancel.setText(Messages.getString("ComponentHelper.cancel.select"));
		itemCancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
        		// The redraw makes the table repaint without the highlighted cells.
        		table.clearSelection();
        		table.redraw();
			}
		});
	}
	
	public static void addDeleteMenuItem(Menu menu, final String iedName) {
        MenuItem itemDelete = new MenuItem(menu, SWT.NONE);
        itemDelete.setText("删除");
        itemDelete.addSelectionListener(new SelectionAdapter() {
        	
            public void widgetSelected(SelectionEvent e) {
            	// No deletion happens here; the handler only notifies EventManager subscribers of
            	// "tool delete", passing iedName as the data.
            	EventManager.getDefault().notify("tool delete", iedName);
            }
        });
	}

}
