/*
 * Looks up strings in the editor's messages bundle, loaded once at class initialization; a missing
 * key returns it wrapped in exclamation marks, so "abc" gives "!abc!".
 */
package com.norrezo.sct.iec61850.editor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "com.norrezo.sct.iec61850.editor.messages";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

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
