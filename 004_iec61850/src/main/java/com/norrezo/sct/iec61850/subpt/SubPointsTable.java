/*
 * Accepts drops of the SubPointBean list that RelationsTable drags out, and links each dragged
 * bean to one selected row here. A drop takes effect only when the number of dragged beans equals
 * the number of selected rows. The selected rows are sorted and paired with the beans by index
 * through getSourceInfo, after which the selection moves to the row just past the last linked row.
 */
package com.norrezo.sct.iec61850.subpt;

import com.norrezo.business.scl.beans.SubPointBean;
import com.norrezo.found.ui.dnd.DropTargetAdapater;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.sct.graph.util.ObjectTransfer;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * <p>
 * <strong>标题：</strong>装置点表Table<br>
 * </p>
 * <p>
 * <strong>描述：</strong><br>
 * 　　该类实现了装置点表的拖拽、点击等事件。<br>
 * </p>
 */
public class SubPointsTable extends DefaultKTable {

	public SubPointsTable(Composite parent, DefaultKTableModel model) {
		super(parent, model);
		DropTarget target = new DropTarget(this, DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT);
		target.setTransfer(new Transfer[]{ObjectTransfer.getInstance()});
		target.addDropListener(new SubPointsDropListener());
	}
	
	/**
	 * 拖拽设置事件
	 */
	class SubPointsDropListener extends DropTargetAdapater {

		@Override
		public void dropAccept(DropTargetEvent event) {
			int[] selectRowNum = getRowSelection();
			// This only warns; the drop is not cancelled, and drop itself returns when nothing is
			// selected.
			if (selectRowNum.length < 1) {
				DialogHelper.showWarning("至少选择一行！");
			}
		}

		@Override
		public void drop(DropTargetEvent event) {
			Object eventData = event.data;
            if (eventData != null && eventData instanceof List) {
                List<SubPointBean> points = (List<SubPointBean>)eventData;
                int size = points.size();
                int[] rows = getRowSelection();
                int length = rows.length;
                if (length < 1 || rows[0] < 0) {
                    return;
                }
                // For example, dropping three dragged beans onto two selected rows shows a warning
                // and links nothing.
                if (size != length) {
                    DialogHelper.showWarning("两侧行数不一致！");
                    return;
                }
                createRelation(rows, points);
            }
		}
		
		private void createRelation(int[] rows, List<SubPointBean> points) {
			Arrays.sort(rows);
            int length = rows.length;
            // 关系设置
			for (int i = 0; i < length; i++) {
				SubPointBean point = (SubPointBean)model.getItem(rows[i]);
				point.getSourceInfo(points.get(i));
			}
			refresh();
			// With rows {3, 4} and ten rows in the model, the selection moves to column 1, row 5;
			// when the last linked row is the final row, the selection is left as it is.
			if (rows[length - 1] + 1 < model.getRowCount()) {
				setSelection(1, rows[length - 1] + 1, true);
			}
			redraw();
		}
		
	}

}
