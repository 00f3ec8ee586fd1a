/*
 * Builds the inner-signal tree of one logical device as LD → LN → functional constraint → DO → DA.
 * The LN instances come from the LDevice, and the DO and DA layout comes from the data type
 * templates. A single shared instance holds two display switches, which createTreeData reads on
 * each call. LN nodes that end up with no signals are dropped.
 */
package com.norrezo.business.scl.model.intree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

import com.norrezo.business.scl.model.SCL;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 内部信号树：IED某个LD下的 LN/功能约束/DO/DA，由LN实例和数据类型模板生成。
 * 缺省只显示GGIO，且只显示ST、MX两类信号。
 */
public class InTreeDataFactory {

	/**
	 * Singleton, so the onlyGGIO and loadAll settings apply to every caller.
	 */
	private static InTreeDataFactory instance;

	/** 只显示GGIO */
	private boolean onlyGGIO = true;
	/** 显示全部功能约束(否则只显示ST、MX) */
	private boolean loadAll = false;

	private InTreeDataFactory() {
	}

	/**
	 * The method is synchronized, so threads that race on the first call still get the same
	 * instance.
	 */
	public static synchronized InTreeDataFactory getInstance() {
		if (instance == null)
			instance = new InTreeDataFactory();
		return instance;
	}

	public boolean isOnlyGGIO() {
		return onlyGGIO;
	}

	public void setOnlyGGIO(boolean onlyGGIO) {
		this.onlyGGIO = onlyGGIO;
	}

	public boolean isLoadAll() {
		return loadAll;
	}

	public void setLoadAll(boolean loadAll) {
		this.loadAll = loadAll;
	}

	/**
	 * 生成内部信号树。allLN为true或未选“只显示GGIO”时显示全部LN，否则只显示GGIO。
	 */
	public List<IInnerTreeEntry> createTreeData(String iedName, String ldInst, boolean allLN) {
		List<IInnerTreeEntry> data = new ArrayList<IInnerTreeEntry>();
		String ldXPath = SCL.getLDXPath(iedName, ldInst);
		Element ld = XMLDBHelper.selectSingleNode(ldXPath);
		// If no LDevice matches, the result is an empty list, not a list holding an empty LD node.
		if (ld == null)
			return data;
		InTreeEntry ldEntry = new InTreeEntry(ldInst, ld.attributeValue("desc"), ldXPath, IInnerTreeEntry.TYPE_LD);
		Map<String, Element> lnTypes = new HashMap<String, Element>();
		Map<String, Element> doTypes = new HashMap<String, Element>();
		// The type lookups are rebuilt on every call. If two templates share an id, HashMap.put
		// keeps the later one.
		for (Element t : XMLDBHelper.selectNodes(SCL.XPATH_DATATYPETEMPLATES + "/scl:LNodeType"))
			lnTypes.put(t.attributeValue("id"), t);
		for (Element t : XMLDBHelper.selectNodes(SCL.XPATH_DATATYPETEMPLATES + "/scl:DOType"))
			doTypes.put(t.attributeValue("id"), t);
		// For example, allLN false with onlyGGIO true shows GGIO only, and either switch in the
		// other position shows every LN.
		boolean showAll = allLN || !onlyGGIO;
		for (Iterator<?> it = ld.elementIterator(); it.hasNext();) {
			Element ln = (Element) it.next();
			// Only LN and LN0 children are used; other child elements of the LDevice are skipped.
			if (!"LN".equals(ln.getName()) && !"LN0".equals(ln.getName()))
				continue;
			String lnClass = ln.attributeValue("lnClass");
			if (!showAll && !"GGIO".equals(lnClass))
				continue;
			// An unknown lnType gives null here, so createLN returns an LN node with no children
			// and the check below drops it.
			InTreeEntry lnEntry = createLN(ldXPath, ln, lnTypes.get(ln.attributeValue("lnType")), doTypes);
			if (lnEntry.getChildren().size() > 0)
				ldEntry.addChild(lnEntry);
		}
		// If an LDevice is found, the result always holds exactly one LD node, even when it has no
		// LN children.
		data.add(ldEntry);
		return data;
	}

	private InTreeEntry createLN(String ldXPath, Element ln, Element lnType, Map<String, Element> doTypes) {
		String lnXPath = ldXPath + SCL.getLNXPath(ln);
		InTreeEntry lnEntry = new InTreeEntry(SCL.getLnName(ln), ln.attributeValue("desc"), lnXPath,
				IInnerTreeEntry.TYPE_LN);
		lnEntry.setAttribute("prefix", ln.attributeValue("prefix"));
		lnEntry.setAttribute("lnClass", ln.attributeValue("lnClass"));
		lnEntry.setAttribute("inst", ln.attributeValue("inst"));
		try {
			// A missing inst counts as 0. A non-numeric inst throws, and the catch leaves num at
			// its default of 0.
			lnEntry.setNum(Integer.parseInt(ln.attributeValue("inst", "0")));
		} catch (NumberFormatException e) {
		}
		if (lnType == null)
			return lnEntry;
		// 功能约束 -> DO -> DA
		Map<String, InTreeEntry> fcs = new LinkedHashMap<String, InTreeEntry>();
		for (Iterator<?> it = lnType.elementIterator("DO"); it.hasNext();) {
			Element d = (Element) it.next();
			String doName = d.attributeValue("name");
			Element doType = doTypes.get(d.attributeValue("type"));
			// A DO whose DOType id is not in the templates adds nothing.
			if (doType == null)
				continue;
			String doXPath = lnXPath + SCL.getDOXPath(doName);
			String doDesc = getDoDesc(ln, doName);
			// Keyed by FC, so one DO with both ST and MX attributes shows under both groups, once
			// in each, and its DAs are split between them.
			Map<String, InTreeEntry> dos = new HashMap<String, InTreeEntry>();
			for (Iterator<?> at = doType.elementIterator("DA"); at.hasNext();) {
				Element da = (Element) at.next();
				String fc = da.attributeValue("fc");
				// DAs with no fc are always skipped. With loadAll false only ST and MX pass, so a
				// CO-only DO adds no node.
				if (fc == null || !(loadAll || "ST".equals(fc) || "MX".equals(fc)))
					continue;
				InTreeEntry fcEntry = fcs.get(fc);
				if (fcEntry == null) {
					fcEntry = new InTreeEntry(fc, null, lnXPath, IInnerTreeEntry.TYPE_FC);
					fcs.put(fc, fcEntry);
				}
				InTreeEntry doEntry = dos.get(fc);
				if (doEntry == null) {
					doEntry = new InTreeEntry(doName, doDesc, doXPath, IInnerTreeEntry.TYPE_DO);
					dos.put(fc, doEntry);
					fcEntry.addChild(doEntry);
				}
				String daName = da.attributeValue("name");
				// For example, DO Pos and DA stVal give the DO XPath followed by
				// /scl:DAI[@name='stVal'].
				doEntry.addChild(new InTreeEntry(daName, null, doXPath + "/scl:DAI[@name='" + daName + "']",
						IInnerTreeEntry.TYPE_DA));
			}
		}
		// FC groups are attached only after every DO has been handled, so each group is complete
		// when it is added.
		for (InTreeEntry fc : fcs.values())
			lnEntry.addChild(fc);
		return lnEntry;
	}

	/** DO描述：DOI的desc，没有时取dU的值 */
	static String getDoDesc(Element ln, String doName) {
		for (Iterator<?> it = ln.elementIterator("DOI"); it.hasNext();) {
			Element doi = (Element) it.next();
			if (!doName.equals(doi.attributeValue("name")))
				continue;
			String desc = doi.attributeValue("desc");
			if (desc != null && desc.length() > 0)
				return desc;
			for (Iterator<?> dt = doi.elementIterator("DAI"); dt.hasNext();) {
				Element dai = (Element) dt.next();
				if ("dU".equals(dai.attributeValue("name"))) {
					Element val = dai.element("Val");
					if (val != null)
						return val.getTextTrim();
				}
			}
		}
		return null;
	}
}
