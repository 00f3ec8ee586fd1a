/*
 * Rewrites the datSet attribute of the control blocks directly under the page's current logical
 * node that still hold the old data-set name. Each public method only chooses the element tag
 * (report, GOOSE or sampled-value control) and hands off to update.
 */
package com.norrezo.sct.iec61850.datset;

import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 数据集改名后，同一逻辑节点下引用它的报告、GOOSE、采样值控制块改为引用新名称。
 */
public class DSRelativeInfoModify {

	private DataSetTabPage dSTabPage;

	public DSRelativeInfoModify(DataSetTabPage dSTabPage) {
		this.dSTabPage = dSTabPage;
	}

	public void updateReportCtrolDataSet(String oldName, String newName) {
		update("ReportControl", oldName, newName);
	}

	public void updateGSECtrolDataSet(String oldName, String newName) {
		update("GSEControl", oldName, newName);
	}

	public void updateSampCtrolDataSet(String oldName, String newName) {
		update("SampledValueControl", oldName, newName);
	}

	private void update(String cbTag, String oldName, String newName) {
		// Nothing is written when there is no old name or the name did not change; renaming "ds1"
		// to "ds1" leaves every control block untouched.
		if (oldName == null || oldName.equals(newName))
			return;
		String lnXpath = dSTabPage.getDataSetDao().getLnXpath();
		XMLDBHelper.saveAttribute(lnXpath + "/scl:" + cbTag + "[@datSet='" + oldName + "']", "datSet", newName);
	}
}
