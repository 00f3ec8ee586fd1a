/*
 * Subclasses implement execute using the page and its DAO. The DAO is fetched from the page once,
 * at construction.
 */
package com.norrezo.sct.iec61850.datset;

/**
 * 数据集页上的一个操作，作用于页面当前逻辑节点的数据集。
 */
public abstract class AbstractDataSetHandler {

	protected DataSetTabPage dSTabPage;
	protected DataSetDao dataSetDao;

	public AbstractDataSetHandler(DataSetTabPage tabPage) {
		this.dSTabPage = tabPage;
		this.dataSetDao = tabPage.getDataSetDao();
	}

	public abstract void execute();
}
