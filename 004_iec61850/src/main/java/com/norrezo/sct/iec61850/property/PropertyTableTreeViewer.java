/*
 * Sets up the equipment and function property tree on a given TreeViewer: its columns, its content
 * and label providers, and a selection listener that forwards the XPaths of selected entries as
 * events. Cell editing is wired separately by setCellEditor, which installs the editors and a
 * PropertyCellModifier. The column property names set here are the property strings that
 * PropertyCellModifier receives and passes to ObjectUtil.
 */
package com.norrezo.sct.iec61850.property;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.TreeNodeContentProvider;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.sct.iec61850.table.TableTreeViewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * 设备和功能树
 */
public class PropertyTableTreeViewer extends TableTreeViewer {

	private EventManager listenerMgr = EventManager.getDefault();

	public PropertyTableTreeViewer(final TreeViewer tv) {
		super(tv);
		setTableColumn();
		setContentProvider();
		setLabelProvider();
		// Each selection change sends the same XPath list under two event names. Entries with an
		// empty XPath are skipped, so an empty list can be sent.
		tv.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) tv.getSelection();
				Object[] selEntries=selection.toArray();
				List<String> xpathes = new ArrayList<String>();
				for (Object selEntry : selEntries) {
					// Every selected element is cast to INaviTreeEntry, so the viewer's content
					// must consist of such entries.
					INaviTreeEntry entry = (INaviTreeEntry)selEntry;
					String xpath = entry.getXPath();
					if (!StringUtil.isEmpty(xpath)) {
						xpathes.add(entry.getXPath());
					}
				}
				listenerMgr.notify("select a graph",xpathes);
				listenerMgr.notify("select figures",xpathes);
			}		
		});
	}

	public void setCellEditor() {
		setCellEditors();
		setCellModifier();
	}

	/**
	 * 设置CellEditor
	 */
	@Override
	public void setCellEditors() {
		// The five property names line up with the columns created by PropertyTreeColumn and with
		// the indices used by PropertyLabelProvider.
		tv.setColumnProperties(new String[] { "node", "name", "type",
				"desc", "virtual"});
		CellEditor[] cellEditor = new CellEditor[5];
		// Null editors keep the node and type columns read-only; name and desc get text editors,
		// and virtual gets a checkbox that yields a Boolean.
		cellEditor[0] = null;
		cellEditor[1] = new TextCellEditor(tv.getTree());
		cellEditor[2] = null;
		cellEditor[3] = new TextCellEditor(tv.getTree());
		cellEditor[4] = new CheckboxCellEditor(tv.getTree());
		tv.setCellEditors(cellEditor);
	}

	/**
	 * 设置CellModifier
	 */
	@Override
	public void setCellModifier() {
		tv.setCellModifier(new PropertyCellModifier(tv));
	}

	/**
	 * 设置列
	 */
	@Override
	public void setTableColumn() {
		PropertyTreeColumn tvTreeColumn = new PropertyTreeColumn(tree);
		tvTreeColumn.init();
	}

	/**
	 * 设置内容提供者
	 */
	public void setContentProvider() {
		tv.setContentProvider(new TreeNodeContentProvider());
	}

	/**
	 * 设置标签提供者
	 */
	public void setLabelProvider() {
		tv.setLabelProvider(new PropertyLabelProvider());
	}

}
