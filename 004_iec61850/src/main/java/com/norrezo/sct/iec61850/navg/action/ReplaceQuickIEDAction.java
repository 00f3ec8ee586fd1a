/*
 * Quick variant of the IED replacement. It builds ICDUpdateWizard with false as the second
 * argument and refreshes only the conflict page on entry. It ignores the dialog result and opens
 * no incremental editor.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.util.DataSetUtility;
import com.norrezo.found.ui.dialog.FixedWizardDialog;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;
import com.norrezo.sct.iec61850.wizards.DTTConflictPage;
import com.norrezo.sct.iec61850.wizards.ICDUpdateWizard;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.jface.wizard.WizardPage;

/**
 * 快速替换装置的动作
 */
public class ReplaceQuickIEDAction extends Action {

    private NavigationTreeViewer treeViewer;
    /**
     * The fully qualified class name serves as the action id.
     */
    public static final String ID = ReplaceQuickIEDAction.class.getName();

    public ReplaceQuickIEDAction(NavigationTreeViewer treeViewer) {
    	setText("快速替换(&Q)");
        setId(ID);
        setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.REPLACE));
        this.treeViewer = treeViewer;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        INaviTreeEntry entry = treeViewer.getSelTreeEntry();
        if (entry == null) {
            return;
        }
        openWizardDialog(DataSetUtility.getName(entry.getName()));
    }

    private void openWizardDialog(String selectedIedname) {
    	// The second argument false is the only difference from ReplaceIEDAction when the wizard
    	// is constructed.
    	ICDUpdateWizard wizard = new ICDUpdateWizard(selectedIedname, false);
        FixedWizardDialog dialog = new FixedWizardDialog(treeViewer.getShell(),
                wizard);
        dialog.setPageSize(800, 480);
        dialog.addPageChangingListener(new IPageChangingListener() {
            @Override
            public void handlePageChanging(PageChangingEvent event) {
                WizardPage targetPage = (WizardPage) event.getTargetPage();
                // The conflict page is refreshed whatever page the move comes from.
                if(targetPage instanceof DTTConflictPage) {
                    ((DTTConflictPage) targetPage).refresh();
                } 
            }
        });
        dialog.create();
        // The return code is not checked, so finish and cancel both end the action here.
        dialog.open();
    }

}
