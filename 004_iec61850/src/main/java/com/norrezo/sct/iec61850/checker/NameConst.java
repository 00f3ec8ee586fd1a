/*
 * Supplies the standard logical device inst names and data set names used by NameChecker.
 */
package com.norrezo.sct.iec61850.checker;

import java.util.ArrayList;
import java.util.List;

public class NameConst {
	
	/**
	 * checkLds accepts these names as they are and as prefixes of numbered names.
	 */
	public static List<String> getConstLds() {
		List<String> rels = new ArrayList<String>();
		rels.add("LD0");
		rels.add("MEAS");
		rels.add("PROT");
		rels.add("CTRL");
		rels.add("PIGO");
		rels.add("PISV");
		rels.add("RPIT");
		rels.add("RCD");
		rels.add("MUGO");
		rels.add("MUSV");
		return rels;
	}

	/**
	 * Each call builds a new list.
	 */
	public static List<String> getConstDataSets() {
		List<String> rels = new ArrayList<String>();
		rels.add("dsAin");
		rels.add("dsDin");
		rels.add("dsAlarm");
		rels.add("dsWarning");
		rels.add("dsCommState");
		rels.add("dsParameter");
		rels.add("dsInterLock");
		rels.add("dsGOOSE");
		rels.add("dsTripInfo");
		rels.add("dsRelayDin");
		rels.add("dsRelayEna");
		rels.add("dsRelayRec");
		rels.add("dsRelayAin");
		rels.add("dsSetting");
		rels.add("dsSV");
		rels.add("dsLog");
		return rels;
	}
	
}
