/*
 * Holds one finding of a check: its level, device name, category, reference and description, plus
 * detail text, a numeric id and a timestamp that are set after construction. The two factory
 * methods fix the level to ERROR or WARNING. getIcon derives the icon from the level, and toString
 * joins the fields with tabs for text output.
 */
package com.norrezo.business.scl.check;

import java.sql.Timestamp;

import org.eclipse.swt.graphics.Image;

/**
 * 检查发现的一个问题，显示在问题视图中。
 * 表格列：icon、id、iedName、type、ref、desc、time，detailInfo为双击描述时显示的详细内容。
 */
public class Problem {

	/**
	 * Stays 0 until setId is called, because the constructor does not assign it.
	 */
	private int id;
	private LEVEL level;
	private String iedName;
	/** 问题类别，如“XML语法”、“CRC”、“数据集” */
	private String type;
	/** 问题位置（引用） */
	private String ref;
	private String desc;
	private String detailInfo;
	private Timestamp time;

	public Problem(LEVEL level, String iedName, String type, String ref, String desc) {
		this.level = level;
		this.iedName = iedName;
		this.type = type;
		this.ref = ref;
		this.desc = desc;
	}

	public static Problem createError(String iedName, String type, String ref, String desc) {
		return new Problem(LEVEL.ERROR, iedName, type, ref, desc);
	}

	public static Problem createWarning(String iedName, String type, String ref, String desc) {
		return new Problem(LEVEL.WARNING, iedName, type, ref, desc);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public LEVEL getLevel() {
		return level;
	}

	/** 级别图标 */
	public Image getIcon() {
		// A null level gives no icon instead of throwing a NullPointerException.
		return level == null ? null : level.getImage();
	}

	public String getIedName() {
		return iedName;
	}

	public String getType() {
		return type;
	}

	public String getRef() {
		return ref;
	}

	public String getDesc() {
		return desc;
	}

	public String getDetailInfo() {
		return detailInfo;
	}

	public void setDetailInfo(String detailInfo) {
		this.detailInfo = detailInfo;
	}

	public Timestamp getTime() {
		return time;
	}

	public void setTime(Timestamp time) {
		this.time = time;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Null fields become empty strings so the column count stays stable; the time is appended
		// only when set, so an unset time drops the last column instead of printing "null".
		sb.append(level == null ? "" : level.getDesc()).append("\t").append(id).append("\t")
				.append(nvl(iedName)).append("\t").append(nvl(type)).append("\t").append(nvl(ref))
				.append("\t").append(nvl(desc));
		if (time != null)
			sb.append("\t").append(time);
		return sb.toString();
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
