/*
 * Checks that a diagram built by a parser subclass keeps its contents and cross-references through
 * an XMI save and load, and checks the group and guide rules on a freshly built diagram. The core
 * Node and Connection classes are abstract, so a small dynamic EPackage supplies the concrete
 * classes Box and Link. That package is registered globally under its namespace URI, which lets a
 * second resource set recreate those classes when it loads the file. Parser fills the diagram in
 * the fixed order group, a, b, note, and both tests find nodes by those positions.
 */
package com.norrezo.sct.gef.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norrezo.sct.gef.core.impl.ConnectionImpl;
import com.norrezo.sct.gef.core.impl.NodeElementImpl;
import com.norrezo.sct.gef.core.runtime.AbstractGefModelParser;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.junit.Test;

public class ModelRoundTripTest {

	// Node and Connection are abstract in the core model, as in the editors: a tiny package supplies concrete ones.
	static final EPackage TEST = EcoreFactory.eINSTANCE.createEPackage();
	/**
	 * TEST must be initialized before these two fields, because eClass adds each new class to it;
	 * the static block then compares against BOX, so BOX must be set before the block runs.
	 */
	static final EClass BOX = eClass("Box", CorePackage.Literals.NODE_ELEMENT);
	static final EClass LINK = eClass("Link", CorePackage.Literals.CONNECTION);
	static {
		TEST.setName("t");
		TEST.setNsPrefix("t");
		TEST.setNsURI("http://test.gef.core");
		// The loader calls this factory to instantiate Box and Link elements; any class other than
		// BOX yields a Link.
		TEST.setEFactoryInstance(new EFactoryImpl() {
			public EObject create(EClass c) {
				return c == BOX ? new Box() : new Link();
			}
		});
		EPackage.Registry.INSTANCE.put(TEST.getNsURI(), TEST);
	}

	static EClass eClass(String name, EClass sup) {
		EClass c = EcoreFactory.eINSTANCE.createEClass();
		c.setName(name);
		c.getESuperTypes().add(sup);
		TEST.getEClassifiers().add(c);
		return c;
	}

	static class Box extends NodeElementImpl {
		/**
		 * Returning the dynamic class makes eClass() of each instance BOX, and the serializer
		 * writes that class as the element type.
		 */
		protected EClass eStaticClass() { return BOX; }
	}

	static class Link extends ConnectionImpl {
		protected EClass eStaticClass() { return LINK; }
	}

	static class Parser extends AbstractGefModelParser {
		protected void createGefModel() {
			diagram.setId("d");
			diagram.setName("diagram");
			NodeElement a = box("a", 10, 20), b = box("b", 200, 20);
			Link link = new Link();
			link.setId("link1");
			link.setName("link1");
			// The link is wired from both ends: from the link to its nodes, and from each node's
			// connection list to the link; the test checks both directions after loading.
			link.setSourceNode(a);
			link.setTargetNode(b);
			link.setLineType(TLineType.REFERENCE_LITERAL);
			BendPoint bp = CoreFactory.eINSTANCE.createBendPoint();
			bp.setWidthToStart(30);
			bp.setHeightToEnd(-5);
			link.getBendPoint().add(bp);
			a.getSourceConnections().add(link);
			b.getTargetConnections().add(link);
			Note note = CoreFactory.eINSTANCE.createNote();
			note.setId("note1");
			note.setName("note1");
			note.setContent("备注");
			note.setNodeType(TNodeType.NOTE_LITERAL);
			GroupNode group = CoreFactory.eINSTANCE.createGroupNode();
			group.setId("group");
			group.setName("group");
			// The order of addition fixes the indices the tests use: group 0, a 1, b 2, note 3.
			diagram.getNodes().addAll(Arrays.asList(group, a, b, note));
			// Grouping runs after the members are in the diagram; the load test expects the group
			// to report its members as the id strings "a" and "b".
			group.groupAll(Arrays.asList(a, b));
		}

		public ResourceSet getResourceSet() {
			ResourceSet set = new ResourceSetImpl();
			// Mapping "*" to XMI makes the .xml temp file load and save as XMI, whatever its
			// extension.
			set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
			return set;
		}
	}

	static NodeElement box(String id, int x, int y) {
		Box box = new Box();
		box.setId(id);
		box.setName(id);
		Location loc = CoreFactory.eINSTANCE.createLocation();
		loc.setX(x);
		loc.setY(y);
		box.setLocation(loc);
		Size size = CoreFactory.eINSTANCE.createSize();
		size.setWidth(32);
		size.setHeight(32);
		box.setSize(size);
		return box;
	}

	@Test
	public void diagramSurvivesSaveAndLoad() throws Exception {
		File file = File.createTempFile("gef", ".xml");
		file.deleteOnExit();
		Parser writer = new Parser();
		// createNewDiagram(path) creates the resource and puts the diagram in it, and save then
		// writes that resource, so this call must come first.
		Diagram saved = (Diagram) writer.createNewDiagram(new Path(file.getAbsolutePath()));
		writer.save(new Path(file.getAbsolutePath()));

		// A second parser has its own resource set, so the loaded objects are separate from the
		// saved ones.
		Parser reader = new Parser();
		reader.load(new Path(file.getAbsolutePath()));
		Diagram loaded = reader.getModel();
		// EcoreUtil.equals compares the two trees structurally, attribute by attribute and
		// reference by reference.
		assertTrue(EcoreUtil.equals(saved, loaded));
		NodeElement a = loaded.getNodes().get(1), b = loaded.getNodes().get(2);
		Connection link = a.getSourceConnections().get(0);
		// assertSame shows that the loaded cross-references point to the same loaded objects, not
		// to copies.
		assertSame(b, link.getTargetNode());
		assertSame(link, b.getTargetConnections().get(0));
		assertEquals(30, link.getBendPoint().get(0).getWidthToStart());
		assertEquals("备注", ((Note) loaded.getNodes().get(3)).getContent());
		assertEquals(Arrays.asList("a", "b"), ((GroupNode) loaded.getNodes().get(0)).getChidren());
	}

	@Test
	public void groupAndGuideRules() {
		// Without a path, the diagram is not placed in any resource.
		Diagram diagram = (Diagram) new Parser().createNewDiagram();
		GroupNode group = (GroupNode) diagram.getNodes().get(0);
		NodeElement a = diagram.getNodes().get(1);
		assertTrue(a.isGrouped());
		// ungroupAll() keeps the ids so that groupAll() (undo) can find the members again
		group.ungroupAll();
		assertFalse(a.isGrouped());
		group.groupAll();
		assertTrue(a.isGrouped());
		// Ungrouping only a leaves b as the single remaining member id.
		group.ungroupAll(Arrays.asList(a));
		assertFalse(a.isGrouped());
		assertEquals(Arrays.asList("b"), group.getChidren());

		// DeleteGuideCommand detaches while iterating the map it got before, and re-attaches from it on undo
		Guide guide = CoreFactory.eINSTANCE.createGuide();
		guide.attachNode(a, 0);
		guide.attachNode(diagram.getNodes().get(2), 1);
		// The assertions below expect the map returned here to keep both entries while detachNode
		// empties the guide, so detaching while iterating over it works.
		Map old = guide.getMap();
		for (Object node : old.keySet())
			guide.detachNode((NodeElement) node);
		assertTrue(guide.getMap().isEmpty());
		assertEquals(2, old.size());
		// Each value is the index given to attachNode.
		assertEquals(Integer.valueOf(0), old.get(a));
	}
}
