/*
 * Deletes the selected sampled value control block after the user confirms. It removes the control
 * by its name attribute, then removes its related data, and reloads the tab page.
 */
package com.norrezo.sct.iec61850.smv;

import com.norrezo.business.scl.das.SMVControlDao;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.DialogHelper;
import com.norrezo.sct.iec61850.util.ISCTHandler;

import org.dom4j.Element;

/**
 * 删除采样值控制块
 */
public class SMVRemoveHandler implements ISCTHandler {
	private SampLingTabPage sampLingTabPage;
	private SMVControlDao smvDao;

	public SMVRemoveHandler(SampLingTabPage sampLingTabPage) {
		this.sampLingTabPage = sampLingTabPage;
		this.smvDao = sampLingTabPage.smvDao;
	}

	public void execute() {

		int currentRow = sampLingTabPage.getCurrentRow();

		// Row 0 is treated as no selection, so the user is told to pick a block first.
		if (currentRow == 0) {
			DialogHelper.showError("请选择要删除的报告控制块");
			return;
		}
		
		boolean openConfirm = MessageDialog.openConfirm(null,
				Messages
						.getString("SampLingTabPage.confirm.del"), Messages //$NON-NLS-1$
						.getString("SampLingTabPage.confirm.del.smv.ctrl")); //$NON-NLS-1$
		if (!openConfirm) {
			return;
		}
		// 获取ctrl，删除时将根据ctrl来删除关联数据
		Element ctrl = smvDao.getControlElement(currentRow);
		String svName = ctrl.attributeValue("name");
		// Both deletions key on the name read from the control element, so the element is fetched
		// before either call.
		smvDao.deleteSMV(svName);
		smvDao.deleteSMVRelateInfo(svName);
		// 删除后重新加载
		sampLingTabPage.loadData();
	}
}
