/*
 * Table model over the GOOSE inputs of a GOOSEInputDAO, with two header rows: row 0 holds the
 * group captions and row 1 the column titles. Data row r shows input r-2. Reads check the
 * "col/row" content cache first, then derive values from the input's XML element, splitting
 * intAddr at the colon into an address and a board/port part. Board and port edits rebuild intAddr
 * and send it to the DAO through updateExtRef.
 */
package com.norrezo.sct.iec61850.table;

import com.norrezo.business.scl.das.GOOSEInputDAO;
import com.norrezo.business.scl.model.GOOSEInput;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.table.DefaultKTableModel;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorText;
import de.kupzog.ktable.renderers.TextCellRenderer;

import org.dom4j.Element;
import org.eclipse.swt.graphics.Point;

public class GOOSEInputsTableModel extends DefaultKTableModel {
	
	private String[] GROUP_HEAD = {"", Messages.getString("GOOSEInputsTableModel.external.signals"), "", Messages.getString("GOOSEInputsTableModel.internal.signals")};
	
	private String[] GIN_HEAD = { Messages.getString("GOOSEInputsTableModel.NO."), Messages.getString("GOOSEInputsTableModel.at.ied"), Messages.getString("GOOSEInputsTableModel.ref.name"),
			Messages.getString("GOOSEInputsTableModel.desc"), "->", Messages.getString("GOOSEInputsTableModel.in.signal.desc"), Messages.getString("GOOSEInputsTableModel.in.signal.addr"), Messages.getString("GOOSEInputsTableModel.in.signal.phy")};
	private int COLUMN_COUNT = GIN_HEAD.length;
	
	public static final int COL_OUT_DESC = 3;
	public static final int COL_IN_DESC = 5;
	private GOOSEInputDAO ginDao = null;
	
	public GOOSEInputsTableModel(GOOSEInputDAO ginDao) {
		this.ginDao = ginDao;
		// Items are taken from the DAO here and again on each reloadData.
		items = ginDao.getData();
	}

	public void reloadData() {
		// The cache is cleared first so that values from earlier edits do not hide the reloaded
		// data.
		content.clear();
		ginDao.reLoad();
		items = ginDao.getData();
	}
	
	/**
	 * 设置单元格内文本的对齐方式
	 */
	@Override
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		KTableCellRenderer render = super.doGetCellRenderer(col, row);
		if (render instanceof TextCellRenderer) {
			// Columns 1, 2, 6 and 7 get one alignment and all other columns another.
			int align = (col==1 || col==2 || col==6 || col==7) ? 49 : 55;
			((TextCellRenderer) render).setAlignment(align);
		}
		return render;
	}
	
	@Override
	public Object doGetContentAt(int col, int row) {
		if (row == 0) {
			switch (col) {
				case 0:
					return GROUP_HEAD[0];
				case 1:
				case 2:
				case 3:
					return GROUP_HEAD[1];
				case 4:
					return GROUP_HEAD[2];
				default:
					return GROUP_HEAD[3];
			}
		}
		if (row == 1) 
			return GIN_HEAD[col];
		// Cached values from earlier edits take precedence over the input's own data.
		String cValue = (String) content.get(col + "/" + row);
		if (cValue != null)
			return cValue;
		if (row >= 2 && row < items.size() + 2) {
			GOOSEInput gin = (GOOSEInput) items.get(row - 2);
			Element item = gin.getData();
			String iedName = DOM4JNodeHelper.getAttribute(item,"iedName");
			String outAddr = gin.getOutAddr();
			String intAddr = DOM4JNodeHelper.getAttribute(item,"intAddr");
			String outDesc = gin.getOutSignalDesc();
			String inDesc = gin.getInSignalDesc();
			switch (col) {
				case 0:
					return row - 1;
				case 1:
					return iedName == null ? "" : iedName;
				case 2:
					return outAddr;
				case 3: 
					return outDesc == null ? "" : outDesc;
				case 4:
					return "";
				case 5:
					return inDesc == null ? "" : inDesc;
				case 6:
					if (StringUtil.isEmpty(intAddr)) return "";
					if (intAddr.contains(":")) {
						// Example: intAddr "1-A:LD/X.Y" shows "LD/X.Y" here and "1-A" in column 7;
						// a trailing colon leaves this cell empty.
						String[] temp = intAddr.split(":");
						return intAddr.endsWith(":") ? "" : temp[1];
					}
					return intAddr;
				case 7:
					if (StringUtil.isEmpty(intAddr)) return "";
					if (intAddr.contains(":")) {
						String[] temp = intAddr.split(":");
						// Only a single colon or a trailing one yields the board/port part, so
						// "a:b:c" leaves this cell empty.
						return (temp.length==2 || intAddr.endsWith(":")) ? temp[0] : "";
					}
					return "";
				default:
					return "";
			}
		}
		return "";
	}
	
	/**
	 * 列头列数
	 */
	public int getFixedHeaderColumnCount() {
		return 1;
	}
	
	/**
	 * 列头行数
	 */
	@Override
	public int getFixedHeaderRowCount() {
		return 2;
	}
	
	@Override
	public void doSetContentAt(int col, int row, Object value) {
		// Only data rows in columns above 6 rebuild intAddr; an unchanged value returns early
		// without touching the DAO or the cache.
		if (row >= 2 && row < items.size() + 2 && col > 6) {
			String oldValue = (String) doGetContentAt(col, row);
			if (oldValue != null && oldValue.equals(value))
				return;
			GOOSEInput gin = (GOOSEInput) items.get(row - 2);
			GOOSEInput oldIntAddr = gin.copy();
			Element item = gin.getData();
			// Column 6 supplies the bare address that the new board-port prefix is joined to.
			String intAddr = (String)doGetContentAt(6, row);
			String port;
			switch (col) {
			case 8:
				port = (String)value;
				if (!StringUtil.isEmpty(port)) {
					String board = (String)doGetContentAt(7, row);
					if (StringUtil.isEmpty(board)) {
						// A port set without a board defaults the board to "1" in the cache, so
						// port "B" with address "LD/X" gives "1-B:LD/X".
						board = "1";
						super.doSetContentAt(7, row, board);
					}
					intAddr = board + "-" + port + ":" + intAddr;
				} else {
					// Clearing the port also clears the cached board, and intAddr becomes the bare
					// address.
					super.doSetContentAt(7, row, "");
				}
				item.addAttribute("intAddr", intAddr);
				gin.setData(item);
				ginDao.updateExtRef(gin, oldIntAddr);
				break;
			case 7:
				String board = (String)value;
				if (!StringUtil.isEmpty(board)) {
					port = (String)doGetContentAt(8, row);
					if (StringUtil.isEmpty(port)) {
						// The same rule applies from the board side, with a missing port
						// defaulting to "A".
						port = "A";
						super.doSetContentAt(8, row, port);
					}
					intAddr = board + "-" + port + ":" + intAddr;
				} else {
					super.doSetContentAt(8, row, "");
				}
				item.addAttribute("intAddr", intAddr);
				gin.setData(item);
				ginDao.updateExtRef(gin, oldIntAddr);
				break;
			default:
				break;
			}
		}
		// Unless the early return was taken, the new value is cached, so the next read of this
		// cell returns it.
		super.doSetContentAt(col, row, value);
	}
	
	@Override
	public int doGetRowCount() {
		return items.size() + 2;
	}

	@Override
	public int doGetColumnCount() {
		return COLUMN_COUNT;
	}
	
	public int getInitialColumnWidth(int column) {
		int width = 0;
		switch (column) {
		case 0:
			width = 40;
			break;
		case 1:
			width = 80;
			break;
		case 3:
			width = 150;
			break;
		case 4:
			width = 20;
			break;
		case 5:
			width = 150;
			break;
		case 6:
			width = 200;
			break;
		case 7:
			width = 80;
			break;
		case 8:
			width = 80;
			break;
		default:
			width = 200;
			break;
		}
		return width;
	}
	
	@Override
	public KTableCellEditor doGetCellEditor(int col, int row) {
		// Data rows in column 7 open the port dialog; column 8 from row 1 and column 7 in row 1
		// get a text editor, and all other cells are read-only.
		if (row > 1 && col == 7) {
			return new EditPortEditor();
		} else if ((col==7 || col==8) && row > 0) {
			return new KTableCellEditorText();
		} else {
			return null;
		}
	}
	
	@Override
	public Point doBelongsToCell(int col, int row) {
		if (row == 0) {
			// In row 0, columns 2 and 3 merge into the caption at column 1, and columns 6 to 8
			// merge into the caption at column 5.
			if (col > 1 && col <= 3) 
				return new Point(1, 0);
			else if (col >= 5 && col <= 8)
				return new Point(5, 0);
		}
		return super.doBelongsToCell(col, row);
	}

	public GOOSEInputDAO getGinDao() {
		return ginDao;
	}

	public void setGinDao(GOOSEInputDAO ginDao) {
		this.ginDao = ginDao;
	}
	
}
