/*
 * Shows the conflicting data types of a template in a ConflictHandler and, on OK, collects how the
 * user chose to resolve them. The handler is built in createDialogArea from the root element and
 * the id list. buttonPressed validates the handler's input and asks before overwriting an existing
 * data type. It then copies the conflict model, the prefix flag and the prefix into fields that
 * callers read after the dialog closes.
 */
package com.norrezo.sct.iec61850.dialog;

import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.sct.iec61850.model.ConflictModel;
import com.norrezo.sct.iec61850.widgets.ConflictHandler;

import java.util.LinkedList;
import java.util.List;

import org.dom4j.Element;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * 数据模板加载时的冲突检查对话框
 */
public class TemplatLoadCheckDialog extends WrappedDialog {
    
    private String iedName;
    private Element root;
    private List<String> ids = new LinkedList<String>();
    private ConflictHandler confHandler;
    private ConflictModel conflictmodel;
    private boolean unifyPrefix;//是否统一数据类型前缀
    private String prefix;

    public TemplatLoadCheckDialog(Shell parent, String iedName, Element root, List<String> ids) {
        super(parent);
        this.iedName = iedName;
        this.root = root;
        this.ids = ids;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        container.setLayout(new GridLayout());
        container.setBackground(UIConstants.Content_BG);
        // Makes the group and the handler's widgets inherit the content background.
        container.setBackgroundMode(SWT.INHERIT_DEFAULT);
        Group gpConTb = new Group(container, SWT.NONE);
        gpConTb.setText("存在冲突的数据类型");
        gpConTb.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        
        confHandler = new ConflictHandler(gpConTb);
        confHandler.setData(root, ids);
        return container;
    }
    
    @Override
    protected Point getInitialSize() {
        return new Point(770, 659);
    }
    
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(iedName + "数据模板冲突处理");
    }
    
    @Override
    protected void buttonPressed(int buttonId) {
        // An early return keeps the dialog open so the user can correct the input or decline the
        // overwrite. Only a completed OK fills the result fields; Cancel leaves them null and
        // false.
        if (buttonId == IDialogConstants.OK_ID) {
            if (!confHandler.checkInput())
                return;
            String existsDataType = confHandler.getExistsDataType();
            // A non-null name means a chosen data type already exists, so the user must confirm
            // overwriting it before the results are taken.
            if (existsDataType != null) {
                if (!DialogHelper.showConfirm("数据类型\"" + existsDataType + "\"已存在，确定要覆盖吗？"))
                    return;
            }
            conflictmodel = confHandler.getConflictmodel();
            unifyPrefix = confHandler.getUnifyPrefix();
            prefix = confHandler.getPrefix();
        }
        super.buttonPressed(buttonId);
    }
    
    
    /**
     * @return the conflictmodel
     */
    public ConflictModel getConflictmodel() {
        return conflictmodel;
    }

    /**
     * @return the unifyPrefix
     */
    public boolean isUnifyPrefix() {
        return unifyPrefix;
    }

    /**
     * @return the prefix
     */
    public String getPrefix() {
        return prefix;
    }

}
