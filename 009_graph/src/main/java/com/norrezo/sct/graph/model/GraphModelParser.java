/*
 * Reads and writes a Diagram as an XMI file. getResourceSet builds the resource set both
 * directions use, registering the XMI factory and the core and graph packages. loadDiagram passes
 * the path to the inherited modelLoad and returns getModel. saveDiagram creates a fresh resource,
 * saves it and stores the resource and diagram in the inherited fields.
 */
package com.norrezo.sct.graph.model;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.runtime.AbstractGefModelParser;

/**
 * 单线图图形文件(Diagram的XMI)的读写；也是扩展点modelcreation的modelparser(保存为模板)。
 */
public class GraphModelParser extends AbstractGefModelParser {

	protected void createGefModel() {
	}

	public ResourceSet getResourceSet() {
		ResourceSet set = new ResourceSetImpl();
		// The default-extension key makes the XMI factory handle a file whatever its extension.
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION,
				new XMIResourceFactoryImpl());
		set.getPackageRegistry().put(CorePackage.eNS_URI, CorePackage.eINSTANCE);
		// Touching GraphPackage.eINSTANCE runs its static setup, so SclNode and SclLine elements
		// in a file can be resolved.
		set.getPackageRegistry().put(GraphPackage.eNS_URI, GraphPackage.eINSTANCE);
		return set;
	}

	/** 读图形文件，文件中没有Diagram时返回null */
	public Diagram loadDiagram(String file) throws IOException {
		modelLoad(new Path(file));
		return getModel();
	}

	/** 把diagram写到文件(UTF-8)，之后diagram属于该文件的资源 */
	public void saveDiagram(Diagram d, String file) throws IOException {
		resource = getResourceSet().createResource(URI.createFileURI(file));
		resource.getContents().add(d);
		Map<Object, Object> options = new HashMap<Object, Object>();
		options.put(XMLResource.OPTION_DECLARE_XML, Boolean.TRUE);
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		resource.save(options);
		diagram = d;
	}
}
