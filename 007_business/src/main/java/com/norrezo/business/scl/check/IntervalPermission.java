/*
 * Plain bean for one row of the bay permission table. The substation, voltage level and bay are
 * fixed by the constructor. The two boolean flags can be changed through setters and start as
 * false.
 */
package com.norrezo.business.scl.check;

/**
 * 间隔权限表的一行：变电站、电压等级、间隔，check1查看（一次接线图），check2修改。
 */
public class IntervalPermission {

	private String subname;
	private String level;
	private String bay;
	private boolean check1;
	private boolean check2;

	public IntervalPermission(String subname, String level, String bay) {
		this.subname = subname;
		this.level = level;
		this.bay = bay;
	}

	public String getSubname() {
		return subname;
	}

	public String getLevel() {
		return level;
	}

	public String getBay() {
		return bay;
	}

	public boolean isCheck1() {
		return check1;
	}

	public void setCheck1(boolean check1) {
		this.check1 = check1;
	}

	public boolean isCheck2() {
		return check2;
	}

	public void setCheck2(boolean check2) {
		this.check2 = check2;
	}
}
