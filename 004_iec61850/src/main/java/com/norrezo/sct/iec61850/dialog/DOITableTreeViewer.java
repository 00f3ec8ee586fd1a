/*
 * Configures a two-column tree table of data attribute names and values for the DOI dialog and
 * keeps the currently selected DO name and entry. DOIInstanceListener calls the setup methods on
 * each selection and sets the input rows. It then stores the name and entry before asking for a
 * new cell modifier.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.business.scl.model.navgtree.DOEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.TreeNodeContentProvider;
import com.norrezo.sct.iec61850.table.TableTreeViewer;

import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TreeColumn;

public class DOITableTreeViewer extends TableTreeViewer{

	private DOIConfigDialog doiConfigDialog;
	private String selectDoName;// 为了区别A1这样的修改
	private DOEntry doEntry;
	
	public DOITableTreeViewer(TreeViewer tv, DOIConfigDialog doiConfigDialog) {
		super(tv);
		this.doiConfigDialog = doiConfigDialog;
	}
	
	//设置单元格编辑器
	@Override
	public void setCellEditors() {
		tv.setColumnProperties(new String[] { "dataAttr", "value"});// 列
		CellEditor[] cellEditor = new CellEditor[2];
		// Only the value column can be edited; a null editor leaves the attribute name column
		// read-only.
		cellEditor[0] = null;
		cellEditor[1] = new TextCellEditor(tree);
		tv.setCellEditors(cellEditor);
	}
	// 设置编辑器监听
	@Override
	public void setCellModifier() {
		// The modifier captures the name and entry held at this moment, so setSelectDoName and
		// setSelectDoEntry must be called first. Later changes to them need another call here.
		tv.setCellModifier(new DOICellModifier(tv, selectDoName, doiConfigDialog, doEntry));
	}
	//设置表头
	@Override
	public void setTableColumn() {
		tree.setHeaderVisible(true); 
		tree.setLinesVisible(true);  
		TreeColumn treeColumn = new TreeColumn(tree, SWT.LEFT);
		treeColumn.setText(Messages.getString("DOITableTreeViewer.data.att"));
		treeColumn.setWidth(130);
		
		treeColumn = new TreeColumn(tree, SWT.LEFT);
		treeColumn.setText(Messages.getString("DOITableTreeViewer.value"));
		treeColumn.setWidth(120);
	}
	//设置内容提供器
	public void setContentProvider() {
		tv.setContentProvider(new TreeNodeContentProvider());
	}
	//设置标签提供器
	public void setLabelProvider() {
		tv.setLabelProvider(new DOILabelProvider());
	}
	
	//设置输入对象
	public void setInput(List<INaviTreeEntry> list){
		tv.setInput(list);
	}
	
	public void setSelectDoEntry(DOEntry doEntry){
		this.doEntry = doEntry;
	}

	public String getSelectDoName() {
		return selectDoName;
	}

	public void setSelectDoName(String selectDoName) {
		this.selectDoName = selectDoName;
	}
}
