/*
 * Builds a KTable-based table from a TableConfig. An RKTableModel turns each row object or Element
 * into cells through the column definitions, and a DefaultKTable shows them. The constructor runs
 * initUI before initOthers because the style and the context menu are applied to the table that
 * initUI creates. Row data is the caller's own list, so adding and removing rows changes that
 * list, and row numbers here are table rows counted from the header. Edits come back from the
 * model through saveCellValue, which writes the row and calls the model's save hook; exportExcel
 * writes every row through the export columns.
 */
package com.norrezo.found.ui.table;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.dom4j.Element;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.ui.model.IField;
import com.norrezo.found.ui.model.TableConfig;

/**
 * 按TableConfig构造的KTable表格：输入为对象或Element的列表，每行一个，列由列定义给出。
 * 构造时先initUI（建模型和表格），再initOthers（右键菜单等）。行号为表格行号，第1行是第一条数据。
 */
public class RKTable implements XOTable {

	protected Composite parent;
	protected TableConfig config;
	protected RKTableModel tablemodel;
	protected DefaultKTable table;
	/** 右键菜单的动作，显示菜单时读取 */
	protected List<IAction> actions = new ArrayList<IAction>();
	/** 行数据的类，getDefaultRow用它新建行 */
	private Class<?> rowClass;

	public RKTable(Composite parent, TableConfig config) {
		this.parent = parent;
		this.config = config;
		initUI();
		initOthers();
	}

	protected void initUI() {
		tablemodel = new RKTableModel(this, config);
		table = new DefaultKTable(parent, tablemodel);
	}

	/**
	 * 右键菜单：显示时列出actions中的动作。
	 */
	protected void initOthers() {
		// Multi-row selection is kept only when the config asks for it; otherwise SWT.MULTI is
		// masked out of the default style.
		table.setStyle(config.isMultiSelect() ? DefaultKTable.DEFAULT_STYLE : DefaultKTable.DEFAULT_STYLE & ~SWT.MULTI);
		MenuManager menuMgr = new MenuManager();
		// The menu is emptied each time it opens and refilled from actions, so actions added or
		// removed later show up on the next right click.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				for (IAction action : actions)
					manager.add(action);
			}
		});
		table.setMenu(menuMgr.createContextMenu(table));
	}

	public DefaultKTable getTable() {
		return table;
	}

	public RKTableModel getTablemodel() {
		return tablemodel;
	}

	// ------------------------------------------------ 数据

	/** 设置输入列表（不复制，表格直接显示该列表） */
	public void setInput(List<?> input) {
		tablemodel.setItems(input);
		// rowClass ends up as the class of the last non-null row, and keeps its previous value
		// when the list holds no such row.
		for (Object o : tablemodel.getItems()) {
			if (o != null)
				rowClass = o.getClass();
		}
		table.clearSelection();
		table.refresh();
	}

	public <T> List<T> getInput() {
		return tablemodel.getItems();
	}

	public void refresh() {
		table.refresh();
	}

	public int getItemCount() {
		return tablemodel.getItems().size();
	}

	/** 追加一行并选中 */
	public void addRow(Object row) {
		if (row == null)
			return;
		rowClass = row.getClass();
		// table.addItem also selects the new row.
		table.addItem(row);
	}

	/** 删除选中的行 */
	public void removeSelected() {
		int[] rows = table.getRowSelection();
		if (rows.length > 0)
			table.deleteItems(rows);
	}

	/**
	 * 新行：行数据类的新对象（无参构造）；表格还没有行时用表定义的行数据类，都不知道时返回null。
	 */
	public Object getDefaultRow() {
		Class<?> cls = rowClass != null ? rowClass : config.getRowClass();
		if (cls == null)
			return null;
		// Calls the no-argument constructor, passing empty parameter-type and argument arrays.
		return ObjectUtil.newInstance(cls, new Class<?>[0], new Object[0]);
	}

	// ------------------------------------------------ 选择

	/** 第一个选中行的表格行号，没有选中时为-1 */
	public int getSelectRowNum() {
		int[] rows = table.getRowSelection();
		return rows.length == 0 ? -1 : rows[0];
	}

	public int[] getSelectRowNums() {
		return table.getRowSelection();
	}

	/** 选中表格第row行 */
	public void setSelection(int row) {
		// Header rows and rows past the end are ignored; e.g. with 1 header row and 3 items, only
		// rows 1 to 3 can be selected.
		if (row < tablemodel.getFixedHeaderRowCount() || row >= tablemodel.getRowCount())
			return;
		table.setSelection(tablemodel.getFixedHeaderColumnCount(), row, true);
	}

	/** 第一个选中行的数据，没有选中时为null */
	public Object getSelection() {
		int row = getSelectRowNum();
		return row < 0 ? null : tablemodel.getItem(row);
	}

	public List<Object> getSelections() {
		List<Object> list = new ArrayList<Object>();
		for (int row : table.getRowSelection()) {
			Object item = tablemodel.getItem(row);
			// getItem returns null for header or out-of-range rows, so those selections are
			// dropped.
			if (item != null)
				list.add(item);
		}
		return list;
	}

	// ------------------------------------------------ 列

	/** 表格第col列的列定义 */
	public IField getField(int col) {
		return tablemodel.getField(col);
	}

	public IField getField(String name) {
		return config.getField(name);
	}

	public IField[] getFields() {
		return config.getFields();
	}

	/** 导出到Excel的列，默认为全部列 */
	protected IField[] getExportFields() {
		return getFields();
	}

	// ------------------------------------------------ 编辑、导出

	/**
	 * 编辑后的值写入行数据（Element写属性，其他对象写bean属性），再交模型保存到别处。
	 */
	public void saveCellValue(Object data, String property, Object value) {
		// An Element stores the value's string form, while a bean gets the value object itself
		// through ObjectUtil.
		if (data instanceof Element)
			((Element) data).addAttribute(property, value == null ? null : value.toString());
		else
			ObjectUtil.setProperty(data, property, value);
		tablemodel.saveCellValue(data, property);
		// Refreshing clears the cell cache so the changed value is read again.
		table.refresh();
	}

	/**
	 * 选择文件后把全部行按导出列写成Excel表，title为工作表名和默认文件名。
	 */
	public void exportExcel(String title) {
		FileDialog dialog = new FileDialog(table.getShell(), SWT.SAVE);
		dialog.setFilterExtensions(new String[] { "*.xls" });
		dialog.setFileName(title + ".xls");
		dialog.setOverwrite(true);
		String fileName = dialog.open();
		if (fileName == null)
			return;
		// The extension is appended when the name typed lacks it; e.g. "report" becomes
		// "report.xls".
		if (!fileName.toLowerCase().endsWith(".xls"))
			fileName += ".xls";
		try {
			writeExcel(title, fileName);
			MessageDialog.openInformation(table.getShell(), "提示", "导出成功！");
		} catch (Exception e) {
			MessageDialog.openError(table.getShell(), "错误", "导出失败：" + e.getMessage());
		}
	}

	void writeExcel(String title, String fileName) throws Exception {
		IField[] fields = getExportFields();
		HSSFWorkbook book = new HSSFWorkbook();
		HSSFSheet sheet = book.createSheet(title);
		// Row 0 carries the column titles, and item r goes to sheet row r + 1, with one cell per
		// export column in the same order.
		HSSFRow head = sheet.createRow(0);
		for (int i = 0; i < fields.length; i++)
			head.createCell(i).setCellValue(fields[i].getTitle() == null ? "" : fields[i].getTitle());
		List<?> items = tablemodel.getItems();
		for (int r = 0; r < items.size(); r++) {
			HSSFRow row = sheet.createRow(r + 1);
			for (int i = 0; i < fields.length; i++) {
				String text = fields[i].getTextValue(items.get(r));
				row.createCell(i).setCellValue(text == null ? "" : text);
			}
		}
		FileOutputStream out = new FileOutputStream(fileName);
		try {
			book.write(out);
		} finally {
			// Closing in finally releases the file even when writing the workbook fails.
			out.close();
		}
	}
}
