/*
 * Deletes the devices or subnets selected in the navigation tree, and the type of the first
 * selected entry decides which path runs. For devices, a background progress task first gathers,
 * per device, whether it has a communication access point and which other IEDs refer to it through
 * input ExtRefs, report clients or sampled value control. It then queues a UI-thread step where a
 * dialog shows this list for review, and only after a second confirmation are the XML database,
 * the tree and open editors updated. For subnets, one confirmation precedes removing each subnet
 * node, its editor and its tree entry, and recording the deletion in history.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.model.navgtree.SubNetEntry;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.found.xmldb.XMLDBHelper;
import com.norrezo.sct.iec61850.TreeConstants;
import com.norrezo.sct.iec61850.dialog.DeleteIEDDialog;
import com.norrezo.sct.iec61850.editor.CommunicationEditor;
import com.norrezo.sct.iec61850.model.DeleteIED;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * 删除装置或子网动作
 */
public class RemoveSecondaryAction extends Action {

    /**
     * Supplies the selection, the parent shell for dialogs, and the view that is refreshed after
     * each removal.
     */
    private NavigationTreeViewer treeViewer;

    public RemoveSecondaryAction(NavigationTreeViewer treeViewer) {
        setText(TreeConstants.DELETE);
        setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.EDIT_DELETE));
        this.treeViewer = treeViewer;
    }

    @Override
    public void run() {
        List<INaviTreeEntry> entrys = treeViewer.getSelTreeEntries();
        if (entrys == null) {
            return;
        }
        // Only the first entry decides the branch, so a mixed selection is handled as a whole.
        // removeSubnet skips entries that are not SubNetEntry, while removeIED treats every entry
        // as a device.
        boolean isSubnet = (entrys.get(0) instanceof SubNetEntry) ? true : false;
        if (isSubnet) {
            removeSubnet(entrys);
        } else {
            removeIED(entrys);
        }
    }

    /**
     * 删除装置。
     *
     * @param entrys
     *            节点列表。
     */
    private void removeIED(final List<INaviTreeEntry> entrys) {
        IRunnableWithProgress prog = new IRunnableWithProgress() {
            public void run(IProgressMonitor monitor)
                    throws InvocationTargetException, InterruptedException {
                // Three units are reserved per device, but only two are reported per entry: one
                // after the communication lookup and one after the scan of all IEDs.
                // monitor.done() then completes the bar.
                monitor.beginTask("删除装置", 3 * entrys.size());
                // Filled in the background thread and read later by the queued UI runnable, which
                // is why it is final.
                final List<DeleteIED> list = new ArrayList<DeleteIED>();
                for (INaviTreeEntry entry : entrys) {
                    INaviTreeEntry parent = (INaviTreeEntry) entry.getParent();
                    // Entries without a parent are skipped and never reach the review dialog.
                    if (parent == null)
                        continue;
                    
                    boolean hasComm = false;
                    boolean existsInput = false;
                    boolean existsReport = false;
                    boolean existsSamp = false;
                    // The name derived from the tree label is the key used in every XPath query
                    // below and in every later delete call.
                    String name = StringUtil.getName(entry.getName());
                    // 查找此设备是否有通信信息及关联项
                    String conAPPath = "/scl:SCL/scl:Communication/scl:SubNetwork/scl:ConnectedAP[@iedName='"
                            + name + "']";
                    // True when any subnetwork holds a ConnectedAP whose iedName is this device.
                    hasComm = XMLDBHelper.existsNode(conAPPath);
                    if (monitor != null)
                        monitor.worked(1);
                    List<String> inputsIeds = new ArrayList<String>();
                    List<String> reportIeds = new ArrayList<String>();
                    List<String> sampIeds = new ArrayList<String>();
                    // Every IED in the document is scanned, the one being deleted included. The
                    // cost is therefore three queries per IED for each selected device.
                    List<Element> allied = IEDDAO.getALLIED();
                    for (Element iedEl : allied) {
                        String iedName = iedEl.attributeValue("name");
                        String lnXpath = "/scl:SCL/scl:IED[@name='"
                                + iedName
                                + "']/scl:AccessPoint/scl:Server/scl:LDevice/scl:LN0";
                        // The three flags are overwritten for each scanned IED, and only the lists
                        // keep the results. An IED name is added to a list when its LN0 holds the
                        // matching reference to this device.
                        existsInput = XMLDBHelper.existsNode(lnXpath
                                + "/scl:Inputs/scl:ExtRef[@iedName='" + name
                                + "']");
                        existsReport = XMLDBHelper
                                .existsNode(lnXpath
                                        + "/scl:ReportControl/scl:RptEnabled/scl:ClientLN[@iedName='"
                                        + name + "']");
                        existsSamp = XMLDBHelper.existsNode(lnXpath
                                + "/scl:SampledValueControl[IEDName='" + name
                                + "']");
                        if (existsInput) {
                            inputsIeds.add(iedName);
                        }
                        if (existsReport) {
                            reportIeds.add(iedName);
                        }
                        if (existsSamp) {
                            sampIeds.add(iedName);
                        }
                    }
                    if (monitor != null)
                        monitor.worked(1);
                    // Bundles the name, the communication flag, the tree entry and the three
                    // referencing-IED lists for the review dialog.
                    list.add(new DeleteIED(name, hasComm, entry, inputsIeds,
                            reportIeds, sampIeds));
                }
                
                // Dialogs must open on the SWT UI thread. asyncExec returns at once, so
                // monitor.done() below runs without waiting for the user's answer.
                Display.getDefault().asyncExec(new Runnable() {
                    public void run() {
                        DeleteIEDDialog dialog = new DeleteIEDDialog(
                                treeViewer.getShell(), list);
                        // Nothing is deleted unless the review dialog returns OK and the
                        // confirmation is also accepted.
                        if (dialog.open() == Dialog.OK
                                && MessageDialog
                                        .openConfirm(
                                                null,
                                                "确认删除",
                                                "确信要删除列表中的装置以及选中的装置关联的内容吗？")) {
                            // Iterates the list the dialog returns after review, not the gathered
                            // list itself.
                            List<DeleteIED> ieds = dialog.getList();
                            for (DeleteIED ied : ieds) {
                                String name = ied.getName();
                                // Communication entries go first, then references held in other
                                // IEDs when isHasInput is set, and the IED element itself last.
                                if (ied.isHasComm()) {
                                    IEDDAO.deleteComm(name, false);
                                }
                                if (ied.isHasInput()) {
                                    IEDDAO.deleteInputs(name,
                                            ied.getInputsIeds(),
                                            ied.getReportIeds(),
                                            ied.getSampIeds());
                                }
                                IEDDAO.deleteIED(name);
    
                                // The tree entry is removed and its parent refreshed so the view
                                // matches the database. The device's configuration editor, keyed
                                // by name, is then closed.
                                INaviTreeEntry entry = ied.getEntry();
                                ITreeEntry parent = (ITreeEntry) entry.getParent();
                                parent.removeChild(entry);
                                treeViewer.refresh(parent);
                                ViewManager
                                        .closeEditor(
                                                "com.norrezo.sct.iec61850.editor.IEDConfigureEditor",
                                                name);
                            }
                            // 刷新IED管理器
                            EventManager.getDefault().notify("refresh ied manager", null);
                        }
                    }
                });
    
                monitor.done();
            }
        };
        ProgressManager.execute(prog);
    }

    private void removeSubnet(List<INaviTreeEntry> entrys) {
        // A single confirmation covers every selected subnet, and declining returns before
        // anything changes.
        boolean cancelable = MessageDialog.openConfirm(null, "确认删除",
                "确信要删除此子网吗？与此子网下所有内容也将一并删除！");
        if (!cancelable)
            return;
        for (INaviTreeEntry entry : entrys) {
            INaviTreeEntry parent = (INaviTreeEntry) entry.getParent();
            if (parent == null)
                continue;
            if (entry instanceof SubNetEntry) {
                String subNet = entry.getName();
                // The subnet is matched by its name attribute, so removing the node also removes
                // every ConnectedAP beneath it.
                String path = "/scl:SCL/scl:Communication/scl:SubNetwork[@name='"
                        + subNet + "']";
                XMLDBHelper.removeNodes(path);
                ViewManager.closeEditor(CommunicationEditor.ID, subNet);
                parent.removeChild(entry);
                treeViewer.refresh(parent);
                // Records a subnet delete in history once the database, the editor and the tree
                // have been updated.
                HistoryManager.getInstance().markDevChanged(
                        MarkInfo.DevType.SUBNET, MarkInfo.OperType.DELETE,
                        subNet, null);
            }
        }
    }

}
