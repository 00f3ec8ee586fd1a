/*
 * Computes the next version and revision pair from the SCL document's history without modifying
 * the document. current reads the last Hitem, or the Header when there is none, and next
 * increments from that pair.
 */
package com.norrezo.business.scl.history;

import com.norrezo.found.xmldb.XMLDBHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 版本号序列：由当前SCD的修订历史（最后一个Hitem，没有时为Header的version/revision）推算下一个版本。
 */
public class VersionSequence {

	private static final String HEADER = "/scl:SCL/scl:Header";
	private static final String LAST_HITEM = HEADER + "/scl:History/scl:Hitem[last()]";
	private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

	private static VersionSequence instance = new VersionSequence();

	private VersionSequence() {
	}

	public static VersionSequence getInstance() {
		return instance;
	}

	/**
	 * 当前的版本和修订版本，没有历史时为null
	 */
	private float[] current() {
		// With no Hitem, the Header's own attributes are used.
		String path = XMLDBHelper.existsNode(LAST_HITEM) ? LAST_HITEM : HEADER;
		String version = XMLDBHelper.getAttributeValue(path + "/@version");
		// A missing or blank version counts as no history, so next returns 1.0/1.0.
		if (version == null || version.trim().length() == 0)
			return null;
		String revision = XMLDBHelper.getAttributeValue(path + "/@revision");
		// A missing revision, or one with no digits, falls back to 1.0.
		return new float[] { parse(version, 1.0f), parse(revision, 1.0f) };
	}

	/**
	 * 下一个{版本, 修订版本}。newVersion为true时版本加1、修订版本从1.0开始，否则版本不变、修订版本加1。
	 * 没有历史时为1.0/1.0。只计算，不改文档。
	 */
	public float[] next(boolean newVersion) {
		float[] cur = current();
		if (cur == null)
			return new float[] { 1.0f, 1.0f };
		if (newVersion)
			return new float[] { (float) Math.floor(cur[0]) + 1, 1.0f };
		// The same 2.5/3.7 gives 2.5/4.0 here: the version keeps its fraction and only the
		// revision is floored before the increment.
		return new float[] { cur[0], (float) Math.floor(cur[1]) + 1 };
	}

	/** 取文字中的第一个数，如“V2.0”为2.0；没有数时为def */
	private static float parse(String value, float def) {
		if (value == null)
			return def;
		Matcher m = NUMBER.matcher(value);
		// Takes the first run of digits with an optional decimal part, e.g. "rev 12.3b" gives
		// 12.3; text with no digits gives def.
		return m.find() ? Float.parseFloat(m.group()) : def;
	}
}
