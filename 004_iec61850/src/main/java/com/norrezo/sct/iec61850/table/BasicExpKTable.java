/*
 * KTable subclass that only passes a fixed style value to its constructor.
 */
package com.norrezo.sct.iec61850.table;

import de.kupzog.ktable.KTable;

import org.eclipse.swt.widgets.Composite;

public class BasicExpKTable extends KTable {

	public BasicExpKTable(Composite parent) {
		super(parent, 1073940226);
	}

}
