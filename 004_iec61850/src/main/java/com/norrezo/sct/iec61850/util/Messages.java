/*
 * Looks up localized strings from the messages bundle, which is loaded once at class
 * initialization; a key missing from it comes back wrapped in exclamation marks, so "abc" becomes
 * "!abc!" instead of throwing.
 */
package com.norrezo.sct.iec61850.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * @description 国际化处理类
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.norrezo.sct.iec61850.util.messages";//$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
