/*
 * Read-only SWT tree table that shows XML elements in seven columns defined by the fields array.
 * The constructor builds the columns, then installs an XML content provider and a label provider
 * that receives the same fields.
 */
package com.norrezo.sct.iec61850.ln;

import com.norrezo.sct.iec61850.table.TableTreeViewer;
import com.norrezo.sct.iec61850.util.XmlField;
import com.norrezo.sct.iec61850.util.XmlTreeContentProvider;
import com.norrezo.sct.iec61850.util.XmlTreeLabelProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Description: DOITableTreeViewer <br>
 *
 */
public class DOITableTreeViewer extends TableTreeViewer {
	
	/**
	 * Array order is the column order. Each entry holds the key passed to the label provider, the
	 * header title and the initial width in pixels.
	 */
	private XmlField[] fields = {
			new XmlField("@NodeName", "类型", 100), 
			new XmlField("name", "名称", 80),
			new XmlField("desc", "描述", 200),
			new XmlField("datSet", "数据集", 80),
			new XmlField("sAddr", "短地址", 80),
			new XmlField("valKind", "值类型", 80),
			new XmlField("@NodeText", "值", 100)
	};

	/**
	 * @param parent
	 */
	public DOITableTreeViewer(Composite parent) {
		super(parent);
		setTableColumn();
		setContentProvider();
		setLabelProvider();
	}

	@Override
	public void setTableColumn() {
		tree.setHeaderVisible(true);    // 设定显示Header    
        tree.setLinesVisible(true);     // 设定显示线条    
        // Adds one left-aligned column per field, in array order.
        for(XmlField f : fields){
        	TreeColumn treeColumn = new TreeColumn(tree, SWT.LEFT);
        	treeColumn.setText(f.getTitle());
        	treeColumn.setWidth(f.getWidth());
        }
	}

	/**
	 * Installs the content provider; setContentProvider below installs the label provider.
	 */
	private void setLabelProvider() {
		tv.setContentProvider(new XmlTreeContentProvider());
	}

	/**
	 * Passes the label provider the same fields array that built the headers, so the two must be
	 * changed together.
	 */
	private void setContentProvider() {
		tv.setLabelProvider(new XmlTreeLabelProvider(fields));
	}

	@Override
	public void setCellEditors() {
		//不可编辑
	}

	@Override
	public void setCellModifier() {
		//不可编辑
	}


}
