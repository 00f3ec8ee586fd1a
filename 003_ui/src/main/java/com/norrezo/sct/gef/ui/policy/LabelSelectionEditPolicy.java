/*
 * Shows selection on label-like parts by setting flags on a SelectableLabel host figure. A plain
 * selection sets the selected flag without focus, a primary selection sets both flags, and hiding
 * clears both. A host with any other figure gets no feedback, because each method checks getLabel
 * for null first.
 */
package com.norrezo.sct.gef.ui.policy;

import com.norrezo.sct.gef.ui.figure.SelectableLabel;

import org.eclipse.gef.editpolicies.SelectionEditPolicy;

/**
 * 标签类部件的选中反馈：选中时标签反显，主选中时再画焦点框。图形不是 SelectableLabel 时不显示。
 */
public class LabelSelectionEditPolicy extends SelectionEditPolicy {

	private SelectableLabel getLabel() {
		if (getHostFigure() instanceof SelectableLabel)
			return (SelectableLabel) getHostFigure();
		return null;
	}

	protected void hideFocus() {
		if (getLabel() != null)
			getLabel().setFocus(false);
	}

	protected void showFocus() {
		if (getLabel() != null)
			getLabel().setFocus(true);
	}

	protected void hideSelection() {
		if (getLabel() != null) {
			getLabel().setSelected(false);
			getLabel().setFocus(false);
		}
	}

	protected void showSelection() {
		if (getLabel() != null) {
			getLabel().setSelected(true);
			// Focus is cleared here so that a part that drops from primary to secondary selection
			// loses its focus frame.
			getLabel().setFocus(false);
		}
	}

	protected void showPrimarySelection() {
		if (getLabel() != null) {
			getLabel().setSelected(true);
			getLabel().setFocus(true);
		}
	}
}
