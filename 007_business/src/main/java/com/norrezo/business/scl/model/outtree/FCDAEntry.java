/*
 * Leaf of the outside-signal tree that wraps one dataset member, labelled from its reference parts
 * and numbered by its 1-based position in the dataset.
 */
package com.norrezo.business.scl.model.outtree;

import com.norrezo.business.scl.model.OutSingalFCDA;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ImageConstants;

/**
 * 外部信号树中的数据集成员：名称形如 ldInst/LN.DO.DA(FC)，num为在数据集中的序号(1起)。
 */
public class FCDAEntry extends OutTreeEntry {

	private OutSingalFCDA fcda;
	private int num;

	public FCDAEntry(OutSingalFCDA fcda, int num) {
		super(getLabel(fcda), fcda.getDesc(), ImageConstants.DA_TXT, TYPE_FCDA);
		this.fcda = fcda;
		this.num = num;
	}

	private static String getLabel(OutSingalFCDA f) {
		StringBuilder sb = new StringBuilder();
		sb.append(nvl(f.getLdInst())).append("/").append(nvl(f.getPrefix())).append(nvl(f.getLnClass()))
				.append(nvl(f.getLnInst())).append(".").append(nvl(f.getDoName()));
		// The DA part and its dot are left out when daName is null or empty, e.g. LD1, XCBR, 1,
		// Pos, no DA and ST give "LD1/XCBR1.Pos(ST)".
		if (f.getDaName() != null && f.getDaName().length() > 0)
			sb.append(".").append(f.getDaName());
		sb.append("(").append(nvl(f.getFc())).append(")");
		return sb.toString();
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}

	public OutSingalFCDA getFcda() {
		return fcda;
	}

	public int getNum() {
		return num;
	}

	/** q、t 属性 */
	public boolean isQt() {
		String da = fcda.getDaName();
		if (da == null)
			return false;
		// Only the last dot-separated segment counts, so "stVal.q" matches while "qx" does not;
		// when there is no dot, lastIndexOf gives -1 and the whole name is tested.
		String last = da.substring(da.lastIndexOf('.') + 1);
		return "q".equals(last) || "t".equals(last);
	}

	/** 所属IED节点 */
	public ITreeEntry getRootEntry() {
		ITreeEntry e = this;
		// Climbs parent links to the topmost entry, which is the IED node when the tree was built
		// by OutTreeDataFactory.
		while (e.getParent() != null)
			e = e.getParent();
		return e;
	}
}
