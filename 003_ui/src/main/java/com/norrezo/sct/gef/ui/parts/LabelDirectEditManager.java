/*
 * Starts in-place text editing on an edit part's figure. createCellEditorOn builds a
 * FigureTextCellEditor that is multi-line and wrapping for note figures and single-line otherwise.
 * initCellEditor then fills it with the part's direct-edit text, copies the figure's font and
 * selects all the text. The locator passed in positions the control.
 */
package com.norrezo.sct.gef.ui.parts;

import com.norrezo.sct.gef.ui.figure.FigureTextCellEditor;
import com.norrezo.sct.gef.ui.figure.NoteFigure;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * 名称(便签为内容)的直接编辑：用 FigureTextCellEditor 在图形上就地编辑，
 * 初始值取编辑部件的 getDirectEditText()。便签用多行文本框。
 */
public class LabelDirectEditManager extends DirectEditManager {

	public LabelDirectEditManager(GraphicalEditPart source, CellEditorLocator locator) {
		// No cell editor type is passed because createCellEditorOn builds the editor itself.
		super(source, null, locator);
	}

	protected CellEditor createCellEditorOn(Composite composite) {
		int style = getEditPart().getFigure() instanceof NoteFigure ? SWT.MULTI | SWT.WRAP : SWT.SINGLE;
		return new FigureTextCellEditor(composite, style, getEditPart());
	}

	protected void initCellEditor() {
		// A part that is not a BaseEditPart, or one that returns null, starts from an empty
		// string, so the editor is never given null.
		String initialText = "";
		if (getEditPart() instanceof BaseEditPart)
			initialText = ((BaseEditPart) getEditPart()).getDirectEditText();
		getCellEditor().setValue(initialText == null ? "" : initialText);
		Text text = (Text) getCellEditor().getControl();
		IFigure figure = getEditPart().getFigure();
		// Copying the figure's font makes the edited text use the same typeface as the label.
		text.setFont(figure.getFont());
		// With everything selected, the first keystroke replaces the old text.
		text.selectAll();
	}
}
