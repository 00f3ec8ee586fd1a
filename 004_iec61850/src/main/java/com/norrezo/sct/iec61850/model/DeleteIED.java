/*
 * Holds, for one IED picked for deletion, its name, navigation tree entry, whether it has
 * communication, and the names of IEDs linked to it through inputs, reports and sampled values.
 */
package com.norrezo.sct.iec61850.model;

import com.norrezo.business.scl.model.navgtree.INaviTreeEntry;

import java.util.List;

public class DeleteIED {
	private String name;
	private boolean hasComm;
	private boolean hasInput;
	private boolean comm;
	private INaviTreeEntry entry;
	private List<String> inputsIeds;
	private List<String> reportIeds;
	private List<String> sampIeds;
	
	public DeleteIED() {	
	}
	
	public DeleteIED(String name, boolean hasComm, INaviTreeEntry entry, List<String> inputsIeds, List<String> reportIeds, List<String> sampIeds) {
		super();
		this.name = name;
		this.hasComm = hasComm;
		// comm keeps the constructor value, while hasComm can change later through setHasComm;
		// hasComm() returns the former and isHasComm() the latter.
		this.comm = hasComm;
		this.entry = entry;
		this.inputsIeds = inputsIeds;
		this.reportIeds = reportIeds;
		this.sampIeds = sampIeds;
		// All three lists must be non-null here. The result is cached at construction, whereas
		// hasInput() recomputes it from the lists on each call.
		this.hasInput = hasInput();
	}
	public String getName() {
		return name;
	}
	public boolean isHasComm() {
		return hasComm;
	}
	public boolean hasComm() {
		return comm;
	}
	public boolean isHasInput() {
		return hasInput;
	}
	public boolean hasInput() {
		// True if any of the three lists is non-empty.
		if (inputsIeds.size() > 0 || reportIeds.size() > 0 || sampIeds.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	public INaviTreeEntry getEntry() {
		return entry;
	}
	public List<String> getInputsIeds() {
		return inputsIeds;
	}
	public List<String> getReportIeds() {
		return reportIeds;
	}
	public List<String> getSampIeds() {
		return sampIeds;
	}
	public void setHasComm(boolean hasComm) {
		this.hasComm = hasComm;
	}
}
