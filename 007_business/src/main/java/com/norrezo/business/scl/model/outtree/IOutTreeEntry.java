/*
 * Contract for outside-signal tree nodes, with one type code per level from IED down to dataset
 * member, plus description, icon and a signal-reference flag.
 */
package com.norrezo.business.scl.model.outtree;

import com.norrezo.found.ui.model.ITreeEntry;

/**
 * 外部信号树节点：IED(0)、访问点(1)、LD(2)、数据集(3)、数据集成员FCDA(4)。
 */
public interface IOutTreeEntry extends ITreeEntry {

	int TYPE_IED = 0;
	int TYPE_AP = 1;
	int TYPE_LD = 2;
	int TYPE_DATASET = 3;
	int TYPE_FCDA = 4;

	int getEntryType();

	String getDesc();

	String getIcon();

	boolean isHaveSglRef();

	/** 品质、时标成员(q、t)，排在后面 */
	boolean isQt();
}
