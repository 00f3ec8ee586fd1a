/*
 * Looks up localized strings in the messages bundle of this package. The bundle is loaded once
 * when the class initializes. A missing key does not throw; the key comes back wrapped in '!'.
 */
package com.norrezo.sct.iec61850.table;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	
	private static final String BUNDLE_NAME = "com.norrezo.sct.iec61850.table.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// For example, a missing key "title" returns "!title!", so untranslated text stays
			// visible in the UI.
			return '!' + key + '!';
		}
	}

}
