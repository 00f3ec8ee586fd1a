/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;

import de.kupzog.ktable.renderers.TextCellRenderer;

/**
 * A table drawn cell by cell through its model's renderers. Fixed rows stay on top and fixed
 * columns on the left while the rest scrolls (by whole rows and columns). Keeps a cell or row
 * selection (SWT.FULL_SELECTION: rows, SWT.MULTI: several), lets the user drag column borders in
 * the header, and opens the model's cell editors: click editors (checkboxes) on a click, the
 * others on a double click or F2.
 */
public class KTable extends Canvas {

	/** style bits that go to the canvas; the rest steer the table */
	private static final int CANVAS_STYLE = SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER;
	private static final int RESIZE_MARGIN = 3;
	private static final int MIN_COLUMN_WIDTH = 8;

	protected KTableModel m_Model;

	private int m_Style;
	private int m_TopRow;
	private int m_LeftColumn;
	private int m_FocusCol = -1;
	private int m_FocusRow = -1;
	private int m_AnchorRow = -1;
	private final TreeSet<Integer> m_SelectedRows = new TreeSet<Integer>();
	private final Set<Point> m_SelectedCells = new LinkedHashSet<Point>();

	private KTableCellEditor m_CellEditor;
	private final TextCellRenderer m_DefaultRenderer = new TextCellRenderer(0);
	private final Color m_GridColor = new Color(210, 210, 210);

	private int m_ResizeColumn = -1;
	private int m_ResizeStartX;
	private int m_ResizeStartWidth;
	private String m_Tooltip;

	private final List<KTableCellSelectionListener> m_SelectionListeners = new ArrayList<KTableCellSelectionListener>();
	private final List<KTableCellDoubleClickListener> m_DoubleClickListeners = new ArrayList<KTableCellDoubleClickListener>();
	private final List<KTableCellResizeListener> m_ResizeListeners = new ArrayList<KTableCellResizeListener>();

	public KTable(Composite parent, int style) {
		super(parent, (style & CANVAS_STYLE) | SWT.NO_BACKGROUND | SWT.DOUBLE_BUFFERED);
		m_Style = style;
		addListener(SWT.Paint, new Listener() {
			public void handleEvent(Event e) {
				paint(e.gc);
			}
		});
		addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event e) {
				closeEditor(true);
				if (m_Model != null)
					clampScroll();
				updateScrollBars();
				redraw();
			}
		});
		Listener mouse = new Listener() {
			public void handleEvent(Event e) {
				switch (e.type) {
				case SWT.MouseDown:
					onMouseDown(e);
					break;
				case SWT.MouseUp:
					onMouseUp(e);
					break;
				case SWT.MouseMove:
					onMouseMove(e);
					break;
				case SWT.MouseDoubleClick:
					onMouseDoubleClick(e);
					break;
				case SWT.KeyDown:
					onKeyDown(e);
					break;
				case SWT.Traverse:
					// arrows stay in the table, tab and return leave it
					if (e.detail == SWT.TRAVERSE_ARROW_NEXT || e.detail == SWT.TRAVERSE_ARROW_PREVIOUS)
						e.doit = false;
					else
						e.doit = true;
					break;
				}
			}
		};
		addListener(SWT.MouseDown, mouse);
		addListener(SWT.MouseUp, mouse);
		addListener(SWT.MouseMove, mouse);
		addListener(SWT.MouseDoubleClick, mouse);
		addListener(SWT.KeyDown, mouse);
		addListener(SWT.Traverse, mouse);
		Listener scroll = new Listener() {
			public void handleEvent(Event e) {
				closeEditor(true);
				if (m_Model == null)
					return;
				ScrollBar v = getVerticalBar();
				if (v != null)
					m_TopRow = fixedRows() + v.getSelection();
				ScrollBar h = getHorizontalBar();
				if (h != null)
					m_LeftColumn = fixedCols() + h.getSelection();
				redraw();
			}
		};
		if (getVerticalBar() != null)
			getVerticalBar().addListener(SWT.Selection, scroll);
		if (getHorizontalBar() != null)
			getHorizontalBar().addListener(SWT.Selection, scroll);
	}

	public void setModel(KTableModel model) {
		closeEditor(false);
		m_Model = model;
		m_TopRow = 0;
		m_LeftColumn = 0;
		m_FocusCol = -1;
		m_FocusRow = -1;
		m_SelectedRows.clear();
		m_SelectedCells.clear();
		updateScrollBars();
		redraw();
	}

	public KTableModel getModel() {
		return m_Model;
	}

	/**
	 * Sets the table's behaviour bits (SWT.FULL_SELECTION, SWT.MULTI). Scroll bars and border stay
	 * as created.
	 */
	public void setStyle(int style) {
		if ((style & (SWT.FULL_SELECTION | SWT.MULTI)) != (m_Style & (SWT.FULL_SELECTION | SWT.MULTI)))
			clearSelection();
		m_Style = style;
		redraw();
	}

	private boolean isRowSelectMode() {
		return (m_Style & SWT.FULL_SELECTION) != 0;
	}

	private boolean isMultiSelectMode() {
		return (m_Style & SWT.MULTI) != 0;
	}

	/**
	 * The selected rows in ascending order (the rows of the selected cells when cells are
	 * selected) that the model still has; an empty array when nothing is selected.
	 */
	public int[] getRowSelection() {
		TreeSet<Integer> rows = new TreeSet<Integer>();
		if (isRowSelectMode()) {
			rows.addAll(m_SelectedRows);
		} else {
			for (Point p : m_SelectedCells)
				rows.add(p.y);
		}
		// rows the model no longer has (items removed behind the table's back) are dropped
		rows = new TreeSet<Integer>(rows.headSet(Integer.valueOf(rowCount())));
		int[] result = new int[rows.size()];
		int i = 0;
		for (Integer r : rows)
			result[i++] = r;
		return result;
	}

	/**
	 * Selects only this cell (its row when rows are selected) and moves the focus to it; scroll:
	 * bring it into view.
	 */
	public void setSelection(int col, int row, boolean scroll) {
		closeEditor(true);
		m_SelectedRows.clear();
		m_SelectedCells.clear();
		if (isRowSelectMode())
			m_SelectedRows.add(row);
		else
			m_SelectedCells.add(new Point(col, row));
		m_FocusCol = col;
		m_FocusRow = row;
		m_AnchorRow = row;
		if (scroll)
			scrollToCell(col, row);
		redraw();
	}

	/**
	 * Selects these rows (cells in the focus column when cells are selected), the first of them
	 * getting the focus.
	 */
	protected void setRowSelection(int[] rows) {
		m_SelectedRows.clear();
		m_SelectedCells.clear();
		int col = m_FocusCol >= 0 ? m_FocusCol : fixedCols();
		for (int i = 0; i < rows.length; i++) {
			if (isRowSelectMode())
				m_SelectedRows.add(rows[i]);
			else
				m_SelectedCells.add(new Point(col, rows[i]));
		}
		if (rows.length > 0) {
			m_FocusCol = col;
			m_FocusRow = rows[0];
			m_AnchorRow = rows[0];
			scrollToCell(col, rows[0]);
		}
		redraw();
	}

	public void clearSelection() {
		m_SelectedRows.clear();
		m_SelectedCells.clear();
		m_FocusCol = -1;
		m_FocusRow = -1;
		m_AnchorRow = -1;
		redraw();
	}

	/** Repaints one cell (its whole merged area). */
	public void updateCell(int col, int row) {
		if (m_Model == null || col < 0 || row < 0)
			return;
		Point owner = resolve(col, row);
		Rectangle r = getSpanRect(owner.x, owner.y);
		redraw(r.x, r.y, r.width + 1, r.height + 1, false);
	}

	public void addCellSelectionListener(KTableCellSelectionListener listener) {
		m_SelectionListeners.add(listener);
	}

	public void addCellDoubleClickListener(KTableCellDoubleClickListener listener) {
		m_DoubleClickListeners.add(listener);
	}

	public void addCellResizeListener(KTableCellResizeListener listener) {
		m_ResizeListeners.add(listener);
	}

	// ---------------------------------------------------------------- geometry

	private int rowCount() {
		return m_Model == null ? 0 : Math.max(0, m_Model.getRowCount());
	}

	private int colCount() {
		return m_Model == null ? 0 : Math.max(0, m_Model.getColumnCount());
	}

	private int fixedRows() {
		return m_Model == null ? 0 : Math.max(0, Math.min(m_Model.getFixedRowCount(), rowCount()));
	}

	private int fixedCols() {
		return m_Model == null ? 0 : Math.max(0, Math.min(m_Model.getFixedColumnCount(), colCount()));
	}

	private int colWidth(int col) {
		return Math.max(0, m_Model.getColumnWidth(col));
	}

	private int rowHeight(int row) {
		return Math.max(0, m_Model.getRowHeight(row));
	}

	/** Keeps the first scrolled row/column in range, and no further down/right than needed to show the last one. */
	private void clampScroll() {
		int fr = fixedRows();
		int fc = fixedCols();
		int maxTop = Math.max(fr, rowCount() - rowsFittingAtEnd());
		int maxLeft = Math.max(fc, colCount() - colsFittingAtEnd());
		m_TopRow = Math.max(fr, Math.min(m_TopRow, maxTop));
		m_LeftColumn = Math.max(fc, Math.min(m_LeftColumn, maxLeft));
	}

	/** How many of the last scrolling rows fit below the fixed rows (at least 1). */
	private int rowsFittingAtEnd() {
		int h = getClientArea().height - fixedHeight();
		int n = 0;
		for (int r = rowCount() - 1; r >= fixedRows() && h >= rowHeight(r); r--) {
			h -= rowHeight(r);
			n++;
		}
		return Math.max(1, n);
	}

	/** How many of the last scrolling columns fit right of the fixed columns (at least 1). */
	private int colsFittingAtEnd() {
		int w = getClientArea().width - fixedWidth();
		int n = 0;
		for (int c = colCount() - 1; c >= fixedCols() && w >= colWidth(c); c--) {
			w -= colWidth(c);
			n++;
		}
		return Math.max(1, n);
	}

	private int fixedWidth() {
		int w = 0;
		for (int c = 0; c < fixedCols(); c++)
			w += colWidth(c);
		return w;
	}

	private int fixedHeight() {
		int h = 0;
		for (int r = 0; r < fixedRows(); r++)
			h += rowHeight(r);
		return h;
	}

	/** x of a column's left edge on screen (negative when scrolled out to the left) */
	private int colX(int col) {
		int fc = fixedCols();
		int x = 0;
		if (col < fc) {
			for (int c = 0; c < col; c++)
				x += colWidth(c);
			return x;
		}
		x = fixedWidth();
		if (col >= m_LeftColumn) {
			for (int c = m_LeftColumn; c < col; c++)
				x += colWidth(c);
		} else {
			for (int c = col; c < m_LeftColumn; c++)
				x -= colWidth(c);
		}
		return x;
	}

	private int rowY(int row) {
		int fr = fixedRows();
		int y = 0;
		if (row < fr) {
			for (int r = 0; r < row; r++)
				y += rowHeight(r);
			return y;
		}
		y = fixedHeight();
		if (row >= m_TopRow) {
			for (int r = m_TopRow; r < row; r++)
				y += rowHeight(r);
		} else {
			for (int r = row; r < m_TopRow; r++)
				y -= rowHeight(r);
		}
		return y;
	}

	/** The cell a merged cell belongs to (itself when it is not merged). */
	private Point resolve(int col, int row) {
		Point p = new Point(col, row);
		int limit = rowCount() + colCount();
		for (int i = 0; i < limit; i++) {
			Point q = m_Model.belongsToCell(p.x, p.y);
			if (q == null || (q.x == p.x && q.y == p.y) || q.x < 0 || q.y < 0 || q.x >= colCount()
					|| q.y >= rowCount())
				return p;
			p = new Point(q.x, q.y);
		}
		return p;
	}

	/** Screen rectangle of a cell together with the cells merged into it. */
	private Rectangle getSpanRect(int col, int row) {
		int w = colWidth(col);
		for (int c = col + 1; c < colCount(); c++) {
			if (!resolve(c, row).equals(new Point(col, row)))
				break;
			w += colWidth(c);
		}
		int h = rowHeight(row);
		for (int r = row + 1; r < rowCount(); r++) {
			if (!resolve(col, r).equals(new Point(col, row)))
				break;
			h += rowHeight(r);
		}
		return new Rectangle(colX(col), rowY(row), w, h);
	}

	/** The cell under a point, or null. */
	private Point getCellAt(int x, int y) {
		if (m_Model == null)
			return null;
		clampScroll();
		int col = -1;
		int cx = 0;
		for (int c = 0; c < fixedCols(); c++) {
			int w = colWidth(c);
			if (x >= cx && x < cx + w) {
				col = c;
				break;
			}
			cx += w;
		}
		if (col < 0 && x >= cx) {
			for (int c = m_LeftColumn; c < colCount(); c++) {
				int w = colWidth(c);
				if (x >= cx && x < cx + w) {
					col = c;
					break;
				}
				cx += w;
			}
		}
		int row = -1;
		int ry = 0;
		for (int r = 0; r < fixedRows(); r++) {
			int h = rowHeight(r);
			if (y >= ry && y < ry + h) {
				row = r;
				break;
			}
			ry += h;
		}
		if (row < 0 && y >= ry) {
			for (int r = m_TopRow; r < rowCount(); r++) {
				int h = rowHeight(r);
				if (y >= ry && y < ry + h) {
					row = r;
					break;
				}
				ry += h;
				if (ry > y)
					break;
			}
		}
		if (col < 0 || row < 0)
			return null;
		return new Point(col, row);
	}

	private boolean isFixed(int col, int row) {
		return col < fixedCols() || row < fixedRows();
	}

	private boolean isSelected(int col, int row) {
		if (isRowSelectMode())
			return m_SelectedRows.contains(row);
		return m_SelectedCells.contains(new Point(col, row));
	}

	private void updateScrollBars() {
		if (isDisposed())
			return;
		ScrollBar v = getVerticalBar();
		if (v != null) {
			int n = m_Model == null ? 0 : rowCount() - fixedRows();
			int visible = m_Model == null ? 1 : rowsFittingAtEnd();
			v.setValues(Math.max(0, m_TopRow - fixedRows()), 0, Math.max(n, 1), Math.min(visible, Math.max(n, 1)), 1, visible);
			v.setVisible(n > visible);
		}
		ScrollBar h = getHorizontalBar();
		if (h != null) {
			int n = m_Model == null ? 0 : colCount() - fixedCols();
			int visible = m_Model == null ? 1 : colsFittingAtEnd();
			h.setValues(Math.max(0, m_LeftColumn - fixedCols()), 0, Math.max(n, 1), Math.min(visible, Math.max(n, 1)), 1, visible);
			h.setVisible(n > visible);
		}
	}

	private void scrollToCell(int col, int row) {
		if (m_Model == null)
			return;
		clampScroll();
		Rectangle area = getClientArea();
		if (row >= fixedRows()) {
			if (row < m_TopRow) {
				m_TopRow = row;
			} else {
				while (m_TopRow < row && rowY(row) + rowHeight(row) > area.height)
					m_TopRow++;
			}
		}
		if (col >= fixedCols()) {
			if (col < m_LeftColumn) {
				m_LeftColumn = col;
			} else {
				while (m_LeftColumn < col && colX(col) + colWidth(col) > area.width)
					m_LeftColumn++;
			}
		}
		updateScrollBars();
	}

	// ---------------------------------------------------------------- painting

	private void paint(GC gc) {
		Rectangle area = getClientArea();
		gc.setBackground(getBackground());
		gc.fillRectangle(area);
		if (m_Model == null)
			return;
		clampScroll();
		updateScrollBars();
		int fw = Math.min(fixedWidth(), area.width);
		int fh = Math.min(fixedHeight(), area.height);
		int[] fixedRowRange = { 0, fixedRows() };
		int[] fixedColRange = { 0, fixedCols() };
		int[] rowRange = { m_TopRow, lastVisibleRow(area.height) };
		int[] colRange = { m_LeftColumn, lastVisibleColumn(area.width) };
		paintRegion(gc, rowRange, colRange, new Rectangle(fw, fh, area.width - fw, area.height - fh));
		paintRegion(gc, fixedRowRange, colRange, new Rectangle(fw, 0, area.width - fw, fh));
		paintRegion(gc, rowRange, fixedColRange, new Rectangle(0, fh, fw, area.height - fh));
		paintRegion(gc, fixedRowRange, fixedColRange, new Rectangle(0, 0, fw, fh));
		gc.setClipping((Rectangle) null);
	}

	private int lastVisibleRow(int height) {
		int y = fixedHeight();
		int r = m_TopRow;
		while (r < rowCount() && y < height) {
			y += rowHeight(r);
			r++;
		}
		return r;
	}

	private int lastVisibleColumn(int width) {
		int x = fixedWidth();
		int c = m_LeftColumn;
		while (c < colCount() && x < width) {
			x += colWidth(c);
			c++;
		}
		return c;
	}

	/** Paints the cells rows[0]..rows[1]-1 x cols[0]..cols[1]-1 inside clip. */
	private void paintRegion(GC gc, int[] rows, int[] cols, Rectangle clip) {
		if (clip.width <= 0 || clip.height <= 0)
			return;
		Set<Point> done = new HashSet<Point>();
		for (int row = rows[0]; row < rows[1]; row++) {
			for (int col = cols[0]; col < cols[1]; col++) {
				Point owner = resolve(col, row);
				if (!done.add(owner))
					continue;
				Rectangle r = getSpanRect(owner.x, owner.y);
				gc.setClipping(clip.intersection(new Rectangle(r.x, r.y, r.width, r.height)));
				drawCell(gc, owner.x, owner.y, r);
			}
		}
	}

	private void drawCell(GC gc, int col, int row, Rectangle r) {
		Rectangle inner = new Rectangle(r.x, r.y, Math.max(0, r.width - 1), Math.max(0, r.height - 1));
		KTableCellRenderer renderer = m_Model.getCellRenderer(col, row);
		if (renderer == null)
			renderer = m_DefaultRenderer;
		boolean fixed = isFixed(col, row);
		boolean focus = col == m_FocusCol && row == m_FocusRow;
		boolean selected = !fixed && isSelected(col, row);
		try {
			renderer.drawCell(gc, inner, col, row, m_Model.getContentAt(col, row), focus, fixed, selected, m_Model);
		} catch (RuntimeException e) {
			// one broken cell must not stop the whole table from painting
			e.printStackTrace();
		}
		gc.setForeground(m_GridColor);
		gc.setLineWidth(1);
		gc.drawLine(r.x + r.width - 1, r.y, r.x + r.width - 1, r.y + r.height - 1);
		gc.drawLine(r.x, r.y + r.height - 1, r.x + r.width - 1, r.y + r.height - 1);
	}

	// ---------------------------------------------------------------- mouse and keys

	/** The column whose right border is under x in the header, or -1. */
	private int getResizeColumn(int x, int y) {
		if (m_Model == null || (fixedRows() > 0 && y >= fixedHeight()))
			return -1;
		for (int c = 0; c < colCount(); c++) {
			if (c >= fixedCols() && c < m_LeftColumn)
				continue;
			int right = colX(c) + colWidth(c);
			if (Math.abs(x - right) <= RESIZE_MARGIN)
				return c;
			if (right > x + RESIZE_MARGIN)
				break;
		}
		return -1;
	}

	private void onMouseDown(Event e) {
		if (m_Model == null)
			return;
		setFocus();
		closeEditor(true);
		if (e.button == 1) {
			int rc = getResizeColumn(e.x, e.y);
			if (rc >= 0) {
				m_ResizeColumn = rc;
				m_ResizeStartX = e.x;
				m_ResizeStartWidth = colWidth(rc);
				return;
			}
		}
		Point cell = getCellAt(e.x, e.y);
		if (cell == null)
			return;
		if (e.button == 3) {
			// a right click keeps a selection it falls into, so the pop-up menu acts on it
			if (!isFixed(cell.x, cell.y) && !isSelected(cell.x, cell.y))
				select(cell.x, cell.y, 0);
			return;
		}
		if (e.button != 1)
			return;
		if (isFixed(cell.x, cell.y)) {
			for (KTableCellSelectionListener l : listeners(m_SelectionListeners))
				l.fixedCellSelected(cell.x, cell.y, e.stateMask);
		} else {
			select(cell.x, cell.y, e.stateMask);
			for (KTableCellSelectionListener l : listeners(m_SelectionListeners))
				l.cellSelected(cell.x, cell.y, e.stateMask);
		}
		if (!isDisposed())
			openEditor(cell.x, cell.y, true, new Point(e.x, e.y));
	}

	private void onMouseDoubleClick(Event e) {
		if (m_Model == null || e.button != 1 || m_ResizeColumn >= 0)
			return;
		Point cell = getCellAt(e.x, e.y);
		if (cell == null)
			return;
		if (isFixed(cell.x, cell.y)) {
			for (KTableCellDoubleClickListener l : listeners(m_DoubleClickListeners))
				l.fixedCellDoubleClicked(cell.x, cell.y, e.stateMask);
		} else {
			for (KTableCellDoubleClickListener l : listeners(m_DoubleClickListeners))
				l.cellDoubleClicked(cell.x, cell.y, e.stateMask);
		}
		if (!isDisposed())
			openEditor(cell.x, cell.y, false, new Point(e.x, e.y));
	}

	private void onMouseUp(Event e) {
		if (m_ResizeColumn >= 0) {
			int col = m_ResizeColumn;
			m_ResizeColumn = -1;
			int width = colWidth(col);
			updateScrollBars();
			for (KTableCellResizeListener l : listeners(m_ResizeListeners))
				l.columnResized(col, width);
		}
	}

	private void onMouseMove(Event e) {
		if (m_Model == null)
			return;
		if (m_ResizeColumn >= 0) {
			int width = Math.max(MIN_COLUMN_WIDTH, m_ResizeStartWidth + e.x - m_ResizeStartX);
			m_Model.setColumnWidth(m_ResizeColumn, width);
			redraw();
			return;
		}
		boolean onBorder = (e.stateMask & SWT.BUTTON_MASK) == 0 && getResizeColumn(e.x, e.y) >= 0;
		setCursor(onBorder ? getDisplay().getSystemCursor(SWT.CURSOR_SIZEWE) : null);
		Point cell = getCellAt(e.x, e.y);
		String tip = null;
		if (cell != null) {
			Point owner = resolve(cell.x, cell.y);
			tip = m_Model.getTooltipAt(owner.x, owner.y);
			if (tip != null && tip.length() == 0)
				tip = null;
		}
		if (tip == null ? m_Tooltip != null : !tip.equals(m_Tooltip)) {
			m_Tooltip = tip;
			setToolTipText(tip);
		}
	}

	private void onKeyDown(Event e) {
		if (m_Model == null)
			return;
		int col = m_FocusCol;
		int row = m_FocusRow;
		switch (e.keyCode) {
		case SWT.ARROW_UP:
			row = Math.max(fixedRows(), row - 1);
			break;
		case SWT.ARROW_DOWN:
			row = row < 0 ? fixedRows() : Math.min(rowCount() - 1, row + 1);
			break;
		case SWT.ARROW_LEFT:
			col = Math.max(fixedCols(), col - 1);
			break;
		case SWT.ARROW_RIGHT:
			col = col < 0 ? fixedCols() : Math.min(colCount() - 1, col + 1);
			break;
		case SWT.F2:
			if (row >= 0 && col >= 0)
				openEditor(col, row, false, null);
			return;
		default:
			if (e.character == ' ' && row >= 0 && col >= 0)
				openEditor(col, row, true, null);
			return;
		}
		if (col < 0)
			col = fixedCols();
		if (row < 0)
			row = fixedRows();
		if (col >= colCount() || row >= rowCount() || isFixed(col, row))
			return;
		select(col, row, e.stateMask & SWT.SHIFT);
		scrollToCell(col, row);
		redraw();
		for (KTableCellSelectionListener l : listeners(m_SelectionListeners))
			l.cellSelected(col, row, e.stateMask);
	}

	/** Selection by click or key: plain replaces, ctrl toggles, shift extends (SWT.MULTI only). */
	private void select(int col, int row, int stateMask) {
		boolean multi = isMultiSelectMode();
		boolean ctrl = multi && (stateMask & SWT.MOD1) != 0;
		boolean shift = multi && (stateMask & SWT.SHIFT) != 0 && m_AnchorRow >= 0;
		if (isRowSelectMode()) {
			if (shift) {
				m_SelectedRows.clear();
				for (int r = Math.min(m_AnchorRow, row); r <= Math.max(m_AnchorRow, row); r++)
					m_SelectedRows.add(r);
			} else if (ctrl) {
				if (!m_SelectedRows.remove(row))
					m_SelectedRows.add(row);
				m_AnchorRow = row;
			} else {
				m_SelectedRows.clear();
				m_SelectedRows.add(row);
				m_AnchorRow = row;
			}
		} else {
			Point p = new Point(col, row);
			if (shift) {
				m_SelectedCells.clear();
				for (int r = Math.min(m_AnchorRow, row); r <= Math.max(m_AnchorRow, row); r++)
					m_SelectedCells.add(new Point(col, r));
			} else if (ctrl) {
				if (!m_SelectedCells.remove(p))
					m_SelectedCells.add(p);
				m_AnchorRow = row;
			} else {
				m_SelectedCells.clear();
				m_SelectedCells.add(p);
				m_AnchorRow = row;
			}
		}
		m_FocusCol = col;
		m_FocusRow = row;
		redraw();
	}

	// ---------------------------------------------------------------- editors

	/**
	 * Opens the model's editor of the (merged) cell if it reacts to this kind of activation:
	 * click editors on a click or space, the others on a double click or F2.
	 */
	private void openEditor(int col, int row, boolean click, Point clickPoint) {
		Point owner = resolve(col, row);
		KTableCellEditor editor = m_Model.getCellEditor(owner.x, owner.y);
		if (editor == null || editor.isClickActivated() != click)
			return;
		if (!click) {
			scrollToCell(owner.x, owner.y);
			redraw();
		}
		Rectangle r = getSpanRect(owner.x, owner.y);
		editor.setClickPoint(clickPoint);
		editor.open(this, owner.x, owner.y, new Rectangle(r.x, r.y, Math.max(1, r.width - 1), Math.max(1, r.height - 1)));
	}

	void editorOpened(KTableCellEditor editor) {
		m_CellEditor = editor;
	}

	void editorClosed(KTableCellEditor editor) {
		if (m_CellEditor == editor) {
			m_CellEditor = null;
			if (!isDisposed() && !getShell().isDisposed())
				setFocus();
		}
	}

	private void closeEditor(boolean save) {
		KTableCellEditor editor = m_CellEditor;
		m_CellEditor = null;
		if (editor != null)
			editor.close(save);
	}

	private static <T> List<T> listeners(List<T> list) {
		// a copy, so listeners may add listeners while being told
		return new ArrayList<T>(list);
	}

	/** Preferred size: the columns and the first rows, within bounds; layouts usually stretch it. */
	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		int w = 0;
		int h = 0;
		if (m_Model != null) {
			for (int c = 0; c < colCount(); c++)
				w += colWidth(c);
			for (int r = 0; r < rowCount() && r < 20; r++)
				h += rowHeight(r);
		}
		Rectangle trim = computeTrim(0, 0, Math.min(Math.max(w, 64), 600), Math.min(Math.max(h, 64), 400));
		return new Point(wHint == SWT.DEFAULT ? trim.width : wHint, hHint == SWT.DEFAULT ? trim.height : hHint);
	}
}
