/*
 * Supplies the logical-node report to ReportDescAction: init sets the LNodeTemplate.xls template
 * path and fills ieds with logical-node info for the selected items.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.das.ExcelReportDao;

import java.util.List;

public class ReportLNodeAction extends ReportDescAction {

	public ReportLNodeAction(String text) {
		super(text);
	}

	protected void init(List<String[]> lstSelectedItems) {
		config = "/com/norrezo/sct/iec61850/util/LNodeTemplate.xls";
		ieds = ExcelReportDao.getLNsInfo(lstSelectedItems);
	}
	
}
