/*
 * Shows the data template tree built by TemplateTreeDataFactory. A double-click opens the selected
 * entry's editor, and filtering rebuilds the shown input from the full data list. Unlike the
 * secondary tree, this class adds no drag support and defines no execute override.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.das.navg.TemplateTreeDataFactory;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.ui.SCTEditorInput;
import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.found.common.Constants;
import com.norrezo.found.ui.util.ExpandTreeListener;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * <b>类名称：</b>TemplateTreeViewer<br><br>
 * <b>机能描述：</b><br>功能微件类：数据模板树视图<br>
 */
public class TemplateTreeViewer extends NavigationTreeViewer {
	
	public TemplateTreeViewer(Composite parent) {
		super(parent, false);
	}
	
	@Override
	public void addListeners() {
		getTree().addMouseListener(new ExpandTreeListener(this));
		getTree().addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent evt) {
				treeMouseDoubleClick2(evt);
			}
		});
	}
	
	/**
	 * No waiting progress runs here. An empty selection or an entry without an editor input does
	 * nothing.
	 */
	private void treeMouseDoubleClick2(MouseEvent evt) {
		INaviTreeEntry entity = getSelTreeEntry();
		if(entity==null)
			return;

		SCTEditorInput editorInput = entity.getEditorInput();
		if (editorInput != null) {
			SclViewManager.openEditor(editorInput);
		}
	}
	
	@Override
	public void addPopupMenus() {
		actionGroup = new DataTemplateActionGroup(this);
	}

	@Override
	public void initTreeData() {
		// With no default project name, no data is built and data keeps its previous value.
		if (Constants.DEFAULT_PRJECT_NAME == null) return;
		data = TemplateTreeDataFactory.create();
		setInput(data);
		expandToLevel(2);
	}	
	
	@Override
	public void performFilter(String name) {
		if (!needsFilter(name)) return;
		// The filter always applies to the full data list, not to the input of a previous filter.
		setInput(TemplateTreeDataFactory.getFiltTreeData(data, name));
		expandToLevel(2);
		filterName = name;
	}
	
}
