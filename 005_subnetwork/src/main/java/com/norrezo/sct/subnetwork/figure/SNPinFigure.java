/*
 * A plain rounded rectangle with no added drawing or state.
 */
package com.norrezo.sct.subnetwork.figure;

import org.eclipse.draw2d.RoundedRectangle;

public class SNPinFigure extends RoundedRectangle {

}
