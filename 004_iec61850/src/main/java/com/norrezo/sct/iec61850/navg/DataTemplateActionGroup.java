/*
 * Builds the right-click menu for the data templates tree and runs its actions: copying a name or
 * type to the clipboard, searching for a DO type, and comparing two type definitions.
 * fillContextMenu rebuilds the menu from the current selection each time it is shown, and both
 * inner actions read the selection again when they run. Comparison state lives in two static
 * fields shared by all instances. A type picked from one menu therefore persists until a
 * comparison runs, and the comparison clears both fields.
 */
package com.norrezo.sct.iec61850.navg;

import com.norrezo.business.scl.model.navgtree.DATypeEntry;
import com.norrezo.business.scl.model.navgtree.DOEntry;
import com.norrezo.business.scl.model.navgtree.DataTemplatesEntry;
import com.norrezo.business.scl.model.navgtree.EnumEntry;
import com.norrezo.business.scl.model.navgtree.EnumValEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.TreeEntryImpl;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.SwtUtil;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.action.SearchDoTypeAction;

import org.dom4j.Element;
import org.dom4j.tree.DefaultElement;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.actions.ActionGroup;

/**
 * 数据模板树的右键菜单响应类。
 * <br>1.复制名称；
 * <br>2.复制类型；
 * <br>3.搜索选中元素；
 * <br>4.比较逻辑节点类型。
 */
public class DataTemplateActionGroup extends ActionGroup {

	private final static int COPY_NAME = 0;
	private final static int COPY_TYPE = 1;
	private TreeViewer treeViewer ;
	private final static int COMP_SELECT = 0 ;
	private final static int COMP_DO = 1 ;
	/**
	 * Type remembered by "select for comparison". It is static, so it outlasts both the menu and
	 * this instance.
	 */
	private static ITreeEntry compareLeft = null;
	private static ITreeEntry compareRight = null;
	
	public DataTemplateActionGroup(TreeViewer treeViewer){
		this.treeViewer = treeViewer ;		
	}
	
	@Override
	public void fillContextMenu(IMenuManager mgr) {
		// Entries are added to the given manager, which is then turned into an SWT menu and
		// attached to the tree.
		MenuManager menuManager = (MenuManager) mgr;
		addMenus(menuManager);

		Tree tree = treeViewer.getTree();
		Menu menu = menuManager.createContextMenu(tree);
		tree.setMenu(menu);
	}
	
	private void addMenus(IMenuManager manager) {

		Object selObj = getSelTreeEntry() ;
		// An empty selection yields null and produces no menu entries.
		if (selObj == null) {
			return;
		}	
		if(selObj instanceof ITreeEntry ) {
			ITreeEntry entry = (ITreeEntry) selObj;
			if (!(entry instanceof EnumValEntry)){
				manager.add(new CopyNameAction("复制名称(&N)",COPY_NAME));
			}
			// Enum values get neither copy action, while enums and DA types get only the name
			// copy.
			if (!(entry instanceof EnumValEntry)	&& !(entry instanceof EnumEntry ) && !(entry instanceof DATypeEntry) ){
				manager.add(new CopyNameAction("复制类型(&T)",COPY_TYPE));
			}
			ITreeEntry parent = entry.getParent();
			IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
			int selectNum = selection.size() ;
			// Compare actions appear only for types that sit directly under the data templates
			// root.
			if(parent != null && parent instanceof DataTemplatesEntry  ) {
				if( selectNum == 1 ) {
					manager.add(new CompareLNAction("选择待比较类型(&S)",COMP_SELECT));
					// The "compare with" entry needs a remembered type whose name differs from the
					// current one, so this route never compares a type with itself.
					if(compareLeft != null && (!entry.getName().equals(compareLeft.getName()) ) )
						manager.add(new CompareLNAction("与" + compareLeft.getName() +  "进行比较(&C)",COMP_DO));
				}else if( selectNum == 2 ) {
					manager.add(new CompareLNAction("比较(&C)",COMP_DO));
				}
			}		
		}
		
		// && binds tighter than ||, so this matches either a dom4j element named DO or any
		// DOEntry.
		if(selObj instanceof DefaultElement && "DO".equalsIgnoreCase(((Element) selObj).getName()) || 
				selObj instanceof DOEntry ) {
			SearchDoTypeAction searchDoType = new SearchDoTypeAction(selObj, "查找DO类型");
			manager.add(searchDoType);
		}
		
		// Raw XML elements other than EnumVal get both copy actions.
		if( selObj instanceof DefaultElement && !"EnumVal".equalsIgnoreCase(((Element) selObj).getName())  )  {
			manager.add(new CopyNameAction("复制名称(&N)",COPY_NAME));
			manager.add(new CopyNameAction("复制类型(&T)",COPY_TYPE));
		}
	}	
	
	/**
	 * 获取树选中的对象。
	 * 
	 * @return
	 */
	public Object getSelTreeEntry() {
		IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
		// Anything that is not a TreeEntryImpl is cast to DefaultElement; an empty selection gives
		// null.
		if (selection.getFirstElement() instanceof TreeEntryImpl) {
			return (TreeEntryImpl) selection.getFirstElement();
		} else {
			DefaultElement de = (DefaultElement) selection.getFirstElement();
			return de;
		}
	}
	
	class CopyNameAction extends MenuAction {
		private int type;

		public CopyNameAction(String text, int type) {
			super(text);
			this.type = type;
		}

		@Override
		public void run() {
			Object selObj = getSelTreeEntry();
			String text = null;
			if (selObj instanceof ITreeEntry) {
				INaviTreeEntry fTreeItem = (INaviTreeEntry) getSelTreeEntry();
				if (fTreeItem == null) {
					return;
				}
				// For tree entries, the type copy takes the tooltip text.
				text = (type == COPY_NAME) ? fTreeItem.getName() : fTreeItem
					.getToolTip();
			} else {
				Element element = (Element) getSelTreeEntry();
				element.getName();
				String eleCopyType = element.attributeValue("type");
				// For XML elements, the type comes from the type attribute, then from bType, and
				// otherwise is an empty string; the name copy also defaults to empty.
				eleCopyType = (eleCopyType == null) ? element.attributeValue(
						"bType", "") : eleCopyType;
				text = (type == COPY_NAME) ? element.attributeValue("name", "")
					: eleCopyType;
			}
			// Empty text leaves the clipboard untouched.
			if (StringUtil.isEmpty(text)) {
				return;
			}			
			SwtUtil.copyToClipBoard(text);
		}
	}
	
	class CompareLNAction extends MenuAction {
		private int type;

		public CompareLNAction(String text, int type) {
			super(text);
			this.type = type;
		}

		@Override
		public void run() {
			
			IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
			int selNum = selection.size();
			
			// With two entries selected, the first becomes left and the second right, whatever
			// type the action was created with.
			if(selNum == 2) {
				compareLeft = (ITreeEntry) selection.toArray()[0];
				compareRight = (ITreeEntry) selection.toArray()[1];
			} else if(selNum == 1) {
				ITreeEntry selEntry = (ITreeEntry) getSelTreeEntry() ;
				// Selecting only stores the left side. A later COMP_DO run with one entry selected
				// supplies the right side.
				if( type == COMP_SELECT  ) {
					// 仅记录待比较的类型，等待下一次选择
					compareLeft = selEntry;
					return;
				}
				compareRight = selEntry;
			}	
			
			// Only entries of the same tree entry class are compared.
			if (compareLeft.getClass().equals(compareRight.getClass())) {				
				
				String nameL = compareLeft.getName(); 
				String nameR = compareRight.getName(); 
				
				String pathL = "/scl:SCL/scl:DataTypeTemplates/*[@id='"+ nameL +"']";
				String pathR = "/scl:SCL/scl:DataTypeTemplates/*[@id='"+ nameR +"']";
				
				String contentL = DOM4JNodeHelper.node2StringWithFormat(XMLDBHelper.selectSingleNode(pathL));
				String contentR = DOM4JNodeHelper.node2StringWithFormat(XMLDBHelper.selectSingleNode(pathR));
				ViewManager.showCompare(nameL,contentL, nameR, contentR);
			}
			else {
				DialogHelper.showError("选择的类型不一致");
			}
			// Both sides are cleared after any compare attempt, so the next comparison starts from
			// a fresh selection.
			compareLeft = null; 
			compareRight = null ;
		}
	}
}
