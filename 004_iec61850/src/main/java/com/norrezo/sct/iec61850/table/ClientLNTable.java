/*
 * Edits a list of ClientLN elements shown one per row below a single header row, so item index
 * equals table row minus one. New rows are ClientLN nodes with five empty attributes. Deletes and
 * moves act on the selection and are mirrored in ClientLNModel, and after each change the model's
 * content map is cleared before redrawing.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.iec61850.model.ClientLNModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.swt.widgets.Composite;

/****************************************************************
 * <P>
 * 标题：ClientLN表格控制器；
 * </p>
 * <p>
 * 描述：ClientLN表格控制器；
 * </p>
 ****************************************************************/
public class ClientLNTable extends DefaultKTable {

	public ClientLNTable(Composite parent, DefaultKTableModel model) {
		super(parent, model);
	}

	public void addNewRow() {
		addNewEle();
	}
	
	private void addNewEle() {
		Element ele = DOM4JNodeHelper.createSCLNode("ClientLN");
		ele.addAttribute("iedName", "");
		ele.addAttribute("ldInst", "");
		ele.addAttribute("prefix", "");
		ele.addAttribute("lnClass", "");
		ele.addAttribute("lnInst", "");
		addItem(ele);
	}

    /**
     * 删除表格中所有数据;
     */
	public void clear() {
		model.getContent().clear();
		model.setItems(new ArrayList());
		redraw();
	}

	public void deleteRow() {
		ClientLNModel model = (ClientLNModel) getModel();
		int[] rows = getRowSelection();
		model.deleteRow(rows);
		redrawAndClear();
	}

	public void moveUp() {
		int[] selRows = getRowSelection();
		if (selRows.length != 1) {
			return;
		}
		int selIndex = selRows[0] - 1;
		// The first item cannot move up, and moves need exactly one selected row.
		if (selIndex == 0) {
			return;
		}

		List items = model.getItems();
		// The list is swapped here, and ClientLNModel.moveUp is then given the table row, which is
		// selIndex + 1.
		Collections.swap(items, selIndex - 1, selIndex);
		setSelection(1, selRows[0] - 1, true);
		redrawAndClear();
		ClientLNModel model = (ClientLNModel) getModel();
		model.moveUp(selIndex + 1);
	}

	public void moveDown() {
		int[] selRows = getRowSelection();
		if (selRows.length != 1) {
			return;
		}
		int selIndex = selRows[0] - 1;

		List items = model.getItems();
		// The last item cannot move down.
		if (selIndex == items.size() - 1) {
			return;
		}
		Collections.swap(items, selIndex, selIndex + 1);
		setSelection(1, selRows[0] + 1, true);
		redrawAndClear();
		ClientLNModel model = (ClientLNModel) getModel();
		model.moveDown(selIndex + 1);
	}
    
    private void redrawAndClear() {
        // Clearing drops values held for the old row order, so cells are read again from the
        // items.
        model.getContent().clear();
        redraw();
    }

}
