/*
 * Fills the inherited table model with the project's devices during construction, so every
 * subclass starts with the full list.
 */
package com.norrezo.business.scl.ui;

import com.norrezo.business.scl.das.IEDDAO;
import com.norrezo.found.ui.table.DefaultKTableModel;

/**
 * 装置表格模型的基类：每行一个装置（IED元素的属性副本，附加属性crc为虚端子CRC），
 * 新建时读取工程中的全部装置。
 */
public abstract class CIDModel extends DefaultKTableModel {

	public CIDModel() {
		super();
		setItems(IEDDAO.getAllIEDWithCRC());
	}
}
