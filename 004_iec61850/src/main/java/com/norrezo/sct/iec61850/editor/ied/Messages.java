/*
 * Looks up this package's localized strings from one bundle loaded when the class is initialized.
 * A missing key comes back between exclamation marks, for example "!GSETabPage.ensure.del!".
 */
package com.norrezo.sct.iec61850.editor.ied;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "com.norrezo.sct.iec61850.editor.ied.messages"; //$NON-NLS-1$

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
