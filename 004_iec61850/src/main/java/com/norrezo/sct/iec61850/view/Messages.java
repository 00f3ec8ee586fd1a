/*
 * Looks up localized strings for the views from the messages bundle, loaded once when the class
 * initializes. A missing key returns the key wrapped in exclamation marks, such as "!abc!",
 * instead of throwing.
 */
package com.norrezo.sct.iec61850.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 国际化资源配置文件工具类.
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.norrezo.sct.iec61850.view.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * 获取指定键的值.
	 * @param key 键
	 * @return 值
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
