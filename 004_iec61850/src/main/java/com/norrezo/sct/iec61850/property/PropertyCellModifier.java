/*
 * Lets the property tree edit the name and description of functions and sub-functions, and any
 * column of an equipment entry. JFace calls getValue to fill a cell editor, then calls modify with
 * the edited TreeItem. modify checks a new name for invalid characters and for an existing node,
 * rewrites the entry's XPath, refreshes the viewer and broadcasts the change through EventManager.
 * The isflag field ties getValue and modify together so that the missing-entry error opens once
 * per edit.
 */
package com.norrezo.sct.iec61850.property;

import com.norrezo.business.scl.model.navgtree.EquipmentEntry;
import com.norrezo.business.scl.model.navgtree.FunctionEntry;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.SubFunctionEntry;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.common.valid.NameValidUtil;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.util.SctUtil;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

/**
 * 设备和功能属性值的CellModifier
 */
public class PropertyCellModifier implements ICellModifier {

	/**
	 * Viewer whose cells are edited; its tree's shell is the parent of every dialog opened here.
	 */
	private TreeViewer tv;
	private Shell shell;
	/**
	 * Set once the missing-name error has been shown and cleared by getValue, so further modify
	 * calls for the same edit open no second dialog.
	 */
	private boolean isflag = false;

	public PropertyCellModifier(TreeViewer tv) {
		this.tv = tv;
		this.shell = tv.getTree().getShell();
	}

	// 是否可以修改设备、功能属性值
	// 功能的名称和描述，设备的全部属性值
	public boolean canModify(Object element, String property) {
		if (element instanceof FunctionEntry || element instanceof SubFunctionEntry) {
			if(property.equals("name") || property.equals("desc")) {
				return true;
			}
		}
		if(element instanceof EquipmentEntry) {
			return true;
		}
		return false;
	}

	// 获取属性值
	public Object getValue(Object element, String property) {
		isflag = false;
		Object val = ObjectUtil.getProperty(element, property);
		return (val == null? "":val);
	}

	// 修改名称时，名称不能重复；修改后通过事件通知其他视图
	public void modify(Object element, String property, Object value) {
		// Nothing is applied unless SctUtil.openSingleLineEditor returns true.
		if(!SctUtil.openSingleLineEditor())	return;
		// JFace passes the TreeItem rather than the model entry, so the entry is read from the
		// item's data.
		TreeItem item = (TreeItem)element;
		String oldName = "", oldXPath = "";
		INaviTreeEntry entry = null;
		Object data = item.getData();
		if(data instanceof INaviTreeEntry) {
			entry = (INaviTreeEntry)data;
			oldName = entry.getName();
			// An entry without a name is reported as nonexistent and left unchanged.
			if(oldName == null) {
				if(isflag == false) {
					isflag = true;
					MessageDialog.openError(shell, Messages.getString("PropertyCellModifier.error"), 
							Messages.getString("PropertyCellModifier.doesnot.exist"));
				}
				return;
			}
			// For a rename, empty input or input equal to the current name ends the edit
			// with no change.
			if(property.equals("name") && (value.equals("") || oldName.equals(value)))
				return;
			if(property.equals("name") && NameValidUtil.haveInvalidChar((String)value)) {
				MessageDialog.openWarning(shell, Messages.getString("PropertyCellModifier.warn"), 
						Messages.getString("Validator.name.pattern"));
				return;
			}
		}
		if(entry != null) {
			oldXPath = entry.getXPath();
			if(property.equals("name")) {
				// The new path is checked before anything changes, so a name already used at that
				// path leaves the entry untouched.
				String newXPath = getNewXpath(oldXPath, (String)value);
				if (XMLDBHelper.existsNode(newXPath)) {
					MessageDialog.openWarning(shell, Messages.getString("PropertyCellModifier.warn"), 
							Messages.getString("PropertyCellModifier.same.exist"));
					return;
				}
				entry.setName((String)value);
				entry.setXpath(newXPath);
				tv.update(entry, null);
				// Listeners receive {oldName, oldXPath} and {newName, newXPath}, so they can still
				// find the node by its previous path.
				EventManager.getDefault().notify("rename by property view", new String[]{oldName, oldXPath}, 
						new String[]{(String)value, newXPath});
			} else if (property.equals("desc") || property.equals("virtual")) {
				// For desc and virtual the name stays the same, and the path sent is rebuilt from
				// the current name. The value goes out as a string, so a checkbox true becomes
				// "true".
				String newName = entry.getName();
				String newXPath = getNewXpath(oldXPath, newName);
				ObjectUtil.setProperty(entry, property, value);
				tv.update(entry, null);
				EventManager.getDefault().notify("modify desc by property view", property, 
						new String[]{newName, newXPath, String.valueOf(value)});
			}
		}
	}

	// 将XPath中最后一个等号后的名称替换为新名称
	private String getNewXpath(String oldXPath, String newName) {
		// Replaces everything after the last '=' with 'newName']; after reversing, that '=' is the
		// first one indexOf finds. For example, "/Bay[@name='B1']" with "B2" becomes
		// "/Bay[@name='B2']". A path with no '=' is returned as it is.
		String rev = new StringBuffer(oldXPath).reverse().toString();
		int equalNum = rev.indexOf("=");
		if(equalNum < 0)	return oldXPath;
		rev = rev.substring(equalNum, rev.length());
		String append= new StringBuffer("'" + newName + "']").reverse().toString();
		rev = append + rev;
		rev = new StringBuffer(rev).reverse().toString();
		return rev;
	}

}
