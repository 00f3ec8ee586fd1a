/*
 * Builds and filters the outside-signal tree from the SCL document read through XMLDBHelper.
 * createOutTreeData walks every named IED except the one being edited, through access points,
 * servers and logical devices. For each control block of the requested kind in LN0, addDataSets
 * adds a dataset node with numbered FCDA leaves. Branches without datasets are pruned at the LD,
 * access point and IED levels. getFiltTreeData then narrows a built tree by comma-separated name
 * fragments per level, copying only those nodes whose children get cut.
 */
package com.norrezo.business.scl.model.outtree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

import com.norrezo.business.scl.enums.EnumCtrlBlock;
import com.norrezo.business.scl.model.OutSingalFCDA;
import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.ui.model.ITreeEntry;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 外部信号树：其它IED的GOOSE(或SMV)控制块所引用数据集的成员，IED/访问点/LD/数据集/FCDA。
 */
public class OutTreeDataFactory {

	private static OutTreeDataFactory instance;

	private OutTreeDataFactory() {
	}

	public static synchronized OutTreeDataFactory getInstance() {
		if (instance == null)
			instance = new OutTreeDataFactory();
		return instance;
	}

	/** 除editorIEDName外各IED的该类控制块数据集 */
	public List<IOutTreeEntry> createOutTreeData(String editorIEDName, EnumCtrlBlock cbType) {
		List<IOutTreeEntry> data = new ArrayList<IOutTreeEntry>();
		for (Element ied : XMLDBHelper.selectNodes(SCL.XPATH_IED)) {
			String iedName = ied.attributeValue("name");
			if (iedName == null || iedName.equals(editorIEDName))
				continue;
			OutTreeEntry iedEntry = new OutTreeEntry(iedName, ied.attributeValue("desc"), ImageConstants.IED,
					IOutTreeEntry.TYPE_IED);
			for (Iterator<?> at = ied.elementIterator("AccessPoint"); at.hasNext();) {
				Element ap = (Element) at.next();
				OutTreeEntry apEntry = new OutTreeEntry(ap.attributeValue("name"), ap.attributeValue("desc"),
						ImageConstants.FOLDER, IOutTreeEntry.TYPE_AP);
				Element server = ap.element("Server");
				// An access point without a Server has no logical devices, so it stays empty and
				// is pruned.
				if (server == null)
					continue;
				for (Iterator<?> lt = server.elementIterator("LDevice"); lt.hasNext();) {
					Element ld = (Element) lt.next();
					OutTreeEntry ldEntry = new OutTreeEntry(ld.attributeValue("inst"), ld.attributeValue("desc"),
							ImageConstants.FOLDER, IOutTreeEntry.TYPE_LD);
					addDataSets(ldEntry, ld, cbType);
					if (ldEntry.getChildren().size() > 0)
						apEntry.addChild(ldEntry);
				}
				if (apEntry.getChildren().size() > 0)
					iedEntry.addChild(apEntry);
			}
			if (iedEntry.getChildren().size() > 0)
				data.add(iedEntry);
		}
		return data;
	}

	private void addDataSets(OutTreeEntry ldEntry, Element ld, EnumCtrlBlock cbType) {
		Element ln0 = ld.element("LN0");
		if (ln0 == null)
			return;
		// The child tag searched for is the enum constant's name, so each constant's name must
		// equal the SCL element tag it stands for.
		for (Iterator<?> ct = ln0.elementIterator(cbType.name()); ct.hasNext();) {
			Element cb = (Element) ct.next();
			String dsName = cb.attributeValue("datSet");
			Element ds = null;
			// The dataset is found among LN0's DataSet children by name, and if several share it
			// the last one is used; a missing name reads as "", which never equals a null datSet,
			// so such blocks are skipped.
			for (Iterator<?> dt = ln0.elementIterator("DataSet"); dt.hasNext();) {
				Element d = (Element) dt.next();
				if (d.attributeValue("name", "").equals(dsName))
					ds = d;
			}
			if (ds == null)
				continue;
			OutTreeEntry dsEntry = new OutTreeEntry(dsName, ds.attributeValue("desc"), ImageConstants.TABLE,
					IOutTreeEntry.TYPE_DATASET);
			// Members are numbered from 1 in document order.
			int num = 0;
			for (Iterator<?> ft = ds.elementIterator("FCDA"); ft.hasNext();) {
				Element f = (Element) ft.next();
				num++;
				OutSingalFCDA fcda = new OutSingalFCDA(f, getDesc(ld, f));
				dsEntry.addChild(new FCDAEntry(fcda, num));
			}
			// A dataset with no FCDA members still becomes a node, so its LD is kept rather than
			// pruned.
			ldEntry.addChild(dsEntry);
		}
	}

	/** 成员描述：所引用DOI的desc，没有时为dU */
	private static String getDesc(Element ld, Element fcda) {
		String ldInst = fcda.attributeValue("ldInst");
		// An FCDA naming another ldInst is resolved against the sibling LDevice under the same
		// Server; if none matches, there is no description.
		if (ldInst != null && !ldInst.equals(ld.attributeValue("inst"))) {
			Element server = ld.getParent();
			ld = null;
			for (Iterator<?> it = server.elementIterator("LDevice"); it.hasNext();) {
				Element l = (Element) it.next();
				if (ldInst.equals(l.attributeValue("inst")))
					ld = l;
			}
			if (ld == null)
				return null;
		}
		String doName = fcda.attributeValue("doName", "");
		// Only the top DO is matched against DOI names, e.g. doName "Pos.sub" looks up DOI "Pos".
		String topDo = doName.indexOf('.') >= 0 ? doName.substring(0, doName.indexOf('.')) : doName;
		for (Iterator<?> it = ld.elementIterator(); it.hasNext();) {
			Element ln = (Element) it.next();
			if (!("LN".equals(ln.getName()) || "LN0".equals(ln.getName())))
				continue;
			// A missing attribute counts as empty, so an LN0 without prefix or inst matches an
			// FCDA whose prefix and lnInst are absent or empty.
			if (!eq(ln.attributeValue("prefix"), fcda.attributeValue("prefix"))
					|| !eq(ln.attributeValue("lnClass"), fcda.attributeValue("lnClass"))
					|| !eq(ln.attributeValue("inst"), fcda.attributeValue("lnInst")))
				continue;
			for (Iterator<?> dt = ln.elementIterator("DOI"); dt.hasNext();) {
				Element doi = (Element) dt.next();
				if (!topDo.equals(doi.attributeValue("name")))
					continue;
				String desc = doi.attributeValue("desc");
				// A non-empty DOI desc wins; otherwise the trimmed Val of a dU DAI is used, and
				// when neither exists the search goes on through later DOIs and LNs.
				if (desc != null && desc.length() > 0)
					return desc;
				for (Iterator<?> at = doi.elementIterator("DAI"); at.hasNext();) {
					Element dai = (Element) at.next();
					if ("dU".equals(dai.attributeValue("name")) && dai.element("Val") != null)
						return dai.element("Val").getTextTrim();
				}
			}
		}
		return null;
	}

	private static boolean eq(String a, String b) {
		return (a == null ? "" : a).equals(b == null ? "" : b);
	}

	/**
	 * 过滤：ieds为逗号分隔的IED名(或描述)片段；filt为true时再按访问点、LD、数据集名片段过滤。
	 * 条件为空的一级不过滤。
	 */
	public static List<IOutTreeEntry> getFiltTreeData(List<IOutTreeEntry> data, String ieds, String aps,
			String lds, String dss, boolean filt) {
		List<IOutTreeEntry> result = new ArrayList<IOutTreeEntry>();
		if (data == null)
			return result;
		// Indexes 0 to 3 hold the IED, access point, LD and dataset keys; when filt is false only
		// the IED level is filtered.
		String[][] conds = new String[][] { split(ieds), filt ? split(aps) : null, filt ? split(lds) : null,
				filt ? split(dss) : null };
		for (IOutTreeEntry ied : data) {
			IOutTreeEntry f = filter(ied, conds, 0);
			if (f != null)
				result.add(f);
		}
		return result;
	}

	private static String[] split(String s) {
		// Blank input, or input made only of commas, gives null, which means no filter at that
		// level.
		if (s == null || s.trim().length() == 0)
			return null;
		List<String> list = new ArrayList<String>();
		for (String p : s.split(",")) {
			if (p.trim().length() > 0)
				list.add(p.trim().toLowerCase());
		}
		return list.isEmpty() ? null : list.toArray(new String[list.size()]);
	}

	private static boolean match(IOutTreeEntry e, String[] keys) {
		if (keys == null)
			return true;
		String name = e.getName() == null ? "" : e.getName().toLowerCase();
		String desc = e.getDesc() == null ? "" : e.getDesc().toLowerCase();
		for (String k : keys) {
			// Keys are lower-cased in split and matched as substrings of the lower-cased name or
			// desc, e.g. key "p1" matches an IED named "P1_Line".
			if (name.contains(k) || desc.contains(k))
				return true;
		}
		return false;
	}

	/** level 0~3 对应IED、访问点、LD、数据集；全部满足时原节点保留，否则为只含满足的下级的副本 */
	private static IOutTreeEntry filter(IOutTreeEntry e, String[][] conds, int level) {
		if (!match(e, conds[level]))
			return null;
		boolean restFree = true;
		// When no deeper level has keys, or this is the dataset level, the matching node is
		// returned whole with its subtree.
		for (int i = level + 1; i < conds.length; i++)
			restFree &= conds[i] == null;
		if (restFree || level == conds.length - 1)
			return e;
		// Otherwise a copy keeps only the children that pass the next level, and an empty copy is
		// dropped. E.g. ieds "p1" with lds "ld1" gives a copy of P1 whose access point copies hold
		// only the LD1 nodes, each returned whole.
		OutTreeEntry copy = ((OutTreeEntry) e).copyNode();
		for (ITreeEntry c : e.getChildren()) {
			IOutTreeEntry f = filter((IOutTreeEntry) c, conds, level + 1);
			if (f != null)
				copy.getChildren().add(f);
		}
		return copy.getChildren().isEmpty() ? null : copy;
	}
}
