/*
 * Exports the IEDs chosen in a selectable control: it reads the selected names, asks for a target
 * directory and hands both to a progress runnable created from the configured class.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.util.ProgressManager;
import com.norrezo.sct.iec61850.progress.IEDExportProgress;

import java.util.List;

import org.eclipse.jface.action.Action;

/**
 * <p>对选中的IED执行批量导出。</p>
 */
public class IEDSelectAction extends Action {

    protected ISelectable control;
    private Class<?> progress;

    public IEDSelectAction(ISelectable control, String title, String icon) {
        this(control, title, icon, null);
    }

    /**
     * The progress class must have a constructor taking a List and a String and must yield an
     * IEDExportProgress, because run builds it reflectively with those two arguments and casts the
     * result.
     */
    public IEDSelectAction(ISelectable control, String title, String icon, Class<?> progress) {
        this.control = control;
        this.progress = progress;
        setText(title);
        setImageDescriptor(ImgDescManager.getImageDesc(icon));
    }

    public void run() {
        List<String> ieds = control.getSelected();
        if (ieds.size() < 1)
            return;
        String filePath = DialogHelper.selectDirectory(control.getShell(), null);
        if (filePath != null) {
            IEDExportProgress runnable = (IEDExportProgress) ObjectUtil.newInstance(
                    progress, new Class[]{List.class, String.class}, new Object[]{ieds, filePath});
            ProgressManager.execute(runnable);
        }
    }

}
