/*
 * Dialog for adding several logical nodes at once. It shows a two-column tree of logical node
 * groups and classes, with an editable count for each class in the second column. Counts are
 * written straight onto the LnClass objects with setNum, so they live in the list returned by
 * EnumLNUtil.getXMLLNs. On OK, every class with a count above zero is collected into the list that
 * getValues returns.
 */
package com.norrezo.business.scl.dialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import com.norrezo.business.xml.schema.EnumLNUtil;
import com.norrezo.business.xml.schema.LnClass;

/**
 * 批量添加逻辑节点：按组列出逻辑节点类，在“个数”列填写要添加的个数。
 */
public class AddLNodesDialog extends Dialog {

	private TreeViewer viewer;
	/**
	 * Top-level group list shown by the viewer; okPressed walks it one level deep.
	 */
	private List<LnClass> groups;
	/**
	 * Stays empty unless OK is pressed.
	 */
	private List<LnClass> values = new ArrayList<LnClass>();

	public AddLNodesDialog(Shell parentShell) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("添加逻辑节点");
	}

	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		viewer = new TreeViewer(container, SWT.BORDER | SWT.FULL_SELECTION);
		viewer.getTree().setHeaderVisible(true);
		viewer.getTree().setLinesVisible(true);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 380;
		gd.heightHint = 400;
		viewer.getTree().setLayoutData(gd);
		final LnClassTreeProvider provider = new LnClassTreeProvider();
		viewer.setContentProvider(provider);

		TreeViewerColumn colName = new TreeViewerColumn(viewer, SWT.NONE);
		colName.getColumn().setText("逻辑节点类");
		colName.getColumn().setWidth(260);
		colName.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element) {
				return provider.getText(element);
			}
		});
		TreeViewerColumn colNum = new TreeViewerColumn(viewer, SWT.NONE);
		colNum.getColumn().setText("个数");
		colNum.getColumn().setWidth(80);
		colNum.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element) {
				LnClass ln = (LnClass) element;
				// Group rows, which have no parent, and zero counts show an empty cell.
				return ln.getParent() == null || ln.getNum() == 0 ? "" : String.valueOf(ln.getNum());
			}
		});
		colNum.setEditingSupport(new EditingSupport(viewer) {
			// A single text cell editor is shared by all rows.
			private final CellEditor editor = new TextCellEditor(viewer.getTree());

			protected CellEditor getCellEditor(Object element) {
				return editor;
			}

			protected boolean canEdit(Object element) {
				// Only classes, which have a parent, can be edited; group rows cannot.
				return ((LnClass) element).getParent() != null;
			}

			protected Object getValue(Object element) {
				int n = ((LnClass) element).getNum();
				// Zero is shown as empty text, so the cell starts blank.
				return n == 0 ? "" : String.valueOf(n);
			}

			protected void setValue(Object element, Object value) {
				int n = 0;
				try {
					// Text that is not an integer, such as blank or "a", counts as 0. The result
					// is then clamped to 0..99, so 150 becomes 99 and -3 becomes 0.
					n = Integer.parseInt(String.valueOf(value).trim());
				} catch (NumberFormatException e) {
				}
				((LnClass) element).setNum(Math.max(0, Math.min(n, 99)));
				// Refreshes the row so that the count column shows the new value.
				viewer.update(element, null);
			}
		});
		// Kept in a field because okPressed reads the counts from these same objects.
		groups = EnumLNUtil.getXMLLNs();
		viewer.setInput(groups);
		return container;
	}

	protected void okPressed() {
		// Rebuilt on each OK. Only the children of groups are checked, so only classes are
		// collected, in tree order.
		values = new ArrayList<LnClass>();
		for (LnClass g : groups) {
			for (LnClass ln : g.getChildren()) {
				if (ln.getNum() > 0)
					values.add(ln);
			}
		}
		super.okPressed();
	}

	/** 个数大于0的逻辑节点类 */
	public List<LnClass> getValues() {
		return values;
	}
}
