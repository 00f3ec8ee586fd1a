/*
 * Model for a file list with a check-box column, sequence number, remote file name and size, read
 * from FileItem objects in items with row 0 as the header. Ticking one file also sets every file
 * whose name matches once its last three characters are dropped. Column 2 edits rename the file,
 * and the other columns ignore writes.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.found.file.fpk.FileItem;
import com.norrezo.found.ui.table.DefaultKTableModel;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorCheckbox;

public class UploadFileTableMode extends DefaultKTableModel {

	/**
	 * Header titles, one per column; their count sets the column count.
	 */
	String[] UPFILE_HEAD = { "", "序号", "文件名称", "大小" };
	/**
	 * Initial pixel widths, in the same order as the header titles.
	 */
	int[] UPFILE_WIDTH = { 20, 40, 340, 100 };

	
	public int doGetColumnCount() {
		return getHead().length;
	}

	@Override
	public Object doGetContentAt(int col, int row) {
		if (row == 0) {// 定义表头所要存的内容
			return getHead()[col];
		} else {
			// Data row r reads items.get(r - 1); column 3 returns the item's length as FileItem
			// gives it.
			FileItem item = (FileItem) items.get(row - 1);
			switch (col) {
			case 0:
				return item.isChecked();
			case 1:
				return row;
			case 2:
				return item.getRemoteFileName();
			case 3:
				return item.getLength();
			default:
				return "";
			}
		}
	}

	@Override
	public void doSetContentAt(int col, int row, Object value) {
		FileItem item;
		// 只能修改勾选状态和文件名
		if (row - 1 >= 0) {
			item = (FileItem) items.get(row - 1);
		} else {
			return;
		}
		switch (col) {
		case 0:
			//判断是否存在状态信息 存在则联动
			String filename = item.getRemoteFileName();
			// A name of three characters or fewer cannot be trimmed, so only the clicked item
			// changes.
			if (filename.length() <= 3) {
				item.setChecked((Boolean) value);
				break;
			}
			// Names are compared without their last three characters, so "abc.zip" and "abc.cfg"
			// both reduce to "abc." and are set together; the clicked item matches itself and is
			// set in the same loop.
			filename = filename.substring(0, filename.length() - 3);
			for (int i = 0; i < items.size(); i++) {
				FileItem itemtemp = (FileItem) items.get(i);
				String tempfilename = itemtemp.getRemoteFileName();
				if(tempfilename.length() <= 3){
					continue;
				}
				tempfilename = tempfilename.substring(0, tempfilename.length() - 3);// 去掉xxx.zip中的zip
				if (filename.equals(tempfilename)) {
					itemtemp.setChecked((Boolean) value);
				}
			}
			break;
		case 1:
			break;
		case 2:
			item.setRemoteFileName((String) value);
			break;
		default:
			break;
		}
	}

	@Override
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		KTableCellRenderer temp = null;
		if (col == 0 && row > 0) {
			temp = m_checkableRenderer;
		} else {
			temp = super.doGetCellRenderer(col, row);
		}
		return temp;
	}

	@Override
	public KTableCellEditor doGetCellEditor(int col, int row) {
		if (col == 0 && row > 0) {
			// A new checkbox editor is created on each call for data cells in column 0; every
			// other cell gets none.
			return new KTableCellEditorCheckbox();
		}
		return null;
	}

	public String[] getHead() {
		return UPFILE_HEAD;
	}

	public int[] getHeadWidth() {
		return UPFILE_WIDTH;
	}

	public int getInitialColumnWidth(int col) {
		// Columns past the four configured widths fall back to the superclass width.
		return col < getHeadWidth().length ? getHeadWidth()[col]
				: super.getInitialColumnWidth(col);
	}

}
