/*
 * Stand-in (stubs/): Eclipse 4.32 removed org.eclipse.jface.util.Assert, which GEF 3.2 still calls
 * (ActionRegistry, ZoomManager, palette classes). This fragment of org.eclipse.jface puts back the four
 * methods GEF calls; it is not the platform's code.
 */
package org.eclipse.jface.util;

public final class Assert {

	private Assert() {
	}

	public static void isNotNull(Object object) {
		isNotNull(object, ""); //$NON-NLS-1$
	}

	public static void isNotNull(Object object, String message) {
		if (object == null)
			throw new IllegalArgumentException("null argument: " + message); //$NON-NLS-1$
	}

	public static boolean isTrue(boolean expression) {
		return isTrue(expression, ""); //$NON-NLS-1$
	}

	public static boolean isTrue(boolean expression, String message) {
		if (!expression)
			throw new IllegalArgumentException("assertion failed: " + message); //$NON-NLS-1$
		return expression;
	}
}
