/*
 * Unit tests for shared utilities: event delivery through the default EventManager, the IP,
 * subnet-mask and IED-name validators, Unicode escaping of project names, XPath over SCL nodes,
 * and building a data-object XPath from a reference. The event test shares the static received
 * list with LoadedHandler, whose entries appear only after loadEventHandlers reads eventscfg.xml.
 */
package com.norrezo.found;

import static org.junit.Assert.*;

import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.common.valid.IPValidator;
import com.norrezo.found.common.valid.NewNameValidator;
import com.norrezo.found.file.xml.DOM4JNodeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class FoundCommonTest {

	/**
	 * Static so LoadedHandler instances, which the test never constructs itself, can record into
	 * it; the event test clears it first.
	 */
	static List<String> received = new ArrayList<String>();

	public static class LoadedHandler implements IEventHandler {
		public void execute(Context context) {
			received.add("loaded:" + context.getEventName());
		}
	}

	@Test
	public void eventsReachOthersWhenOneFailsAndLoadedHandlersGetOnlyTheirEvents() {
		received.clear();
		IEventHandler bad = new IEventHandler() {
			public void execute(Context c) {
				throw new RuntimeException("boom");
			}
		};
		IEventHandler good = new IEventHandler() {
			public void execute(Context c) {
				received.add(c.getEventName() + "/" + c.getSource() + "/" + c.getData());
			}
		};
		EventManager em = EventManager.getDefault();
		em.registEventHandler(bad);
		em.registEventHandler(good);
		em.loadEventHandlers(getClass(), "com/norrezo/found/eventscfg.xml");
		em.notify("import icd", "x");
		em.notify("tool refresh", Boolean.TRUE, "y");
		em.removeEventHandler(good);
		em.notify("import icd", null);
		em.removeEventHandler(bad);
		assertEquals(Arrays.asList("import icd/null/x", "loaded:import icd",
				"tool refresh/true/y", "loaded:import icd"), received);
	}

	@Test
	public void validators() {
		assertNull(IPValidator.checkIP("192.168.1.10", Arrays.asList("192.168.1.11")));
		assertNotNull(IPValidator.checkIP("192.168.1.11", Arrays.asList("192.168.1.11")));
		assertNotNull(IPValidator.checkIP("192.168.1.256", null));
		assertNull(IPValidator.checkSubMask("255.255.252.0"));
		assertNotNull(IPValidator.checkSubMask("255.0.255.0"));
		assertNull(NewNameValidator.checkIEDNameValid("PL2201A"));
		assertNotNull(NewNameValidator.checkIEDNameValid("1PL"));
		assertNotNull(NewNameValidator.checkIEDNameValid("PL-1"));
	}

	@Test
	public void projectNameEncodingAndXPath() {
		// Each non-ASCII character becomes _u plus four lower-case hex digits and ASCII stays as
		// it is, so 变 becomes _u53d8 and the trailing 1 is unchanged.
		String enc = StringUtil.string2Unicode("变电站1");
		assertEquals("_u53d8_u7535_u7ad91", enc);
		assertEquals("变电站1", StringUtil.unicode2String(enc));
		// 不带前缀的元素名也能找到SCL命名空间中的元素
		Element ap = DOM4JNodeHelper.createSCLNode("AccessPoint");
		DocumentHelper.createDocument(ap);
		Element ext = ap.addElement("Server").addElement("LDevice").addElement("LN0")
				.addElement("Inputs").addElement("ExtRef");
		ext.addAttribute("iedName", "P1");
		// The path mixes scl:-prefixed steps with bare names, and both forms find elements made by
		// createSCLNode and addElement; not(@x) holds because the ExtRef has no x attribute.
		assertEquals(1, DOM4JNodeHelper.selectNodes(ap,
				"./scl:Server/scl:LDevice/*/Inputs/ExtRef[@iedName='P1' and not(@x)]").size());
	}

	@Test
	public void doXpathOfLLN0() {
		// From "1-A:PIGO/LLN0.Mod.stVal", PIGO becomes the LDevice inst, LLN0 maps to the LN0
		// element and Mod becomes the DOI name; the trailing stVal adds no step.
		assertEquals("scl:AccessPoint/scl:Server/scl:LDevice[@inst='PIGO']/scl:LN0/scl:DOI[@name='Mod']",
				StringUtil.getDoXpath("1-A:PIGO/LLN0.Mod.stVal"));
	}
}
