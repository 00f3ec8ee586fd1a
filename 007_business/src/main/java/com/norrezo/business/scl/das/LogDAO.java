/*
 * Specialises BlockDao for LogControl blocks, sending the trigger option attributes to a TrgOps
 * child rather than to the block element. The constructor reloads after super so the block list is
 * filled. getAttOwnerXPath and createAttOwner use the same name test, so the element that gets
 * created is the same one that gets read.
 */
package com.norrezo.business.scl.das;

import java.util.List;

import org.dom4j.Element;

/**
 * LD下日志控制块（LN0/LogControl）的DAO。触发条件（dchg、qchg、dupd、period）在子元素TrgOps上。
 */
public class LogDAO extends BlockDao {

	/**
	 * Leading and trailing commas make the indexOf test match whole names only, e.g. ",dchg," is
	 * found but ",chg," is not; gi is included too.
	 */
	private static final String TRG_OPS = ",dchg,qchg,dupd,period,gi,";

	public LogDAO(String iedName, String ldInst) {
		super(iedName, ldInst, "LogControl");
		reLoad();
	}

	public String[] getDsName() {
		List<String> names = getDataSetNames();
		return names.toArray(new String[names.size()]);
	}

	public void delete(int row) {
		deleteBlock(row);
	}

	public void addNew(Element ele) {
		// A copy is inserted so the caller's element stays detached.
		insertBlock(ele.createCopy());
	}

	@Override
	protected String getAttOwnerXPath(String name, String attName) {
		// E.g. "period" resolves to the block path plus /scl:TrgOps, while "desc" resolves to the
		// block itself.
		if (TRG_OPS.indexOf("," + attName + ",") > -1)
			return getBlockXPath(name) + "/scl:TrgOps";
		return getBlockXPath(name);
	}

	@Override
	protected void createAttOwner(String name, String attName) {
		// Only trigger attributes need a new owner; the others sit on the block element, which
		// already exists.
		if (TRG_OPS.indexOf("," + attName + ",") > -1) {
			Element trgOps = IEDDAO.createElement("TrgOps");
			insertOrdered(getBlockXPath(name), trgOps, new String[] { "Private", "Text", "TrgOps" });
		}
	}
}
