/*
 * Looks up localized texts for this package in one resource bundle, which is loaded when the class
 * initializes.
 */
package com.norrezo.sct.iec61850.navg;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 本包控件文本的国际化支持类。
 * 
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.norrezo.sct.iec61850.navg.messages";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in exclamation marks instead of failing, so key a.b
			// gives !a.b!.
			return '!' + key + '!';
		}
	}
}
