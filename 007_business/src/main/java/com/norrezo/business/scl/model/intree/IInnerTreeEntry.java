/*
 * Contract for the inner-signal tree nodes. Each node has a type code, a description, an XPath,
 * optional LN attributes, and a flag that the label provider shows as a separate icon.
 */
package com.norrezo.business.scl.model.intree;

import com.norrezo.found.ui.model.ITreeEntry;

/**
 * 内部信号树节点：LD(11)、LN(14)、功能约束(13)、DO(12)、DA(10)。
 */
public interface IInnerTreeEntry extends ITreeEntry {

	int TYPE_DA = 10;
	int TYPE_LD = 11;
	int TYPE_DO = 12;
	int TYPE_FC = 13;
	int TYPE_LN = 14;

	/** 功能约束 */
	enum DA_FC {
		ST, MX, CO, SP, SV, CF, DC, SG, SE, SR, OR, BL, EX
	}

	int getEntryType();

	String getDesc();

	String getXPath();

	/** LN节点的属性(prefix、lnClass、inst)等 */
	String getAttribute(String name);

	/**
	 * When set, InTreeLableProvider uses the HAVE_SGLREF icon in place of the type icon.
	 */
	boolean isHaveSglRef();

	void setHaveSglRef(boolean haveSglRef);
}
