/*
 * Base for commands on the selected data set's members. The constructor captures the selected
 * tab's table, its model's item list, the inherited dao and the data set's name. A handler
 * therefore needs a selected tab when it is built, and it keeps acting on that tab even if the
 * selection changes later.
 */
package com.norrezo.sct.iec61850.datset;

import com.norrezo.business.scl.model.FCDAEntry;
import com.norrezo.sct.iec61850.table.DataSetTable;

import java.util.List;

/**
 * 对当前选中数据集成员（FCDA）的操作：表格、表格中的成员列表（即模型的行数据）及数据集名称
 * 取自选中的数据集页签。
 */
public abstract class FCDAHandler extends AbstractDataSetHandler {

	protected DataSetTable dataSetTable;
	protected List<FCDAEntry> listFCDAEntry;
	protected DataSetDao fcdaDao;
	protected String datName;

	@SuppressWarnings("unchecked")
	public FCDAHandler(DataSetTabPage tabPage) {
		super(tabPage);
		DataSetTabComposite tab = tabPage.getSelectedTab();
		this.dataSetTable = tab.getTable();
		this.listFCDAEntry = tab.getModel().getItems();
		this.fcdaDao = dataSetDao;
		this.datName = tab.getDatName();
	}
}
