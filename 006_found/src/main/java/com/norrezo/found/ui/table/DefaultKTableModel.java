/*
 * Base KTable model that keeps row objects in a list and maps table rows onto it, past a fixed
 * header, with lazy per-column widths and per-row heights. KTable calls the public KTableModel
 * methods, and each one forwards to an overridable do* method or hook, so subclasses change
 * behaviour without touching the interface methods. The content map is a cache keyed by "col/row"
 * strings. Operations that shift rows clear it entirely, while an append clears only the new row.
 * Widths and heights are cached on first use, and initialize forgets them so the initial values
 * are read again.
 */
package com.norrezo.found.ui.table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Point;

import com.norrezo.found.ui.UIConstants;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.KTableModel;
import de.kupzog.ktable.renderers.CheckableCellRenderer;
import de.kupzog.ktable.renderers.DefaultCellRenderer;
import de.kupzog.ktable.renderers.TextCellRenderer;

/**
 * 表格模型基类。行数据放在items中，表格第1行（表头之后）对应items的第0项；
 * 单元格缓存content以“列/行”为键。子类实现do*方法，KTable通过同名的公共方法调用它们。
 * 默认：一个固定表头行，没有固定列。
 */
public abstract class DefaultKTableModel implements KTableModel {

	private static final int DEFAULT_COLUMN_WIDTH = 90;
	private static final int DEFAULT_ROW_HEIGHT = 20;

	/** 行数据（比较对话框直接读取，故为public） */
	public List items = new ArrayList();
	/** 单元格缓存，键为“列/行” */
	protected Map<String, Object> content = new HashMap<String, Object>();
	/** 列宽（按需从getInitialColumnWidth取得） */
	protected Map<Integer, Integer> m_ColWidths = new HashMap<Integer, Integer>();
	/** 行高（按需从getInitialRowHeight取得） */
	protected Map<Integer, Integer> m_RowHeights = new HashMap<Integer, Integer>();

	protected TextCellRenderer m_fixedRenderer = new TextCellRenderer(DefaultCellRenderer.STYLE_HEADER);
	protected TextCellRenderer m_textRenderer = new TextCellRenderer(
			DefaultCellRenderer.INDICATION_SELECTION | DefaultCellRenderer.INDICATION_FOCUS);
	protected CheckableCellRenderer m_checkableRenderer = new CheckableCellRenderer(
			DefaultCellRenderer.INDICATION_SELECTION | DefaultCellRenderer.INDICATION_FOCUS);
	/** 带批注标记的文字渲染器：单元格还有更多内容（明细、对话框编辑） */
	protected TextCellRenderer m_textRendererComm = new TextCellRenderer(DefaultCellRenderer.INDICATION_SELECTION
			| DefaultCellRenderer.INDICATION_FOCUS | DefaultCellRenderer.INDICATION_COMMENT);

	public DefaultKTableModel() {
		m_fixedRenderer.setAlignment(0x37);
	}

	/**
	 * 重新初始化：列宽、行高在下次使用时重新读取。
	 */
	public void initialize() {
		m_ColWidths.clear();
		m_RowHeights.clear();
	}

	// ------------------------------------------------ 子类实现的方法

	public abstract Object doGetContentAt(int col, int row);

	/** 默认只写入缓存 */
	public void doSetContentAt(int col, int row, Object value) {
		// Uses the same "col/row" key format that clearRowCache matches on; e.g. column 2, row 5
		// is stored as "2/5".
		content.put(col + "/" + row, value);
	}

	/** 默认不可编辑 */
	public KTableCellEditor doGetCellEditor(int col, int row) {
		return null;
	}

	/** 固定单元格用表头渲染器，其余用文字渲染器（按行设置背景色） */
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (isFixedCell(col, row))
			return m_fixedRenderer;
		// One renderer instance serves every text cell, so its background is set on each call for
		// the row being asked about, just before the renderer is returned.
		m_textRenderer.setBackground(UIConstants.getRowColor(row));
		return m_textRenderer;
	}

	/** 默认不合并单元格 */
	public Point doBelongsToCell(int col, int row) {
		return null;
	}

	/** 默认无提示 */
	public String doGetTooltipAt(int col, int row) {
		return null;
	}

	/** 数据行数加表头行数 */
	public int doGetRowCount() {
		// With 3 items and the default single header row, the table has 4 rows.
		return items.size() + getFixedHeaderRowCount();
	}

	public abstract int doGetColumnCount();

	public int getInitialColumnWidth(int column) {
		return DEFAULT_COLUMN_WIDTH;
	}

	public int getInitialRowHeight(int row) {
		return DEFAULT_ROW_HEIGHT;
	}

	public int getFixedHeaderRowCount() {
		return 1;
	}

	public int getFixedHeaderColumnCount() {
		return 0;
	}

	// ------------------------------------------------ KTableModel

	public Object getContentAt(int col, int row) {
		return doGetContentAt(col, row);
	}

	public void setContentAt(int col, int row, Object value) {
		doSetContentAt(col, row, value);
	}

	public KTableCellEditor getCellEditor(int col, int row) {
		return doGetCellEditor(col, row);
	}

	public KTableCellRenderer getCellRenderer(int col, int row) {
		return doGetCellRenderer(col, row);
	}

	public Point belongsToCell(int col, int row) {
		return doBelongsToCell(col, row);
	}

	public String getTooltipAt(int col, int row) {
		return doGetTooltipAt(col, row);
	}

	public int getRowCount() {
		return doGetRowCount();
	}

	public int getColumnCount() {
		return doGetColumnCount();
	}

	public int getFixedRowCount() {
		return getFixedHeaderRowCount();
	}

	public int getFixedColumnCount() {
		return getFixedHeaderColumnCount();
	}

	public boolean isFixedCell(int col, int row) {
		// A cell is fixed when it lies in the header rows or the fixed columns; with the defaults,
		// only row 0 is fixed.
		return col < getFixedColumnCount() || row < getFixedRowCount();
	}

	public int getColumnWidth(int col) {
		// Each column's width is fetched from getInitialColumnWidth once and then kept, so a later
		// setColumnWidth value stays until initialize clears the map.
		Integer width = m_ColWidths.get(col);
		if (width == null) {
			width = getInitialColumnWidth(col);
			m_ColWidths.put(col, width);
		}
		return width;
	}

	public void setColumnWidth(int col, int width) {
		m_ColWidths.put(col, width);
	}

	public int getRowHeight(int row) {
		Integer height = m_RowHeights.get(row);
		if (height == null) {
			height = getInitialRowHeight(row);
			m_RowHeights.put(row, height);
		}
		return height;
	}

	// ------------------------------------------------ 行数据

	/** 换数据：清空缓存 */
	public void setItems(List<?> items) {
		// A null list is replaced by an empty one so the size-based methods keep working; a
		// non-null list is kept as the caller's own object.
		this.items = items == null ? new ArrayList() : items;
		content.clear();
	}

	public List getItems() {
		return items;
	}

	/** 追加一行 */
	public void addItem(Object item) {
		items.add(item);
		// Only the cache entries of the new table row are dropped; e.g. with one header row, a
		// fourth item lands on table row 4.
		clearRowCache(items.size() - 1 + getFixedHeaderRowCount());
	}

	/** 删除表格第tableRow行的数据（行号从表头算起） */
	public void deleteItem(int tableRow) {
		// Out-of-range rows, including the header row, are ignored without error.
		int index = tableRow - getFixedHeaderRowCount();
		if (index >= 0 && index < items.size()) {
			items.remove(index);
			// 后面的行上移，缓存的行号失效
			content.clear();
		}
	}

	/** 删除全部数据行 */
	public void deleteAllItem() {
		items.clear();
		content.clear();
	}

	/** 表格第tableRow行的数据，第1行是items的第0项；超出范围返回null */
	public Object getItem(int tableRow) {
		int index = tableRow - getFixedHeaderRowCount();
		if (items == null || index < 0 || index >= items.size())
			return null;
		return items.get(index);
	}

	public Map getContent() {
		return content;
	}

	/**
	 * Removes every key ending in "/row"; because the slash comes right before the row number, row
	 * 3 clears "0/3" but not "0/13".
	 */
	private void clearRowCache(int row) {
		String suffix = "/" + row;
		for (Iterator<String> it = content.keySet().iterator(); it.hasNext();) {
			if (it.next().endsWith(suffix))
				it.remove();
		}
	}
}
