/*
 * Checks that the class names in the plug-in's XML resources resolve. It reads the primary-tree
 * popup and the event configuration from the class path and loads each named class without
 * initializing it. It then uses reflection to require the expected constructors and interfaces.
 */
package com.norrezo.sct.iec61850;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.sct.iec61850.navg.NavigationTreeViewer;

import java.io.InputStream;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.junit.Test;

/**
 * 插件资源中按类名引用的类都要存在：一次设备树菜单项须有(NavigationTreeViewer)构造函数，
 * 事件配置中的处理器须实现IEventHandler并有无参构造函数。
 */
public class ResourceFilesTest {

	private static Document read(String path) throws Exception {
		InputStream in = ResourceFilesTest.class.getClassLoader().getResourceAsStream(path);
		// A missing resource fails here with the path as the message; the stream is closed even if
		// parsing fails.
		assertNotNull(path, in);
		try {
			return new SAXReader().read(in);
		} finally {
			in.close();
		}
	}

	private static Class<?> load(String name) throws ClassNotFoundException {
		// Passing false skips static initializers, so only loading is tested, not class setup.
		return Class.forName(name, false, ResourceFilesTest.class.getClassLoader());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void classesNamedByResourcesExist() throws Exception {
		Document popup = read("com/norrezo/sct/iec61850/navg/PrimaryPopup.xml");
		for (String type : new String[] { "none", "busbar", "all" })
			assertNotNull(type, popup.selectSingleNode("/Primary_Popup/entry[@type='" + type + "']"));
		for (Object item : popup.selectNodes("//item[@class!='separator']")) {
			Class<?> c = load(((Element) item).attributeValue("class"));
			// getConstructor finds only public constructors and throws NoSuchMethodException,
			// failing the test, when none takes a NavigationTreeViewer.
			c.getConstructor(NavigationTreeViewer.class);
			assertTrue(c.getName(), IAction.class.isAssignableFrom(c) || IContributionItem.class.isAssignableFrom(c));
		}
		for (Element entry : (List<Element>) popup.getRootElement().elements("entry")) {
			// Type lists are split on '|'; only parts with a '.' after the first character are
			// treated as class names, so "busbar" is skipped.
			for (String type : entry.attributeValue("type").split("\\|"))
				if (type.indexOf('.') > 0)
					load(type);
		}
		Document events = read(SCTConstants.EVENT_PATH);
		for (Element handler : (List<Element>) events.getRootElement().elements("handler")) {
			Class<?> c = load(handler.attributeValue("class"));
			assertTrue(c.getName(), IEventHandler.class.isAssignableFrom(c));
			// Each handler needs a public no-argument constructor.
			c.getConstructor();
		}
	}
}
