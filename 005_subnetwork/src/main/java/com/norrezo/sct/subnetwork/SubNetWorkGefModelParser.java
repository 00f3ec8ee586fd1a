/*
 * Model parser whose createGefModel builds nothing and whose getResourceSet returns null, so it
 * supplies no resource set.
 */
package com.norrezo.sct.subnetwork;

import com.norrezo.sct.gef.core.runtime.AbstractGefModelParser;

import org.eclipse.emf.ecore.resource.ResourceSet;

public class SubNetWorkGefModelParser extends AbstractGefModelParser {

	protected void createGefModel() {
	}

	public ResourceSet getResourceSet() {
		return null;
	}

}
