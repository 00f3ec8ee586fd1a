/*
 * Checks that renaming IED P1 to P9 with SctUtil.renameIEDRef updates every SampledValueControl in
 * IED P2 that names it.
 */
package com.norrezo.sct.iec61850.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 装置改名：其他装置中引用它的采样值控制块都改为新名称。
 */
public class SctUtilTest {

	private static final String SMV = "/scl:SCL/scl:IED[@name='P2']//scl:SampledValueControl";

	@Test
	public void renamesEverySampledValueReference() throws Exception {
		File home = File.createTempFile("sctren", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/util/rename.scd").toURI()).getPath());
		SctUtil.renameIEDRef("P1", "P9");
		// Two matches mean both references in P2 now name P9.
		assertEquals(2, XMLDBHelper.selectNodes(SMV + "[scl:IEDName='P9']").size());
	}
}
