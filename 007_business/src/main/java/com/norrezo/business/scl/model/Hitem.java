/*
 * Plain bean for one Hitem entry of the SCL header history. It has six string fields that are only
 * set and read back. No value is checked or parsed here.
 */
package com.norrezo.business.scl.model;

/**
 * SCL Header/History下的一条修改记录(Hitem)。
 */
public class Hitem {

	private String version;
	private String revision;
	/**
	 * Kept as the raw string, with no date parsing.
	 */
	private String when;
	private String who;
	private String what;
	private String why;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getWhen() {
		return when;
	}

	public void setWhen(String when) {
		this.when = when;
	}

	public String getWho() {
		return who;
	}

	public void setWho(String who) {
		this.who = who;
	}

	public String getWhat() {
		return what;
	}

	public void setWhat(String what) {
		this.what = what;
	}

	public String getWhy() {
		return why;
	}

	public void setWhy(String why) {
		this.why = why;
	}
}
