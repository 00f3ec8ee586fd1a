/*
 * Draws a connection as a dash-dot polyline with no decorations; the editor link and all other
 * behaviour come from ConnectionEditPart.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.ui.editor.AbstractGraphicalEditor;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;

public class NoteConnectionEditPart extends ConnectionEditPart {

    public NoteConnectionEditPart(AbstractGraphicalEditor editor) {
        super(editor);
    }

    protected IFigure createFigure() {
        final PolylineConnection conn = new PolylineConnection();
        conn.setLineStyle(Graphics.LINE_DASHDOT);
        return conn;
    }
    
}
