/*
 * Makes the relations table a drag source whose payload is a list of SubPointBean objects taken
 * from the selected rows. The payload is offered only through the shared ObjectTransfer instance,
 * which SubPointsTable accepts on drop. dragStart refuses a drag when no row is selected, and
 * dragSetData builds the list in ascending row order.
 */
package com.norrezo.sct.iec61850.subpt;

import com.norrezo.business.scl.beans.SubPointBean;
import com.norrezo.found.common.util.ArrayUtil;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.sct.graph.util.ObjectTransfer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * <p>
 * <strong>标题：</strong>ICD装置关系表Table<br>
 * </p>
 * <p>
 * <strong>描述：</strong><br>
 * 　　该类实现了ICD装置关系表的拖拽、点击等事件。<br>
 * </p>
 */
public class RelationsTable extends DefaultKTable {

	// 托拽源数据
	private ObjectTransfer dataTransfer = ObjectTransfer.getInstance();
	
	public RelationsTable(Composite parent, DefaultKTableModel model) {
		super(parent, model);
		DragSource dragSource = new DragSource(this, 2007);
		dragSource.setTransfer(new Transfer[]{dataTransfer});
		dragSource.addDragListener(new RelDragListener());
	}
	
	/**
	 * 拖拽源事件处理
	 */
	class RelDragListener implements DragSourceListener {

		@Override
		public void dragFinished(DragSourceEvent event) {
			if (!event.doit) return;
		}

		@Override
		public void dragSetData(DragSourceEvent event) {
			if (dataTransfer.isSupportedType(event.dataType)) {
				int[] rows = getRowSelection();
				if (ArrayUtil.isEmpty(rows)) return;
                // Ascending order matters because SubPointsTable also sorts its selected rows and
                // pairs them by index, so the topmost dragged row links to the topmost target row.
                Arrays.sort(rows);
                List<SubPointBean> points = new ArrayList<SubPointBean>();
                for (int i = 0; i < rows.length; i++) {
                    points.add((SubPointBean)model.getItem(rows[i]));
                }
				event.data = points;
			}
		}

		@Override
		public void dragStart(DragSourceEvent event) {
			int[] rows = getRowSelection();
			// Cancelling here means no drag can start with an empty selection.
			if (ArrayUtil.isEmpty(rows)) {
				event.doit = false;
			}
		}
		
	}

}
