/*
 * Table of IEDs and access points built on IEDAccessPointModel. Clicking a header cell in an
 * access-point column toggles every checkbox in that pair. getSelectedItems turns the checked
 * cells into one array per IED: the IED name followed by its checked access-point names.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.ui.table.DefaultKTable;

import de.kupzog.ktable.KTableCellSelectionAdapter;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class IEDAccessPointTable extends DefaultKTable {
	
	public IEDAccessPointTable(Composite parent) {
		super(parent, new IEDAccessPointModel());
		init();
	}
	
	private void init() {
		addCellSelectionListener(new KTableCellSelectionAdapter() {
			// There is one flag for all columns, so each header click flips it whichever column
			// was clicked.
			private boolean selectAll = false;
			
			@Override
			public void fixedCellSelected(int col, int row, int statemask) {
				if (col > 2) {
					// A click on a name column maps to the checkbox to its left. For example,
					// column 4 maps to 3.
					int chCol = col % 2 == 1 ? col : col - 1;
					boolean newStatus = !selectAll;
					selectAll = newStatus;
					for (int i = 1; i < model.getRowCount(); i++) {
						Object oldValue = model.doGetContentAt(chCol, i);
						// Rows whose IED has no access point in this pair hold "" and are left as
						// they are.
						if (!"".equals(oldValue)) {
							model.doSetContentAt(chCol, i, newStatus);
						}
					}
					redraw();
				}
			}
		});
	}
	
	public List<String[]> getSelectedItems() {
		List<String[]> selectedItems = new ArrayList<String[]>();
		int rowCount = model.getRowCount();
		int colCount = model.getColumnCount();
		for (int row = 1; row < rowCount; row++) {
			List<String> aps = new ArrayList<String>();
			// Stopping before colCount-1 keeps col+1, the paired name column, inside the table.
			for (int col = 3; col < colCount - 1; col += 2) {
				Object obj = model.doGetContentAt(col, row);
				if (obj instanceof Boolean) {
					boolean checked = (boolean)obj;
					if (checked) {
						aps.add((String)model.doGetContentAt(col + 1, row));
					}
				}
			}
			// IEDs with nothing checked are left out of the result.
			if (aps.size() > 0) {
				List<String> iedAps = new ArrayList<String>();
				iedAps.add((String)model.doGetContentAt(1, row));
				iedAps.addAll(aps);
				selectedItems.add(iedAps.toArray(new String[iedAps.size()]));
			}
		}
		
		return selectedItems;
	}

}
