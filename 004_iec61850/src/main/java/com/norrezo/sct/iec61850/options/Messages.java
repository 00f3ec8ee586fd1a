/*
 * Resolves UI strings from the options messages bundle, loaded once at class initialisation; a
 * missing key yields the key wrapped in exclamation marks, such as "!MMSEntry.warn!".
 */
package com.norrezo.sct.iec61850.options;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "com.norrezo.sct.iec61850.options.messages";//$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return new StringBuilder().append('!').append(key).append('!').toString();
		}
	}
}
