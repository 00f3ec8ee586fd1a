/*
 * Draws an inheritance link as a dotted polyline that ends in a white-filled triangle at the
 * target.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;

public class InheritanceConnectionEditPart extends ConnectionEditPart {

	public InheritanceConnectionEditPart(AbstractGraphicalEditor editor) {
		super(editor);
	}

	protected IFigure createFigure() {
		PolylineConnection conn = new PolylineConnection();
        PolygonDecoration decor = new PolygonDecoration();
        // Stretches the default triangle to 14 along the line and 6 across it.
        decor.setScale(14, 6);
        decor.setBackgroundColor(ColorConstants.white);
        conn.setTargetDecoration(decor);
        conn.setLineStyle(Graphics.LINE_DOT);       
		return conn;
	}
}
