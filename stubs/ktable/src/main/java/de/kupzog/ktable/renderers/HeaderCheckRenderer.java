/*
 * Stand-in for the KTable SWT widget (de.kupzog.ktable), which no registry serves.
 * Written for SCT from the calls its code makes; it is not the original library.
 */
package de.kupzog.ktable.renderers;

/**
 * A check box in a header cell (select all): drawn on the header background.
 */
public class HeaderCheckRenderer extends CheckableCellRenderer {

	public HeaderCheckRenderer(int style) {
		super(style | STYLE_HEADER);
	}
}
