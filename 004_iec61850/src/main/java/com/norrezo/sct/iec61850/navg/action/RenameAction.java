/*
 * Renames a primary-equipment node and its description, then carries the change through to related
 * data. The SCL element is edited in memory, terminal and connectivity-node references are
 * rewritten, and the element is written back at its old path. The tree entry, its xpath and the
 * xpaths of related entries follow, then history, the modified flag and the node factory's target
 * path. Listeners are notified at the end.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.graph.dialog.EditPrimaryInputDialog;
import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.business.scl.das.navg.PrimaryTreeDataFactory;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.SubstationEntry;
import com.norrezo.business.scl.util.PrimaryUtil;
import com.norrezo.business.scl.util.SclViewManager;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import org.dom4j.Element;
import org.eclipse.jface.dialogs.IDialogConstants;

/**
 * 更改名称动作
 */
public class RenameAction extends OperateEnableAction {

    public RenameAction(NavigationTreeViewer treeViewer) {
        super(treeViewer, "Rename");
    }

    @Override
    public void run() {
        // Comes from OperateEnableAction, and null means there is nothing to rename.
        INaviTreeEntry entry = getSelTreeEntry();
        if (entry == null) {
            return;
        }
        String oldName = entry.getName();
        EditPrimaryInputDialog dialog = new EditPrimaryInputDialog(
                treeViewer.getShell(), entry, entry.getParent(), entry.getPriority());
        if (dialog.open() == IDialogConstants.OK_ID) {
            // The dialog returns two values: index 0 is the new name and index 1 the new
            // description.
            String[] names = dialog.getValue();
            String name = names[0];
            String desc = names[1];
            // 更改SCL文件中的信息
            String oldPath = entry.getXPath();
            // The element is changed in place and only stored by replaceNode below, which still
            // needs the old path to locate it.
            Element element = XMLDBHelper.selectSingleNode(oldPath);
            element.addAttribute("name", name);
            element.addAttribute("desc", desc);

            // 对关联信息进行更新
            // 依次，获得对终端，连接点引用的更新
            String subName = null;
            String volName = null;
            String bayName = null;
            // Only the slot for the renamed level gets the new name, chosen by priority: 0 for
            // substation, 13 for voltage level, 12 for bay. Any other priority passes three nulls.
            int p = entry.getPriority();
            if (p == 0) {
                subName = name;
            } else if (p == 13) {
                volName = name;
            } else if (p == 12) {
                bayName = name;
            }
            PrimaryUtil.updateTerminal(element, subName, volName, bayName, false);
            PrimaryUtil.updateConNode(element, subName, volName, bayName);

            XMLDBHelper.replaceNode(oldPath, element);
            entry.setName(name);
            entry.setDesc(desc);
            // The new path keeps everything before the last occurrence of the old name and appends
            // the new name and "']". For example, ".../scl:Bay[@name='B1']" renamed to B2 gives
            // ".../scl:Bay[@name='B2']".
            if (oldPath.contains(oldName)) {
                String last = oldPath.substring(0, oldPath.lastIndexOf(oldName));
                String newPath = last + name + "']";
                entry.setXpath(newPath);
                PrimaryUtil.renameXpath(entry, newPath, oldPath);
            }
            // Substation editors are keyed by name, so they are renamed to stay attached.
            if (entry instanceof SubstationEntry) {
                SclViewManager.renameEditor(oldName, name);
            }
            treeViewer.refresh(entry);
            PrimaryUtil.markRenameHistory(entry, oldName, name);
            PrimaryTreeDataFactory.getInstance().setModified(true);

            PrimaryNodeFactory primNdFactory = PrimaryNodeFactory.getInstance();
            String targetPath = primNdFactory.getTargetXPath();
            // When the factory's target pointed at this node, it is moved to the new xpath so it
            // does not refer to the old one.
            if(oldPath.equals(targetPath)) {
            	primNdFactory.setTargetXPath(entry.getXPath());
            }
            // The event carries the old name and path first, then the new name and path.
            EventManager.getDefault().notify(
                    "rename a node",new String[]{oldName, oldPath}, 
                    new String[]{entry.getName(), entry.getXPath()});
        }
    }

}
