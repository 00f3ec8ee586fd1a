/*
 * Table model for a template whose columns are described by the static fields array, which every
 * instance shares. Row 0 shows each field's description and column 0 shows a row number. Other
 * cells live in the data map under "(col - 1)/(row - 1)" for both reads and edits, so an edited
 * value returns on the next read. The row count is rowCount plus the fixed header rows, and data
 * and table must both be set before the table draws.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.table.DefaultKTableModel;
import com.norrezo.found.ui.table.MyKTableCellEditorCheckbox;
import com.norrezo.sct.iec61850.field.FieldType;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.renderers.DefaultCellRenderer;

import java.util.HashMap;

import org.eclipse.swt.graphics.Point;

/**
 * SCD导入导出模板模型。
 */
public class ExpImpDataSetModel extends DefaultKTableModel{
	
	public static FieldType[] fields = null;
			
	/** 表格组件 */
	protected KTable			table;
	 
	/**表格数据  */
	protected HashMap<String,Object> data;

	public int rowCount;
	
	/**
     * 设置表格数据。
     * @param data 表格数据
     */
	public void setDatas(HashMap<String,Object> data) {
		this.data = data;
	}
	
	@Override
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if(col > fields.length){
			return null;
		}
		if(isFixedCell(col, row))
			return m_fixedRenderer;

        KTableCellRenderer m_checkableRenderer = null;
        // In data rows, a check column uses the checkbox renderer and is narrowed to width 13 each
        // time it renders; all other cells use the text renderer, and both get row shading.
        if(row != 0&&fields[col].isCheckColumn()){
        	setColumnWidth(col, 13);
        	m_checkableRenderer = this.m_checkableRenderer;
        }
        else{
        	m_checkableRenderer = this.m_textRenderer;
        }
        ((DefaultCellRenderer) m_checkableRenderer).setBackground(UIConstants.getRowColor(row));
        return m_checkableRenderer;
	}

	@Override
	public Object doGetContentAt(int col, int row) {
		if(col<0)
			return "";
		if(row == 0)
			return col >= fields.length?"":fields[col].getDesc();
		
		if(col==0)
			return row;
		
		if(row < 0)
			return null;
		
		// Example: cell (2, 3) reads the key "1/2"; an absent key shows as an empty string.
		Object obj = data.get((col - 1)+"/"+(row - 1));
		return obj==null?"":obj;
	}
	
	@Override
	public int doGetRowCount() {
		return rowCount+this.getFixedHeaderRowCount();
	}
	
	public int doGetColumnCount() {
		return fields.length;
	}
	
	public void setTable(KTable table) {
		this.table = table;
	}
	
	public KTableCellEditor doGetCellEditor(int col, int row) {
		// Check columns get a checkbox editor in any row; no other column can be edited.
		if (col<0 || !fields[col].isCheckColumn())
			return null;
		return new MyKTableCellEditorCheckbox();
	}
	
	@Override
	public void doSetContentAt(int col, int row, Object value) {
		
		data.put((col - 1) + "/" + (row - 1), value);
    	
	}
	
	@Override
	public int getInitialColumnWidth(int column) {
		// If no column widths are recorded yet, the table is redrawn first.
		if(m_ColWidths.isEmpty())
			table.redraw();
		if (column == 0)
			return 50;
		else if (column == 1)
			return 100;
		else
			return 145;
	}
	
	public int getInitialRowHeight(int row) {
		return row == 0 ? 22 : 18;
	}
	
	@Override
	public Point doBelongsToCell(int col, int row) {
		if(col >= fields.length || col < 0)
			return null;
		if(fields[col] == null)
			return null;
		// A header cell whose field has isIsChecked set to true is merged into its left neighbour,
		// and a null flag counts as false. Example: with fields[3] flagged, header cell (3, 0)
		// belongs to (2, 0).
		if (fields[col].isIsChecked()!=null&&fields[col].isIsChecked()
				&&row == 0)
			return new Point(col - 1,row);
		return null;
	}

}
