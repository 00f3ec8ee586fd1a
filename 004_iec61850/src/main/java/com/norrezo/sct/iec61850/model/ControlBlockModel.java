/*
 * Table model for control blocks whose rows are dom4j elements supplied by a BlockDao. Reloading
 * clears the cell cache, reloads the DAO and takes its element list as the rows. Edits are
 * checked, passed to the DAO as attribute updates, and announced with a "tool refresh" event. This
 * class never assigns the headings, attribute names, required flags or column counts, so they must
 * be set before the table is drawn.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.das.BlockDao;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.common.valid.BasicTypeValidator;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.table.DefaultKTableModel;

import de.kupzog.ktable.KTableCellRenderer;

import java.util.LinkedList;
import java.util.List;

import org.dom4j.Element;

public class ControlBlockModel  extends DefaultKTableModel{
	protected int HEADER_COLUMN_COUNT ;
	protected int COLUMN_COUNT ;
	protected int INITIAL_COLUMN_WIDTH ;
	protected int INITIAL_FIRST_COLUMN_WIDTH ;
	/** 控制块DAO **/
	protected BlockDao blockDao = null;
	protected String[] LNLIST_HEAD ;
	/** 可修改项 **/
	protected String[] GSE_ITEM ;
	/** 各列是否为必有属性 **/
	protected boolean[] isMust;

	/**
	 * reloadData runs here, so blockDao must be non-null when the model is built.
	 */
	public ControlBlockModel(BlockDao blockDao) {
		super();
		this.blockDao = blockDao;
		reloadData();
	}

	/**
	 * 重新加载数据
	 */
	public void reloadData() {
		content.clear();
		blockDao.reLoad();
		readData();
	}

	/**
	 * 读取数据
	 */
	protected void readData() {
		this.items = blockDao.getEleData();
	}

	@Override
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (isFixedCell(col, row)) {
			return m_fixedRenderer;
		} else {
			if (col == 0)
				return m_textRenderer;
			else
				return super.doGetCellRenderer(col, row);
		}
	}
	
	@Override
	public void doSetContentAt(int col, int row, Object value) {// 当表格被修改时调用
		String oldVal = (String)getContentAt(col, row);
		// An unchanged value clears the whole cache and skips both the DAO update and the refresh
		// event.
		if(oldVal.equals(value))
		{
			content.clear();
			return;
		}
		super.doSetContentAt(col, row, value);
		updateContentAt(col,row,value,oldVal);
		EventManager.getDefault().notify("tool refresh", null);
	}

	/**
	 * 更新内存
	 * @param col
	 * @param row
	 * @param value
	 * @param oldVal
	 */
	public void updateContentAt(int col, int row, Object value,String oldVal) {
		List<String> list = getName(row);
		String modify = (String)value;
		if(col == 1 ){
			// Text in column 1 must not match column 1 of any other row; on a clash the error is
			// shown, the cache is cleared and the DAO is not updated.
			if(!BasicTypeValidator.checkSameText(modify,list)){
				MessageDialog.openError(null, Messages.getString("IEDEditorModel.warning"), modify + Messages.getString("IEDEditorModel.only_warning"));
				content.clear();
				return ;
			}
		}
		// The column index selects both the attribute name and its required flag.
		blockDao.update(row, GSE_ITEM[col], oldVal, modify,isMust[col]);
	}

	public List<String> getName(int row) {
		List<String> list = new LinkedList<String>();
		for (int i = 1; i < this.getRowCount(); i++) {
			if (row != i || row == -1) {
				list.add((String) getContentAt(1, i));
			}
		}
		return list;
	}

	@Override
	public int getFixedHeaderColumnCount() {
		return HEADER_COLUMN_COUNT;  
	}

	public int doGetColumnCount() {
		return COLUMN_COUNT;
	}

	@Override
	public Object doGetContentAt(int col, int row) {
		if (row == 0) {//固定行返回标题
			return LNLIST_HEAD[col];
		}else{
			String erg = (String) content.get("" + col + "/" + row);//取缓存值
			if (null != erg) { 
				return erg;
			} 
			if(row < 1 || row >= items.size() + 1){//若超出范围 返回空字符串
				return "";
			}
			Element item = (Element) items.get(row - 1);
			if(col == 0){
				return row;
			}
			if(isMust[col]){
				return item.attributeValue(GSE_ITEM[col], "");
			}else{
				return StringUtil.nullToEmpty(item.attributeValue(GSE_ITEM[col]));
			}
		}
	}

	public BlockDao getBlockDao() {
		return blockDao;
	}

	public void setBlockDao(BlockDao blockDao) {
		this.blockDao = blockDao;
	}
	
	/**
	 * 获取下一个可用的控制块序号
	 * 
	 * @return 当前最大序号加1
	 */
	public int getCurrIdx(String prefix) {
		List<Element> items = getItems();
		int max = -1;
		// With prefix "CB" and names CB1, CB03 and CBx, max ends at 3 and 4 is returned; with no
		// matching names the result is 0.
		for (Element item : items) {
			String name = item.attributeValue("name");
			if (name.startsWith(prefix)) {
				String idx = name.substring(prefix.length());
				if (StringUtil.isNumeric(idx)) {
					if (Integer.parseInt(idx) > max)
						max = Integer.parseInt(idx);
				}
			}
		}
		return ++max;
	}
}
