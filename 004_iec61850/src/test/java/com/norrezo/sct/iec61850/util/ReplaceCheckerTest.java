/*
 * Tests the checks run when IED P1 is replaced by the model in new.icd. Each test points sct.home
 * at a fresh temporary directory, loads replace.scd as the "scd" document and parses new.icd. The
 * first test checks what checkLNodesRelated reports: the infos, the lnType changes and the LNodes
 * to release. It then expects checkOutAddr to find one lost output that P2 references. The second
 * test prefixes the new model's types before checkOutAddr and expects the same single lost output.
 */
package com.norrezo.sct.iec61850.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Test;

import com.norrezo.business.scl.das.DataTemplateDao;
import com.norrezo.found.xmldb.XMLDBHelper;

/**
 * 装置替换影响：lnType变化、新模型中没有的逻辑节点（解除关联）、其他装置引用的已不存在的开出信号。
 */
public class ReplaceCheckerTest {

	@Test
	public void findsChangedTypesReleasesAndLostOutputs() throws Exception {
		// createTempFile reserves a unique name, and deleting it then calling mkdirs turns it into
		// an empty directory. That directory becomes sct.home before any document is loaded.
		File home = File.createTempFile("sctrep", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/util/replace.scd").toURI()).getPath());
		Element root = new SAXReader().read(getClass().getResource("/util/new.icd")).getRootElement();
		List<String> ieds = Arrays.asList("P1");

		Map<String, Set<String[]>> types = new HashMap<String, Set<String[]>>();
		List<String[]> release = new ArrayList<String[]>();
		// The call fills types and release. The last list argument is passed empty and is not
		// inspected afterwards.
		List<String> infos = ReplaceChecker.checkLNodesRelated(root.element("IED"), ieds, types, release, new ArrayList<String[]>());
		assertEquals(2, infos.size());
		// The types map holds an entry under T2 whose first array starts with T1.
		assertEquals("T1", types.get("T2").iterator().next()[0]);
		assertEquals(1, release.size());
		// Index 0 of a release entry is an XPath into the loaded document, and index 2 is the LN
		// class.
		assertEquals("XCBR", release.get(0)[2]);
		// 解除关联的LNode能按给出的XPath找到
		assertEquals(true, XMLDBHelper.existsNode(release.get(0)[0]));

		List<Element> outerLost = new ArrayList<Element>();
		// Only outerLost is checked. The other collections are passed empty and not read back.
		ReplaceChecker.checkOutAddr(root, ieds, outerLost, new ArrayList<String>(), new HashMap<String, List<String>>());
		assertEquals(1, outerLost.size());
		assertEquals("Gone", outerLost.get(0).attributeValue("doName"));
		// The lost reference is an element whose doName names the output and whose intIEDName
		// names the IED that uses it.
		assertEquals("P2", outerLost.get(0).attributeValue("intIEDName"));
	}

	@Test
	public void prefixedTypesKeepExistingOutputs() throws Exception {
		File home = File.createTempFile("sctrep", "");
		home.delete();
		home.mkdirs();
		System.setProperty("sct.home", home.getPath());
		XMLDBHelper.loadDocument("scd", new File(getClass().getResource("/util/replace.scd").toURI()).getPath());
		Element root = new SAXReader().read(getClass().getResource("/util/new.icd")).getRootElement();
		// 统一加前缀：LN的lnType先改（同DTTConflictPage），再加前缀导入类型
		Element ptrc = root.element("IED").element("AccessPoint").element("Server").element("LDevice").element("LN");
		ptrc.addAttribute("lnType", "N_" + ptrc.attributeValue("lnType"));
		DataTemplateDao.insertTypesWithPrefix(root, "N_");

		// The LN's lnType and the imported types now both carry the N_ prefix, yet the same single
		// reference to Gone is still reported as lost.
		List<Element> outerLost = new ArrayList<Element>();
		ReplaceChecker.checkOutAddr(root, Arrays.asList("P1"), outerLost, new ArrayList<String>(), new HashMap<String, List<String>>());
		assertEquals(1, outerLost.size());
		assertEquals("Gone", outerLost.get(0).attributeValue("doName"));
	}
}
