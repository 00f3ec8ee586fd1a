/*
 * Copies the SMV control block at the page's current row into the page's option checkboxes and
 * IED-name table. It reads the element through the DAO that the page holds when the handler is
 * built. If the row has no element, nothing changes.
 */
package com.norrezo.sct.iec61850.smv;

import com.norrezo.business.scl.das.SMVControlDao;
import com.norrezo.sct.iec61850.util.ISCTHandler;

import java.util.List;

import org.dom4j.Element;

public class SampLoadHandler implements ISCTHandler{
	
	private SampLingTabPage sampLingTabPage; // 采样配置页面
	private SMVControlDao smvDao;
	
	private Element sampCtrl;

	public SampLoadHandler(SampLingTabPage sampLingTabPage) {
		this.sampLingTabPage = sampLingTabPage;
		// loadData mutates this same DAO instead of replacing it, so the reference stays current
		// after reloads.
		this.smvDao = sampLingTabPage.smvDao;
	}

	public void execute() {
		int row = sampLingTabPage.getCurrentRow();
		sampCtrl = smvDao.getControlElement(row);
		// A row with no control element, such as row 0 after a right-click reset, leaves every
		// widget as it was.
		if(sampCtrl == null) return;
    	loadAttrData();
    	loadTableData();
	}
	
	/**
	 * 载入属性配置数据
	 */
	private void loadAttrData() {

		Element smvOpts = smvDao.getSmvOpts(sampCtrl);

		// 设置属性值
		if(smvOpts!=null){
		// Boolean.parseBoolean returns true only for "true" in any letter case, so an absent
		// attribute gives false; the explicit null test below yields that same false.
		sampLingTabPage.checkRfreshTime.setSelection(Boolean.parseBoolean(smvOpts.attributeValue("refreshTime")));
		sampLingTabPage.checkSynchronize.setSelection(Boolean.parseBoolean(smvOpts.attributeValue("sampleSynchronized")));
		sampLingTabPage.checkSampleRate.setSelection(Boolean.parseBoolean(smvOpts.attributeValue("sampleRate")));
		sampLingTabPage.checkDataSet.setSelection((smvOpts.attributeValue("dataSet") == null) ? false : Boolean.parseBoolean(smvOpts.attributeValue("dataSet")));
		sampLingTabPage.checkSecurity.setSelection(Boolean.parseBoolean(smvOpts.attributeValue("security")));
		}
	}

	/**
	 * 装载表格数据
	 */
	private void loadTableData() {
		
		List<String> iedNames = smvDao.getIedNameList(sampCtrl);
		SampTable sampTable = sampLingTabPage.sampTable;
		// The IED-name list replaces the table's content and the table is redrawn.
		sampTable.setItems(iedNames);
	}
}
