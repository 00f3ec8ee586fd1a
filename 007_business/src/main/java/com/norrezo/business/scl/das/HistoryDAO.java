/*
 * Reads and writes the Hitem entries of the SCL header history through XMLDBHelper. Both addHitem
 * forms build a Hitem with the same six attributes, using empty strings for missing values, and
 * append it through insert, which creates History and Header when they are absent. removeHitem
 * deletes entries by their 1-based position.
 */
package com.norrezo.business.scl.das;

import com.norrezo.business.scl.history.VersionSequence;
import com.norrezo.business.scl.model.Hitem;
import com.norrezo.found.common.Constants;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.DOM4JNodeHelper;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.dom4j.Element;

/**
 * SCD头部的修订历史（Header/History/Hitem）。
 */
public class HistoryDAO {

	private static final String HEADER_PATH = "/scl:SCL/scl:Header";
	private static final String HISTORY_PATH = HEADER_PATH + "/scl:History";
	private static final String HITEM_PATH = HISTORY_PATH + "/scl:Hitem";

	/**
	 * 全部历史项，按文档顺序
	 */
	public List<Element> queryHItems() {
		return XMLDBHelper.selectNodes(HITEM_PATH);
	}

	/**
	 * 新增一条历史项并返回它，版本号取VersionSequence的下一个：
	 * nextVersion为false时版本不变、修订版本加1，为true时版本加1。
	 */
	public static Element addHitem(boolean nextVersion) {
		// next returns {version, revision} as floats, and Float.toString turns them into text such
		// as "1.0".
		float[] next = VersionSequence.getInstance().next(nextVersion);
		String version = Float.toString(next[0]);
		String revision = Float.toString(next[1]);
		Element item = DOM4JNodeHelper.createSCLNode("Hitem");
		item.addAttribute("version", version);
		item.addAttribute("revision", revision);
		item.addAttribute("when", now());
		// who, what and why are set to empty strings so every new Hitem carries all six
		// attributes.
		item.addAttribute("who", "");
		item.addAttribute("what", "");
		item.addAttribute("why", "");
		insert(item);
		return item;
	}

	/**
	 * 把一条历史项（发布版本时生成）追加到历史末尾
	 */
	public static void addHitem(Hitem hitem) {
		Element item = DOM4JNodeHelper.createSCLNode("Hitem");
		item.addAttribute("version", nullToEmpty(hitem.getVersion()));
		item.addAttribute("revision", nullToEmpty(hitem.getRevision()));
		// An empty when is filled with the current time in yyyy-MM-dd HH:mm:ss.
		item.addAttribute("when", StringUtil.isEmpty(hitem.getWhen()) ? now() : hitem.getWhen());
		item.addAttribute("who", nullToEmpty(hitem.getWho()));
		item.addAttribute("what", nullToEmpty(hitem.getWhat()));
		item.addAttribute("why", nullToEmpty(hitem.getWhy()));
		insert(item);
	}

	/**
	 * 删除给定行（从1开始，第n行即第n个Hitem）的历史项
	 */
	public static void removeHitem(int[] rows) {
		// Sorts a copy so the caller's array is left unchanged, then deletes from the highest row
		// down so lower positions stay valid. For rows {1, 3}, row 3 goes first; deleting 1 first
		// would shift the old row 3 to position 2. Rows of 0 or less are ignored.
		int[] sorted = rows.clone();
		Arrays.sort(sorted);
		for (int i = sorted.length - 1; i >= 0; i--) {
			if (sorted[i] > 0)
				XMLDBHelper.removeNodes(HITEM_PATH + "[" + sorted[i] + "]");
		}
	}

	/**
	 * 追加Hitem，没有History（或Header）时一并建立
	 */
	private static void insert(Element item) {
		if (XMLDBHelper.existsNode(HISTORY_PATH)) {
			XMLDBHelper.insertAsLast(HISTORY_PATH, item);
			return;
		}
		Element history = DOM4JNodeHelper.createSCLNode("History");
		// The new History gets a copy of item, so the element that addHitem(boolean) returns is
		// not the node stored in the document.
		history.add(item.createCopy());
		if (XMLDBHelper.existsNode(HEADER_PATH)) {
			XMLDBHelper.insertAsLast(HEADER_PATH, history);
		} else {
			Element header = DOM4JNodeHelper.createSCLNode("Header");
			// The header id comes from the default project name through unicode2String, or is
			// "SCD" when that name is null.
			String id = Constants.DEFAULT_PRJECT_NAME == null ? "SCD" : StringUtil.unicode2String(Constants.DEFAULT_PRJECT_NAME);
			header.addAttribute("id", id);
			header.add(history);
			XMLDBHelper.insert("/scl:SCL", header);
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
