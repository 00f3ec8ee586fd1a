/*
 * Dialog that lists the data sets SubPointsDao returns for the given device, lets the user tick
 * them and pick a point type, and validates on OK. The model is created only in createDialogArea,
 * so buttonPressed and getSelectedDataSets depend on the dialog area having been built. Callers
 * read the chosen sets through getSelectedDataSets after OK.
 */
package com.norrezo.sct.iec61850.subpt;

import com.norrezo.business.scl.das.SubPointsDao;
import com.norrezo.found.ui.app.WrappedTitleAreaDialog;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.sct.iec61850.table.RowSelectKTable;

import java.util.List;

import org.dom4j.Element;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * <p>
 * <strong/>标题：装置数据集列表</p>
 */
public class SubPointsDataSetDialog extends WrappedTitleAreaDialog {

    private SubDataSetTableModel model;
    /** 装置名称 */
    private String iedName;
    
    public SubPointsDataSetDialog(Shell parentShell, String iedName) {
        super(parentShell);
        this.iedName = iedName;
    }
    
    @Override
    protected Control createDialogArea(Composite parent) {
    	setTitle(iedName + "数据集设置");
    	setMessage("请选择需要导入的数据集，并为其设置点表类型（默认为“遥信”）。");
    	Composite area = (Composite) super.createDialogArea(parent);
    	Composite container = new Composite(area, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        container.setLayout(new FillLayout());
        // 数据集列表
        List<Element> items = SubPointsDao.getDataSets(iedName);
        // Kept in a field because validation on OK and the later read of the selections both go
        // through this model.
        model = new SubDataSetTableModel(items);
        new RowSelectKTable(container, model);
    	return area;
    }
    
    protected void createButtonsForButtonBar(Composite parent) {
    	createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }
    
    protected Point getInitialSize() {
        // Fixed starting size of 600 by 575 pixels.
        return new Point(600, 575);
    }
    
    @Override
    protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(iedName + "数据集设置");
	}
    
    @Override
    protected void buttonPressed(int buttonId) {
        if (buttonId == IDialogConstants.OK_ID) {
            String msg = model.checkInputs();
            if (msg != null) {
                DialogHelper.showWarning("数据集设置有误：" + msg);
                // Returning before super.buttonPressed keeps the dialog open so the user can
                // correct the type.
                return;
            }
        }
        // Any other button, such as Cancel, is passed on without validation.
        super.buttonPressed(buttonId);
    }
    
    public List<String[]> getSelectedDataSets() {
        return model.getSelectedDataSets();
    }
    
}
