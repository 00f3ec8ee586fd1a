/*
 * Data-set report: init sets the shared template to DatasetTemplate.xls and fills ieds from
 * ExcelReportDao for the selected items.
 */
package com.norrezo.sct.iec61850.action;

import com.norrezo.business.scl.das.ExcelReportDao;

import java.util.List;

/**
 * 生成Excel格式的数据集描述文档
 */
public class ReportDataSetAction extends ReportDescAction {

	public ReportDataSetAction(String text) {
		super(text);
	}

	@Override
	protected void init(List<String[]> lstSelectedItems) {
		config = "/com/norrezo/sct/iec61850/util/DatasetTemplate.xls";
		ieds = ExcelReportDao.getDataSetsInfo(lstSelectedItems);
	}

}
