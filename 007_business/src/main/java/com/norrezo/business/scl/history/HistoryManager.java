/*
 * Collects edits made across the application as MarkInfo entries and turns them into revision
 * history in the SCL document. Each mark* method builds a MarkInfo and passes it to mark, which
 * merges repeats by key. reset writes all pending marks as one Hitem through HistoryDAO, numbered
 * with the next revision from VersionSequence. It then clears the marks and copies the version and
 * revision of the last Hitem into the Header. refresh only drops pending marks, and the single
 * instance and its map are shared by all callers.
 */
package com.norrezo.business.scl.history;

import com.norrezo.business.scl.das.HistoryDAO;
import com.norrezo.business.scl.model.Hitem;
import com.norrezo.found.xmldb.XMLDBHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 修改标记管理。打开标记开关（needMark）时，各处的修改通过mark*记下；
 * reset时把记下的修改作为一条修订（Header/History/Hitem，what为修改内容）写入SCD，
 * 并使Header的version/revision与最后一条历史一致。refresh丢弃记下的修改（切换工程时）。
 */
public class HistoryManager {

	private static final String HEADER = "/scl:SCL/scl:Header";
	private static final String LAST_HITEM = HEADER + "/scl:History/scl:Hitem[last()]";
	private static final String SEP = "；";

	private static HistoryManager instance = new HistoryManager();

	/**
	 * When false, mark ignores new edits, and reset writes no Hitem but still clears the marks and
	 * updates the Header.
	 */
	private boolean needMark = true;
	/** 记下的修改，键见MarkInfo.getKey */
	private Map<String, MarkInfo> marks = new LinkedHashMap<String, MarkInfo>();

	private HistoryManager() {
	}

	public static HistoryManager getInstance() {
		return instance;
	}

	public boolean isNeedMark() {
		return needMark;
	}

	public void setNeedMark(boolean needMark) {
		this.needMark = needMark;
	}

	/** 是否有尚未写入历史的修改 */
	public synchronized boolean hasHistory() {
		return !marks.isEmpty();
	}

	/**
	 * 设备（装置、间隔、子网）的增删改。ldInst可为null。
	 */
	public void markDevChanged(MarkInfo.DevType type, MarkInfo.OperType oper, String name, String ldInst) {
		// ldInst is appended directly to the name, e.g. P1 and LD0 give the ref P1LD0.
		String ref = ldInst == null ? name : name + ldInst;
		mark(new MarkInfo(type.getDesc(), oper, ref, null, null, null));
	}

	/**
	 * 设备改名
	 */
	public void markRename(MarkInfo.DevType type, String oldName, String newName, String ldInst) {
		String ref = ldInst == null ? oldName : oldName + ldInst;
		mark(new MarkInfo(type.getDesc(), MarkInfo.OperType.RENAME, ref, null, oldName, newName));
	}

	/**
	 * 描述修改，ref为信号引用（含装置名）
	 */
	public void markDescChanged(String ref, String oldDesc, String newDesc) {
		mark(new MarkInfo("描述", MarkInfo.OperType.UPDATE, ref, null, oldDesc, newDesc));
	}

	/**
	 * 装置配置（数据集、控制）的操作，如FCDA上移、下移
	 */
	public void markIedCfgChanged(MarkInfo.IedCfg cfg, MarkInfo.OperType oper, String ref) {
		mark(new MarkInfo(cfg.getDesc(), oper, ref, null, null, null));
	}

	/**
	 * 装置配置（数据集、控制）属性的修改
	 */
	public void markIedCfgUpdate(MarkInfo.IedCfg cfg, String ref, String attName, String oldValue, String newValue) {
		mark(new MarkInfo(cfg.getDesc(), MarkInfo.OperType.UPDATE, ref, attName, oldValue, newValue));
	}

	/**
	 * 通信参数（MMS、GOOSE、SMV地址等）的修改
	 */
	public void markMmsChanged(String subNet, String iedName, String apName, String attName, String oldValue,
			String newValue) {
		// e.g. subnet W1, IED P1 and access point S1 give the ref W1/P1/S1.
		String ref = subNet + "/" + iedName + "/" + apName;
		mark(new MarkInfo("通信参数", MarkInfo.OperType.UPDATE, ref, attName, oldValue, newValue));
	}

	/**
	 * 记下一条修改：同一键的修改只保留第一次的旧值和最后一次的新值
	 */
	private synchronized void mark(MarkInfo info) {
		if (!needMark)
			return;
		// Keyed merge: a second UPDATE of the same ref and attribute replaces only the new value,
		// so a->b followed by b->c records a->c. The key includes the operation, so an ADD and a
		// DELETE of one device stay two entries.
		MarkInfo old = marks.get(info.getKey());
		if (old != null) {
			old.setNewValue(info.getNewValue());
			return;
		}
		marks.put(info.getKey(), info);
	}

	/**
	 * 丢弃记下的修改（新建、打开工程时）
	 */
	public synchronized void refresh() {
		marks.clear();
	}

	/**
	 * 把记下的修改写为一条新修订，清空标记，再更新Header的版本信息
	 */
	public synchronized void reset() {
		if (needMark && !marks.isEmpty()) {
			Hitem hitem = new Hitem();
			// false keeps the version and raises the revision; the computed numbers are stored
			// only in this Hitem.
			float[] next = VersionSequence.getInstance().next(false);
			hitem.setVersion(Float.toString(next[0]));
			hitem.setRevision(Float.toString(next[1]));
			// who and why are left empty, and what holds every pending mark in insertion order.
			hitem.setWhen(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			hitem.setWho("");
			hitem.setWhat(getMarksText());
			hitem.setWhy("");
			HistoryDAO.addHitem(hitem);
		}
		// Cleared in every case, including when needMark is off or nothing was pending.
		marks.clear();
		// Runs after addHitem, so the Header picks up the revision just written.
		updateHeader();
	}

	/** 修改内容，各条以“；”分隔 */
	private String getMarksText() {
		// e.g. two marks A and B give "A；B", with the full-width separator between them.
		StringBuilder sb = new StringBuilder();
		for (MarkInfo info : marks.values()) {
			if (sb.length() > 0)
				sb.append(SEP);
			sb.append(info.toString());
		}
		return sb.toString();
	}

	/**
	 * Header的version、revision取最后一条历史的值（不同时才写）
	 */
	private void updateHeader() {
		// With no Hitem the Header is left untouched.
		if (!XMLDBHelper.existsNode(LAST_HITEM))
			return;
		String[] atts = { "version", "revision" };
		for (String att : atts) {
			String value = XMLDBHelper.getAttributeValue(LAST_HITEM + "/@" + att);
			// An attribute missing on the Hitem is skipped, and the Header keeps its value.
			if (value == null)
				continue;
			// Writes only when the values differ, so the document is not touched needlessly.
			if (!value.equals(XMLDBHelper.getAttributeValue(HEADER + "/@" + att)))
				XMLDBHelper.saveAttribute(HEADER, att, value);
		}
	}
}
