/*
 * Keeps one EMF resource per manager, taken from the subclass's resource set, and a Diagram cached
 * from that resource's root contents. The resource-returning methods set the shared resource
 * field, which load, save, dispase and getModel then read, so a resource must be obtained before
 * those calls.
 */
package com.norrezo.sct.gef.core;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.XMLResource;

public abstract class ModelManager {

	protected Resource resource = null;
	protected Diagram diagram = null;

	public ModelManager() {

	}

	/**
	 * Once a resource is held, fullPath is ignored and the held one is returned; passing true to
	 * the resource set loads the file on demand.
	 */
	protected Resource getResource(IPath fullPath) {
		if (resource == null) {
			ResourceSet resSet = getResourceSet();
			resource = resSet.getResource(URI.createFileURI(fullPath.toString()), true);
		}
		return resource;
	}

	/**
	 * Unlike getResource(IPath), this always replaces the held resource with the one for fullPath.
	 */
	protected Resource getUtilResource(IPath fullPath) {
		ResourceSet resSet = getResourceSet();
		resource = resSet.getResource(URI.createFileURI(fullPath.toString()), true);
		return resource;
	}

	protected Resource getResource() {
		if (resource == null)
			throw new RuntimeException("Ressource supposed to be already created");
		return resource;
	}

	public abstract ResourceSet getResourceSet();

	protected Resource createResource(IPath fullPath) {
		if (resource == null) {
			ResourceSet resSet = getResourceSet();
			resource = resSet.createResource(URI.createFileURI(fullPath.toString()));
		}
		return resource;
	}

	public abstract Object createNewDiagram(IPath pathClass);

	public abstract Object createNewDiagram();

	/**
	 * Clearing the cached diagram first makes getModel rescan the newly loaded contents.
	 */
	protected void modelLoad(IPath path) throws IOException {
		diagram = null;
		getUtilResource(path);
		Map<Object, Object> options = new HashMap<Object, Object>();
		options.put(XMLResource.OPTION_DECLARE_XML, Boolean.TRUE);
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		resource.load(options);
	}

	protected void dispase() {// détruit le modele
		resource.unload();
	}

	public void load(IPath fullPath) throws IOException {
		getResource(fullPath);
		Map<Object, Object> options = new HashMap<Object, Object>();
		options.put(XMLResource.OPTION_DECLARE_XML, Boolean.TRUE);
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		resource.load(options);
	}

	/**
	 * Unloading before load forces the file to be read again, and clearing diagram drops the root
	 * found in the old contents.
	 */
	protected void reload(IPath fullPath) throws IOException {
		diagram = null;
		getResource(fullPath).unload();
		load(fullPath);
	}

	public void save(IPath fullPath) throws IOException {
		getResource(fullPath);

		Map<Object, Object> options = new HashMap<Object, Object>();
		options.put(XMLResource.OPTION_DECLARE_XML, Boolean.TRUE);
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		resource.save(options);
	}

	/**
	 * If several roots are Diagram instances, the last one is kept; if none is, null is returned
	 * and the scan repeats on the next call.
	 */
	public Diagram getModel() {
		if (diagram == null) {
			EList<EObject> l = resource.getContents();
			Iterator<EObject> i = l.iterator();
			while (i.hasNext()) {
				Object o = i.next();
				if (o instanceof Diagram) {
					diagram = (Diagram) o;
				}
			}
		}
		return diagram;
	}

}
