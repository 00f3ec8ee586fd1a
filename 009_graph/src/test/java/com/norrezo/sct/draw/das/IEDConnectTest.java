/*
 * Checks IEDConnect's input and output lookups against the bundled small.scd, loaded through
 * XMLDBHelper as "scd": IA has exactly IB as input, IB has exactly IA as output, and IA has no
 * outputs.
 */
package com.norrezo.sct.draw.das;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Test;

import com.norrezo.business.scl.model.IED;
import com.norrezo.found.xmldb.XMLDBHelper;

public class IEDConnectTest {

	/** IA的ExtRef引用IB：IA的输入是IB(重复引用只算一次)，IB的输出是IA */
	@Test
	public void inputsAndOutputsFromExtRefs() throws Exception {
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/small.scd").toURI()).getPath());
		List<IED> in = IEDConnect.getInputIEDs("IA");
		assertEquals(1, in.size());
		assertEquals("IB", in.get(0).getName());
		assertEquals("乙", in.get(0).getDesc());
		List<IED> out = IEDConnect.getOutputIEDs("IB");
		assertEquals(1, out.size());
		assertEquals("IA", out.get(0).getName());
		assertTrue(IEDConnect.getOutputIEDs("IA").isEmpty());
	}
}
