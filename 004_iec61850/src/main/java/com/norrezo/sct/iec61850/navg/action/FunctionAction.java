/*
 * Adds a Function child under the selected container entry in the navigation tree and the XML
 * database. Its default name and element type come from the popup bundle for the id Function;
 * tree-originated inserts let the user enter name, description and type in a dialog, while graphic
 * events supply only a name. After inserting through the factory, the action refreshes and selects
 * the new entry and, for tree inserts, fires an event carrying the XPath of the previous last
 * Function as an anchor.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.model.navgtree.EntryUtil;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.util.PopupBundleUtil;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.dialog.ADDFunctionDialog;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.util.List;

import org.dom4j.Element;

/**
 * 功能的Action类。
 * 
 */
public class FunctionAction extends OperateEnableAction {

	private String defaultName;
	private String type;
	private String bayType;

	public FunctionAction(NavigationTreeViewer treeViewer) {
		super(treeViewer, "Function");
		this.treeViewer = treeViewer;
		PopupBundleUtil bundleUtil = PopupBundleUtil.getInstance();
		defaultName = bundleUtil.getLabel(getId());
		type = bundleUtil.getType(getId());
	}

	private String getFunType() {
		INaviTreeEntry entry = getSelTreeEntry();
		if (entry == null)
			return "";
		return entry.getType();
	}

	@Override
	protected void setEnabled() {
		// Disabled for multiple selections and when the selected entry's type is empty or Busbar;
		// no selection yields an empty type and so also disables.
		if (getSelTreeEntries().size() > 1) {
			setEnabled(false);
		} else if (StringUtil.isEmpty(getFunType())
				|| getFunType().equals("Busbar"))
			setEnabled(false);
	}

	public void run() {
		INaviTreeEntry entry = getSelTreeEntry();
		if (entry == null) {
			return;
		}
		bayType = getFunType();
		if (!isContainer(entry))
			return;
		String parentXpath = entry.getXPath();
		String lastfunNodeXpath = null;
		/**** 选择间隔下最后一个功能 ***/
		Element lastfunNode = XMLDBHelper.selectSingleNode(parentXpath
				+ "/*[name()='Function'][last()]");
		// lastfunNodeXpath stays null when the entry has no Function child yet.
		if (lastfunNode != null) {
			String lastfunNodeName = lastfunNode.attributeValue("name");
			lastfunNodeXpath = parentXpath
					+ "/*[name()='Function'][@name='" + lastfunNodeName + "']";
		}

		String funName = "", funDesc = "", funType = "";
		if (isGraphicEvent()) {
			funName = getEqpName();
			funDesc = funName;
		} else {
			/** 弹出输入功能名称的对话框 ***/
			ADDFunctionDialog dialog = new ADDFunctionDialog(
					treeViewer.getShell(), bayType);
			// open() returning 1, the JFace cancel code, abandons the insert.
			if (dialog.open() == 1)
				return;
			funName = dialog.getName();
			funDesc = dialog.getDesc();
			funType = dialog.getType();
		}

		if (StringUtil.isEmpty(funName))
			return;
		List<INaviTreeEntry> treeList = EntryUtil.getNaviChildren(entry
				.getChildren());
		INaviTreeEntry markerEty = factory.getlastEntry(treeList,
				14, defaultName);
		INaviTreeEntry selectEntry = factory.insertFunction(entry, markerEty,
				treeList, funName, funDesc, funType);
		treeViewer.refresh(entry);
		treeViewer.expandToLevel(entry, 1);
		selectEntry(selectEntry);

		// For entry XPath X and name F1 this yields X/<type>[@name='F1'], with type taken from the
		// bundle.
		String xpath = entry.getXPath() + "/" + type + "[@name='" + funName
				+ "']";
		if (!isGraphicEvent())
			fireTreeEvent("insert a function", lastfunNodeXpath, new String[] {
					funName, getId(), xpath });
	}

}
