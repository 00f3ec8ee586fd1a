/*
 * Displays the logical-node list and acts as a drag source. A drag starts only outside viewer mode
 * and with at least one data row selected. The dragged data is built in dragSetData from the
 * model's getRelateInfo for each selected data row. redTable reloads the model and clears the
 * selection before repainting.
 */
package com.norrezo.sct.iec61850.ln;

import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.sct.graph.util.ObjectTransfer;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;

/**
 * 逻辑节点列表。选中的逻辑节点可拖到一次设备树上建立关联，拖动的数据为
 * String[][]，每项为LNListModel.getRelateInfo(row)。
 */
public class LNListTable extends DefaultKTable {

	public LNListTable(Composite parent, LNListModel model) {
		super(parent, model);
		addDragSupport();
	}

	/** 重新读取逻辑节点并重画 */
	public void redTable() {
		LNListModel lnModel = (LNListModel) getModel();
		lnModel.reloadData();
		clearSelection();
		redraw();
	}

	private void addDragSupport() {
		DragSource source = new DragSource(this, DND.DROP_COPY | DND.DROP_MOVE);
		source.setTransfer(new Transfer[] { ObjectTransfer.getInstance() });
		source.addDragListener(new DragSourceAdapter() {
			public void dragStart(DragSourceEvent event) {
				event.doit = !Constants.IS_VIEWER && getDataRows().length > 0;
			}

			public void dragSetData(DragSourceEvent event) {
				int[] rows = getDataRows();
				String[][] lnInfos = new String[rows.length][];
				for (int i = 0; i < rows.length; i++)
					lnInfos[i] = ((LNListModel) getModel()).getRelateInfo(rows[i]);
				event.data = lnInfos;
			}
		});
	}

	/** 选中的数据行（不含标题行） */
	private int[] getDataRows() {
		// Row 0 is the header and is skipped; a first pass counts data rows to size the array. A
		// selection of {0,3,5} gives {3,5}, in selection order.
		int[] sel = getRowSelection();
		int count = 0;
		for (int row : sel) {
			if (row > 0)
				count++;
		}
		int[] rows = new int[count];
		count = 0;
		for (int row : sel) {
			if (row > 0)
				rows[count++] = row;
		}
		return rows;
	}
}
