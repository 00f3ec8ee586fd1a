/*
 * Replaces the selected IED through ICDUpdateWizard, shown in a fixed 800 by 480 dialog. A
 * page-change listener refreshes the compare page when moving from the choose page, and refreshes
 * the conflict page whenever it is entered. When the wizard does not end in CANCEL, an incremental
 * editor is opened with the wizard's context.
 */
package com.norrezo.sct.iec61850.navg.action;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;
import com.norrezo.business.scl.util.DataSetUtility;
import com.norrezo.found.ui.dialog.FixedWizardDialog;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.view.ViewManager;
import com.norrezo.sct.iec61850.TreeConstants;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;
import com.norrezo.sct.iec61850.wizards.DTTConflictPage;
import com.norrezo.sct.iec61850.wizards.ICDChoosePage;
import com.norrezo.sct.iec61850.wizards.ICDComparePage;
import com.norrezo.sct.iec61850.wizards.ICDUpdateWizard;
import com.norrezo.sct.iec61850.wizards.IncrementalInput;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.jface.wizard.WizardPage;

/**
 * 替换装置的动作
 */
public class ReplaceIEDAction extends Action {

    private NavigationTreeViewer treeViewer;
    /**
     * The fully qualified class name serves as the action id.
     */
    public static final String ID = ReplaceIEDAction.class.getName();

    public ReplaceIEDAction(NavigationTreeViewer treeViewer) {
        setText(TreeConstants.REPLACE);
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
        // The IED name is derived from the tree label and passed to the wizard.
        openWizardDialog(DataSetUtility.getName(entry.getName()));
    }

    private void openWizardDialog(String selectedIedname) {
        ICDUpdateWizard wizard = new ICDUpdateWizard(selectedIedname);
        FixedWizardDialog dialog = new FixedWizardDialog(treeViewer.getShell(),
                wizard);
        dialog.setPageSize(800, 480);
        // The refresh is triggered by the move to a page, so the target page always reflects what
        // the earlier pages chose.
        dialog.addPageChangingListener(new IPageChangingListener() {
            @Override
            public void handlePageChanging(PageChangingEvent event) {
                WizardPage curPage = (WizardPage) event.getCurrentPage();
                WizardPage targetPage = (WizardPage) event.getTargetPage();
                if (curPage instanceof ICDChoosePage
                        && targetPage instanceof ICDComparePage) {
                    ((ICDComparePage) targetPage).refresh();
                } else if (targetPage instanceof DTTConflictPage) {
                    ((DTTConflictPage) targetPage).refresh();
                }
            }
        });
        dialog.create();
        // Any return code other than CANCEL counts as completion.
        if (Dialog.CANCEL != dialog.open()) {
            IncrementalInput input = new IncrementalInput(selectedIedname
                    + "替换增量处理", "com.norrezo.sct.iec61850.editor.IncrementalEditor");
            input.setContext(wizard.getContext());
            // An editor with the same name is closed first, so the open call that follows creates
            // an editor with this run's context.
            ViewManager.closeEditor(
                    "com.norrezo.sct.iec61850.editor.IncrementalEditor",
                    input.getName());
            ViewManager.openEditor("com.norrezo.sct.iec61850.editor.IncrementalEditor", input);
        }
    }

}
