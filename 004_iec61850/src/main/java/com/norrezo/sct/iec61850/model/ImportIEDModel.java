/*
 * Two-column table model that pairs each entry string in items with a subnet name, with row 0
 * holding the header texts and no fixed columns. Column 0 shows the part of the entry before '$'.
 * Column 1 shows the chosen subnet and defaults to the first name from
 * CommunicationDAO.getSubNetsArray. That array is read once in the constructor and also fills the
 * subnet combo editor.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.das.CommunicationDAO;
import com.norrezo.found.ui.table.DefaultKTableModel;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorCombo;

import java.util.LinkedList;
import java.util.List;

public class ImportIEDModel extends DefaultKTableModel {

	/**
	 * 设置行列数 固定列数
	 */
	private static final int HEADER_COLUMN_COUNT = 0;
	/**
	 * 列数
	 */
	private static final int COLUMN_COUNT = 2;
	/**
	 * 默认单元格宽度
	 */
	private static final int INITIAL_COLUMN_WIDTH = 120;
	/**
	 * 表格表头显示内容
	 */
	private String[] head = new String[]{
			Messages.getString("ImportIEDModel.connect.point"), Messages.getString("ImportIEDModel.subnet.list")};
	/*
	 * 
	 * "IED名称"
	 */
	private List<String> ids = new LinkedList<String>();
	
	/**
	 * Subnet names are read once at construction, so later subnet changes are not seen by this
	 * model.
	 */
	private String[] array ;
	
	boolean flag = false;
	
	public ImportIEDModel(){
		array = CommunicationDAO.getSubNetsArray();
	}

	/**
	 * 获取单元格编辑器 仅子网列可编辑
	 */
	@Override
	public KTableCellEditor doGetCellEditor(int col, int row) {
		// Only data rows of column 1 are editable, through a combo that offers the subnet names.
		if(col == 1 && row>0){
			KTableCellEditorCombo e= new KTableCellEditorCombo();

			e.setItems(array);
			return e;    
		}else{
			return null;
		}
	}

	/**
	 * 获取锁定列数
	 */
	@Override
	public int getFixedHeaderColumnCount() {
		return HEADER_COLUMN_COUNT;
	}

	/**
	 * 获取表格宽度
	 */
	@Override
	public int getInitialColumnWidth(int column) {
		return INITIAL_COLUMN_WIDTH;
	}

	/**
	 * 获取表格列数
	 */
	public int doGetColumnCount() {
		return COLUMN_COUNT;
	}

	/**
	 * 获取内容 用于表格填值
	 */
	@Override
	public Object doGetContentAt(int col, int row) {
		if (row == 0) {
			return head[col];
		}

		// A subnet picked in the editor is kept in content under "col/row" and shown instead of
		// the default.
		Object erg = content.get(col + "/" + row);
		if (erg != null) {
			return erg;
		}
		if (row >= 1 && row < items.size() + 1) {
			String appName = (String) items.get(row - 1);
			switch (col) {

			case 0:
				// For example, "IED1$P1" shows as "IED1", while a string with no '$' is shown
				// whole.
				if(appName.contains("$"))
				appName = appName.substring(0,appName.indexOf('$'));
				return appName == null ? "" : appName;
				
			case 1:
				// An empty subnet array gives an empty cell instead of an index error.
				return array.length>0?array[0]:"";
			
			default:
				return "";
			}
		}
		return "";
	}


	@Override
	public void doSetContentAt(int col, int row, Object value) {
		super.doSetContentAt(col, row, value); 
	}

	
	public List<String> getIds() {
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}
	
	@Override
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		// Fixed cells use the fixed-cell renderer; all other cells use the superclass choice.
		if (isFixedCell(col, row)) {
			return m_fixedRenderer;
		}
		return super.doGetCellRenderer(col, row);
	}
	
	

}
