/*
 * Shows one data template as a tree. The editor title is taken as the LN type id and passed to
 * DataTemplateHelper.getInput to obtain the tree input. A context menu on the tree is filled by
 * DataTemplateActionGroup. A menu listener empties and refills it each time it is about to show,
 * so the offered actions are rebuilt for every opening. propertyChange does nothing.
 */
package com.norrezo.sct.iec61850.editor;

import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.editor.BasicEditPart;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.sct.iec61850.ln.DTemplateTableTreeViewer;
import com.norrezo.sct.iec61850.navg.DataTemplateActionGroup;
import com.norrezo.sct.iec61850.util.DataTemplateHelper;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

/**
 * 数据模板编辑器
 */
public class DataTemplateEditor extends BasicEditPart implements IPropertyChangeListener {

	public static final String ID = DataTemplateEditor.class.getName();

	private TreeViewer treeViewer;

	@Override
	public void propertyChange(PropertyChangeEvent event) {

	}

	/**
	 * Create contents of the view part
	 * @param parent
	 */
	public void createPartControl(Composite parent) {
		Composite father = parent;
		// The parent gets a FillLayout so the single-column container takes its whole area.
		father.setLayout(new FillLayout());

		Composite container = new Composite(father, SWT.NONE);
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		container.setLayout(gridLayout1);
		container.setBackground(UIConstants.Content_BG);

		//创建控件
		DTemplateTableTreeViewer tr = new DTemplateTableTreeViewer(container);
		this.treeViewer = tr.getTreeViewer();
		//设置输入
		String lnTypeId = getTitle();
		this.treeViewer.setInput(DataTemplateHelper.getInput(lnTypeId));
		
		SwtUtil.setTreeItemBgColors(this.treeViewer.getTree());
		MenuManager menuManager = new MenuManager();
		final DataTemplateActionGroup actionGroup = new DataTemplateActionGroup(this.treeViewer);
		// Filled once here so the menu has contents before the first show; the listener below
		// repeats this each time the menu opens.
		actionGroup.fillContextMenu(menuManager);
		
		Menu menu = menuManager.createContextMenu(this.treeViewer.getTree());
		this.treeViewer.getTree().setMenu(menu);
		menuManager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				MenuManager menuMgr = (MenuManager) manager;
				// Clearing first keeps actions from piling up, since fillContextMenu adds them
				// again on every show.
				menuMgr.removeAll();
				actionGroup.fillContextMenu(menuMgr);
			}
		});
		
	}
}
