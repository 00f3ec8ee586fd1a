/*
 * Renames a data set and can replace its description, starting from the label of the selected tab.
 * The label is split into a name and a description and shown in DSNameDialog. On OK, the new
 * values are written through dataSetDao, and the old and new names go to DSRelativeInfoModify's
 * report, GSE and sample control update methods. The tab composite then gets the new name and the
 * change is recorded in history. Once a tab is selected, the rename notification is sent whether
 * the dialog is confirmed or cancelled.
 */
package com.norrezo.sct.iec61850.datset;

import com.norrezo.business.scl.history.HistoryManager;
import com.norrezo.business.scl.history.MarkInfo;
import com.norrezo.business.scl.util.DataSetUtility;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.app.WrappedDialog;

import org.eclipse.swt.custom.CTabItem;

/**
 * 数据集名称和描述修改。
 * 
 */
public class ModifyDataSetName extends AbstractDataSetHandler {
	public ModifyDataSetName(DataSetTabPage tabPage) {
		super(tabPage);
	}

	@Override
	public void execute() {
		CTabItem tabItem = dSTabPage.getSelectedTabItem();
		if (tabItem == null)
			return;
		DataSetTabComposite currDataTable = dSTabPage.getSelectedTab();
		String descName = tabItem.getText();
		String name = DataSetUtility.getName(descName);
		String desc = DataSetUtility.getDesc(descName);
		DSNameDialog dSNameDialog = new DSNameDialog(dSTabPage.getShell(), dSTabPage,
				name, desc);

		if (dSNameDialog.open() == WrappedDialog.OK) {
            DSNameDescEntry dSNameDesc = dSNameDialog.getInput();
            String newDesc = null;
            // An empty description counts as none, so the stored desc attribute is left as it was
            // rather than cleared.
            if (dSNameDesc.getDesc() == null || "".equals(dSNameDesc.getDesc())) {
                newDesc = null;
            } else {
                newDesc = dSNameDesc.getDesc();
            }
            String newName = dSNameDesc.getName();
            if (newDesc != null) {
                dataSetDao.updateDataSetAtt(name, "desc", newDesc);
                tabItem.setText(newDesc == null ? newName : newName + ":" + newDesc);
            } else {
                // With no new description, the label keeps the description parsed from the old
                // label.
                tabItem.setText(desc == null ? newName : newName + ":" + desc);
            }
			// Both attribute updates use the old name as the key, so the name is changed only
			// after desc has been written.
			dataSetDao.updateDataSetAtt(name, "name", newName);
			DSRelativeInfoModify dSRelativeInfoModify = new DSRelativeInfoModify(
					dSTabPage);
			dSRelativeInfoModify.updateReportCtrolDataSet(name, newName);
			dSRelativeInfoModify.updateGSECtrolDataSet(name, newName);
			dSRelativeInfoModify.updateSampCtrolDataSet(name, newName);
			currDataTable.setDatName(newName);	
			// The history reference is the IED name, the LD inst, "/LLN0$DataSet$" and the old
			// name joined together; for example IED1, LD0 and DS1 give IED1LD0/LLN0$DataSet$DS1.
			HistoryManager.getInstance().markIedCfgUpdate(MarkInfo.IedCfg.DataSet, 
					dataSetDao.getIedName() + dataSetDao.getLdInst() + "/LLN0$DataSet$" + name, 
					"name", name, newName);
		}
		EventManager.getDefault().notify("dataset rename", null);
	}
}
