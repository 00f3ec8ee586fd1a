/*
 * Builds the graph EPackage in code when the class loads: two EClasses, SclNode and SclLine, each
 * with one core supertype, plus a factory returning the matching Java classes. The package is then
 * published through the constants and the global EPackage registry, so parsers and EcoreUtil.copy
 * find it by namespace URI.
 */
package com.norrezo.sct.graph.model;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

import com.norrezo.sct.gef.core.CorePackage;

/**
 * 单线图模型包：SclNode(继承core的NodeElement)和SclLine(继承core的Connection)，都不加属性，
 * 用于图形文件的读写和复制(EcoreUtil.copy)。
 */
public class GraphPackage {

	public static final String eNS_URI = "http://com.norrezo.sct.graph";

	public static final EPackage eINSTANCE;

	public static final EClass SCL_NODE;

	public static final EClass SCL_LINE;

	static {
		EcoreFactory f = EcoreFactory.eINSTANCE;
		EPackage p = f.createEPackage();
		p.setName("graph");
		p.setNsPrefix("graph");
		p.setNsURI(eNS_URI);
		EClass c = f.createEClass();
		c.setName("SclNode");
		c.setInstanceClass(SclNode.class);
		c.getESuperTypes().add(CorePackage.eINSTANCE.getNodeElement());
		p.getEClassifiers().add(c);
		EClass l = f.createEClass();
		l.setName("SclLine");
		l.setInstanceClass(SclLine.class);
		l.getESuperTypes().add(CorePackage.eINSTANCE.getConnection());
		p.getEClassifiers().add(l);
		// Dispatch is by class name, so loading or copying yields SclNode and SclLine instances;
		// any other EClass goes to the default EFactoryImpl creation.
		p.setEFactoryInstance(new EFactoryImpl() {
			public EObject create(EClass eClass) {
				if (eClass.getName().equals("SclNode"))
					return new SclNode();
				if (eClass.getName().equals("SclLine"))
					return new SclLine();
				return super.create(eClass);
			}
		});
		SCL_NODE = c;
		SCL_LINE = l;
		eINSTANCE = p;
		EPackage.Registry.INSTANCE.put(eNS_URI, p);
	}
}
