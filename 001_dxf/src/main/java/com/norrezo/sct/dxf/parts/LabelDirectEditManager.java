/*
 * Direct-edit manager that fills the text cell editor with the node's description in the edit
 * part's figure font and selects all of it so typing replaces it.
 */
package com.norrezo.sct.dxf.parts;

import com.norrezo.sct.dxf.figures.NodeFigure;
import com.norrezo.sct.dxf.model.Node;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.swt.widgets.Text;

public class LabelDirectEditManager extends DirectEditManager {

	protected NodeFigure nodeFigure;

	public LabelDirectEditManager(GraphicalEditPart source,
			Class<?> editorType, CellEditorLocator locator) {
		// The source part's figure must be a NodeFigure, or this cast throws.
		super(source, (Class) editorType, locator);
		this.nodeFigure = (NodeFigure) source.getFigure();
	}

	protected void initCellEditor() {
		Text txt = (Text) getCellEditor().getControl();
		// With no description, the editor opens empty and keeps its default font and selection
		// because the steps below are skipped.
		if (((Node) getEditPart().getModel()).getDesc() == null)
			return;
		getCellEditor().setValue(((Node) getEditPart().getModel()).getDesc());
		IFigure figure = getEditPart().getFigure();
		txt.setFont(figure.getFont());
		txt.selectAll();
	}

}
