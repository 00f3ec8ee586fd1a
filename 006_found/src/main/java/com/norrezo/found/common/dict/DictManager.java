/*
 * Loads named dictionaries from a UTF-8 properties resource and looks up codes and display names
 * in them. init parses each property into an ordered list of {code, name} pairs and puts it in the
 * shared map, replacing any earlier dictionary with the same key. Every lookup goes through
 * getDict, which returns an empty list for an unknown id. The map is guarded by the instance lock.
 */
package com.norrezo.found.common.dict;

import com.norrezo.found.common.log.SCTLogger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 数据字典。字典文件为UTF-8的properties文件，每个字典一行，按顺序列出“编号:名称”，用逗号分隔：
 * <pre>
 * DICT_VIRTUALBAY=PT:\u6bcd\u7ebfPT,ML:\u6bcd\u8054
 * </pre>
 */
public class DictManager {

	/**
	 * A single shared instance created eagerly. Dictionaries from every init call accumulate in
	 * it.
	 */
	private static DictManager instance = new DictManager();

	/** 字典编号 -> 依次的{编号, 名称} */
	private Map<String, List<String[]>> dicts = new HashMap<String, List<String[]>>();

	public static DictManager getInstance() {
		return instance;
	}

	/**
	 * 加载字典文件。path以“/”开头时相对于clazz解析，否则相对于类路径根。
	 */
	public void init(Class<?> clazz, String path) {
		// A missing resource and a read error are both logged and leave the loaded dictionaries
		// unchanged.
		InputStream in = path.startsWith("/") ? clazz.getResourceAsStream(path)
				: clazz.getClassLoader().getResourceAsStream(path);
		if (in == null) {
			SCTLogger.error("字典文件不存在：" + path);
			return;
		}
		Properties props = new Properties();
		try {
			props.load(new InputStreamReader(in, "UTF-8"));
		} catch (Exception e) {
			SCTLogger.error("读取字典文件出错：" + path, e);
			return;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		// Parsing finishes before the lock is taken. A key loaded again replaces its old list, and
		// keys from earlier files stay.
		synchronized (this) {
			for (String key : props.stringPropertyNames()) {
				List<String[]> items = new ArrayList<String[]>();
				// Empty items are dropped. An item without a colon is used as both code and name.
				// The split is at the first colon, so A:B:C gives code A and name B:C.
				for (String item : props.getProperty(key).split(",")) {
					item = item.trim();
					if (item.length() == 0)
						continue;
					int p = item.indexOf(':');
					if (p < 0)
						items.add(new String[] { item, item });
					else
						items.add(new String[] { item.substring(0, p).trim(), item.substring(p + 1).trim() });
				}
				dicts.put(key, items);
			}
		}
	}

	private synchronized List<String[]> getDict(String dictId) {
		List<String[]> items = dicts.get(dictId);
		return items == null ? new ArrayList<String[]>() : items;
	}

	public String[] getDictNames(String dictId) {
		List<String[]> items = getDict(dictId);
		String[] names = new String[items.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = items.get(i)[1];
		return names;
	}

	public String[] getDictIds(String dictId) {
		List<String[]> items = getDict(dictId);
		String[] ids = new String[items.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = items.get(i)[0];
		return ids;
	}

	/**
	 * 名称对应的编号，没有时返回空串。
	 */
	public String getIdByName(String dictId, String name) {
		// When names repeat, the first one in file order wins. The same holds for ids in
		// getNameById.
		for (String[] item : getDict(dictId)) {
			if (item[1].equals(name))
				return item[0];
		}
		return "";
	}

	/**
	 * 编号对应的名称，没有时返回空串。
	 */
	public String getNameById(String dictId, String id) {
		for (String[] item : getDict(dictId)) {
			if (item[0].equals(id))
				return item[1];
		}
		return "";
	}
}
