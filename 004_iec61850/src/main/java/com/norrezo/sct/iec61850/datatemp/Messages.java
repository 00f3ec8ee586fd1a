/*
 * Looks up localized strings in the messages resource bundle, which is loaded once when the class
 * initializes, and returns the key wrapped in exclamation marks when no entry exists.
 */
package com.norrezo.sct.iec61850.datatemp;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "com.norrezo.sct.iec61850.datatemp.messages"; //$NON-NLS-1$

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
