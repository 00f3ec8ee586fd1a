/*
 * Check-box table of devices with a "select all" box above it. Rows come either from the project
 * through the DAO or from the caller's list, and they are rebuilt by reloadAll. The two listeners
 * keep the row checks and the "select all" box in step: ticking the box checks every row, and
 * checking a row re-evaluates the box. Callers read the result as device names through
 * getSelectedIEDs.
 */
package com.norrezo.business.scl.ui;

import com.norrezo.business.scl.das.IEDDAO;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * 装置选择列表：勾选装置（名称、描述），上方“全选”。
 * 不给列表时显示工程中的全部装置；给出列表时显示该列表（调用者可改变其内容后selectAll）。
 */
public class IEDSelector extends Composite {

	private Table table;
	private Button ckAll;
	/** 给定的装置列表，null表示工程中的全部装置 */
	private List<Element> ieds;

	public IEDSelector(Composite parent) {
		this(parent, null);
	}

	public IEDSelector(Composite parent, List<Element> ieds) {
		super(parent, SWT.NONE);
		this.ieds = ieds;
		setLayout(new GridLayout(1, false));
		ckAll = new Button(this, SWT.CHECK);
		ckAll.setText("全选");
		// The CHECK style gives every row its own check box, and getSelectedIEDs reads those
		// boxes.
		table = new Table(this, SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI | SWT.V_SCROLL);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		TableColumn colName = new TableColumn(table, SWT.NONE);
		colName.setText("装置名称");
		colName.setWidth(160);
		TableColumn colDesc = new TableColumn(table, SWT.NONE);
		colDesc.setText("装置描述");
		colDesc.setWidth(260);
		ckAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setAllChecked(ckAll.getSelection());
			}
		});
		// Reacts only to check-box clicks, not plain row selection. The box is ticked only when
		// every row is checked and the table has at least one row. For example, 3 of 3 rows
		// checked ticks it, while an empty table leaves it unticked.
		table.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (e.detail == SWT.CHECK)
					ckAll.setSelection(getSelectedIEDs().size() == table.getItemCount() && table.getItemCount() > 0);
			}
		});
		// Runs last, because it needs both the table and the "select all" box to exist.
		reloadAll();
	}

	/**
	 * 重新读取装置列表，之前勾选的装置保持勾选
	 */
	public void reloadAll() {
		// Guards against a caller reloading after the widget is gone.
		if (table.isDisposed())
			return;
		// The checked names are captured before removeAll, because the items that hold them are
		// discarded. Rows are matched by name, so every row whose name was checked comes back
		// checked.
		List<String> checked = getSelectedIEDs();
		table.removeAll();
		List<Element> list = ieds == null ? IEDDAO.getALLIED() : ieds;
		for (Element ied : list) {
			String name = ied.attributeValue("name");
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(new String[] { name, nvl(ied.attributeValue("desc")) });
			item.setChecked(checked.contains(name));
		}
		// Cleared even if every restored row ends up checked; only a later row click or selectAll
		// ticks it again.
		ckAll.setSelection(false);
	}

	/**
	 * 重新读取列表并全部勾选
	 */
	public void selectAll() {
		reloadAll();
		setAllChecked(true);
		// After checking every row, the box is ticked only when there is at least one row.
		ckAll.setSelection(table.getItemCount() > 0);
	}

	private void setAllChecked(boolean checked) {
		for (TableItem item : table.getItems())
			item.setChecked(checked);
	}

	/** 勾选的装置名，按列表顺序 */
	public List<String> getSelectedIEDs() {
		List<String> names = new ArrayList<String>();
		for (TableItem item : table.getItems()) {
			if (item.getChecked())
				names.add(item.getText(0));
		}
		return names;
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
