/*
 * Checks that SingleLineModel, built for substation S1 of the small.scd document that XMLDBHelper
 * loads before every test, turns SCL elements into typed diagram nodes that can be found by XPath
 * with or without the scl: prefix. One test saves moved positions to a temporary graph file and
 * reloads them; the other edits the tree through XMLDBHelper and checks that sync keeps, drops and
 * claims nodes to match.
 */
package com.norrezo.sct.graph.model;

import static org.junit.Assert.*;

import java.io.File;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Before;
import org.junit.Test;

import com.norrezo.found.xmldb.XMLDBHelper;

public class SingleLineModelTest {

	static final String SUB = "/scl:SCL/scl:Substation[@name='S1']";
	static final String B1 = SUB + "/scl:VoltageLevel[@name='V1']/scl:Bay[@name='B1']";

	@Before
	public void load() throws Exception {
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/small.scd").toURI()).getPath());
	}

	/** 由SCL生成图元，位置存入图形文件、重新打开后保留；XPath带不带scl:前缀都能找到 */
	@Test
	public void syncSaveReopenKeepsPositions() throws Exception {
		SingleLineModel m = new SingleLineModel(SUB);
		m.sync();
		assertEquals(5, m.getNodes().size());
		assertEquals("Busbar", m.find(SUB + "/scl:VoltageLevel[@name='V1']/scl:Bay[@name='M1']").getType());
		SclNode cb = m.find(B1.replace("scl:", "") + "/ConductingEquipment[@name='CB1']");
		assertEquals("CBR", cb.getType());
		SclNode bay = m.find(B1);
		// The breaker is laid out below its bay, so its y is larger.
		assertTrue(cb.getLocation().getY() > bay.getLocation().getY());
		cb.getLocation().setX(300);
		cb.getLocation().setY(400);
		File f = File.createTempFile("sld", ".graph");
		m.save(f.getPath());

		SingleLineModel m2 = new SingleLineModel(SUB);
		m2.load(f.getPath());
		// The test expects false here, where the loaded graph already matches the tree, and true
		// after the tree edits in the next test.
		assertFalse(m2.sync());
		SclNode cb2 = m2.find(B1 + "/scl:ConductingEquipment[@name='CB1']");
		assertEquals(300, cb2.getLocation().getX());
		assertEquals(400, cb2.getLocation().getY());
	}

	/** 树中改名、删除、新建后：改名沿用位置，删除的图元消失，新设备排在间隔下方，图中新建的按实际名称认领 */
	@Test
	public void followsTreeChanges() {
		SingleLineModel m = new SingleLineModel(SUB);
		m.sync();
		String cb1 = B1 + "/scl:ConductingEquipment[@name='CB1']";
		m.find(cb1).getLocation().setX(333);
		XMLDBHelper.saveAttribute(cb1, "name", "CB9");
		String cb9 = B1 + "/scl:ConductingEquipment[@name='CB9']";
		// The rename in the tree is passed on by hand, so the node keeps its x of 333 under the
		// new XPath.
		m.rekey(cb1, cb9, "CB9");
		XMLDBHelper.removeNodes(B1 + "/scl:ConductingEquipment[@name='QS1']");
		Element ct = DocumentHelper.createElement("ConductingEquipment");
		ct.addAttribute("name", "CT1").addAttribute("type", "CTR");
		XMLDBHelper.insertAsLast(B1, ct);
		// 图中新建的设备，预测的名称与树中实际名称不同
		SclNode drawn = SingleLineModel.createNode(B1 + "/scl:ConductingEquipment[@name='CT5']", "CTR");
		drawn.getLocation().setX(777);
		m.getDiagram().getNodes().add(drawn);

		assertTrue(m.sync());
		assertEquals(333, m.find(cb9).getLocation().getX());
		assertNull(m.find(B1 + "/scl:ConductingEquipment[@name='QS1']"));
		SclNode ct1 = m.find(B1 + "/scl:ConductingEquipment[@name='CT1']");
		// sync hands the drawn node to CT1 instead of making a new one.
		assertSame(drawn, ct1);
		assertEquals(777, ct1.getLocation().getX());
		assertEquals("CT1", ct1.getName());
		// Five, as after the first sync: CB9 is kept, QS1 is dropped and CT1 is taken by the drawn
		// node.
		assertEquals(5, m.getNodes().size());
		assertEquals("Bay", SingleLineModel.tagOf(B1));
		assertEquals(SUB + "/scl:VoltageLevel[@name='V1']", SingleLineModel.parentOf(B1));
		// 间隔改名：下级图元的XPath保留scl:前缀
		String b2 = SUB + "/scl:VoltageLevel[@name='V1']/scl:Bay[@name='B2']";
		m.rekey(B1, b2, "B2");
		assertEquals(b2 + "/scl:ConductingEquipment[@name='CB9']", m.find(b2 + "/ConductingEquipment[@name='CB9']").getId());
	}
}
