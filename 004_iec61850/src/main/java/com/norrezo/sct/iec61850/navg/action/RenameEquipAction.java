/*
 * Renames an equipment node, but only when the single-line editor can be opened. The new name is
 * checked by NameTypeValidator. The code walks up the entry's ancestors to collect the substation,
 * voltage-level and bay names that terminal references need, and rewrites those references. The
 * element is written back, the xpaths and history are updated, and listeners are notified.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.das.navg.PrimaryTreeDataFactory;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.util.PrimaryUtil;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;
import com.norrezo.sct.iec61850.util.NameTypeValidator;
import com.norrezo.sct.iec61850.util.SctUtil;

import org.dom4j.Element;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;

/**
 * 更改名称动作
 */
public class RenameEquipAction extends OperateEnableAction {

    public RenameEquipAction(NavigationTreeViewer treeViewer) {
        super(treeViewer, "Rename");
    }

    @Override
    public void run() {
        // Reads the selection straight from the tree viewer rather than through getSelTreeEntry.
        INaviTreeEntry entry = treeViewer.getSelTreeEntry();
        if (entry == null) {
            return;
        }
        // Returns before any dialog when SctUtil.openSingleLineEditor reports false.
        if (!SctUtil.openSingleLineEditor())
            return;
        String oldName = entry.getName();
        NameTypeValidator validator = new NameTypeValidator(entry.getParent(),
                entry.getPriority());
        InputDialog dialog = new InputDialog(treeViewer.getShell(), Messages
                .getString("RenameAction.rename"), Messages
                .getString("RenameAction.please.enter.newname"), oldName,
                validator);
        if (dialog.open() == IDialogConstants.OK_ID) {
            String name = dialog.getValue();
            // 更改SCL文件中的信息
            String oldPath = entry.getXPath();
            Element element = XMLDBHelper.selectSingleNode(oldPath);
            // Only the name attribute changes here, and the description is left as it is.
            element.addAttribute("name", name);
            // 对关联信息进行更新(终端引用只更新和对象相关的)
            String subName = null, volName = null, bayName = null;
            // Walks from the entry up to the root, and each ancestor with priority 0, 13 or 12
            // fills its slot. Because later assignments overwrite earlier ones, the topmost match
            // of each priority wins.
            INaviTreeEntry tempEntry = entry;
            while (tempEntry != null) {
                int p = tempEntry.getPriority();
                String tempName = tempEntry.getName();
                if (p == 0) {
                    subName = tempName;
                } else if (p == 13) {
                    volName = tempName;
                } else if (p == 12) {
                    bayName = tempName;
                }
                tempEntry = (INaviTreeEntry) tempEntry.getParent();
            }
            // 更新终端引用
            PrimaryUtil.updateTerminal(element, subName, volName, bayName, false);

            XMLDBHelper.replaceNode(oldPath, element);
            entry.setName(name);
            // Same path rebuild as in RenameAction: text up to the last occurrence of the old
            // name, then the new name and "']".
            if (oldPath.contains(oldName)) {
                String last = oldPath.substring(0, oldPath.lastIndexOf(oldName));
                String newPath = last + name + "']";
                entry.setXpath(newPath);
                PrimaryUtil.renameXpath(entry, newPath, oldPath);
            }
            treeViewer.refresh(entry);
            PrimaryTreeDataFactory.getInstance().setModified(true);
            PrimaryUtil.markRenameHistory(entry, oldName, name);
            // The payload is the old name and path plus the entry itself, which already holds the
            // new name and xpath.
            EventManager.getDefault().notify("rename a node",
                    new String[]{oldName, oldPath}, entry);
        }
    }

}
