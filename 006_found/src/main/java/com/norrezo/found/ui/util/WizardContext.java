/*
 * Untyped key-value store shared by the pages of a wizard, with lenient boolean and integer
 * readers that also accept string values.
 */
package com.norrezo.found.ui.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 向导各页之间共享的数据。
 */
public class WizardContext {

	private Map<String, Object> values = new HashMap<String, Object>();

	public void putValue(String key, Object value) {
		values.put(key, value);
	}

	public Object getValue(String key) {
		return values.get(key);
	}

	/** 布尔值，没有值时为false */
	public boolean getBoolValue(String key) {
		Object value = values.get(key);
		if (value instanceof Boolean)
			return (Boolean) value;
		// A non-Boolean value is parsed from its text: "TRUE" gives true, while "yes" gives false.
		return value != null && Boolean.parseBoolean(value.toString());
	}

	/** 整数值，没有值时为0 */
	public int getIntegerValue(String key) {
		Object value = values.get(key);
		if (value instanceof Number)
			return ((Number) value).intValue();
		// A Number is truncated, so 3.9 gives 3. Text is trimmed, so " 42 " gives 42, while
		// non-numeric text throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value.toString().trim());
	}
}
