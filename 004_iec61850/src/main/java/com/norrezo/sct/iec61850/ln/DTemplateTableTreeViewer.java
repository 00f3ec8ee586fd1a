/*
 * Read-only tree table for data-template elements in five columns; the type column falls back to
 * bType through DTXmlField. The constructor sizes the tree control, builds the columns, and
 * installs the XML content provider and a DataTemplateTreeLabelProvider over the same fields.
 */
package com.norrezo.sct.iec61850.ln;

import com.norrezo.sct.iec61850.table.TableTreeViewer;
import com.norrezo.sct.iec61850.util.DataTemplateTreeLabelProvider;
import com.norrezo.sct.iec61850.util.XmlField;
import com.norrezo.sct.iec61850.util.XmlTreeContentProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Description: DTemplateTableTreeViewer <br>  
 *
 */
public class DTemplateTableTreeViewer extends TableTreeViewer {

	private XmlField[] fields = {
			new DTXmlField("name", "元素", 180),
			new DTXmlField("type", "bType", "类型", 120),
			new DTXmlField("desc", "描述", 200),
			new DTXmlField("fc", "功能约束", 80),
			new DTXmlField("value", "值", 300)
	};
	
	/**
	 * @param parent
	 */
	public DTemplateTableTreeViewer(Composite parent) {
		super(parent);
		// Grab and fill in both directions let the tree take all spare space when the parent uses
		// a GridLayout.
		getTreeViewer().getControl().setLayoutData(new GridData(GridData.GRAB_HORIZONTAL
				| GridData.GRAB_VERTICAL | GridData.FILL_BOTH));
		setTableColumn();
		setContentProvider();
		setLabelProvider();
	}
	
	private void setContentProvider() {
		tv.setContentProvider(new XmlTreeContentProvider());
	}

	private void setLabelProvider() {
		// The label provider gets the same fields that build the headers, so reordering the array
		// changes both together.
		tv.setLabelProvider(new DataTemplateTreeLabelProvider(fields));
	}

	@Override
	public void setCellEditors() {
		//不可编辑
	}
	
	@Override
	public void setCellModifier() {
		//不可编辑
	}

	@Override
	public void setTableColumn() {
		tree.setHeaderVisible(true);    // 设定显示Header    
        tree.setLinesVisible(true);     // 设定显示线条    
        // Adds one left-aligned column per field, in array order, so the headers line up with the
        // fields given to the label provider.
        for(XmlField f : fields){
        	TreeColumn treeColumn = new TreeColumn(tree, SWT.LEFT);
        	treeColumn.setText(f.getTitle());
        	treeColumn.setWidth(f.getWidth());
        }
	}

}
