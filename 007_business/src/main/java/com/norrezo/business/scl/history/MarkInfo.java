/*
 * One pending edit: a category description, an operation, a reference, an optional attribute and
 * the values before and after. HistoryManager merges entries with equal getKey and joins their
 * toString output into the what text of a revision.
 */
package com.norrezo.business.scl.history;

/**
 * 一条修改标记：对象类别、操作、引用及修改前后的值。
 * 同一对象、同一操作、同一属性的多次修改合并为一条（见getKey）。
 */
public class MarkInfo {

	/** 设备类别 */
	public static enum DevType {
		IED("装置"), BAY("间隔"), SUBNET("子网");

		private String desc;

		DevType(String desc) {
			this.desc = desc;
		}

		public String getDesc() {
			return desc;
		}
	}

	/** 操作类别 */
	public static enum OperType {
		ADD("增加"), DELETE("删除"), UPDATE("修改"), REPLACE("替换"), RENAME("重命名"),
		MOVE_UP("上移"), MOVE_DOWN("下移");

		private String desc;

		OperType(String desc) {
			this.desc = desc;
		}

		public String getDesc() {
			return desc;
		}
	}

	/** 装置配置类别 */
	public static enum IedCfg {
		DataSet("数据集"), Control("控制");

		private String desc;

		IedCfg(String desc) {
			this.desc = desc;
		}

		public String getDesc() {
			return desc;
		}
	}

	/** 对象类别的描述，如“装置”、“数据集”、“描述”、“通信参数” */
	private String category;
	private OperType oper;
	private String ref;
	private String attName;
	private String oldValue;
	private String newValue;

	public MarkInfo(String category, OperType oper, String ref, String attName, String oldValue, String newValue) {
		this.category = category;
		this.oper = oper;
		this.ref = ref;
		this.attName = attName;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	/** 合并用的键 */
	public String getKey() {
		// e.g. category X, UPDATE, ref P1 and a null attName give "X|UPDATE|P1|null". oper
		// contributes its constant name, not its desc, and the old and new values are not part of
		// the key.
		return category + "|" + oper + "|" + ref + "|" + attName;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	/**
	 * 如：“增加装置P1”、“装置P1重命名为P2”、“修改描述P1LD0/GGIO1.Ind1：a->b”
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (oper == OperType.RENAME) {
			// The rename text uses ref, which holds the old name plus any ldInst, followed by the
			// new name.
			sb.append(category).append(ref).append("重命名为").append(newValue);
			return sb.toString();
		}
		sb.append(oper.getDesc()).append(category).append(ref);
		// The attribute is appended after a dot only when it is non-empty.
		if (attName != null && attName.length() > 0)
			sb.append(".").append(attName);
		// Values are shown only if at least one is non-null, with null printed as empty; e.g. null
		// to b shows "：->b".
		if (oldValue != null || newValue != null)
			sb.append("：").append(nvl(oldValue)).append("->").append(nvl(newValue));
		return sb.toString();
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
