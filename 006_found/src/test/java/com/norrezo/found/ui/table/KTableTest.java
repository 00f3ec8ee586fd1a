/*
 * Drives DefaultKTable and RKTable in a real SWT shell. It covers painting rows from a model,
 * editing through text and checkbox editors, shift-click selection, moving and deleting selected
 * rows, and an RKTable built from a TableConfig that maps bean properties to columns. Row 0 is the
 * header, so item i sits in table row i. Click positions assume rows 20 pixels high, and the event
 * loop is flushed before paint counts are checked.
 */
package com.norrezo.found.ui.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.norrezo.found.ui.model.FieldBase;
import com.norrezo.found.ui.model.TableConfig;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.editors.KTableCellEditorCheckbox;
import de.kupzog.ktable.editors.KTableCellEditorText;

/**
 * DefaultKTable、RKTable在真实SWT下（Xvfb）：显示、编辑写回、勾选、选择与上下移动。
 */
public class KTableTest {

	/** 两列：名称（文本编辑）、选择（勾选） */
	static class RowModel extends DefaultKTableModel {
		/**
		 * Counts reads of body cells during painting, so the test can prove that rows were drawn.
		 */
		int painted;

		/**
		 * Row 0 returns column titles; any other row reads item row-1, whose array holds the name
		 * and then the checkbox Boolean.
		 */
		public Object doGetContentAt(int col, int row) {
			if (row == 0)
				return col == 0 ? "名称" : "选择";
			painted++;
			Object[] item = (Object[]) items.get(row - 1);
			return item[col];
		}

		public void doSetContentAt(int col, int row, Object value) {
			// Calls super first, then writes into the row's array so the change shows through
			// getItem.
			super.doSetContentAt(col, row, value);
			((Object[]) items.get(row - 1))[col] = value;
		}

		public KTableCellEditor doGetCellEditor(int col, int row) {
			// Header cells get no editor; column 0 edits text and column 1 is a checkbox.
			if (isFixedCell(col, row))
				return null;
			return col == 0 ? new KTableCellEditorText() : new KTableCellEditorCheckbox();
		}

		public int doGetColumnCount() {
			return 2;
		}
	}

	public static class Bean {
		private String name;
		private String desc;

		public Bean() {
		}

		Bean(String name, String desc) {
			this.name = name;
			this.desc = desc;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		/**
		 * Read by FieldBase through the "icon" property to test an image-valued column.
		 */
		public org.eclipse.swt.graphics.Image getIcon() {
			return Display.getDefault().getSystemImage(SWT.ICON_ERROR);
		}
	}

	private Display display;
	private Shell shell;

	@Before
	public void setUp() {
		display = Display.getDefault();
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		shell.setSize(400, 300);
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	/**
	 * Dispatches events until the queue is empty, so paints and posted work finish before the
	 * asserts run.
	 */
	private void flush() {
		while (display.readAndDispatch()) {
		}
	}

	/**
	 * Left-button event at a pixel position; y = 20*2+5 is five pixels into row 2.
	 */
	private static Event at(int x, int y) {
		Event e = new Event();
		e.button = 1;
		e.x = x;
		e.y = y;
		return e;
	}

	/**
	 * Each row is {name, FALSE}, matching RowModel's two columns.
	 */
	private List<Object[]> rows(String... names) {
		List<Object[]> list = new ArrayList<Object[]>();
		for (String n : names)
			list.add(new Object[] { n, Boolean.FALSE });
		return list;
	}

	@Test
	public void showsRowsAndEditsThroughEditors() {
		RowModel model = new RowModel();
		DefaultKTable table = new DefaultKTable(shell, null);
		table.setModel(model);
		model.setItems(rows("A", "B", "C"));
		shell.open();
		table.redraw();
		table.update();
		flush();
		assertEquals(4, model.getRowCount());
		// Three rows of two columns give at least six body reads.
		assertEquals(true, model.painted >= 6);

		// 双击第2行名称，文本编辑器打开，回车写回
		table.notifyListeners(SWT.MouseDoubleClick, at(10, 20 * 2 + 5));
		// The open editor is the table's only child; a Return traverse commits its text to item 2
		// and disposes it.
		Text text = (Text) table.getChildren()[0];
		assertEquals("B", text.getText());
		text.setText("B2");
		Event ret = new Event();
		ret.detail = SWT.TRAVERSE_RETURN;
		text.notifyListeners(SWT.Traverse, ret);
		assertEquals("B2", ((Object[]) model.getItem(2))[0]);
		assertEquals(0, table.getChildren().length);

		// 单击勾选列翻转
		table.notifyListeners(SWT.MouseDown, at(95, 20 * 3 + 5));
		assertEquals(Boolean.TRUE, ((Object[]) model.getItem(3))[1]);
		assertArrayEquals(new int[] { 3 }, table.getRowSelection());
	}

	@Test
	public void selectionAndMove() {
		RowModel model = new RowModel();
		DefaultKTable table = new DefaultKTable(shell, model);
		model.setItems(rows("A", "B", "C", "D"));
		// 选中第2、3行（B、C）
		table.notifyListeners(SWT.MouseDown, at(10, 20 * 2 + 5));
		Event shift = at(10, 20 * 3 + 5);
		shift.stateMask = SWT.SHIFT;
		table.notifyListeners(SWT.MouseDown, shift);
		assertArrayEquals(new int[] { 2, 3 }, table.getRowSelection());

		// The selected block moves as a unit and the selection follows it: B,C go from rows 2,3 to
		// 1,2, and a second moveUp at the top changes nothing. Two moveDown calls bring them to
		// rows 3,4, and a third at the bottom changes nothing.
		table.moveUp();
		assertEquals("B,C,A,D", names(model));
		assertArrayEquals(new int[] { 1, 2 }, table.getRowSelection());
		table.moveUp();
		assertEquals("B,C,A,D", names(model));
		table.moveDown();
		table.moveDown();
		assertEquals("A,D,B,C", names(model));
		assertArrayEquals(new int[] { 3, 4 }, table.getRowSelection());
		table.moveDown();
		assertEquals("A,D,B,C", names(model));

		// Deleting the selected rows also empties the selection.
		table.deleteItems(table.getRowSelection());
		assertEquals("A,D", names(model));
		assertEquals(0, table.getRowSelection().length);
	}

	private static String names(RowModel model) {
		StringBuilder sb = new StringBuilder();
		for (Object o : model.getItems())
			sb.append(sb.length() > 0 ? "," : "").append(((Object[]) o)[0]);
		return sb.toString();
	}

	/** 值为图片的列（如问题视图的级别图标）显示图片，而不是图片的文字 */
	@Test
	public void imageValuedField() {
		Bean bean = new Bean("I1", "d1");
		// getImageValue returns the Image for a property whose value is an Image, and null for the
		// String name.
		assertEquals(bean.getIcon(), new FieldBase("icon", "级别", 40).getImageValue(bean));
		assertEquals(null, new FieldBase("name", "名称", 80).getImageValue(bean));
	}

	@Test
	public void rkTableFromConfig() {
		FieldBase name = new FieldBase("name", "名称", 80);
		FieldBase desc = new FieldBase("desc", "描述", 120);
		desc.setEditable(true);
		TableConfig config = new TableConfig("test");
		config.addField(name);
		config.addField(desc);
		// Field order sets column order, with name in column 0 and desc in column 1. Row 0 holds
		// titles and row r holds input element r-1, so (0,2) is I2. Only desc is editable, so the
		// name cell has no editor.
		RKTable rk = TableBuilder.createKTable(RKTable.class, shell, config);
		List<Bean> input = new ArrayList<Bean>(Arrays.asList(new Bean("I1", "d1"), new Bean("I2", "d2")));
		rk.setInput(input);
		RKTableModel model = rk.getTablemodel();
		assertEquals("描述", model.getContentAt(1, 0));
		assertEquals("I2", model.getContentAt(0, 2));
		assertEquals(null, model.getCellEditor(0, 1));

		// 描述列可编辑：经编辑器写回对象
		KTableCellEditor editor = model.getCellEditor(1, 1);
		// Opens the editor on cell (1,1) with explicit bounds; close(true) writes the new text
		// back into the first Bean through setDesc.
		editor.open(rk.getTable(), 1, 1, new org.eclipse.swt.graphics.Rectangle(80, 20, 120, 19));
		Text text = (Text) rk.getTable().getChildren()[0];
		text.setText("新描述");
		editor.close(true);
		assertEquals("新描述", input.get(0).getDesc());

		// Selection uses table row numbers, so row 2 is the second Bean.
		rk.setSelection(2);
		assertEquals(input.get(1), rk.getSelection());
		assertEquals(2, rk.getSelectRowNum());
		// The cast shows getDefaultRow returns a Bean. After addRow the new row is the only
		// selection, and removeSelected takes it out of the input again.
		Bean row = (Bean) rk.getDefaultRow();
		row.setName("I3");
		rk.addRow(row);
		assertEquals(3, rk.getItemCount());
		assertEquals(Arrays.asList((Object) row), rk.getSelections());
		rk.removeSelected();
		assertEquals(2, rk.<Bean> getInput().size());
	}
}
