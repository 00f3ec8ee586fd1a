/*
 * Builds a bordered SWT tree viewer with one left-aligned column per IField and fills it through
 * two inner providers. The content provider takes the root array passed to setInput. For every
 * other element it asks the factory for that element's adapter and forwards the children, parent
 * and has-children queries to it. The label provider maps a column index to the field at the same
 * index for both text and image. The fields array and the factory are assigned only in the
 * constructor.
 */
package com.norrezo.found.ui.treetable;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

import com.norrezo.found.ui.model.IField;

/**
 * 树表格：列由IField定义（标题、宽度、文字、图标），层次由适配器工厂给出。
 */
public class TreeTable {

	private TreeViewer treeViewer;
	private IField[] fields;
	private ITreeTableAdapterFactory factory;

	public TreeTable(Composite parent, int style, IField[] fields, ITreeTableAdapterFactory factory) {
		this.fields = fields;
		this.factory = factory;
		// SWT.BORDER is OR-ed into the caller's style bits, so the tree has a border even when the
		// caller leaves it out.
		treeViewer = new TreeViewer(parent, style | SWT.BORDER);
		Tree tree = treeViewer.getTree();
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);
		// Columns are created in field order, so column index i later selects fields[i] in the
		// label provider.
		for (IField f : fields) {
			TreeColumn column = new TreeColumn(tree, SWT.LEFT);
			column.setText(f.getTitle() == null ? "" : f.getTitle());
			column.setWidth(f.getWidth());
		}
		treeViewer.setContentProvider(new ContentProvider());
		treeViewer.setLabelProvider(new TableLabelProvider());
	}

	/** 根元素数组 */
	public void setInput(Object[] input) {
		treeViewer.setInput(input);
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public Tree getTree() {
		return treeViewer.getTree();
	}

	private class ContentProvider implements ITreeContentProvider {

		public Object[] getElements(Object input) {
			// Any input that is not an Object array, null included, shows as an empty tree instead
			// of failing.
			return input instanceof Object[] ? (Object[]) input : new Object[0];
		}

		public Object[] getChildren(Object element) {
			Object[] children = factory.getAdapter(element).getChildren(element);
			// A null array from the adapter becomes an empty one, so the viewer never receives
			// null children.
			return children == null ? new Object[0] : children;
		}

		public Object getParent(Object element) {
			return factory.getAdapter(element).getParent(element);
		}

		public boolean hasChildren(Object element) {
			return factory.getAdapter(element).hasChildren(element);
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	private class TableLabelProvider extends LabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int col) {
			// Columns past the end of the field list get no image; the index check keeps
			// fields[col] in range.
			return col < fields.length ? fields[col].getImageValue(element) : null;
		}

		public String getColumnText(Object element, int col) {
			if (col >= fields.length)
				return "";
			String text = fields[col].getTextValue(element);
			// Null text becomes an empty string, so the cell is just blank.
			return text == null ? "" : text;
		}
	}
}
