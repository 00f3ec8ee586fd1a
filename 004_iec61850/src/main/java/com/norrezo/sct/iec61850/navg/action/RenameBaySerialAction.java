/*
 * Changes a bay's serial, which is stored as its name, through an input dialog checked by
 * NumericValidator. The new xpath is worked out before editing because renameATcharacter needs it.
 * The element is then renamed, its terminal and connectivity-node references and imported
 * secondary inputs are updated, and it is written back at the old path. Afterwards the tree entry
 * and related xpaths are updated, and listeners get a rename event followed by a selection event.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.das.navg.PrimaryNodeFactory;
import com.norrezo.business.scl.das.navg.PrimaryTreeDataFactory;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.util.PrimaryUtil;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.MenuConstants;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;
import com.norrezo.sct.iec61850.util.NumericValidator;

import org.dom4j.Element;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;

/**
 * 更改间隔编号动作
 */
public class RenameBaySerialAction extends OperateEnableAction {

    public RenameBaySerialAction(NavigationTreeViewer treeViewer) {
        super(treeViewer, "RenameBaySerial");
    }

    @Override
    public void run() {
        INaviTreeEntry entry = getSelTreeEntry();
        if (entry == null) {
            return;
        }
        String oldName = entry.getName();
        // The validator is given the parent and the priority.
        NumericValidator validator = new NumericValidator(entry.getParent(),
                entry.getPriority());
        InputDialog dialog = new InputDialog(treeViewer.getShell(),
                MenuConstants.INPUT_NEW_NUMBERTITLE,
                MenuConstants.INPUT_NEW_NUMBERMSG, oldName, validator);
        if (dialog.open() == IDialogConstants.OK_ID) {
            String name = dialog.getValue();
            // 更改SCL文件中的信息
            String oldPath = entry.getXPath();
            // When the old name is not in the path, newPath falls back to oldPath. Otherwise,
            // ".../scl:Bay[@name='01']" with serial 02 becomes ".../scl:Bay[@name='02']".
            int nameIndex = oldPath.lastIndexOf(oldName);
            String last = nameIndex < 0 ? null : oldPath.substring(0, nameIndex);
            String newPath = last == null ? oldPath : last + name + "']";
            Element element = XMLDBHelper.selectSingleNode(oldPath);
            element.addAttribute("name", name);
            // 对关联信息进行更新
            // 更新终端引用
            PrimaryUtil.updateTerminal(element, null, null, name, false);
            // 更新连接点引用
            PrimaryUtil.updateConNode(element, null, null, name);
            // 更新引入的2次输入
            PrimaryUtil.renameATcharacter(element, newPath, name);

            XMLDBHelper.replaceNode(oldPath, element);
            entry.setName(name);
            // Reuses the newPath computed above, and renameBayXpath carries it to the related
            // entries.
            if (oldPath.contains(oldName)) {
                entry.setXpath(newPath);
                PrimaryUtil.renameBayXpath(entry, newPath, oldPath);
            }

            treeViewer.refresh(entry);
            PrimaryTreeDataFactory.getInstance().setModified(true);
            
            String targetPath = PrimaryNodeFactory.getInstance().getTargetXPath();
            if(oldPath.equals(targetPath)) {
            	PrimaryNodeFactory.getInstance().setTargetXPath(entry.getXPath());
            }
            // The rename event is sent first, then the entry is broadcast as selected so listeners
            // show the renamed bay.
            EventManager.getDefault().notify("rename bay serial",
                    new String[]{oldName, oldPath}, entry);
            EventManager.getDefault().notify("select a node", new INaviTreeEntry[]{entry});
        }
    }

}
