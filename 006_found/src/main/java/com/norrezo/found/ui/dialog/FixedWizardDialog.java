/*
 * Wizard dialog that lets a ContextPage veto leaving it. Before Next or Finish proceeds, canLeave
 * asks the current page, and a false answer keeps the wizard on that page. Back and Cancel are not
 * intercepted. After the base class builds the button bar, the four standard buttons are
 * relabelled in Chinese.
 */
package com.norrezo.found.ui.dialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import com.norrezo.found.ui.util.ContextPage;

/**
 * 向导对话框：离开ContextPage（下一步或完成）前先调用其nextButtonClick，返回false时停留在当前页；
 * 按钮为中文。
 */
public class FixedWizardDialog extends WizardDialog {

	public FixedWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}

	/**
	 * A page that is not a ContextPage may always leave. For a ContextPage, nextButtonClick
	 * decides and runs once per Next or Finish press.
	 */
	private boolean canLeave() {
		IWizardPage page = getCurrentPage();
		if (page instanceof ContextPage)
			return ((ContextPage) page).nextButtonClick();
		return true;
	}

	@Override
	protected void nextPressed() {
		if (canLeave())
			super.nextPressed();
	}

	@Override
	protected void finishPressed() {
		if (canLeave())
			super.finishPressed();
	}

	@Override
	protected Control createButtonBar(Composite parent) {
		Control bar = super.createButtonBar(parent);
		// Relabelling must come after super.createButtonBar, because the buttons exist only after
		// that call.
		setText(IDialogConstants.BACK_ID, "< 上一步");
		setText(IDialogConstants.NEXT_ID, "下一步 >");
		setText(IDialogConstants.FINISH_ID, "完成");
		setText(IDialogConstants.CANCEL_ID, "取消");
		return bar;
	}

	private void setText(int id, String text) {
		Button button = getButton(id);
		// getButton returns null for buttons the wizard did not create, such as Back and Next on a
		// wizard that needs no page navigation, so those ids are skipped.
		if (button != null)
			button.setText(text);
	}
}
