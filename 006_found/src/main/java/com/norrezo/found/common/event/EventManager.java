/*
 * Keeps a list of {handler, event set} pairs and calls them in the order they were added. Handlers
 * from registEventHandler have a null set and see every event, while those created by
 * loadEventHandlers carry the names listed in the config. notify copies the list under the lock
 * and calls the handlers outside it, so a handler may add or remove handlers without changing the
 * dispatch in progress.
 */
package com.norrezo.found.common.event;

import com.norrezo.found.common.log.SCTLogger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 事件管理器。事件同步地在发出者的线程中分发给处理器。
 * <p>
 * 用registEventHandler注册的处理器收到所有事件，自行按事件名过滤；
 * 用loadEventHandlers从配置文件加载的处理器只收到配置中列出的事件。配置格式：
 * <pre>
 * &lt;events&gt;
 *   &lt;handler class="com.xxx.XxxHandler"&gt;
 *     &lt;event name="import icd"/&gt;
 *   &lt;/handler&gt;
 * &lt;/events&gt;
 * </pre>
 * 一个处理器抛出的异常只记录日志，不影响其他处理器。
 */
public class EventManager {

	private static EventManager instance = new EventManager();

	/** 处理器及其关注的事件（null表示全部事件） */
	private List<Object[]> handlers = new ArrayList<Object[]>();

	public static EventManager getDefault() {
		return instance;
	}

	public synchronized void registEventHandler(IEventHandler handler) {
		// Null and any handler already present are ignored. Presence is checked by identity.
		if (handler == null || indexOf(handler) > -1)
			return;
		handlers.add(new Object[] { handler, null });
	}

	public synchronized void removeEventHandler(IEventHandler handler) {
		int idx = indexOf(handler);
		// The loop removes every entry that holds this exact handler.
		while (idx > -1) {
			handlers.remove(idx);
			idx = indexOf(handler);
		}
	}

	private int indexOf(IEventHandler handler) {
		for (int i = 0; i < handlers.size(); i++) {
			if (handlers.get(i)[0] == handler)
				return i;
		}
		return -1;
	}

	public void notify(String eventName, Object data) {
		notify(eventName, null, data);
	}

	@SuppressWarnings("unchecked")
	public void notify(String eventName, Object source, Object data) {
		List<Object[]> copy;
		synchronized (this) {
			// 复制一份，处理器在处理中注销自己不影响本次分发
			copy = new ArrayList<Object[]>(handlers);
		}
		Context context = new Context(eventName, source, data);
		for (Object[] entry : copy) {
			Set<String> events = (Set<String>) entry[1];
			// A null set means every event. Otherwise the event name must be in the set exactly.
			if (events != null && !events.contains(eventName))
				continue;
			try {
				((IEventHandler) entry[0]).execute(context);
			} catch (Throwable e) {
				SCTLogger.error("事件‘" + eventName + "’处理出错：" + entry[0].getClass().getName(), e);
			}
		}
	}

	/**
	 * 从配置文件加载处理器。path为类路径资源，以“/”开头时相对于clazz解析，否则相对于类路径根；
	 * 处理器类由clazz的类加载器加载，需有无参构造函数。
	 */
	@SuppressWarnings("unchecked")
	public void loadEventHandlers(Class<?> clazz, String path) {
		InputStream in = path.startsWith("/") ? clazz.getResourceAsStream(path)
				: clazz.getClassLoader().getResourceAsStream(path);
		if (in == null) {
			SCTLogger.warn("事件配置文件不存在：" + path);
			return;
		}
		Document doc;
		try {
			doc = new SAXReader().read(in);
		} catch (Exception e) {
			SCTLogger.error("读取事件配置文件出错：" + path, e);
			return;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		// Each handler element gives a class name and its event names. A handler with no event
		// elements gets an empty set and so receives no events.
		List<Element> hdEls = doc.getRootElement().elements("handler");
		for (Element hdEl : hdEls) {
			String className = hdEl.attributeValue("class");
			Set<String> events = new HashSet<String>();
			for (Element evEl : (List<Element>) hdEl.elements("event")) {
				events.add(evEl.attributeValue("name"));
			}
			try {
				// Each call creates new instances without checking for earlier ones, so loading
				// the same file twice calls each listed handler twice per event.
				Object handler = clazz.getClassLoader().loadClass(className).newInstance();
				synchronized (this) {
					handlers.add(new Object[] { handler, events });
				}
			} catch (Throwable e) {
				// A class that fails to load or instantiate is logged and skipped, and the
				// remaining handlers still load.
				SCTLogger.error("加载事件处理器出错：" + className, e);
			}
		}
	}
}
