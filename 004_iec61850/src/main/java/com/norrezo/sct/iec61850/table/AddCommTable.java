/*
 * Table with a check column at index 1, grouped by the names in column 0. Clicking a body cell
 * sets the check for every row sharing the clicked row's name, clicking the column 1 header
 * inverts each row, and a popup menu ticks or clears all rows.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.dialog.Messages;

import de.kupzog.ktable.KTableCellSelectionListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * 
 * <p>
 * <strong>标题：</strong>添加通信参数表<br>
 * </p>
 * <p>
 * <strong>描述：</strong><br>
 *     该类实现了添加通信参数表的事件处理。<br>
 * </p>
 */
public class AddCommTable extends DefaultKTable {

	public AddCommTable(Composite parent, DefaultKTableModel model) {
		super(parent, model);
		addPopMenu();
		addCellSelectionListener(new KTableCellSelectionListener() {
			
			public void cellSelected(int col, int row, int statemask) {
				String iedName = (String) model.getContentAt(0, row);
				// Every matching row gets the opposite of the clicked row's value, so a group with
				// mixed values becomes uniform; with rows 2 and 5 both named IED1 and row 2
				// ticked, clicking row 2 clears both.
				boolean flag = (Boolean) model.getContentAt(1, row);
				for (int r = 1; r < model.getRowCount(); r++) {
					String name = (String) model.getContentAt(0, r);
					if (name.equals(iedName)) {
						model.doSetContentAt(1, r, !flag);
					}
				}
				redraw();
			}

			public void fixedCellSelected(int col, int row, int statemask) {
				if (col == 1) {
					for (int i = 1; i < model.getRowCount(); i++) {
						// Going through String.valueOf and Boolean.valueOf means any value other
						// than the text true, in any case, counts as false.
						Boolean flag = Boolean
								.valueOf(String.valueOf(model.getContentAt(col,
										i)));
						model.setContentAt(col, i, !flag);
					}
					redraw();
				}
			}
		});
	}

	/**
	 * 添加通信参数表右键菜单
	 */
	public void addPopMenu() {
		Menu menu = new Menu(this);
		this.setMenu(menu);
		MenuItem select = new MenuItem(menu, SWT.NONE);
		select.setText(Messages.getString("AddMMSDialog.select.all"));
		// The count is read once, so both menu actions cover only the rows present when the menu
		// was built.
		final int rowCount = this.model.getRowCount();
		select.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				for (int row = 1; row < rowCount; row++) {
					model.setContentAt(1, row, true);
				}
				redraw();
			}

		});
		MenuItem deSelect = new MenuItem(menu, SWT.NONE);
		deSelect.setText(Messages.getString("AddMMSDialog.clear"));
		deSelect.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				for (int row = 1; row < rowCount; row++) {
					model.setContentAt(1, row, false);
				}
				redraw();
			}

		});
	}
	
}
