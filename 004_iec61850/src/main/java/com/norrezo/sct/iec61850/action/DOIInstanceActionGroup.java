/*
 * Adds an instantiate item to the right-click menu of a data-object tree, and writes a new DOI
 * element into the current logical node when the item is chosen. fillContextMenu shows the item
 * only for a selected DOEntry whose matching top-level tree item is drawn in red. InstanceAction
 * inserts the DOI under the LDevice and LN path in the XML database, turns that item black,
 * reloads the LN into the dialog and raises a "doi details" event. Every path is built from the
 * editor's current IED and from the LD instance captured at construction.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.model.SCL;
import com.norrezo.business.scl.model.navgtree.DOEntry;
import com.norrezo.business.scl.model.navgtree.LNInfo;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.dialog.DOIConfigDialog;
import com.norrezo.sct.iec61850.editor.IEDConfigureEditor;

import org.dom4j.Element;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.actions.ActionGroup;

/**
 * 写数据对象实例化Action组。
 */

public class DOIInstanceActionGroup extends ActionGroup {
	
	private TreeViewer tv;
	private Tree tree;
	private DOIConfigDialog dialog;
	private IEDConfigureEditor editor;
	/**
	 * Read once in the constructor, so every XPath this group builds uses the LD instance that was
	 * current when the group was created.
	 */
	private String ldInst;

	public DOIInstanceActionGroup(TreeViewer treeViewer, DOIConfigDialog dialog) {
		this.tv = treeViewer;
		this.tree = tv.getTree();
		this.dialog = dialog;
		this.editor = dialog.getEditor();
		this.ldInst = editor.getCurrLDInst();
	}
	
	/**
	 * Because remove-all-when-shown is set, the menu is emptied and rebuilt by the listener each
	 * time it opens, so the offered item always follows the current selection and item colours.
	 */
	public void fillContextMenu(IMenuManager mgr) {
		MenuManager menuManager = (MenuManager) mgr;
		menuManager.setRemoveAllWhenShown(true);
		menuManager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				ITreeEntry entry = getSelTreeEntry();
				Action InstanceAction = new InstanceAction();
				// Only the children of the first root item are checked, so the tree must have at
				// least one root item when the menu opens.
				TreeItem[] item = tree.getItem(0).getItems();
				// Color.equals compares RGB values, so a freshly created pure red matches any item
				// foreground set to 255,0,0; the colour is disposed after the loop because it
				// holds a native resource.
				Color color = new Color(Display.getDefault(), 255, 0, 0);
				for (int i = 0; i < item.length; i++) {
					if (	entry instanceof DOEntry 
							&& item[i].getText().equals(entry.getName()) 
							&& item[i].getForeground().equals(color)) {
						manager.add(InstanceAction);
					}
				}
				color.dispose();
			}
		});
		// Same Tree as the field; the created context menu is attached to it so the listener above
		// runs on each right-click.
		Tree tree = tv.getTree();
		Menu menu = menuManager.createContextMenu(tree);
		tree.setMenu(menu);
	}
	
	private class InstanceAction extends Action {
		
		public InstanceAction() {
			setText(Messages.getString("DOIInstanceActionGroup.inst")); //$NON-NLS-1$
		}

		public void run() {
			ITreeEntry entry = getSelTreeEntry();
			TreeItem[] item = tree.getItem(0).getItems();
			Color colorRed = new Color(Display.getDefault(), 255, 0, 0);
			Color colorBlack = new Color(Display.getDefault(), 0, 0, 0);
			if (entry != null) {
				for (int i = 0; i < item.length; i++) {
					if (	entry instanceof DOEntry
							&& item[i].getText().equals(entry.getName()) 
							&& item[i].getForeground().equals(colorRed)) {
						// Target parent path, for example with ldInst "PROT": IED path +
						// "/scl:AccessPoint/scl:Server/scl:LDevice[@inst='PROT']" followed by the
						// LN path from SCL.getLNXPath.
						String strLN = editor.getCurrIEDXpath() + "/scl:AccessPoint"
																+ "/scl:Server"
																+ "/scl:LDevice[@inst='"+ ldInst +"']" +
																	SCL.getLNXPath(dialog.getCurrLN());
						// Splits the tree label, for example "Mod:Mode" gives name "Mod" and desc
						// "Mode"; a label without a colon gives the whole text as name and no
						// desc.
						String name = getName(entry.getName());
						String desc = getDesc(entry.getName());
						Element element = getDOI(name, desc);
						XMLDBHelper.insertAsLast(strLN, element);
						// Black marks the item as instantiated, so the red test in the menu
						// listener no longer offers the action for it.
						item[i].setForeground(colorBlack);
						// Re-queries the LN so the dialog holds an element that includes the new
						// DOI; re-setting the same selection with reveal then makes selection
						// listeners redraw from it.
						Element ln = dialog.queryCurrLN(editor, dialog
								.getLnInfo());
						dialog.setCurrLN(ln);
						tv.setSelection(tv.getSelection(), true);
						notifyRefresh(editor, dialog.getLnInfo());
					}
				}
			}
			// Both colours are created on every run and must be disposed here whether or not
			// anything matched.
			colorRed.dispose();
			colorBlack.dispose();
		}
	}
	
	/**
	 * Event payload order is IED name, LD instance, LN prefix, LN class, LN instance; listeners of
	 * "doi details" rely on this order.
	 */
	private void notifyRefresh(IEDConfigureEditor editor, LNInfo lnInfo) {
		EventManager.getDefault().notify("doi details", new String[] {
				editor.getCurrIEDName(),
				editor.getCurrLDInst(),
				lnInfo.getPrefix(),
				lnInfo.getLnClass(),
				lnInfo.getInst()
			});
	}
	// 获取选择的节点条目
	private ITreeEntry getSelTreeEntry(){
		// Only the first selected element is used; with an empty selection this returns null,
		// which run checks for.
		IStructuredSelection selection = (IStructuredSelection)tv.getSelection();
		return (ITreeEntry)selection.getFirstElement();
	}
	/**
	 * 从字符串“name:desc”中解析出name
	 * @param text String
	 * @return String
	 */
	public String getName(String text){
		// index > 0 means a colon at position 0 is ignored, so ":x" is returned whole as the name.
		int index=text.indexOf(":"); //$NON-NLS-1$
		if(index >0)
		    return text.substring(0, index);
		else return text;
	}
	/**
	 * 从字符串“name:desc”中解析出desc
	 * @param text String
	 * @return String
	 */
	public String getDesc(String text){
		// Mirrors getName: returns the text after the first colon, or null when there is no colon
		// past position 0.
		int index=text.indexOf(":"); //$NON-NLS-1$
		if(index >0)
		    return text.substring(index+1, text.length());
		else return null;
	}
	
	/**
	 * Builds a detached SCL "DOI" node; desc is written only when non-null, so labels without a
	 * colon produce a DOI with just a name.
	 */
	private Element getDOI(String name, String desc){
		Element doi = DOM4JNodeHelper.createSCLNode("DOI");
		doi.addAttribute("name", name);
		if(desc != null)
		doi.addAttribute("desc", desc);
		return doi;    
	}
}
